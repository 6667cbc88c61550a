/*
 * User entry panel that shows either a login button or the user's nick, points and avatar, plus
 * badges for the cart and order states. refreshUserState runs on every resume and every
 * login-state callback. When the session is valid, it sends the order-count and user-info
 * requests, whose parsed bodies come back through messageBus to the two onEventMainThread
 * handlers. onAttach registers the login listener and creates the EntryBiz; onDetach undoes both
 * and cancels pending requests.
 */
package com.tmall.mobile.pad.ui.user.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tmall.mobile.pad.R;
import com.tmall.mobile.pad.common.login.LoginManager;
import com.tmall.mobile.pad.common.login.TMLoginProxy;
import com.tmall.mobile.pad.ui.cart.TMCartActivity;
import com.tmall.mobile.pad.ui.core.fragment.BaseFragment;
import com.tmall.mobile.pad.ui.trade.TMTradeActivity;
import com.tmall.mobile.pad.ui.user.biz.EntryBiz;
import com.tmall.mobile.pad.ui.user.data.QueryOrderCountResponse;
import com.tmall.mobile.pad.ui.user.data.UserInfoResponse;
import com.tmall.mobile.pad.utils.TMMetrics;
import com.tmall.mobile.pad.widget.BadgeTextView;

public class EntryFragment extends BaseFragment implements View.OnClickListener, TMLoginProxy.TMLoginListener {
    private Button loginButton;
    private SimpleDraweeView avatarView;
    private TextView nickView;
    private TextView availablePointsView;
    private BadgeTextView cartBadgeView;
    private BadgeTextView pendingPaymentBadgeView;
    private BadgeTextView pendingDeliveryBadgeView;
    private BadgeTextView waitingForGoodsBadgeView;
    /**
     * Created in onAttach with the fragment's message bus and nulled in onDetach; refreshUserState
     * assumes it is set.
     */
    private EntryBiz entryBiz;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_tmall_entry, container, false);
        nickView = (TextView) view.findViewById(R.id.nick);
        availablePointsView = (TextView) view.findViewById(R.id.available_points);
        avatarView = (SimpleDraweeView) view.findViewById(R.id.avatar);
        avatarView.setOnClickListener(this);
        cartBadgeView = (BadgeTextView) view.findViewById(R.id.user_cart);
        pendingPaymentBadgeView = (BadgeTextView) view.findViewById(R.id.user_pending_payment);
        pendingDeliveryBadgeView = (BadgeTextView) view.findViewById(R.id.user_pending_delivery);
        waitingForGoodsBadgeView = (BadgeTextView) view.findViewById(R.id.user_waiting_for_goods);
        cartBadgeView.setOnClickListener(this);
        pendingPaymentBadgeView.setOnClickListener(this);
        pendingDeliveryBadgeView.setOnClickListener(this);
        waitingForGoodsBadgeView.setOnClickListener(this);
        view.findViewById(R.id.user_completed_trade).setOnClickListener(this);

        loginButton = (Button) view.findViewById(R.id.login_btn);
        loginButton.setOnClickListener(this);
        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The login, failure, cancel and logout callbacks arrive only while attached, and each one
        // triggers refreshUserState.
        TMLoginProxy.registerListener(this);
        // Replies go to messageBus; the onEventMainThread handlers below take the two reply body
        // types.
        entryBiz = new EntryBiz(messageBus);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetches the counts and points on each return to the screen.
        refreshUserState();
    }

    @Override
    public void onDetach() {
        TMLoginProxy.unregisterListener(this);
        if (entryBiz != null) {
            // Cancels in-flight requests so no reply lands after the fragment has lost its
            // activity.
            entryBiz.cancelAll();
            entryBiz = null;
        }

        super.onDetach();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.avatar:
                // The logout dialog is offered only to a logged-in user; otherwise tapping the
                // avatar does nothing.
                if (TMLoginProxy.isSessionValid()) {
                    LogoutDialogFragment.newInstance().show(getFragmentManager(), LogoutDialogFragment.class.getSimpleName());
                }
                break;
            case R.id.login_btn:
                TMLoginProxy.login(true);
                break;
            case R.id.user_cart:
                gotoCart();
                break;
            case R.id.user_pending_payment:
                gotoOrderList(0);
                break;
            case R.id.user_pending_delivery:
                gotoOrderList(1);
                break;
            case R.id.user_waiting_for_goods:
                gotoOrderList(2);
                break;
            case R.id.user_completed_trade:
                gotoOrderList(3);
                break;
        }
    }

    /**
     * @param position 0：待付款，1：待发货，2：待收货， 其他，已完成
     */
    private void gotoOrderList(final int position) {
        // Navigation is wrapped in a Runnable and handed to LoginManager's login flow instead of
        // starting the activity directly.
        LoginManager.getInstance().login(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(getActivity(), TMTradeActivity.class);
                // TMTradeActivity reads the tab from this extra; this fragment sends 0 to 3 from
                // its four order entries.
                intent.putExtra("extra_trade_type", position);
                startActivity(intent);
            }
        });
    }

    private void gotoCart() {
        LoginManager.getInstance().login(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(getActivity(), TMCartActivity.class));
            }
        });
    }

    @Override
    public void onSucceed() {
        refreshUserState();
    }

    @Override
    public void onFailed() {
        refreshUserState();
    }

    @Override
    public void onCanceled() {
        refreshUserState();
    }

    @Override
    public void onLogout() {
        refreshUserState();
    }

    /**
     * Cookie refreshes leave the displayed state unchanged.
     */
    @Override
    public void onCookieRefreshed() {

    }

    private void refreshUserState() {
        if (TMLoginProxy.isSessionValid()) {
            loginButton.setVisibility(View.GONE);
            nickView.setVisibility(View.VISIBLE);
            nickView.setText(TMLoginProxy.getNick());
            availablePointsView.setVisibility(View.VISIBLE);
            String avatar = TMLoginProxy.getAvatar();
            // With no avatar URL, the previously shown image stays.
            if (!TextUtils.isEmpty(avatar)) {
                avatarView.setImageURI(Uri.parse(avatar));
            }
            // Both replies come back asynchronously; the badges and points update only when the
            // handlers below run.
            entryBiz.queryOrderCount();
            entryBiz.getUserInfo(0x000F);
        } else {
            // Logged out: clear the avatar and zero every badge so no previous user's data stays
            // visible.
            avatarView.setImageURI(null);
            loginButton.setVisibility(View.VISIBLE);
            nickView.setVisibility(View.GONE);
            availablePointsView.setVisibility(View.GONE);
            cartBadgeView.setBadgeCount(0);
            pendingPaymentBadgeView.setBadgeCount(0);
            pendingDeliveryBadgeView.setBadgeCount(0);
            waitingForGoodsBadgeView.setBadgeCount(0);
        }
    }

    public void onEventMainThread(QueryOrderCountResponse.QueryOrderCountData data) {
        // A reply can arrive after logout, because the logout path does not cancel requests, so it
        // is dropped here.
        if (!TMLoginProxy.isSessionValid()) {
            return;
        }
        QueryOrderCountResponse.Data parsedData = data.getParsedData();
        // Mapping: unpaid goes to pending payment, unconsigned to pending delivery and consigned
        // to waiting for goods; the cart badge is never set from this reply.
        pendingPaymentBadgeView.setBadgeCount(parsedData.notPayCount);
        pendingDeliveryBadgeView.setBadgeCount(parsedData.unconsignedCount);
        waitingForGoodsBadgeView.setBadgeCount(parsedData.consignedCount);
    }

    public void onEventMainThread(UserInfoResponse.UserInfoData data) {
        if (TMLoginProxy.isSessionValid()) {
            // The points are also pushed into TMLoginProxy before being formatted into the label.
            TMLoginProxy.updateAvailablePoints(data.vailablePoints);
            availablePointsView.setText(getString(R.string.str_fmt_avaliable_points, data.vailablePoints));
            Drawable drawable = getResources().getDrawable(R.drawable.tm_icon_user_level);
            // activeStatus becomes the drawable's level, which picks how the user-level icon
            // draws. The icon sits to the right of the nick, with 10 dp converted to pixels as
            // padding.
            drawable.setLevel(data.activeStatus);
            nickView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            nickView.setCompoundDrawablePadding(TMMetrics.dp2px(getActivity(), 10.0F));
        }
    }
}
