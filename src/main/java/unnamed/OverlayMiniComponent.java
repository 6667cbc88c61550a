/*
 * Mini window page shown as an overlay. display saves the container's current first child and
 * starts a show animation on mini_layout; OverlayShowCallback later calls displayContent to render
 * through the parent. A Back action or dispose clears the flag and starts the hide animation,
 * whose OverlayHideCallback restores the saved view. checkRequest, acceptRequest and verifyInputs
 * always return true.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.alipay.android.app.exception.AppErrorException;

/**
 * 基于普通Mini且支持浮层的ISchemePage实现
 * 
 */
public class OverlayMiniComponent extends MiniWindowComponent {

    /**
     * True from display until dispose; a display call made while it is true does nothing.
     */
    private boolean attached = false;
    View contentView;
    Activity hostActivity;
    ViewBase owner;

    protected OverlayMiniComponent(MiniWindowManager manager) {
        super(manager);
    }

    @Override
    public void display(Activity host, ViewGroup container) {
        if (attached) {
            return;
        }
        attached = true;
        hostActivity = host;
        // The container's first child is saved so that OverlayHideCallback can put it back after
        // hiding.
        contentView = container.getChildAt(0);
        ViewGroup hostContainer = (ViewGroup) hostActivity.findViewById(ResourceUtils.getId("mini_layout"));
        OverlayShowCallback callback = new OverlayShowCallback(this, host, container);
        OverlayAnimator.show(hostContainer, callback);
    }

    public void setOwner(ViewBase owner) {
        this.owner = owner;
    }

    @Override
    public boolean dispatchAction(Object sender, ParamResolver params) {
        boolean result = false;
        ActionCall req = params.getRequest();
        // Back closes the overlay through dispose instead of the parent's dispatch, and reports
        // the action as handled.
        if (req.type == ActionCall.ActionType.Back) {
            dispose();
            result = true;
        } else {
            result = super.dispatchAction(sender, params);
        }
        return result;
    }

    @Override
    protected boolean checkRequest(ActionCall call) {
        return true;
    }

    @Override
    protected boolean acceptRequest(ActionCall call) {
        return true;
    }

    @Override
    public void dispose() {
        super.dispose();
        attached = false;
        // hostActivity is still needed here to find mini_layout, even though the base dispose has
        // cleared activity; OverlayHideCallback clears hostActivity later.
        ViewGroup hostContainer = (ViewGroup) hostActivity.findViewById(ResourceUtils.getId("mini_layout"));
        OverlayHideCallback callback = new OverlayHideCallback(this, hostContainer);
        OverlayAnimator.hide(hostContainer, callback);
    }

    @Override
    public boolean isOverlay() {
        return true;
    }

    @Override
    protected boolean verifyInputs() {
        return true;
    }

    // 跳过浮层处理，直接执行父类的展示逻辑
    void displayContent(Activity host, ViewGroup container) throws AppErrorException {
        super.display(host, container);
    }

}
