/*
 * Binds a plain String title and an int image resource id to a card entry with an icon and a
 * label. Neither value is observable, so nothing is registered and onFieldChange always returns
 * false; a new value shows only after setTitle or setIcon is called again. Each setter sets its
 * bit (title 0x1, icon 0x2, with 0x4 as full refresh) and requests a rebind. executeBindings
 * writes only the views whose masks match.
 */
package com.tmall.mobile.pad.databinding;

import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tmall.mobile.pad.R;

import unnamed.DataBindingUtil;
import unnamed.ViewBinding;

public class MytmallEntryBinding extends ViewBinding {

    private static final IncludedLayouts includedLayouts = null;

    private static final SparseIntArray viewsWithIds = null;

    // views
    private final CardView card;
    private final ImageView iconView;

    // variables
    private String title;
    private int icon;

    // state
    private long dirtyFlags = -1L;

    /**
     * Views are found under a single root by index (0 card, 1 icon, 2 title). The final
     * invalidateAll sets 0x4, so the first pass writes both views.
     */
    public MytmallEntryBinding(View root) {
        super(root, 0);
        final Object[] bindings = ViewBinding.mapBindings(root, 3, includedLayouts, viewsWithIds);
        this.card = (CardView) bindings[0];
        this.card.setTag(null);
        this.iconView = (ImageView) bindings[1];
        this.iconView.setTag(null);
        this.titleView = (TextView) bindings[2];
        this.titleView.setTag(null);
        this.setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x4L;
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
        boolean variableSet = true;
        switch (variableId) {
        case 13:
            setTitle((String) variable);
            break;
        case 5:
            // The Integer is unboxed for setIcon, so a null value throws NullPointerException.
            setIcon((Integer) variable);
            break;
        default:
            variableSet = false;
        }
        return variableSet;
    }

    public void setTitle(String title) {
        this.title = title;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    public String getTitle() {
        return title;
    }

    public void setIcon(int icon) {
        this.icon = icon;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        super.requestRebind();
    }

    public int getIcon() {
        return icon;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observable slots, no callback can mark a view dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String titleGet = title;
        int iconGet = icon;

        // Mask 0x6 means icon or full refresh, and 0x5 means title or full refresh. For example,
        // setTitle alone gives 0x1, which updates only the label.
        if ((dirtyFlags & 0x6L) != 0) {
            this.iconView.setImageResource(iconGet);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            this.titleView.setText(titleGet);
        }
    }
    public static MytmallEntryBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return (MytmallEntryBinding)DataBindingUtil.inflate(inflater, R.layout.mytmall_entry, root, attachToRoot);
    }
    /**
     * Inflates without a parent view and goes through bind, so the root tag is checked before the
     * binding is built.
     */
    public static MytmallEntryBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.mytmall_entry, null, false));
    }
    public static MytmallEntryBinding bind(View view) {
        // The root must carry the layout tag for mytmall_entry. Any other view, including one with
        // no tag, is rejected with a RuntimeException that shows the tag it has.
        if (!"layout/mytmall_entry_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new MytmallEntryBinding(view);
    }

    private final TextView titleView;
}
