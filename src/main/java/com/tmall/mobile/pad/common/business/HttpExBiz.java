/*
 * Runs a request on the shared executor, waits for the response, decodes the body and posts the
 * result on the event bus. sendRequest posts an object that fastjson parses into the given class.
 * sendJSONRequest posts a JSONObject, or whatever a JSONProcessor makes of it. Any exception
 * during the wait, decoding or parsing is posted as an ErrorEvent. The cancelled flag is shared by
 * all requests of one instance: cancelAll sets it to hold back pending success posts, and every
 * new send clears it again.
 */
package com.tmall.mobile.pad.common.business;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import android.text.TextUtils;

import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.NetworkListener;
import unnamed.ResponseData;
import de.greenrobot.event.EventBus;
import unnamed.ErrorEvent;

public class HttpExBiz extends HttpBiz{
    private static final String TAG = HttpBiz.class.getSimpleName();
    /**
     * Checked only before posting a success; error events are still posted after cancelAll.
     */
    AtomicBoolean cancelled = new AtomicBoolean(false);
    public HttpExBiz(){}
    public HttpExBiz(EventBus eventBus) {
        super(eventBus);
    }

    public void sendRequest(String url,
                            final Class<?> response) {
        sendRequest(url, response, null);
    }
    public void sendRequest(final String url,
                            final Class<?> response  ,
                            final NetworkListener networkListener) {
        cancelled.set(false);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                sendAsyncRequest(url, networkListener);
                // Reads the Future that sendAsyncRequest just stored. get() then blocks this pool
                // thread until the response is ready.
                Future<ResponseData> future = getFutureResponse();
                try {
                    ResponseData responseData = future.get();
                    String charset = HttpBiz.parseCharset(HttpBiz.convertHeader(responseData.getConnHeadFields()));
                    byte[] data = responseData.getBytedata();
                    // A response without body bytes posts nothing.
                    if(data != null){
                        String resultStr = new String(data, charset);
                        if(!cancelled.get()) {
                            eventBus.post(JSON.parseObject(resultStr, response));
                        }
                    }
                } catch (Exception e) {
                    // Any failure, including a JSON parse error, is posted as an ErrorEvent
                    // instead of being thrown.
                    eventBus.post(new ErrorEvent(e));
                }
            }
        });
    }

    public void sendJSONRequest(final String url, final JSONProcessor<?> processor, final NetworkListener networkListener) {
        cancelled.set(false);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                sendAsyncRequest(url, networkListener);
                Future<ResponseData> future = getFutureResponse();
                try {
                    ResponseData responseData = future.get();
                    String resultStr  = HttpBiz.responseToString(responseData.getBytedata(),responseData.getConnHeadFields());
                    // An empty or null decoded body, or a cancelled state, posts nothing.
                    if(!TextUtils.isEmpty(resultStr) && !cancelled.get()) {
                        Object result = null;
                        JSONObject jsonObject = JSONObject.parseObject(resultStr);
                        if (processor != null)
                            result = processor.process(jsonObject);
                        else
                            result = jsonObject;
                        // A processor that returns null suppresses the post.
                        if (result != null)
                            eventBus.post(result);
                    }
                } catch (Exception e) {
                    eventBus.post(new ErrorEvent(e));
                }
            }
        });
    }


    public void cancelAll() {
          cancelled.set(true);
    }

    /**
     * Turns the parsed JSON object into the value to post; it runs on the executor thread.
     */
    public interface JSONProcessor<T> {
        T process(JSONObject jsonObject);
    }
}
