/*
 * Turns a chat message string into a SpannableString in which recognised expression codes are
 * drawn as images, caching results under a key the caller supplies. getExpressionString first
 * tries the "/:" code form and falls back to parseBracketExpressions for the "[name]" form. Both
 * parsers share the bitmap cache, which is keyed by expression index, so each image is decoded
 * once. Keys whose content held no "[" are remembered in unmatchedKeys, so later calls return the
 * plain text at once. clear empties all three caches and recycles the bitmaps.
 */
package com.tmall.mobile.pad.ui.wangxin;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.SparseArray;

import com.tmall.mobile.pad.ui.wangxin.utils.ExpressionUtil;

import java.util.HashSet;

public final class WxExpressionStringManager {

	private Context context = null;
	private Resources resources = null;
	/**
	 * Shared decode settings: inSampleSize 2 halves the width and height of each drawable, so a
	 * 64x64 resource decodes to 32x32.
	 */
	private BitmapFactory.Options decodeOptions;
	
	/**
	 * Decoded images keyed by expression index, shared by both parsers.
	 */
	private SparseArray<Bitmap> bitmapCache = new SparseArray<Bitmap>();
	/**
	 * Finished results keyed by the caller's key; a cache hit returns without reading content.
	 */
	private SparseArray<SpannableString> spannableCache = new SparseArray<SpannableString>();
	private HashSet<Integer> unmatchedKeys = new HashSet<Integer>();
	
	public WxExpressionStringManager(Context ctx) {
		this.context = ctx;
		this.resources = context.getResources();
		decodeOptions = new BitmapFactory.Options();
		decodeOptions.inPurgeable = true;
		decodeOptions.inSampleSize = 2;
	}
	 
	/**
	 * Precondition: a given key must always come with the same content, because both caches are
	 * checked by key before content is read.
	 */
	public CharSequence getExpressionString(int key, String content){
		
		CharSequence ss = content;
		
		if(unmatchedKeys.contains(key)){
			return ss;
		}
		
		SpannableString sp = spannableCache.get(key);
		if(sp != null){
			return sp;
		}

		int i = 0;
		sp = new SpannableString(content);
		int st = i;
		// /:xxx 形式的表情
		String[] expressionStrs = content.split("/:");
		if (expressionStrs != null && expressionStrs.length > 1) {
			for (int j = 0; j < expressionStrs.length; j++) {
				if (!TextUtils.isEmpty(expressionStrs[j])) {
					int expressionIndex = ExpressionUtil.getExpressionIndex(expressionStrs[j]);
					if (expressionIndex != -1) {
						Bitmap pic = bitmapCache.get(expressionIndex);
						if (pic == null) {
							pic = BitmapFactory.decodeResource(resources, WXConstants.EXPRESSION_DRAWABLES[expressionIndex], decodeOptions);
							bitmapCache.put(expressionIndex, pic);
						}
						
						sp.setSpan(new ImageSpan(context, pic), st, st
								+ ExpressionUtil.EXPRESSION_CODES[expressionIndex].length(),
								Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					}
					// Later pieces add 2 for the removed "/:". Empty pieces, such as the first one
					// when content begins with "/:", are skipped without moving st.
					if (j == 0 && !content.startsWith("/:"))
						st += expressionStrs[j].length();
					else
						st += expressionStrs[j].length() + 2;
				}
			}
			// Cached even when no piece matched, so the scan is not repeated for this key.
			spannableCache.put(key, sp);
			ss = sp;
		} else {
			ss = parseBracketExpressions(key, sp, content);
		}

		return ss;
	}
	
	/**
	 * Same scan as the "/:" form, but it splits on "[" and matches against the name table, and
	 * each removed "[" adds 1 to st.
	 */
	private CharSequence parseBracketExpressions(int key, SpannableString sp, String content){
		int i = 0;
		CharSequence ss = sp;
		int st = i;
		// [xxx] 形式的表情
		String[] expressionStrs = content.split("\\[");
		if (expressionStrs != null && expressionStrs.length > 1) {
			for (int j = 0; j < expressionStrs.length; j++) {
				if (!TextUtils.isEmpty(expressionStrs[j])) {
					int expressionIndex = ExpressionUtil.getExpressionCnIndex(expressionStrs[j]);
					if (expressionIndex != -1) {
						Bitmap pic = bitmapCache.get(expressionIndex);
						if (pic == null) {
							pic = BitmapFactory.decodeResource(resources, WXConstants.EXPRESSION_DRAWABLES[expressionIndex], decodeOptions);
							bitmapCache.put(expressionIndex, pic);
						}
						sp.setSpan(new ImageSpan(context, pic), st, st
								+ ExpressionUtil.EXPRESSION_CN_NAMES[expressionIndex].length(),
								Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					}
					if (j == 0 && !content.startsWith("["))
						st += expressionStrs[j].length();
					else
						st += expressionStrs[j].length() + 1;
				}
			}
			spannableCache.put(key, sp);
		}else{
			// No "[" was found, so the key is remembered as plain text and the original string is
			// returned.
			unmatchedKeys.add(key);
			ss = content;
		}
		
		return ss;
	}
	
	public void clear(){
		spannableCache.clear();
		// Recycles every cached bitmap before dropping them, so spans built earlier should no
		// longer be drawn after this call.
		for(int i=0; i<bitmapCache.size(); i++){
			int key = bitmapCache.keyAt(i);
			Bitmap bitmap = bitmapCache.get(key);
			bitmap.recycle();
		}
		bitmapCache.clear();
		unmatchedKeys.clear();
	}
}
