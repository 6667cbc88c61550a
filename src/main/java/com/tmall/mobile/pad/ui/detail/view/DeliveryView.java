/*
 * Lets the user pick a delivery area from a popup, drilling down one level at a time through lists
 * fetched from a remote area-list request. loadData must run first: it stores the item id and
 * prepares the first-level request that onClick starts. Each reply is stored on the AreaNode chain
 * under currentAreaNode and pushed into the AreaPicker at the current level. Picking an entry
 * moves currentAreaNode down and requests that area's children. currentAreaNode and level are
 * shared between the click, pick and reply callbacks, which keeps each reply attached to the node
 * that asked for it.
 */
package com.tmall.mobile.pad.ui.detail.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.RemoteBusiness;
import com.tmall.mobile.pad.R;
import com.tmall.mobile.pad.ui.detail.data.AreaInfo;
import com.tmall.mobile.pad.ui.detail.helper.AreaHelper;

import java.util.List;

import cyvolor.com.taobao.detail.arealist.ComTaobaoDetailArealistRequest;
import cyvolor.com.taobao.detail.arealist.ComTaobaoDetailArealistResponse;
import cyvolor.com.taobao.detail.arealist.ComTaobaoDetailArealistResponseData;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

public class DeliveryView extends LinearLayout
        implements View.OnClickListener, IRemoteBaseListener, AreaPicker.OnAreaChangeListener {

    public static final String TAG = "DeliveryView";
    private TextView destView;
    private PopupWindow areaPickerWindow;
    private AreaPicker areaPicker;
    /**
     * Prepared by loadData and started on every click to fetch the first level again.
     */
    private RemoteBusiness remoteBiz;
    private AreaNode rootAreaNode;
    private AreaNode currentAreaNode;
    private String itemId;
    /**
     * The picker level that the next successful reply fills.
     */
    private int level = 0;

    public DeliveryView(Context context) {
        this(context, null, 0);
    }

    public DeliveryView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DeliveryView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        rootAreaNode = new AreaNode();
        currentAreaNode = rootAreaNode;
        init();
    }

    private void init() {
        View v = inflate(getContext(), R.layout.detail_sku_delivery, this);
        destView = (TextView) v.findViewById(R.id.delivery_dest);
        destView.setOnClickListener(this);
    }

    public void setDest(String dest) {
        destView.setText(dest);
    }

    public void loadData(String id) {
        itemId = id;
        ComTaobaoDetailArealistRequest request = new ComTaobaoDetailArealistRequest();
        request.id = itemId;
        remoteBiz = RemoteBusiness.build(request)
                .registeListener(this);
    }

    @Override
    public void onClick(View v) {
        if (areaPickerWindow == null) {
            areaPicker = createAreaPicker();
            areaPicker.setOnAreaChangeListener(this);
            areaPickerWindow = new PopupWindow(areaPicker, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            areaPickerWindow.setBackgroundDrawable(new ColorDrawable(255));
            areaPickerWindow.setOutsideTouchable(true);
            areaPickerWindow.setAnimationStyle(android.R.style.Animation_Dialog);
            areaPickerWindow.setFocusable(true);
            areaPickerWindow.setTouchable(true);
        }
        // Each click resets the chain to the root and reloads the first level, so a new round
        // starts at level 0.
        areaPickerWindow.showAsDropDown(v);
        currentAreaNode = rootAreaNode;
        level = 0;
        Log.d(TAG, "1.sendRequest");
        remoteBiz.startRequest(ComTaobaoDetailArealistResponse.class);
    }

    private AreaPicker createAreaPicker() {
        AreaPicker areaPicker = new AreaPicker(getContext());
        areaPicker.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return areaPicker;
    }

    @Override
    public void onAreaChange(int level, int index) {
        Log.d(TAG, "level:" + level + ";index:" + index);
        AreaNode node = rootAreaNode;
        // Following level + 1 child links reaches the list shown at that picker level. For level 0
        // that is the first list fetched, which is stored on the root's child.
        for (int i = 0; i <= level; i++) {
            node = node.child;
        }
        // Picking this fixed entry on the first level sends nothing and leaves the current node
        // and level unchanged.
        if (level == 0 && node.areas.get(index).areaName.equals("常用地址")) {
        } else {
            currentAreaNode = node;
            // The reply fills the next picker level. For example, a pick at level 0 stores its
            // reply on root.child.child and displays it at level 1.
            this.level = level + 1;
            sendRequest(itemId, currentAreaNode.areas.get(index).areaId);
        }
    }

    private void sendRequest(String id, String areaId) {
        Log.d(TAG, "1.sendRequest(areaId=" + areaId + ")");
        ComTaobaoDetailArealistRequest request = new ComTaobaoDetailArealistRequest();
        request.id = id;
        request.areaId = areaId;
        // Each drill-down builds a fresh request with the area id. The prepared remoteBiz is kept
        // for the first level only.
        RemoteBusiness.build(request)
                .registeListener(this)
                .startRequest(ComTaobaoDetailArealistResponse.class);
    }

    @Override
    public void onSystemError(int i, MtopResponse mtopResponse, Object o) {
        Log.d(TAG, "onSystemError");
    }

    @Override
    public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
        Log.d(TAG, "2.onSuccess");
        ComTaobaoDetailArealistResponseData data = (ComTaobaoDetailArealistResponseData) baseOutDo.getData();
        // An empty or missing branch list leaves the picker and the chain untouched, so the last
        // shown level stays the deepest.
        if (data.branches == null || data.branches.size() == 0) return;
        List<AreaInfo> areaInfos = AreaHelper.convert(data.branches);
        // Replacing the child drops any deeper levels stored from an earlier round.
        currentAreaNode.child = new AreaNode();
        currentAreaNode.child.areas = areaInfos;
        // The new list is shown with its first entry selected, at the current level.
        areaPicker.setData(AreaHelper.extractNames(areaInfos), 0, level);
    }

    @Override
    public void onError(int i, MtopResponse mtopResponse, Object o) {
        Log.d(TAG, "onSystemError");
    }

    /**
     * One level of the area chain: the entries shown at that level, and a link to the level
     * fetched for a chosen entry.
     */
    public static class AreaNode {
        List<AreaInfo> areas;
        AreaNode child;
    }
}
