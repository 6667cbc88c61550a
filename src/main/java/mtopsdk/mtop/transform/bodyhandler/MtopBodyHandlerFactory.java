/*
 * Wraps the given body bytes, unchanged, in a DefaultBodyHandlerImpl to serve as the post body.
 */
package mtopsdk.mtop.transform.bodyhandler;

import mtopsdk.mtop.network.DefaultBodyHandlerImpl;

import unnamed.StreamReader;

/**
 * 默认 post body 生成器
 *
 */
public class MtopBodyHandlerFactory extends BodyHandlerFactory {
    private byte[] bodydata = null;

    public MtopBodyHandlerFactory(byte[] bodydata) {
        this.bodydata = bodydata;
    }

    @Override
    public StreamReader createBodyHandler() {
        DefaultBodyHandlerImpl bodyHandler = null;
        // Null or zero-length data returns null instead of a handler.
        if (bodydata != null && bodydata.length != 0) {
            bodyHandler = new DefaultBodyHandlerImpl(bodydata);
        }
        return bodyHandler;
    }

}
