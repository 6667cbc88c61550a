/*
 * Binds three observables to an indicator item: a title string, an icon drawable, and a selected
 * flag that switches the title color and the visibility of an indicator view. Each observable has
 * its own registration slot (title 0, selected 1, icon 2) and its own dirty bit (0x1, 0x2, 0x4),
 * with 0x8 as the full-refresh bit. Setters and observable callbacks only set bits and request a
 * rebind. executeBindings snapshots and clears the flags, rereads each observable whose bit is
 * set, and writes only the affected views.
 */
package com.tmall.mobile.pad.databinding;

import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tmall.mobile.pad.R;

import unnamed.DataBindingUtil;
import unnamed.ImageViewBindingAdapter;
import unnamed.ViewBinding;

public class CollectionIndicatorBinding extends ViewBinding {

    private static final IncludedLayouts includedLayouts = null;

    private static final SparseIntArray viewsWithIds = null;

    // views
    private final ImageView iconView;

    // variables
    private ObservableField<String> title;
    private ObservableField<Drawable> icon;
    private ObservableBoolean selected;

    // state
    private long dirtyFlags = -1L;

    /**
     * Views are taken by index (0 indicator, 1 icon, 2 title) and their tags are reset. The second
     * super argument matches the three registration slots. invalidateAll then replaces the
     * all-ones starting flags with 0x8, so the first pass updates every view.
     */
    public CollectionIndicatorBinding(View[] roots) {
        super(roots[0], 3);
        final Object[] bindings = ViewBinding.mapBindings(roots, 3, includedLayouts, viewsWithIds);
        this.indicator = (View) bindings[0];
        this.indicator.setTag(null);
        this.iconView = (ImageView) bindings[1];
        this.iconView.setTag(null);
        this.titleView = (TextView) bindings[2];
        this.titleView.setTag(null);
        this.setRootTag(roots);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 is in each of the masks 0x9, 0xa and 0xc, so it alone refreshes title, selection
            // state and icon.
            dirtyFlags = 0x8L;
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
        // Dispatches by variable id: 13 is the title, 5 the icon and 10 selected. Other ids return
        // false. A value that is not the expected observable class fails the cast with
        // ClassCastException.
        boolean variableSet = true;
        switch (variableId) {
        case 13:
            setTitle((ObservableField<String>) variable);
            break;
        case 5:
            setIcon((ObservableField<Drawable>) variable);
            break;
        case 10:
            setSelected((ObservableBoolean) variable);
            break;
        default:
            variableSet = false;
        }
        return variableSet;
    }

    public void setTitle(ObservableField<String> title) {
        // Re-points slot 0 at the new observable so its later changes reach onTitleChanged.
        // Passing null makes the next pass set the title text to null.
        this.updateRegistration(0, title);
        this.title = title;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    public ObservableField<String> getTitle() {
        return title;
    }

    public void setSelected(ObservableBoolean selected) {
        this.updateRegistration(1, selected);
        this.selected = selected;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        super.requestRebind();
    }

    public ObservableBoolean getSelected() {
        return selected;
    }

    public void setIcon(ObservableField<Drawable> icon) {
        this.updateRegistration(2, icon);
        this.icon = icon;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        super.requestRebind();
    }

    public ObservableField<Drawable> getIcon() {
        return icon;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number given to updateRegistration, so it routes each callback
        // to the handler for that observable.
        switch (localFieldId) {
        case 0 :
            return onTitleChanged((ObservableField<String>) object, fieldId);
        case 1 :
            return onSelectedChanged((ObservableBoolean) object, fieldId);
        case 2 :
            return onIconChanged((ObservableField<Drawable>) object, fieldId);
        }
        return false;
    }
    private boolean onTitleChanged(ObservableField<String> object, int fieldId) {
        // Only field id 0 marks the title dirty, and any other id returns false. The selected and
        // icon handlers below follow the same rule with bits 0x2 and 0x4.
        switch (fieldId) {
        case 0:
            {
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onSelectedChanged(ObservableBoolean object, int fieldId) {
        switch (fieldId) {
        case 0:
            {
                synchronized (this) {
                    dirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onIconChanged(ObservableField<Drawable> object, int fieldId) {
        switch (fieldId) {
        case 0:
            {
                synchronized (this) {
                    dirtyFlags |= 0x4L;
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
            // Copying and clearing under one lock means a change arriving mid-pass sets new bits
            // for the next pass rather than being dropped.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String titleGet = null;
        boolean selectedGet = false;
        int titleViewColorGetTmallRedTitleViewColorGetTmallGreyBg = 0;
        int indicatorAndroidVisibility = 0;
        android.graphics.drawable.Drawable iconGet = null;
        ObservableField<java.lang.String> title = this.title;
        ObservableBoolean selected = this.selected;
        ObservableField<android.graphics.drawable.Drawable> icon = this.icon;

        if ((dirtyFlags & 0x9L) != 0) {
                if(title != null) {
                    // read title.get()
                    titleGet = title.get();
                }
        }
        // When selected is null, selectedGet stays false, so the item renders as unselected:
        // indicator invisible and title in the grey color.
        if ((dirtyFlags & 0xaL) != 0) {
                if(selected != null) {
                    // read selected.get()
                    selectedGet = selected.get();
                }
                if(selectedGet) {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }

                // read selected.get() ? View.VISIBLE : View.INVISIBLE
                indicatorAndroidVisibility = ((selectedGet)? (View.VISIBLE) : (View.INVISIBLE));
                // read selected.get() ? @color/tmall_red : @color/tmall_grey_bg
                titleViewColorGetTmallRedTitleViewColorGetTmallGreyBg = ((selectedGet)? (this.getRoot().getResources().getColor(R.color.tmall_red)) : (this.getRoot().getResources().getColor(R.color.tmall_grey_bg)));
        }
        if ((dirtyFlags & 0xcL) != 0) {
                if(icon != null) {
                    // read icon.get()
                    iconGet = icon.get();
                }
        }
        // Example: a change to the icon observable alone gives flags 0x4. Since 0x4 & 0xc is
        // nonzero, the drawable is reread and applied, while 0x4 & 0x9 and 0x4 & 0xa are zero, so
        // title text, color and indicator visibility stay as they were.
        if ((dirtyFlags & 0x9L) != 0) {
            this.titleView.setText(titleGet);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            this.titleView.setTextColor(titleViewColorGetTmallRedTitleViewColorGetTmallGreyBg);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            this.indicator.setVisibility(indicatorAndroidVisibility);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            // If icon is null, iconGet stays null and that null is what the adapter receives.
            ImageViewBindingAdapter.setImageUri(this.iconView, iconGet);
        }
    }
    public static CollectionIndicatorBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return (CollectionIndicatorBinding)DataBindingUtil.inflate(inflater, R.layout.collection_indicator, root, attachToRoot);
    }

    private final View indicator;
    private final TextView titleView;
}
