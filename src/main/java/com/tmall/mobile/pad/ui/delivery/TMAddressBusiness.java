/*
 * Static helpers that each build one delivery-address request, call the listener's preRequest, and
 * start the request through RemoteBusiness with the listener registered for the result. Each call
 * uses the same fixed string and passes a number to startRequest. TMAddressFragment's callbacks
 * switch on these numbers: 16 for the list, 80 for a default-status change and 48 for a delete. No
 * state is kept between calls.
 */
package com.tmall.mobile.pad.ui.delivery;

import com.taobao.tao.remotebusiness.RemoteBusiness;
import com.tmall.mobile.pad.ui.delivery.datatype.TMUserAddressInfo;

import cyvolor.com.taobao.mtop.deliver.deleteAddress.ComTaobaoMtopDeliverDeleteAddressRequest;
import cyvolor.com.taobao.mtop.deliver.deleteAddress.ComTaobaoMtopDeliverDeleteAddressResponse;
import cyvolor.com.taobao.mtop.deliver.editAddress.ComTaobaoMtopDeliverEditAddressRequest;
import cyvolor.com.taobao.mtop.deliver.editAddress.ComTaobaoMtopDeliverEditAddressResponse;
import cyvolor.com.taobao.mtop.deliver.editAddressStatus.ComTaobaoMtopDeliverEditAddressStatusRequest;
import cyvolor.com.taobao.mtop.deliver.editAddressStatus.ComTaobaoMtopDeliverEditAddressStatusResponse;
import cyvolor.com.taobao.mtop.deliver.getAddressList.ComTaobaoMtopDeliverGetAddressListRequest;
import cyvolor.com.taobao.mtop.deliver.getAddressList.ComTaobaoMtopDeliverGetAddressListResponse;

public class TMAddressBusiness {

    /**
     * 获取地址列表
     */
    public static void getAddressList(IAddressActionListener listener) {
        ComTaobaoMtopDeliverGetAddressListRequest request = new ComTaobaoMtopDeliverGetAddressListRequest();
        // preRequest runs synchronously before the request is built and started, so the listener
        // can show progress before any result callback.
        listener.preRequest();
        RemoteBusiness.build(request, "231200@tmall_androidhd_2.5.1")
            .registeListener(listener)
            .startRequest(16, ComTaobaoMtopDeliverGetAddressListResponse.class);
    }

    public static void createAddress(IAddressActionListener listener) {
        ComTaobaoMtopDeliverGetAddressListRequest request = new ComTaobaoMtopDeliverGetAddressListRequest();
        listener.preRequest();
        RemoteBusiness.build(request, "231200@tmall_androidhd_2.5.1")
            .registeListener(listener)
            .startRequest(32, ComTaobaoMtopDeliverGetAddressListResponse.class);
    }

    /**
     * 编辑地址
     */
    public static void editAddress(TMUserAddressInfo addressInfo, IAddressActionListener listener) {
        // These five fields and, for an address the server has, its deliverId are sent; the other
        // fields of addressInfo are not copied into the request.
        ComTaobaoMtopDeliverEditAddressRequest request = new ComTaobaoMtopDeliverEditAddressRequest();
        // When deliverId is null the setter is skipped, so the request holds no id at all rather
        // than a null one.
        if (addressInfo.deliverId != null) {
            request.setDeliverId(addressInfo.deliverId);
        }
        request.setFullName(addressInfo.fullName);
        request.setMobile(addressInfo.mobile);
        request.setPost(addressInfo.post);
        request.setDivisionCode(addressInfo.divisionCode);
        request.setAddressDetail(addressInfo.addressDetail);

        listener.preRequest();
        RemoteBusiness.build(request, "231200@tmall_androidhd_2.5.1")
            .registeListener(listener)
            .startRequest(80, ComTaobaoMtopDeliverEditAddressResponse.class);
    }

    /**
     * 设为默认地址
     */
    public static void editStatus(long deliverId, IAddressActionListener listener) {
        ComTaobaoMtopDeliverEditAddressStatusRequest request = new ComTaobaoMtopDeliverEditAddressStatusRequest();
        // deliverId names the address that is to become the default; on success the fragment moves
        // its default flag to pendingAddress.
        request.setDeliverId(deliverId);
        listener.preRequest();
        RemoteBusiness.build(request, "231200@tmall_androidhd_2.5.1")
            .registeListener(listener)
            .startRequest(80, ComTaobaoMtopDeliverEditAddressStatusResponse.class);
    }

    public static void deleteAddress(long deliverId, IAddressActionListener listener) {
        ComTaobaoMtopDeliverDeleteAddressRequest request = new ComTaobaoMtopDeliverDeleteAddressRequest();
        // Nothing is removed locally here; the fragment drops pendingAddress from its list only
        // when the type-48 success arrives.
        request.setDeliverId(deliverId);
        listener.preRequest();
        RemoteBusiness.build(request, "231200@tmall_androidhd_2.5.1")
            .registeListener(listener)
            .startRequest(48, ComTaobaoMtopDeliverDeleteAddressResponse.class);
    }
}
