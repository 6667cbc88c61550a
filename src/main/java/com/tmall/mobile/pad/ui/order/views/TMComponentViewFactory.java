/*
 * Builds the row view for a component: it resolves the component's TMOrderViewType and
 * instantiates the matching basic or business view class. The returned view has no component
 * attached yet, so the caller must call setComponent before the view is shown or its visibility is
 * updated. Three view types have no case here: SERVICE_ADDRESS, DIVIDER and UNKNOWN. For those the
 * result is null, and this includes components that TMNonViewFilter lets through with one of the
 * first two types.
 */
package com.tmall.mobile.pad.ui.order.views;

import android.content.Context;

import com.tmall.mobile.pad.ui.order.views.basic.TMCascadeView;
import com.tmall.mobile.pad.ui.order.views.basic.TMDatePickerView;
import com.tmall.mobile.pad.ui.order.views.basic.TMInputView;
import com.tmall.mobile.pad.ui.order.views.basic.TMLabelView;
import com.tmall.mobile.pad.ui.order.views.basic.TMMultiSelectView;
import com.tmall.mobile.pad.ui.order.views.basic.TMSelectView;
import com.tmall.mobile.pad.ui.order.views.basic.TMTableView;
import com.tmall.mobile.pad.ui.order.views.basic.TMTipsView;
import com.tmall.mobile.pad.ui.order.views.basic.TMToggleView;
import com.tmall.mobile.pad.ui.order.views.biz.TMActivityView;
import com.tmall.mobile.pad.ui.order.views.biz.TMAddressView;
import com.tmall.mobile.pad.ui.order.views.biz.TMDeliveryMethodView;
import com.tmall.mobile.pad.ui.order.views.biz.TMInstallmentView;
import com.tmall.mobile.pad.ui.order.views.biz.TMInvalidGroupView;
import com.tmall.mobile.pad.ui.order.views.biz.TMItemInfoView;
import com.tmall.mobile.pad.ui.order.views.biz.TMOrderInfoView;
import com.tmall.mobile.pad.ui.order.views.biz.TMOrderPayView;
import com.tmall.mobile.pad.ui.order.views.biz.TMTermsView;

import unnamed.TMComponent;

public class TMComponentViewFactory {

    /**
     * Only the context is passed to the new view. The component argument is used only to pick the
     * class and is not attached.
     */
    public static TMComponentView create(Context context, TMComponent component) {
        TMComponentView componentView = null;

        // The type is resolved through the same mapping that TMOrderViewType.getViewType uses, so
        // a view made here matches the view-type index an adapter would report for the component.
        TMOrderViewType type = TMOrderViewType.getOrderViewType(component);

        // Each case creates one view class, for example INPUT gives TMInputView and INSTALLMENT
        // gives TMInstallmentView.
        switch (type) {
            case CASCADE:
                componentView = new TMCascadeView(context);
                break;

            case DATEPICKER:
                componentView  = new TMDatePickerView(context);
                break;

            case INPUT:
                componentView  = new TMInputView(context);
                break;

            case LABEL:
                componentView  = new TMLabelView(context);
                break;

            case MULTISELECT:
                componentView  = new TMMultiSelectView(context);
                break;

            case SELECT:
                componentView  = new TMSelectView(context);
                break;

            case TABLE:
                componentView  = new TMTableView(context);
                break;

            case TOGGLE:
                componentView  = new TMToggleView(context);
                break;

            case TIPS:
                componentView = new TMTipsView(context);
                break;

            case ADDRESS:
                componentView = new TMAddressView(context);
                break;

            case DELIVERY_METHOD:
                componentView = new TMDeliveryMethodView(context);
                break;

            case ITEM:
                componentView = new TMItemInfoView(context);
                break;

            case INVALID_GROUP:
                componentView = new TMInvalidGroupView(context);
                break;

            case ORDER:
                componentView = new TMOrderInfoView(context);
                break;

            case ORDER_PAY:
                componentView = new TMOrderPayView(context);
                break;
                
            case TERMS:
                componentView = new TMTermsView(context);
                break;
                
            case ACTIVITY:
                componentView = new TMActivityView(context);
                break;
                
            case INSTALLMENT:
                componentView = new TMInstallmentView(context);
                break;
                
            // SERVICE_ADDRESS, DIVIDER and UNKNOWN fall through to here, leaving componentView
            // null.
            default:
                break;
        }

        // Callers must handle a null return.
        return componentView;
    }

}
