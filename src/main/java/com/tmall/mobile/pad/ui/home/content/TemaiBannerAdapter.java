/*
 * Backs an endlessly scrolling brand-sale banner. The JSON array is copied into objectList,
 * getCount reports Integer.MAX_VALUE whenever that list is non-empty, and every position is
 * wrapped back onto the list with a modulo. getView fills a temai_banner_cell through
 * CommonViewHolder with the brand's title, image, logo, promotion text and a countdown to its end
 * time. It also fills two two-line counters whose number part is bold and dark. getDataCount gives
 * the real number of entries.
 */
package com.tmall.mobile.pad.ui.home.content;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.facebook.drawee.view.SimpleDraweeView;
import com.tmall.mobile.pad.R;
import com.tmall.mobile.pad.common.images.LazyImageLoader;
import com.tmall.mobile.pad.ui.home.utils.CommonViewHolder;
import com.tmall.mobile.pad.ui.home.view.ChronometerView;

import java.util.ArrayList;
import java.util.List;

public class TemaiBannerAdapter extends BaseAdapter {
    /**
     * The list every lookup reads; data only keeps the array passed to the constructor.
     */
    private List<JSONObject> objectList = new ArrayList<JSONObject>();
    private JSONArray data;
    private CommonViewHolder holder;
    private Context context;

    public TemaiBannerAdapter(Context context, JSONArray data) {
        this.context = context;
        this.data = data;
        // data must not be null, because addList calls size() on it.
        addList(this.data);
    }

    /**
     * Appends rather than replaces, so calling it again with the same array duplicates entries; it
     * does not notify the adapter.
     */
    public void addList(JSONArray data) {
        for (int i = 0; i < data.size(); i++) {
            JSONObject object = data.getJSONObject(i);
            objectList.add(object);
        }
    }

    @Override
    public int getCount() {
        int count = 0;
        // Integer.MAX_VALUE positions let the view scroll practically without end; an empty list
        // reports 0, so no position is requested.
        count = (objectList == null || objectList.size() == 0) ? 0 : Integer.MAX_VALUE;
        return count;
    }

    public int getDataCount() {
        int count = 0;
        if (objectList != null && objectList.size() != 0) {
            Log.d("TemaiBannerAdapter", "this.objectList.size() : " + this.objectList.size());
            count = objectList.size();
        }
        return count;
    }

    //从数据中获取位置
    public int getUIPosition(int position) {
        // With three entries, position 7 maps to 1 and position 3 back to 0. An empty list makes
        // this divide by zero and throw ArithmeticException.
        return position % objectList.size();
    }

    @Override
    public Object getItem(int position) {
        // Wraps over objectList, the same list that getView shows.
        return objectList.get(getUIPosition(position));
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        JSONObject jObject = objectList.get(getUIPosition(position));
        // The holder field is overwritten on every call, so it only refers to the cell built most
        // recently.
        holder = CommonViewHolder.get(context, convertView, parent, position, R.layout
                .temai_banner_cell);
        //获取控件
        TextView bannerItemTitle = (TextView) holder.getView(R.id.bannerItemTitle);
        SimpleDraweeView bannerItemImg = (SimpleDraweeView) holder.getView(R.id.bannerItemImg);
        ChronometerView timer_text = (ChronometerView) holder.getView(R.id.timer_text);
        SimpleDraweeView binnerItemLogo = (SimpleDraweeView) holder.getView(R.id.binnerItemLogo);
        TextView item_num = (TextView) holder.getView(R.id.item_num);
        TextView saleOutText = (TextView) holder.getView(R.id.saleOutText);
        TextView promotion_text = (TextView) holder.getView(R.id.promotion_text);
        TextView get_now_text = (TextView) holder.getView(R.id.get_now_text);


        //设置值
        promotion_text.setText(jObject.getString("promotionText"));
        bannerItemTitle.setText(jObject.getString("brandTitle"));
        new LazyImageLoader(bannerItemImg, new LazyImageLoader.FrescoDoLoadListener(jObject
                .getString("brandImg"), context));
        // The countdown target is set and the timer started each time a cell is bound.
        timer_text.setFutureTime((jObject.getLong("endTime")));
        timer_text.startTiming();
        new LazyImageLoader(binnerItemLogo, new LazyImageLoader.FrescoDoLoadListener(jObject
                .getString("brandLogo"), context));
        //设置商品款数
        String itemNum = jObject.getString("itemNum") + "款";
        String str = itemNum + "\n" + "商品";
        // With itemNum 12, str is "12款\n商品": characters 0 to 2 get the number color and bold, and
        // characters 3 to 5, which are the newline and the label, get the description color.
        SpannableString spannableStr = new SpannableString(str);
        ForegroundColorSpan colorSpan =
                new ForegroundColorSpan(context.getResources().getColor(R.color.home_num_black));
        //前面的数字设置颜色
        spannableStr.setSpan(colorSpan, 0, itemNum.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //前面的数字 加粗
        spannableStr.setSpan(new StyleSpan(Typeface.BOLD), 0, itemNum.length(), Spannable
                .SPAN_EXCLUSIVE_EXCLUSIVE);
        // A span object can be attached to only one range, hence the new ForegroundColorSpan for
        // the label part.
        colorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.home_decript_black));
        spannableStr.setSpan(colorSpan, itemNum.length(), str.length(), Spannable
                .SPAN_EXCLUSIVE_EXCLUSIVE);
        item_num.setText(spannableStr);
        //设置已抢件数
        String saleOutNum = jObject.getString("saleOutNum") + "件";
        // Same layout for the grabbed count: "5件\n已抢" bolds and colors its first two characters.
        str = saleOutNum + "\n" + "已抢";
        spannableStr = new SpannableString(str);
        colorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.home_num_black));
        //前面的数字设置颜色
        spannableStr.setSpan(colorSpan, 0, saleOutNum.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //前面的数字 加粗
        spannableStr.setSpan(new StyleSpan(Typeface.BOLD), 0, saleOutNum.length(), Spannable
                .SPAN_EXCLUSIVE_EXCLUSIVE);
        colorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.home_decript_black));
        spannableStr.setSpan(colorSpan, saleOutNum.length(), str.length(), Spannable
                .SPAN_EXCLUSIVE_EXCLUSIVE);
        saleOutText.setText(spannableStr);


        // Returns the view CommonViewHolder holds, so the adapter view gets the cell just filled.
        return holder.getmConvertView();
    }
}
