/*
 * Supplies network bytes to the Fresco image pipeline through DegradableNetwork. fetch builds a
 * redirect-following request from the state's URI and submits it to an executor. The task sends it
 * synchronously and hands the body to the pipeline callback as an in-memory stream, or reports
 * failure. A callback on the producer context cancels the task on request.
 */
package com.tmall.mobile.pad.common.images;

import android.content.Context;
import android.net.Uri;

import anetwork.channel.Response;
import anetwork.channel.degrade.DegradableNetwork;
import anetwork.channel.entity.RequestImpl;

import com.facebook.common.references.CloseableReference;
import com.facebook.imagepipeline.memory.PooledByteBuffer;
import com.facebook.imagepipeline.producers.BaseNetworkFetcher;
import com.facebook.imagepipeline.producers.BaseProducerContextCallbacks;
import com.facebook.imagepipeline.producers.Consumer;
import com.facebook.imagepipeline.producers.FetchState;
import com.facebook.imagepipeline.producers.NetworkFetcher;
import com.facebook.imagepipeline.producers.ProducerContext;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.URL;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class MtopNetworkFetcher extends BaseNetworkFetcher<FetchState> {
  final Context appContext;
  private ExecutorService executor;

  public MtopNetworkFetcher(Context context) {
    this(context, null);
  }

  public MtopNetworkFetcher(Context context, ExecutorService exeService) {
    // The application context keeps this long-lived fetcher from holding an activity.
    appContext = context.getApplicationContext();
    // Without a supplied executor, a pool of five threads is created, bounding concurrent
    // downloads.
    executor = exeService == null ? Executors.newFixedThreadPool(5) : exeService;
  }

  @Override
  public FetchState createFetchState(Consumer<CloseableReference<PooledByteBuffer>> consumer, ProducerContext context) {
    return new FetchState(consumer, context);
  }

  @Override
  public void fetch(final FetchState fetchState, final NetworkFetcher.Callback callback) {
    try {
      final Uri uri = fetchState.getUri();
      final RequestImpl request = new RequestImpl(new URL(uri.toString()));
      request.setFollowRedirects(true);

      final Future<Response> future = executor.submit(new Callable<Response>(){
        @Override
        public Response call() throws IOException {
          try {
            Response response = new DegradableNetwork(appContext).syncSend(request, null);
            // The whole body is buffered in memory, and its byte length is passed as the response
            // size.
            callback.onResponse(new ByteArrayInputStream(response.getBytedata()), response.getBytedata().length);
            return response;
          } catch (Exception e) {
            callback.onFailure(e);
            return null;
          }
        }
      });

      final FetchState fs = fetchState;
      fs.getContext().addCallbacks(new BaseProducerContextCallbacks() {
        @Override
        public void onCancellationRequested() {
          // cancel(false) returns true while the task has not completed and does not interrupt a
          // send in progress; onCancellation is reported only in that case.
          if (future.cancel(false)) {
            callback.onCancellation();
          }
        }
      });
    } catch (Exception e) {
      // Errors raised before the task runs, such as a malformed URL or a rejected submit, are
      // reported on the calling thread.
      callback.onFailure(e);
    }
  }
}
