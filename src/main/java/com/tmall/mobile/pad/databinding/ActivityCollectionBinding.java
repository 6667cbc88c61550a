/*
 * Binds a CollectionActivity.Selection to the two indicator views of the collection screen. Each
 * indicator shows whether item or shop is selected, with a matching icon and a fixed title.
 * Setters and observable-field callbacks only set bits in dirtyFlags; executeBindings then takes
 * and clears those bits under the object lock and updates only the views whose bits are set. The
 * constructor maps the layout's views, clears their tags and calls invalidateAll, so the first
 * pass sets titles, icons and selection state. bind and the no-parent inflate check the root's
 * layout tag before building a binding.
 */
package com.tmall.mobile.pad.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tmall.mobile.pad.R;
import com.tmall.mobile.pad.ui.mytmall.CollectionActivity;
import com.tmall.mobile.pad.ui.mytmall.view.CollectionIndicator;

import unnamed.DataBindingUtil;
import unnamed.ViewBinding;

public class ActivityCollectionBinding extends ViewBinding  {

    private static final ViewBinding.IncludedLayouts includes = null;
    /**
     * Holds views found by id rather than by tag, keyed to their slot in the bindings array;
     * content_fragment goes to slot 3.
     */
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    static {
        viewsWithIds.put(R.id.content_fragment, 3);
    }
    // views
    private final FrameLayout itemsContainer;
    private final CollectionIndicator itemIndicator;
    private final CollectionIndicator shopIndicator;
    public final FrameLayout contentFragment;

    // variables
    private CollectionActivity.Selection selection;

    // dirty flag
    private  long dirtyFlags = -1;
    public ActivityCollectionBinding(View root) {
        super(root, 1);
        // Asks for four slots: 0 is itemsContainer, 1 and 2 are the item and shop indicators, and
        // 3 is the content fragment found through viewsWithIds. The constructor then sets the tags
        // of the views in slots 0 to 2 to null.
        final Object[] bindings = mapBindings(root, 4, includes, viewsWithIds);
        contentFragment = (FrameLayout) bindings[3];
        this.itemsContainer = (FrameLayout) bindings[0];
        this.itemsContainer.setTag(null);
        this.itemIndicator = (CollectionIndicator) bindings[1];
        this.itemIndicator.setTag(null);
        this.shopIndicator = (CollectionIndicator) bindings[2];
        this.shopIndicator.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x8 marks a full refresh. It is the only bit that makes executeBindings set
                // the titles, and it is in both the shop mask 0xd and the item mask 0xb.
                // Assignment, not OR, replaces any bits already pending.
                dirtyFlags = 0x8L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including bits from field callbacks that have not
            // been executed yet.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 11 is accepted; any other id leaves the state unchanged and returns
        // false. A value that is not a Selection throws ClassCastException from the cast.
        if (11 == variableId) {
            setSelection((CollectionActivity.Selection) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setSelection(CollectionActivity.Selection selection) {
        // Registers the selection under local slot 0, the slot that onFieldChange routes to
        // onSelectionChanged.
        updateRegistration(0, selection);
        this.selection = selection;
        synchronized(this) {
            // Bit 0x1 is in both the shop mask and the item mask, so a new selection refreshes
            // both indicators.
            dirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }
    public CollectionActivity.Selection getSelection() {
        return selection;
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onSelectionChanged((CollectionActivity.Selection) object, fieldId);
        }
        return false;
    }
    private boolean onSelectionChanged(CollectionActivity.Selection selection, int fieldId) {
        // Field id 0 sets 0x1, which refreshes both indicators. Id 6 sets 0x2, which only the item
        // mask 0xb contains, and id 12 sets 0x4, which only the shop mask 0xd contains. Any other
        // id marks nothing and returns false.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
            case 6: {
                synchronized(this) {
                    dirtyFlags |= 0x2L;
                }
                return true;
            }
            case 12: {
                synchronized(this) {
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
        // Copies and clears the flags under the lock so the pass works on a snapshot; a setter or
        // callback that runs meanwhile sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        com.tmall.mobile.pad.ui.mytmall.CollectionActivity.Selection selection = this.selection;
        Drawable itemGetRootGetResourcesGetDrawableIcItemNormalIcItemSelected = null;
        boolean shop = false;
        Drawable shopLangObjectNullGetRootGetResourcesGetDrawableIcShopNormalIcShopSelected = null;
        boolean item = false;

        // 0xf is the union of the four bits this binding sets; if none is set, no value is
        // computed.
        if ((dirtyFlags & 0xfL) != 0) {


            // Mask 0xd covers 0x1, 0x4 and 0x8. A null selection reads as not shop, so the normal
            // shop icon is shown. Example: a field-12 callback leaves 0x4; 0x4 & 0xd is nonzero
            // but 0x4 & 0xb is zero, so only the shop indicator is recomputed.
            if ((dirtyFlags & 0xdL) != 0) {

                    // read selection.shop
                    shop = ((selection) != (null)) ? selection.getShop() : false;
                if(shop) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }


                    // read shop ? @drawable/ic_shop_selected : @drawable/ic_shop_normal
                    shopLangObjectNullGetRootGetResourcesGetDrawableIcShopNormalIcShopSelected = shop ? getRoot().getResources().getDrawable(R.drawable.ic_shop_selected) : getRoot().getResources().getDrawable(R.drawable.ic_shop_normal);
            }
            // Mask 0xb covers 0x1, 0x2 and 0x8 and is the item counterpart of the shop block; a
            // field-6 callback (0x2) recomputes only the item indicator.
            if ((dirtyFlags & 0xbL) != 0) {

                    // read selection.item
                    item = ((selection) != (null)) ? selection.getItem() : false;
                if(item) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }


                    // read item ? @drawable/ic_item_selected : @drawable/ic_item_normal
                    itemGetRootGetResourcesGetDrawableIcItemNormalIcItemSelected = item ? getRoot().getResources().getDrawable(R.drawable.ic_item_selected) : getRoot().getResources().getDrawable(R.drawable.ic_item_normal);
            }
        }

        if ((dirtyFlags & 0xbL) != 0) {
            this.itemIndicator.setSelected(item);
        }
        // Titles come from string resources and are written only on a full refresh (0x8), because
        // no variable affects them.
        if ((dirtyFlags & 0x8L) != 0) {
            this.itemIndicator.setTitle(getRoot().getResources().getString(R.string.collection_title_item));
        }
        if ((dirtyFlags & 0xbL) != 0) {
            this.itemIndicator.setIcon(itemGetRootGetResourcesGetDrawableIcItemNormalIcItemSelected);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            this.shopIndicator.setSelected(shop);
        }
        if ((dirtyFlags & 0x8L) != 0) {
            this.shopIndicator.setTitle(getRoot().getResources().getString(R.string.collection_title_shop));
        }
        if ((dirtyFlags & 0xdL) != 0) {
            this.shopIndicator.setIcon(shopLangObjectNullGetRootGetResourcesGetDrawableIcShopNormalIcShopSelected);
        }
    }
    public static ActivityCollectionBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return (ActivityCollectionBinding) DataBindingUtil.inflate(inflater, R.layout.activity_collection, root, attachToRoot);
    }
    public static ActivityCollectionBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.activity_collection, null, false));
    }
    public static ActivityCollectionBinding bind(View view) {
        // The root must carry the tag "layout/activity_collection_0"; any other tag, or no tag,
        // throws RuntimeException before a binding is built.
        if (!"layout/activity_collection_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityCollectionBinding(view);
    }
}
