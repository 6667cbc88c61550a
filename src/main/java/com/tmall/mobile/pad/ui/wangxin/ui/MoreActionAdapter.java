/*
 * Builds a fixed list of three title-and-icon actions, pairing titles from the wx_more_title_list
 * string array with three drawables. getView inflates a row or reuses one, keeps its title and
 * icon views in a ViewHolder tag, then binds the action at that position.
 */
package com.tmall.mobile.pad.ui.wangxin.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tmall.mobile.pad.R;

import java.util.ArrayList;

public class MoreActionAdapter extends BaseAdapter {
	private ArrayList<ActionInfo> actions;
	private Context context;
	
	public MoreActionAdapter(Context context) {
		super();
		this.context = context;
		actions = new ArrayList<MoreActionAdapter.ActionInfo>();
		// The array needs at least three entries, because the loop indexes titles by icon
		// position; any extra titles are ignored.
		String[] titles = this.context.getResources().getStringArray(R.array.wx_more_title_list);
		int[] icons = new int[] {
			R.drawable.wangxin_more_expression,
			R.drawable.wangxin_more_camera,
			R.drawable.wangxin_more_picture};
		for (int i = 0; i < icons.length; ++i) {
			actions.add(new ActionInfo(titles[i], icons[i]));
		}
	}
	
	@Override
	public int getCount() {
		return actions.size();
	}

	@Override
	public ActionInfo getItem(int position) {
		return actions.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return createOrReuseView(position, convertView, parent, R.layout.wangxin_more_item);
	}
	
	private View createOrReuseView(int position, View convertView, ViewGroup parent, int layoutId) {
		ViewHolder holder;
		// convertView is null only when no recycled row is available. Otherwise its tag already
		// holds the holder built here.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
			holder = new ViewHolder();
			holder.title = (TextView)convertView.findViewById(R.id.more_action_title);
			holder.icon = (ImageView)convertView.findViewById(R.id.more_action_icon);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder)convertView.getTag();
		}
		bindAction(position, holder);
		return convertView;
	}
	
	private void bindAction(int position, ViewHolder holder) {
		ActionInfo actionInfo = getItem(position);
		holder.title.setText(actionInfo.title);
		holder.icon.setImageResource(actionInfo.iconRes);
		
		// The background is set in both branches because recycled rows keep their old background.
		// Positions 0 to 2 get the selector.
		if (position < 3)
			holder.icon.setBackgroundResource(R.drawable.wangxin_more_item_selector);
		else
			holder.icon.setBackgroundResource(R.drawable.wangxin_icon_big_none);
	}
	
	class ViewHolder {
		TextView title;
		ImageView icon;
	}
	
	/**
	 * A plain title and drawable pair, which getItem hands out directly.
	 */
	class ActionInfo {
		public ActionInfo(String title, int iconRes) {
			super();
			this.title = title;
			this.iconRes = iconRes;
		}
		
		public String title;
		public int iconRes;
	}
}
