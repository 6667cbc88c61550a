/*
 * Runs the cart screen as the view side of a presenter. onViewCreated sets up the list, submit bar
 * and empty view, hands itself to CartPresenterImpl and asks for the first load. The presenter
 * then calls back through the CartView methods to build rows and footer, switch loading on and
 * off, show tips, dialogs and coupons, or navigate. Actions from cart row views reach onAction
 * through the TMCartContext singleton, which this fragment listens on only while resumed, and are
 * turned into presenter calls.
 */
package com.tmall.mobile.pad.ui.cart;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MotionEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.tmall.mobile.pad.R;
import com.tmall.mobile.pad.common.datatype.OrderInfo;
import com.tmall.mobile.pad.common.navigator.NavigatorUtils;
import com.tmall.mobile.pad.common.perftrack.TMPerformanceTrack;
import com.tmall.mobile.pad.ui.cart.views.TMCartSubmitView;
import com.tmall.mobile.pad.ui.cart.views.util.TMCartUIFilter;
import com.tmall.mobile.pad.ui.order.TMOrderConfirmActivity;
import com.tmall.mobile.pad.utils.TMLog;
import com.tmall.mobile.pad.utils.TMNaviHelper;

import java.util.List;

import unnamed.CartFilter;
import unnamed.CartPresenter;
import unnamed.CartPresenterImpl;
import unnamed.CartStructure;
import unnamed.CartView;
import unnamed.Component;
import unnamed.ItemComponent;
import unnamed.ShopComponent;
import unnamed.ShopCoupon;

/**
 * fragment of cart
 *
 */
