/*
 * Network request contract. asyncSend returns a Future for the response and reports through a
 * NetworkCallback, while syncSend returns the ResponseData directly. The persistent-link methods
 * set up a long-lived link and register or remove its listeners, optionally for a path.
 */
package unnamed;

import android.os.Handler;

import java.util.concurrent.Future;

/**
 * 接口, 用于发送网络请求(同步/异步).
 * 
 * 
 * 
 */
public interface RequestSender {


    /**
     * 异步发送请求
     * 
     * @param request
     *            : 待发送的请求
     */
    public Future<ResponseData> asyncSend(NetworkRequest request, Object ctx, Handler handler,
            NetworkCallback networkListener);

    /**
     * 同步发送请求
     * 
     * @param request
     *            : 待发送的请求
     */
    public ResponseData syncSend(NetworkRequest request, Object ctx);

    /**
     * 初始化长链接
     * 
     * @param request
     */
    public void initPersistentLink(NetworkRequest request);

    public void registerPersistentLinkListener(NetworkListener.PersistentLinkListener listener);

    public void registerPersistentLinkListener(NetworkListener.PersistentLinkListener listener, String path);

    public void unRegisterPersistentLinkListener(NetworkListener.PersistentLinkListener listener);
}
