/*
 * When its delayed message arrives, keeps the system keyboard off the owner's edit field and,
 * unless animate is set, raises the page layout for the owner's keyboard layer by half the
 * keyboard container's height.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.ViewGroup;

class HideHandler extends Handler {
    final MiniKeyboardManager owner;
    final boolean animate;
    final ViewGroup group;
    HideHandler(MiniKeyboardManager owner,boolean animate,ViewGroup group){
        this.owner = owner;
        this.animate = animate;
        this.group = group;
    }
    @Override
    public void handleMessage(Message message) {
        ViewUtils.disableSystemKeyboard(owner.editText);
        super.handleMessage(message);

        // With animate set, only the system keyboard is disabled.
        if (!animate) {
            // No layer on the owner: take the one stored for requestCode, else PARENT, and keep it
            // on the owner.
            if (null == owner.layer) {
                if (null == owner.layers.get(MiniKeyboardManager.requestCode)) {
                    owner.layer = MiniKeyboardManager.KeyboardLayer.PARENT;
                } else {
                    owner.layer = (MiniKeyboardManager.KeyboardLayer) owner.layers.get(MiniKeyboardManager.requestCode);
                }
            }

            if (null != owner.layer) {
                // Each layer has its own layout id; a 600-pixel container gives that layout a
                // 300-pixel bottom margin.
                switch (owner.layer) {
                    case PRE:
                        owner.raiseLayout(group, "mini_keeppre_layout", owner.keyboardContainer.getHeight());
                        break;
                    case PARENT:
                        owner.raiseLayout(group, "mini_layout", owner.keyboardContainer.getHeight());
                        break;
                    case BACKGROUND:
                        owner.raiseLayout(group, "mini_keepbackground_layout", owner.keyboardContainer.getHeight());
                        break;
                    default:
                        break;
                }
            }
        }
    }
}
