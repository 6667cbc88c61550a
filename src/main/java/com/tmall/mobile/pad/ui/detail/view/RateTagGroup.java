/*
 * Turns a list of rate tag records into a row of mutually exclusive RateTagView buttons, one per
 * record. Each button is labeled "title(count)", styled by its score and carries its record as the
 * view tag. setData is the guarded entry point, and updateViews does the rebuild.
 */
package com.tmall.mobile.pad.ui.detail.view;

import android.content.Context;
import android.util.AttributeSet;

import com.tmall.mobile.pad.utils.CollectionUtils;
import com.tmall.mobile.pad.widget.MutexButtonGroup;

import java.util.List;

import unnamed.RateTagInfo;

/**
 *
 * 标签按钮选项组
 *
 */
public class RateTagGroup extends MutexButtonGroup {

	public RateTagGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	public RateTagGroup(Context context) {
		super(context);
		init();
	}

	public void init() {
	}

	/**
	 * A null or empty list is ignored, so the buttons from the previous call stay on screen.
	 */
	public void setData(List<RateTagInfo> tagInfos){
		if (!CollectionUtils.isEmpty(tagInfos)){
			updateViews(tagInfos);
		}
	}
	
	public void updateViews(List<RateTagInfo> tagInfos) {
		if(getChildCount() > 0){
			removeAllViews();
		}
		Context ctx=getContext();
		for (int i = 0, l = tagInfos.size(); i < l; ++i) {
			RateTagInfo tagInfo = tagInfos.get(i);

			RateTagView rateTag = new RateTagView(ctx);
			rateTag.setText(formatRateTag(tagInfo.title, tagInfo.count));
			rateTag.setScore(tagInfo.score);
			// The record is kept on the view so whoever handles a selection can map the button
			// back to its RateTagInfo.
			rateTag.setTag(tagInfo);
			
			addView(rateTag);
		}
	}
	
	/**
	 * For title "Fit" and count "12" this yields "Fit(12)"; a null part appears as "null" through
	 * Java string concatenation.
	 */
	public String formatRateTag(String title, String count) {
		return title + "(" + count + ")";
	}
}
