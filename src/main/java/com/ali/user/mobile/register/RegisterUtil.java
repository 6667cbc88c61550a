/*
 * Turns grouped country-code data into the flat row list of a region picker, and makes a
 * checkbox's link text open a web page. fillData walks the groups in order and emits one row per
 * country. For each group it records the letter and the row where that group starts, so a letter
 * index can jump into the list. As a side effect it stores the phone pattern of the cn entry in a
 * static field of the register activity.
 */
package com.ali.user.mobile.register;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.ali.user.mobile.register.adapter.RegionInfo;
import com.ali.user.mobile.register.ui.AliUserRegisterActivity;
import com.ali.user.mobile.ui.widget.AUCheckboxWithLinkText;
import com.ali.user.mobile.webview.HtmlActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.CountryCodeGroup;
import unnamed.CountryCodeItem;

public class RegisterUtil {

	/**
	 * 数据处理
	 */
	public static ArrayList<RegionInfo> fillData(List<CountryCodeGroup> countryGroupLists,
			HashMap<String, Integer> letterPositionMap, List<String> letterArray) {

		// letterPositionMap and letterArray belong to the caller and are filled here; the returned
		// list is new.
		ArrayList<RegionInfo> regionInfos = new ArrayList<RegionInfo>();
		// globalCounter is the row's index in regionInfos, and countryCodeItemCounter restarts at
		// zero for each group to mark its first row.
		int globalCounter = 0;
		for(int index = 0; index < countryGroupLists.size(); index ++) {
			CountryCodeGroup countryCodeGroup = countryGroupLists.get(index);
			List<CountryCodeItem> countryCodeItems = countryCodeGroup.countryCodeList;
			int countryCodeItemCounter = 0;
			for(int j = 0; j < countryCodeItems.size(); j++) {
				CountryCodeItem countryCodeItem = countryCodeItems.get(j);
				RegionInfo regionInfo = new RegionInfo();
				// A "#" group is relabelled: its first row shows 常用, and the caller's group object
				// gets index ★. The map and letter list then key it as ★, and the group's later
				// rows take ★ as their character.
				if (countryCodeGroup.index.equals("#")) {
					regionInfo.mCharacter = "常用";
					countryCodeGroup.index = "★";
				} else {
					regionInfo.mCharacter = countryCodeGroup.index;
				}
				// Example: group # with 2 items, then group A with 3, gives the map {★=0, A=2} and
				// the letters [★, A]; an empty group adds no row and no letter.
				if (countryCodeItemCounter == 0) {
					regionInfo.isDisplayLetter = true;
					letterPositionMap.put(countryCodeGroup.index, globalCounter);
					letterArray.add(countryCodeGroup.index);
				} else {
					regionInfo.isDisplayLetter = false;
				}
				regionInfo.mRegionName = countryCodeItem.country;
				regionInfo.mRegionNumber = "" + countryCodeItem.countryCode;
				regionInfo.mDomain = countryCodeItem.domain;
				regionInfo.mRegularExpression = countryCodeItem.regular;
				// The domain match ignores case; if several entries match, the last one's
				// expression is left in mPattern.
				if (!TextUtils.isEmpty(regionInfo.mDomain) && "CN".equals(regionInfo.mDomain.toUpperCase()) ) {
					AliUserRegisterActivity.mPattern = regionInfo.mRegularExpression;
				}
				countryCodeItemCounter ++;
				globalCounter ++;
				regionInfos.add(regionInfo);
			}
		}
		return regionInfos;
	}
	
	/**
	 * 设置publish的用户协议url
	 */
	public static void setPucLink(final Activity activity, AUCheckboxWithLinkText checkbox, final String linkUri) {
		// The text becomes clickable and focusable so its listener fires; a tap opens HtmlActivity
		// with linkUri as the URL extra.
		checkbox.getLinkTextView().setClickable(true);
		checkbox.getLinkTextView().setFocusable(true);
		checkbox.getLinkTextView().setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
		        intent.setClass(v.getContext(), HtmlActivity.class);
		        intent.putExtra(HtmlActivity.URL, linkUri);
		        activity.startActivity(intent);
			}
		});
	}
}
