/* Stand-in for the maker's cart SDK (trade component engine), written for this app: hears the end of a cart
 * query; the page is already parsed into CartManager's context when onSuccessExt runs. */
package unnamed;

import com.taobao.tao.remotebusiness.IRemoteBaseListener;

import mtopsdk.mtop.common.MtopCacheEvent;
import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

public abstract class CartQueryListener implements IRemoteBaseListener {

    @Override
    public void onSuccess(int i, MtopResponse response, BaseOutDo out, Object context) {
        onSuccessBefore(i, response, out, context);
        onSuccessExt(i, response, out, context, new CartQueryResult());
    }

    @Override
    public void onError(int i, MtopResponse response, Object context) {
        onErrorExt(i, response, context, new CartError(response));
    }

    @Override
    public void onSystemError(int i, MtopResponse response, Object context) {
        onSystemErrorExt(i, response, context, new CartError(response));
    }

    public abstract void onSuccessBefore(int i, MtopResponse response, BaseOutDo out, Object context);

    public abstract void onSuccessExt(int i, MtopResponse response, BaseOutDo out, Object context, CartQueryResult result);

    /** Answers are not cached by the stand-in gateway, so this is not called. */
    public abstract void onCachedExt(MtopCacheEvent event, BaseOutDo out, Object context, CartQueryResult result);

    public abstract void onErrorExt(int i, MtopResponse response, Object context, CartError error);

    public abstract void onSystemErrorExt(int i, MtopResponse response, Object context, CartError error);
}
