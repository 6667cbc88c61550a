/* Stand-in for the maker's cart SDK (trade component engine), written for this app: hears the end of a cart
 * operation (delete, move to favourites, quantity change); the cart is already parsed into CartManager's
 * context when onSuccessExt runs. */
package unnamed;

import com.taobao.tao.remotebusiness.IRemoteBaseListener;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

public abstract class CartOperationListener implements IRemoteBaseListener {

    @Override
    public void onSuccess(int i, MtopResponse response, BaseOutDo out, Object context) {
        onSuccessExt(i, response, out, context);
    }

    @Override
    public void onError(int i, MtopResponse response, Object context) {
        onErrorExt(i, response, context, new CartError(response));
    }

    @Override
    public void onSystemError(int i, MtopResponse response, Object context) {
        onSystemErrorExt(i, response, context, new CartError(response));
    }

    public abstract void onSuccessExt(int i, MtopResponse response, BaseOutDo out, Object context);

    public abstract void onErrorExt(int i, MtopResponse response, Object context, CartError error);

    public abstract void onSystemErrorExt(int i, MtopResponse response, Object context, CartError error);
}