public class TMCartFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, CartView, TMCartContext.OnActionListener,
        TMCartCouponListAdapter.OnCouponClickListener, TMCartListAdapter.OnReachEndListener {
    private static final String TAG = TMCartFragment.class.getSimpleName();

    SwipeRefreshLayout swipeRefresh;
    View emptyView;

    private TMCartListAdapter listAdapter;
    private TMCartSubmitView submitView;

    private ListView listView;

    /**
     * Set by invalidateOptionsMenu and read in onPrepareOptionsMenu to show or hide the batch
     * favourite and delete actions.
     */
    private boolean hasCheckedItems = false;

    CartPresenter cartPresenter = new CartPresenterImpl();
    private ProgressDialog progressDialog;
    private Dialog couponDialog;
    private ListView couponListView;
    private TMCartCouponListAdapter couponAdapter;

    /**
     * Returns a new fragment on every call, not a shared one.
     */
    public static TMCartFragment getInstance() {
        return new TMCartFragment();
    }

    public TMCartFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call, onCreateOptionsMenu and onPrepareOptionsMenu of this fragment are
        // never invoked.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tm_cart_fragment_main, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_cart, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // A handled batch action returns true to consume the click, and any other item gets the
        // default handling.
        boolean action = true;
        if (item.getItemId() == R.id.action_add_fav) {
            cartPresenter.batchAddFavorites();
        } else if (item.getItemId() == R.id.action_delete) {
            cartPresenter.batchDelete();
        } else {
            action = super.onOptionsItemSelected(item);
        }

        return action;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        MenuItem fav = menu.findItem(R.id.action_add_fav);
        MenuItem delete = menu.findItem(R.id.action_delete);
        // findItem returns null when the menu lacks the id, so each item is checked before it is
        // changed.
        if (fav != null) {
            fav.setVisible(hasCheckedItems);
            fav.setEnabled(hasCheckedItems);
        }
        if (delete != null) {
            delete.setVisible(hasCheckedItems);
            delete.setEnabled(hasCheckedItems);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        swipeRefresh = (SwipeRefreshLayout)view.findViewById(R.id.cart_swipe_refresh_view);
        swipeRefresh.setOnRefreshListener(this);
        swipeRefresh.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        listView = (ListView)view.findViewById(R.id.cart_list_view);
        listAdapter = new TMCartListAdapter();
        listAdapter.setOnReachEndListener(this);
        listView.setAdapter(listAdapter);

        // Submit view
        submitView = (TMCartSubmitView)view.findViewById(R.id.submit_container);
        // The submit bar stays hidden until buildFooter receives a non-empty footer list.
        submitView.setVisibility(View.GONE);

        // Must run after listView is assigned, because it installs a touch listener on the list.
        initEmptyView(view);

        // The presenter gets its view and is initialized before the first query, so its callbacks
        // find the list, empty view and submit bar ready.
        cartPresenter.setCartView(this);
        cartPresenter.initialize();
        cartPresenter.queryCart(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Actions raised through TMCartContext reach this fragment only between onResume and
        // onPause, and actions raised while it is paused are dropped.
        TMCartContext.getInstance().setOnActionListener(this);
        cartPresenter.resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        TMCartContext.getInstance().setOnActionListener(null);
        cartPresenter.pause();
    }

    @Override
    public void onAction(TMCartContext.Action action, Component component, Object param) {

        // Row views raise actions with loosely typed arguments, so several cases check the
        // component and param types and ignore the action on a mismatch.
        switch (action) {
            case GO_TO_DETAIL:
                // Navigation code 2 opens item detail. param becomes the single vararg and is read
                // back as a String id.
                goToActivity(2, param);
                break;
            case GO_TO_SHOP:
                // A shop action needs a ShopComponent and a String seller id, which goToActivity
                // code 3 then parses.
                if (component != null && component instanceof ShopComponent && param != null
                        && param instanceof String) {
                    goToActivity(3, (String)param);
                }
                break;
            case GO_TO_RECOMMENDED_ITEMS:
                goToActivity(4, param);
                break;
            case UPDATE_QUANTITY:
                if (component != null && component instanceof ItemComponent && param != null
                        && param instanceof CartPresenter.RollbackCallback) {
                    // The rollback callback is passed to the presenter along with the item.
                    cartPresenter.updateQuantity((ItemComponent)component,
                            (CartPresenter.RollbackCallback)param);
                }
                break;
            case DELETE_ALL_INVALID:
                if (param != null && param instanceof String) {
                    cartPresenter.deleteAllInvalidItems((String)param);
                }
                break;
            case EDIT_CART:
                if (component != null && component instanceof ItemComponent) {
                    showContextDialog((ItemComponent)component);
                }
                break;
            case SUBMIT:
                cartPresenter.goToOrder();
                break;
            case GET_COUPON:
                if (component != null && component instanceof ShopComponent) {
                    ShopComponent shopComponent = (ShopComponent)component;
                    cartPresenter.queryShopCoupons(shopComponent.getSellerId());
                }
                break;
            default:
                break;
        }
    }

    private void initEmptyView(View view) {
        emptyView = view.findViewById(R.id.tm_view_empty_view);
        TextView message = (TextView)view.findViewById(R.id.tm_empty_view_description);
        message.setText(R.string.tm_cart_empty_cart);
        final Button action = (Button)view.findViewById(R.id.tm_empty_view_btn_action);
        action.setText(R.string.tm_cart_go_shopping);
        action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(NavigatorUtils.createIntent(getActivity(), "mainTab", null));
            }
        });
        // forward touches on the list to the empty view's button while it is shown
        listView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The onTouch method below returns false, so the list still handles every touch,
                // whether it was forwarded or not.
                if (emptyView.getVisibility() == View.VISIBLE) {
                    action.onTouchEvent(event);
                } else {
                    // do nothing
                }
                return false;
            }
        });
    }

    @Override
    public void buildBody(List<Component> bodys) {
        // Closes the "load" timer that TMCartActivity opened in onCreate, so that timer covers the
        // span until a cart body is built.
        TMPerformanceTrack.popProcess(65178, "Page_Cart", "load", null);
        // A null list changes nothing. An empty list shows the empty view and clears the rows, and
        // any other list hides the empty view.
        if (bodys != null) {
            if (bodys.size() == 0) {
                emptyView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.GONE);
            }
            listAdapter.setData(bodys);
        }
    }

    @Override
    public void buildFooter(List<Component> footers) {
        if (footers != null && footers.size() != 0) {
            // Each footer component is handed in order to the same submit view, which is then
            // shown; a null or empty list hides the bar.
            for (Component footer : footers) {
                submitView.setComponent(footer);
            }
            submitView.setVisibility(View.VISIBLE);
        } else {
            submitView.setVisibility(View.GONE);
        }
    }

    @Override
    public void goToActivity(int action, Object... param) {
        // Navigation codes: 0 is order confirm with the order string in param[0], 1 is an H5 page
        // posted with a title and body, 2 is item detail by id, 3 is a shop by numeric seller id,
        // and 4 is an H5 page by URL. Any other code does nothing.
        if (action == 0) {
            OrderInfo orderItem = new OrderInfo((String)param[0]);
            Intent i = new Intent(getActivity(), TMOrderConfirmActivity.class);
            i.putExtra("intent_extra_order_item", orderItem);
            // Request code 16 is matched in onActivityResult to reload the cart when the order
            // screen returns OK.
            startActivityForResult(i, 16);
        } else if (action == 1) {
            String title = (String)param[0];
            String postStr = (String)param[1];
            TMNaviHelper.openH5PageWithPost(getActivity(), title, postStr);
        } else if (action == 2) {
            String itemId = (String)param[0];
            TMNaviHelper.viewDetail(getActivity(), itemId);
        } else if (action == 4) {
            String url = (String)param[0];
            TMNaviHelper.openH5Page(getActivity(), url);
        } else if (action == 3) {
            // -1 marks a seller id that failed to parse: "12345" opens shop 12345, while "abc" is
            // only logged.
            int sellerId = -1;
            try {
                sellerId = Integer.parseInt((String)param[0]);
            } catch (Exception e) {
                TMLog.LOGE(TAG, e.getMessage());
            }
            if (sellerId != -1) {
                TMNaviHelper.enterShop(getActivity(), sellerId);
            }
        }
    }

    @Override
    public void cartCheckedSuccess(List<ItemComponent> items) {
        // Any checked item turns the batch menu actions on, and null or an empty list turns them
        // off.
        invalidateOptionsMenu(items != null && items.size() > 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 16:
                // After a confirmed order the cart is reloaded.
                if (resultCode == Activity.RESULT_OK) {
                    cartPresenter.queryCart(true);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh() {
        cartPresenter.queryCart(true);
    }

    @Override
    public Context getContext() {
        // Returns the host activity, which is null while the fragment is detached.
        return getActivity();
    }

    @Override
    public void notifyDataUpdate() {
        // Rows are redrawn from the adapter's current list, then the footer is rebuilt from the
        // presenter's latest structure when it has one.
        if (listAdapter != null) {
            listAdapter.notifyDataSetChanged();
        }
        CartStructure data = cartPresenter.getCartStructureData();
        if (data != null && data.getFooter() != null) {
            buildFooter(data.getFooter());
        }
    }

    @Override
    public void hideLoading(final boolean hasmore) {
        // Posting to the view's queue runs the change on the UI thread, whatever thread the
        // presenter calls from.
        swipeRefresh.post(new Runnable() {
            @Override
            public void run() {
                swipeRefresh.setRefreshing(false);
            }
        });
    }

    @Override
    public void showLoading(final boolean isFront) {
        swipeRefresh.post(new Runnable() {
            @Override
            public void run() {
                swipeRefresh.setRefreshing(true);
            }
        });
    }

    @Override
    public void showEmptyCase() {
        // The empty view is shown only when the list has no rows; if rows are on screen, the empty
        // view is left as it is.
        if (listAdapter == null || listAdapter.getCount() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            // do nothing
        }
    }

    @Override
    public void showTips(String text) {
        Toast.makeText(getActivity(), text, Toast.LENGTH_LONG).show();
    }

    @Override
    public void showProgressDialog(String text) {
        // One progress dialog is created on first use. It is indeterminate and can be cancelled
        // with back but not by touching outside, and later calls reuse it with the new message.
        if (progressDialog == null) {
            progressDialog = ProgressDialog.show(getActivity(), null, text, true, true);
            progressDialog.setCanceledOnTouchOutside(false);
        } else {
            progressDialog.setMessage(text);
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            } else {
                //do nothing...
            }
        }

    }

    @Override
    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void showCoupons(List<ShopCoupon> coupons) {
        // The coupon dialog, its list and its adapter are built once and reused for later shops.
        if (couponDialog == null) {
            couponDialog = new Dialog(getActivity(), R.style.coupon_dialog);
            View couponView = LayoutInflater.from(getActivity()).inflate(R.layout.tm_cart_view_coupon_dlg, null);
            couponDialog.setContentView(couponView);
            couponListView = (ListView) couponView.findViewById(R.id.coupon_list);
            couponAdapter = new TMCartCouponListAdapter(getActivity(), this);
            couponListView.setAdapter(couponAdapter);
        }
        // A null or empty list reopens the dialog with the coupons from the previous call still in
        // it.
        if (coupons != null && coupons.size() > 0) {
            couponAdapter = (TMCartCouponListAdapter) couponListView.getAdapter();
            couponAdapter.setData(coupons);
        }
        couponDialog.show();
    }

    @Override
    public void refreshCoupons() {
        // Requires showCoupons to have run first, since the coupon adapter is created there.
        couponAdapter.notifyDataSetChanged();
    }

    @Override
    public CartFilter generateCartUIFilter() {
        return new TMCartUIFilter();
    }

    /**
     * The two menu entries map by index: 0 opens the item's detail through goToActivity code 2,
     * and 1 asks the presenter to delete the item.
     */
    public void showContextDialog(final ItemComponent item) {
        final String[] contextMenu = new String[] {
                getActivity().getString(R.string.tm_cart_menu_item_detail),
                getActivity().getString(R.string.tm_cart_menu_item_delete)
        };
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
        alertDialog.setTitle(R.string.tm_cart_menu_title_action);
        alertDialog.setItems(contextMenu, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        goToActivity(2, item.getItemId());
                        break;
                    case 1:
                        cartPresenter.delete(item);
                        break;
                    default:
                        break;
                }
            }
        });
        alertDialog.setCancelable(true);
        alertDialog.show();
    }

    @Override
    public void clean() {
        listAdapter.clear();
        // Clearing the rows also drops the checked state, so the batch actions are hidden.
        invalidateOptionsMenu(false);
    }

    /**
     * 刷新Menu
     *
     * @param hasChecked
     */
    public void invalidateOptionsMenu(boolean hasChecked) {
        // The flag must be set before invalidating, because the menu rebuild calls
        // onPrepareOptionsMenu, which reads it.
        this.hasCheckedItems = hasChecked;
        getActivity().invalidateOptionsMenu();
    }

    @Override
    public void onCouponClick(ShopCoupon coupon) {
        cartPresenter.getShopCoupon(coupon);
    }

    @Override
    public void onReachEnd() {
        // Called when the last row is bound; queryCart(false) asks for more rows unless the
        // presenter reports the end page.
        if (!cartPresenter.isEndPage()) {
            cartPresenter.queryCart(false);
        }
    }
}
