/*
 * Lets the user drill down through area lists, one picker column per level, and posts the chosen
 * area id when OK is pressed. refresh starts at the first column and asks AreaBiz for the top
 * list. Each reply arrives in onEventMainThread, where it is cached by parent id, appended as an
 * AreaNode and shown. onAreaChange finds the node behind the touched column, then either reuses a
 * cached child list or cancels the pending request and fetches the children. The caches live from
 * onAttach to onDetach, while the node chain and level are reset on each refresh.
 */
package com.tmall.mobile.pad.ui.detail.fragment;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tmall.mobile.pad.R;
import com.tmall.mobile.pad.ui.detail.biz.AreaBiz;
import com.tmall.mobile.pad.ui.detail.data.AreaInfo;
import com.tmall.mobile.pad.ui.detail.event.AreaChangedEvent;
import com.tmall.mobile.pad.ui.detail.helper.AreaHelper;
import com.tmall.mobile.pad.ui.detail.view.AreaPicker;

import java.util.HashMap;
import java.util.IllegalFormatException;
import java.util.List;
import java.util.Map;

import cyvolor.com.taobao.detail.arealist.ComTaobaoDetailArealistResponseData;

public class AreaPickerFragment extends BaseDialogFragment implements
		View.OnClickListener, AreaPicker.OnAreaChangeListener {

	/**
	 * Set by the first reply, so the loading animation is stopped and hidden only once.
	 */
	private boolean loaded = false;

	private AreaBiz areaBiz;

	private AreaPicker areaPicker;
	private ImageView loadingView;

	/**
	 * Lists and their names keyed by parent area id, with the top list stored under null.
	 */
	private Map<String, List<AreaInfo>> areaInfoCache;
	private Map<String, String[]> areaNamesCache;

	private String selectedAreaId;
	/**
	 * Column index that the next reply or cached list fills.
	 */
	private int level = 0;

	/**
	 * Chain of lists with one node per column; rootNode holds no list and rootNode.next is the
	 * first column, so column d is reached in d + 1 steps.
	 */
	private AreaNode rootNode = new AreaNode();
	/**
	 * Node whose next receives the list from the next reply.
	 */
	private AreaNode currentNode = rootNode;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		areaInfoCache = new HashMap<String, List<AreaInfo>>();
		areaNamesCache = new HashMap<String, String[]>();
	}

	@Override
	public void onDetach() {
		super.onDetach();
		areaInfoCache = null;
		areaNamesCache = null;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// messageBus is set by the base onAttach, which runs before onCreate.
		areaBiz = new AreaBiz(messageBus);
	}

	@Override
	public View onCreateView(
					LayoutInflater inflater, ViewGroup container,
					Bundle savedInstanceState) {
		getDialog().setTitle(R.string.detail_title_area_picker);
		View view = inflater.inflate(R.layout.detail_area_picker, container, true);

		areaPicker = (AreaPicker) view.findViewById(R.id.area_picker);
		areaPicker.setOnAreaChangeListener(this);

		view.findViewById(R.id.ok).setOnClickListener(this);
		view.findViewById(R.id.cancel).setOnClickListener(this);

		loadingView = (ImageView) view.findViewById(R.id.loading_view);
		((AnimationDrawable) loadingView.getBackground()).start();

		return view;
	}

	@Override
	protected void refresh() {
		// Starts again at the first column; the caches are kept, so lists already fetched are
		// found by id.
		selectedAreaId = resolveAreaId();
		level = 0;
		currentNode = rootNode;
		areaBiz.requestAreaList(detailModel.getItemId(), null);
	}

	public void onEventMainThread(ComTaobaoDetailArealistResponseData data) {
		if (!loaded) {
			loaded = true;
			((AnimationDrawable) loadingView.getBackground()).stop();
			loadingView.setVisibility(View.GONE);
		}

		// A missing or empty branches list leaves the picker and the node chain unchanged.
		if (data.branches != null && data.branches.size() != 0) {
			// cache
			List<AreaInfo> areaList = AreaHelper.convert(data.branches);
			// The key is selectedAreaId at the time the reply arrives. The first reply is stored
			// under null, the parent of the first column.
			String parentId = level == 0 ? null : selectedAreaId;
			areaInfoCache.put(parentId, areaList);

			// create node
			currentNode.next = new AreaNode(areaList);

			// reformat
			String[] areaNames = AreaHelper.extractNames(areaList);
			areaNamesCache.put(parentId, areaNames);

			areaPicker.setData(areaNames, 0, level);
		}
	}

	@Override
	public void onAreaChange(int depth, int index) {
		// find current node
		AreaNode node = rootNode;
		// Example: depth 1 walks two steps, from root to the first column to the second column,
		// and level becomes 2.
		for (int i = 0; i <= depth; ++i) {
			node = node.next;
		}
		currentNode = node;
		level = depth + 1;

		selectedAreaId = currentNode.areas.get(index).areaId;
		Log.d("AreaPickerFragment", "area id" + selectedAreaId); //$NON-NLS-1$ //$NON-NLS-2$

		List<AreaInfo> areaList = areaInfoCache.get(selectedAreaId);
		if (areaList != null) {
			// Replacing next drops the lists of every deeper column.
			currentNode.next = new AreaNode(areaList);
			areaPicker.setData(areaNamesCache.get(selectedAreaId), 0, level);
		}
		else {
			// The pending request is cancelled first; the reply to the new one is cached under
			// selectedAreaId because level is now above zero.
			areaBiz.cancel();
			areaBiz.requestAreaList(detailModel.getItemId(), selectedAreaId);
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.ok:
			// No break: after posting, control falls through to dismiss, so OK and Cancel both
			// close the dialog. selectedAreaId is null here if resolveAreaId failed and nothing
			// was picked.
			messageBus.post(new AreaChangedEvent(selectedAreaId));
		case R.id.cancel:
			dismiss();
		default:
			break;
		}
	}

	/**
	 * Example: "123456" gives 123456 / 10000 * 10000 = 120000. A value that does not parse throws
	 * NumberFormatException, an IllegalArgumentException, and leaves the result null.
	 */
	private String resolveAreaId() {
		String areaId = null;
		try {
			// round down to the province-level area id
			areaId = String.valueOf(Integer.parseInt(detailModel.getDeliveryInfo().areaId) / 10000 * 10000);
		}
		catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
		return areaId;
	}

	/**
	 * Singly linked node holding one column's list.
	 */
	class AreaNode {
		List<AreaInfo> areas;
		AreaNode next;

		public AreaNode() {
		}

		public AreaNode(List<AreaInfo> areas) {
			this.areas = areas;
			this.next = null;
		}
	}

}
