/*
 * Binds an EmptyView.Data object to an empty-state layout made of an icon-font text, a message
 * line and a button whose label and click listener come from the data. The data object is observed
 * through registration slot 0. Setters and property callbacks only set bits in dirtyFlags and
 * request a rebind. executeBindings later snapshots those bits and updates only the views whose
 * bits are set. A change to one property refreshes only the matching view, while replacing the
 * whole object refreshes all four bindings.
 */
package com.tmall.mobile.pad.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tmall.mobile.pad.R;
import com.tmall.mobile.pad.ui.mytmall.view.EmptyView;
import com.tmall.mobile.pad.widget.mui.IconFontTextView;

import unnamed.DataBindingUtil;
import unnamed.ViewBinding;

public class CollectionEmptyViewBinding extends ViewBinding {

    private static final IncludedLayouts includedLayouts = null;

    private static final SparseIntArray viewsWithIds = null;

    // views
    private final LinearLayout layout;

    // variables
    private EmptyView.Data data;

    // state
    private long dirtyFlags = -1L;

    /**
     * Views are taken by index (0 root layout, 1 icon, 2 message, 3 button) and their tags are
     * reset. The second super argument matches the single registration slot used by setData. The
     * closing invalidateAll replaces the all-ones starting flags with 0x20 before the first pass.
     */
    public CollectionEmptyViewBinding(View[] roots) {
        super(roots[0], 1);
        final Object[] bindings = ViewBinding.mapBindings(roots, 4, includedLayouts, viewsWithIds);
        this.layout = (LinearLayout) bindings[0];
        this.layout.setTag(null);
        this.iconView = (IconFontTextView) bindings[1];
        this.iconView.setTag(null);
        this.messageView = (TextView) bindings[2];
        this.messageView.setTag(null);
        this.actionButton = (Button) bindings[3];
        this.actionButton.setTag(null);
        this.setRootTag(roots);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x20 is in every mask in executeBindings (0x23, 0x25, 0x29, 0x31), so it alone
            // forces all four view updates.
            dirtyFlags = 0x20L;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only variable id 4 is accepted, and any other id returns false. A value that is not an
        // EmptyView.Data fails the cast with ClassCastException.
        boolean variableSet = true;
        switch (variableId) {
        case 4:
            setData((EmptyView.Data) variable);
            break;
        default:
            variableSet = false;
        }
        return variableSet;
    }

    public void setData(EmptyView.Data data) {
        // Moves slot 0 to the new object so its property changes reach onFieldChange. Bit 0x1 is
        // in all four masks, so a new object rebinds every view.
        this.updateRegistration(0, data);
        this.data = data;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    public EmptyView.Data getData() {
        return data;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        case 0 :
            return onDataFieldChanged((EmptyView.Data) object, fieldId);
        }
        return false;
    }

    // maps the changed property id of the data object to its dirty flag
    private boolean onDataFieldChanged(EmptyView.Data object, int fieldId) {
        // Each property id sets one bit: 5 → 0x2 (icon), 7 → 0x4 (message), 13 → 0x8 (title), 1 →
        // 0x10 (action). Id 0 sets 0x1, the same bit as replacing the object. Unknown ids return
        // false and leave the flags unchanged.
        switch (fieldId) {
        case 0:
            {
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
        case 1:
            {
                synchronized (this) {
                    dirtyFlags |= 0x10L;
                }
                return true;
            }
        case 5:
            {
                synchronized (this) {
                    dirtyFlags |= 0x2L;
                }
                return true;
            }
        case 7:
            {
                synchronized (this) {
                    dirtyFlags |= 0x4L;
                }
                return true;
            }
        case 13:
            {
                synchronized (this) {
                    dirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The flags are copied and cleared in one locked step, so a change arriving while
            // views are written sets fresh bits for another pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String dataTitle = null;
        java.lang.String dataMessage = null;
        java.lang.String dataIcon = null;
        android.view.View.OnClickListener dataAction = null;
        com.tmall.mobile.pad.ui.mytmall.view.EmptyView.Data data = this.data;

        // If data is null, the getters are skipped and the views receive null text and a null
        // listener. Example: a change to property 7 gives flags 0x4. Since 0x4 & 0x25 is nonzero,
        // the message is reread and set, while 0x4 & 0x23, 0x29 and 0x31 are zero, so icon, title
        // and listener stay untouched.
        if ((dirtyFlags & 0x3fL) != 0) {
                if (data != null) {
                    if ((dirtyFlags & 0x29L) != 0) {
                        // read data.title
                        dataTitle = data.getTitle();
                    }
                    if ((dirtyFlags & 0x25L) != 0) {
                        // read data.message
                        dataMessage = data.getMessage();
                    }
                    if ((dirtyFlags & 0x31L) != 0) {
                        // read data.action
                        dataAction = data.getAction();
                    }
                    if ((dirtyFlags & 0x23L) != 0) {
                        // read data.icon
                        dataIcon = data.getIcon();
                    }
                }
        }
        if ((dirtyFlags & 0x23L) != 0) {
            this.iconView.setText(dataIcon);
        }
        if ((dirtyFlags & 0x25L) != 0) {
            this.messageView.setText(dataMessage);
        }
        if ((dirtyFlags & 0x29L) != 0) {
            // The button label comes from the data's title, not its message.
            this.actionButton.setText(dataTitle);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            this.actionButton.setOnClickListener(dataAction);
        }
    }
    public static CollectionEmptyViewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return (CollectionEmptyViewBinding)DataBindingUtil.inflate(inflater, R.layout.collection_empty_view, root, attachToRoot);
    }

    private final IconFontTextView iconView;
    private final TextView messageView;
    private final Button actionButton;
}
