/*
 * Supplies banner images to a Gallery as an endlessly repeating sequence. The constructor rescales
 * the shared static image size from the screen width. getView then loads the image of item
 * position % size into a center-cropped drawee view of that size, with a placeholder.
 */
package com.tmall.mobile.pad.ui.home.content;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tmall.mobile.pad.R;
import com.tmall.mobile.pad.common.images.CrossImage;

import java.util.List;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;

public class HomeBannerAdapter extends BaseAdapter {
  /**
   * These sizes are static, so every adapter instance shares them, and each construction
   * overwrites them.
   */
  public static int imageWidth = 1280;
  public static int imageHeight = 400;
  private final String TAG = getClass().getSimpleName();
  private Context context;
  private List<HomeFloorBannerModel> dataList;

  public HomeBannerAdapter(Context context,List<HomeFloorBannerModel> dataList, Gallery gallery, int screenWidth) {
    this.context = context;
    this.dataList = dataList;
    // Width = 0.64 × screenWidth, and height keeps the current width:height ratio. Example: 2048
    // gives 1310.72 → 1310 wide and 409.6 → 409 high. A later construction starts from the values
    // left by the previous one.
    double widthRatio = 0.64D;
    double width = screenWidth * widthRatio;
    double height = width * imageHeight / imageWidth;
    imageWidth = (int)width;
    imageHeight = (int)height;
  }

  public int getUIPosition(int position) {
    // Maps a virtual position onto the data. For example, 5 items and position 12 give index 2. An
    // empty list would divide by zero, but getCount reports 0 then, so the gallery requests no
    // positions.
    return position % this.dataList.size();
  }

  public int getCount() {
    if ((this.dataList == null) || (this.dataList.isEmpty())) {
      return 0;
    }
    // Integer.MAX_VALUE rows let the gallery scroll in one direction without reaching an end.
    return Integer.MAX_VALUE;
  }

  public Object getItem(int position) {
    int index = position % this.dataList.size();
    return this.dataList.get(index);
  }

  public long getItemId(int position) {
    return position % this.dataList.size();
  }

  public View getView(int position, View convertView,ViewGroup parent) {
    // A new view is built on every call, and convertView is not reused. The image URL is sized to
    // the current static dimensions.
    SimpleDraweeView imageView = new SimpleDraweeView(this.context);
    GenericDraweeHierarchy holder = imageView.getHierarchy();
    holder.setPlaceholderImage(R.drawable.home_default);
    holder.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
    int realPosition = getUIPosition(position);
    String url = this.dataList.get(realPosition).getImg();
    url = CrossImage.aliCDNImageSuffix(this.context,url, imageWidth, imageHeight);
    imageView.setImageURI(Uri.parse(url));
    imageView.setLayoutParams(new Gallery.LayoutParams(imageWidth, imageHeight));

    return imageView;
  }

  public void setDataList(List<HomeFloorBannerModel> dataList) {
    this.dataList = dataList;
    notifyDataSetChanged();
  }

  public boolean hasStableIds()
  {
    return true;
  }
}
