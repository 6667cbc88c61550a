/*
 * Binds three variables to the My Tmall header. The observable avatar, name, level, points and
 * session fields of a UserInfo drive the profile views. The counts of an OrderStatus fill the
 * three order items. A MyTmallActivity supplies the click listeners and also feeds the level
 * display. Each setter and each observable callback sets one bit in dirtyFlags; executeBindings
 * snapshots and clears the flags, recomputes only the values whose masks match and writes only the
 * matching views. The session flag switches between the signed-in views and the login button, and
 * the constructor calls invalidateAll so the first pass writes every view.
 */
package com.tmall.mobile.pad.databinding;

import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tmall.mobile.pad.R;
import com.tmall.mobile.pad.ui.mytmall.MyTmallActivity;
import com.tmall.mobile.pad.ui.mytmall.data.OrderStatus;
import com.tmall.mobile.pad.ui.mytmall.data.UserInfo;
import com.tmall.mobile.pad.ui.mytmall.view.OrderItemView;
import com.tmall.mobile.pad.widget.mui.IconFontTextView;

import unnamed.DataBindingUtil;
import unnamed.ViewBinding;

public class ActivityMytmallBinding extends ViewBinding  {

    private static final ViewBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    static {
        // Only entry_view is looked up by id, into slot 10; slots 0 to 9 are tagged views whose
        // tags the constructor clears.
        viewsWithIds.put(R.id.entry_view, 10);
    }
    // views
    private final FrameLayout headerLayout;
    private final IconFontTextView feedbackButton;
    private final TextView pointsView;
    private final Button loginButton;
    private final OrderItemView pendingPaymentItem;
    private final OrderItemView pendingDeliveryItem;
    private final OrderItemView pendingReceiptItem;
    private final SimpleDraweeView avatarView;
    public final IconFontTextView settingsButton;
    public final RecyclerView entryView;
    public final TextView nameView;

    // variables
    private MyTmallActivity activity;
    private UserInfo user;
    private OrderStatus order;

    // dirty flag
    private  long dirtyFlags = -1;
    public ActivityMytmallBinding(View root) {
        super(root, 6);
        // Eleven slots: 0 header, 1 settings, 2 feedback, 3 name, 4 points, 5 login, 6 to 8 the
        // pending payment, delivery and receipt items, 9 avatar, 10 entry list.
        final Object[] bindings = mapBindings(root, 11, includes, viewsWithIds);
        this.entryView = (RecyclerView) bindings[10];
        this.headerLayout = (FrameLayout) bindings[0];
        this.headerLayout.setTag(null);
        this.feedbackButton = (IconFontTextView) bindings[2];
        this.feedbackButton.setTag(null);
        this.pointsView = (TextView) bindings[4];
        this.pointsView.setTag(null);
        this.loginButton = (Button) bindings[5];
        this.loginButton.setTag(null);
        this.pendingPaymentItem = (OrderItemView) bindings[6];
        this.pendingPaymentItem.setTag(null);
        this.pendingDeliveryItem = (OrderItemView) bindings[7];
        this.pendingDeliveryItem.setTag(null);
        this.pendingReceiptItem = (OrderItemView) bindings[8];
        this.pendingReceiptItem.setTag(null);
        this.avatarView = (SimpleDraweeView) bindings[9];
        this.avatarView.setTag(null);
        this.nameView = (TextView) bindings[3];
        this.nameView.setTag(null);
        this.settingsButton = (IconFontTextView) bindings[1];
        this.settingsButton.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit layout: 0x1 avatar, 0x2 level, 0x4 name, 0x10 session and 0x20 points come
                // from the user's observable fields. 0x8 means order set or order field 0, and
                // 0x100, 0x200 and 0x400 are order fields 8, 14 and 3. 0x40 is activity and 0x80
                // is user. 0x800 is the full-refresh bit that every view mask includes, and
                // assigning it replaces any pending bits.
                dirtyFlags = 0x800L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Ids 2, 15 and 9 map to activity, user and order; any other id returns false. A value of
        // the wrong type throws ClassCastException from the cast.
        if (2 == variableId) {
            setActivity((MyTmallActivity) variable);
        }
        else if (15 == variableId) {
            setUser((UserInfo) variable);
        }
        else if (9 == variableId) {
            setOrder((OrderStatus) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setActivity(MyTmallActivity activity) {
        // The activity is not registered for changes; only another call to setActivity (bit 0x40)
        // refreshes the listeners and the level text.
        this.activity = activity;
        synchronized(this) {
            dirtyFlags |= 0x40L;
        }
        super.requestRebind();
    }
    public MyTmallActivity getActivity() {
        return activity;
    }
    public void setUser(UserInfo user) {
        // The user object itself is not registered. Its observable fields are registered one by
        // one inside executeBindings, each under the slot that onFieldChange uses for it. Bit 0x80
        // is in every user-derived mask, so a new user refreshes all profile views.
        this.user = user;
        synchronized(this) {
            dirtyFlags |= 0x80L;
        }
        super.requestRebind();
    }
    public UserInfo getUser() {
        return user;
    }
    public void setOrder(OrderStatus order) {
        // Registered under slot 3, which onFieldChange routes to onOrderChanged. Bit 0x8 is in all
        // three count masks.
        updateRegistration(3, order);
        this.order = order;
        synchronized(this) {
            dirtyFlags |= 0x8L;
        }
        super.requestRebind();
    }
    public OrderStatus getOrder() {
        return order;
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers match the updateRegistration calls: 0 avatar, 1 level, 2 name, 3 order, 4
        // session, 5 points. Each cast assumes the slot holds the type registered there.
        switch (localFieldId) {
            case 0 :
                return onAvatarChanged((ObservableField<Uri>) object, fieldId);
            case 1 :
                return onLevelChanged((ObservableInt) object, fieldId);
            case 2 :
                return onNameChanged((ObservableField<String>) object, fieldId);
            case 3 :
                return onOrderChanged((OrderStatus) object, fieldId);
            case 4 :
                return onSessionChanged((ObservableBoolean) object, fieldId);
            case 5 :
                return onPointsChanged((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    private boolean onAvatarChanged(ObservableField<Uri> Avatar, int fieldId) {
        // Each single-value observable reports its change as field id 0; any other id returns
        // false without marking anything.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onLevelChanged(ObservableInt Level, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    dirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onNameChanged(ObservableField<String> Name, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    dirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onOrderChanged(OrderStatus Order, int fieldId) {
        // Field 0 refreshes all three counts. Field 8 (0x100) refreshes only pending payment,
        // field 14 (0x200) only pending delivery and field 3 (0x400) only pending receipt. Any
        // other field id marks nothing and returns false.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    dirtyFlags |= 0x8L;
                }
                return true;
            }
            case 3: {
                synchronized(this) {
                    dirtyFlags |= 0x400L;
                }
                return true;
            }
            case 8: {
                synchronized(this) {
                    dirtyFlags |= 0x100L;
                }
                return true;
            }
            case 14: {
                synchronized(this) {
                    dirtyFlags |= 0x200L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onSessionChanged(ObservableBoolean Session, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    dirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onPointsChanged(ObservableField<String> Points, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    dirtyFlags |= 0x20L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshots and clears under the lock so that bits set during the pass wait for the
            // next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ObservableField<Uri> userAvatarGet = null;
        int userSessionBooleanVISIBLEGONE = 0;
        com.tmall.mobile.pad.ui.mytmall.data.UserInfo user = this.user;
        java.lang.String usePointsResources = null;
        java.lang.String userNameGet = null;
        android.view.View.OnClickListener activityLogoutClickListener = null;
        android.view.View.OnClickListener activityFeedbackClickListener = null;
        int orderUnconsigned = 0;
        int userSessionBooleanGONEVISIBLE = 0;
        int orderNotPay = 0;
        com.tmall.mobile.pad.ui.mytmall.data.OrderStatus order = this.order;
        int orderConsigned = 0;
        android.net.Uri userAvatarGetUserGetAvatarGet = null;
        android.view.View.OnClickListener activityLoginClickListener = null;
        com.tmall.mobile.pad.ui.mytmall.MyTmallActivity activity = this.activity;
        int userLevelGet = 0;
        boolean userSessionBooleanTrue = false;
        android.view.View.OnClickListener activitySettingsClickListener = null;
        android.databinding.ObservableBoolean userSession = null;

        // 0x8f7 is the union of every user and activity mask: avatar, level, name, session,
        // points, activity, user and full refresh. Order bits alone skip this block.
        if ((dirtyFlags & 0x8f7L) != 0) {


            if ((dirtyFlags & 0x881L) != 0) {

                    // read user.avatar
                userAvatarGet = ((user) != (null)) ? user.avatar : null;
                // Registers the current user's avatar field under slot 0 so that its changes
                // arrive through onAvatarChanged; with a null user, null is passed.
                updateRegistration(0, userAvatarGet);
                    // read user.avatar.get()
                userAvatarGetUserGetAvatarGet = (userAvatarGet != null) ? userAvatarGet.get() : null;
            }
            if ((dirtyFlags & 0x890L) != 0) {

                    // read user.session
                userSession = ((user) != (null)) ? user.session : null;
                // Session is registered under slot 4. Both visibility values come from this one
                // boolean under the same mask 0x890, so the login button and the profile views
                // always switch together.
                updateRegistration(4, userSession);

                    // read user.session.get()
                userSessionBooleanTrue = (userSession != null) ? userSession.get() : false;
                if((dirtyFlags & 0x890L) != 0) {
                    if(userSessionBooleanTrue) {
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                    }
                }
                if((dirtyFlags & 0x890L) != 0) {
                    if(userSessionBooleanTrue) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }


                    // read user.session.get() ? View.VISIBLE : View.GONE
                userSessionBooleanVISIBLEGONE = userSessionBooleanTrue ? View.VISIBLE : View.GONE;
                    // read user.session.get() ? View.GONE : View.VISIBLE
                userSessionBooleanGONEVISIBLE = userSessionBooleanTrue ? View.GONE : View.VISIBLE;
            }
            if ((dirtyFlags & 0x884L) != 0) {

                    // read user.name.get()
                ObservableField<String> userName = ((user) != (null)) ? user.name : null;
                updateRegistration(2, userName);
                userNameGet = (userName != null) ? userName.get() : null;
            }
            // 0x8c2 also contains 0x40 because MyTmallActivity.setLevel receives the activity. The
            // level is 0 when the user or its level field is null.
            if ((dirtyFlags & 0x8c2L) != 0) {

                    // read user.level.get()
                ObservableInt userLevel = ((user) != (null)) ? user.level : null;
                updateRegistration(1, userLevel);
                if (userLevel != null) {
                    userLevelGet = userLevel.get();
                }
            }

            if ((dirtyFlags & 0x8a0L) != 0) {

                        // read user.points.get()
                        ObservableField<String> userPoints = ((user) != (null)) ? user.points : null;
                        updateRegistration(5, userPoints);
                        java.lang.String userPointsGet = (userPoints != null) ? userPoints.get() : null;
                        // Formats the str_fmt_avaliable_points resource with the points value; a
                        // null value is passed to the formatter as is.
                        usePointsResources = getRoot().getResources().getString(R.string.str_fmt_avaliable_points, userPointsGet);
            }
        }
        // Each count stays 0 when order is null and is read only if its own mask matches. Example:
        // a field-14 callback leaves 0x200, which matches only 0xa08, so only unconsigned is read
        // and only pendingDeliveryItem is updated.
        if ((dirtyFlags & 0xf08L) != 0) {

                // read order.consigned
                if (((dirtyFlags & 0xc08L) != 0) && ((order) != (null))) {
                    orderConsigned = order.getConsigned();
                }
                // read order.unconsigned
                if (((dirtyFlags & 0xa08L) != 0) && ((order) != (null))) {
                    orderUnconsigned = order.getUnconsigned();
                }
                // read order.notPay
                if (((dirtyFlags & 0x908L) != 0) && ((order) != (null))) {
                    orderNotPay = order.getNotPay();
                }
        }
        // All four listeners are read together on 0x40 or 0x800, and each is null when activity is
        // null.
        if ((dirtyFlags & 0x840L) != 0) {

                // read activity.loginClickListener
                activityLoginClickListener = ((activity) != (null)) ? activity.loginClickListener : null;
                // read activity.logoutClickListener
                activityLogoutClickListener = ((activity) != (null)) ? activity.logoutClickListener : null;
                // read activity.feedbackClickListener
                activityFeedbackClickListener = ((activity) != (null)) ? activity.feedbackClickListener : null;
                // read activity.settingsClickListener
                activitySettingsClickListener = ((activity) != (null)) ? activity.settingsClickListener : null;
        }

        if ((dirtyFlags & 0x840L) != 0) {

            this.feedbackButton.setOnClickListener(activityFeedbackClickListener);
        }
        if ((dirtyFlags & 0x8a0L) != 0) {

            this.pointsView.setText(usePointsResources);
        }
        if ((dirtyFlags & 0x890L) != 0) {

            this.pointsView.setVisibility(userSessionBooleanVISIBLEGONE);
            this.avatarView.setVisibility(userSessionBooleanVISIBLEGONE);
            this.nameView.setVisibility(userSessionBooleanVISIBLEGONE);
        }
        if ((dirtyFlags & 0x890L) != 0) {

            this.loginButton.setVisibility(userSessionBooleanGONEVISIBLE);
        }
        if ((dirtyFlags & 0x840L) != 0) {

            this.loginButton.setOnClickListener(activityLoginClickListener);
        }
        if ((dirtyFlags & 0x908L) != 0) {

            this.pendingPaymentItem.setCount(orderNotPay);
        }
        if ((dirtyFlags & 0xa08L) != 0) {

            this.pendingDeliveryItem.setCount(orderUnconsigned);
        }
        if ((dirtyFlags & 0xc08L) != 0) {

            this.pendingReceiptItem.setCount(orderConsigned);
        }
        if ((dirtyFlags & 0x840L) != 0) {

            // The avatar view gets the activity's logout listener.
            this.avatarView.setOnClickListener(activityLogoutClickListener);
        }
        if ((dirtyFlags & 0x881L) != 0) {

            this.avatarView.setImageURI(userAvatarGetUserGetAvatarGet);
        }
        if ((dirtyFlags & 0x884L) != 0) {

            this.nameView.setText(userNameGet);
        }
        if ((dirtyFlags & 0x8c2L) != 0) {

            // setLevel receives nameView, the activity and the level. It runs on the level,
            // activity, user or full-refresh bits, but not on a name change alone.
            com.tmall.mobile.pad.ui.mytmall.MyTmallActivity.setLevel(this.nameView, activity, userLevelGet);
        }
        if ((dirtyFlags & 0x840L) != 0) {

            this.settingsButton.setOnClickListener(activitySettingsClickListener);
        }
    }
    public static ActivityMytmallBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return (ActivityMytmallBinding) DataBindingUtil.inflate(inflater, R.layout.activity_mytmall, root, attachToRoot);
    }
    public static ActivityMytmallBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.activity_mytmall, null, false));
    }
    public static ActivityMytmallBinding bind(View view) {
        // The root must carry the tag "layout/activity_mytmall_0"; any other tag, or no tag,
        // throws RuntimeException before a binding is built.
        if (!"layout/activity_mytmall_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityMytmallBinding(view);
    }
}
