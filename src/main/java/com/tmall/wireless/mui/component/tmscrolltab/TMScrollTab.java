/*
 * A horizontally scrollable tab strip with a menu button and a cursor image under the selected
 * tab. initTabItems creates one TextView per name, and clicks on tabs or the menu button are only
 * reported to an OnScrollTabListener. The caller then drives changeTab, which slides the cursor,
 * resizes it to the new tab, recolors the two tabs and asks judgeTabScroll whether to scroll the
 * strip. cursorX and visibleStart/visibleEnd carry state between these calls. The static accessors
 * let outside code read the tabs, cursor and measurements and set cursorOffset, visibleStart and
 * visibleEnd.
 */
package com.tmall.wireless.mui.component.tmscrolltab;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.TranslateAnimation;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import unnamed.Resources2;
import unnamed.TabCursorLayoutListener;

public class TMScrollTab extends RelativeLayout implements android.view.View.OnClickListener {

    private LinearLayout tabLayout;
    private ImageView menuButton;
    private HorizontalScrollView scrollView;
    private Context context;
    private OnScrollTabListener onTabListener;

    private int tabTextSize = 15 ;//默认字体大小
    private int cursorMoveDuration = 300;

    private int tabPadding = 12 ;//默认间距
    //游标两侧相对tab的缩进，乘以density换算成px
    private int cursorMargin = 9 ;

    private int cursorOffset = 100;
    /**
     * Accumulated horizontal cursor offset in px. Each changeTab animates from this value, because
     * fillAfter only draws the cursor moved while its layout position stays put.
     */
    private int cursorX = 0;

    private float density = 0f;
    private float screenWidth = 0f ;
    private float maxTabWidth = 0f;

    private int visibleStart = 0 ;//可见的tab index开始值,left
    private int visibleEnd = 0 ;//可见的tab index结束值 ,right

    private ImageView cursor ;

    private List<TextView> tabViews ;

    public static int setCursorOffset(TMScrollTab tab, int offset) {
        tab.cursorOffset = offset;
        return offset;
    }

    public static List<TextView> getTabViews(TMScrollTab tab) {
        return tab.tabViews;
    }

    public static int getCursorMargin(TMScrollTab tab) {
        return tab.cursorMargin;
    }

    public static int setVisibleStart(TMScrollTab tab, int start) {
        tab.visibleStart = start;
        return start;
    }

    public static float getDensity(TMScrollTab tab) {
        return tab.density;
    }

    public static int setVisibleEnd(TMScrollTab tab, int end) {
        tab.visibleEnd = end;
        return end;
    }

    public static ImageView getCursor(TMScrollTab tab) {
        return tab.cursor;
    }

    public static int getCursorOffset(TMScrollTab tab) {
        return tab.cursorOffset;
    }

    public static float getMaxTabWidth(TMScrollTab tab) {
        return tab.maxTabWidth;
    }

    public TMScrollTab(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context ;
        tabViews = new ArrayList<TextView>();
        initViews();
    }

    public TMScrollTab(Context context) {
        this(context , null);
    }

    /**
     * 不提供设置padding和margin
     */
    private void initViews(){
        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(Resources2.Layouts.tm_scroll_tab, this, true);

        tabLayout = (LinearLayout)findViewById(Resources2.Ids.tm_scroll_tab_layout);
        scrollView = (HorizontalScrollView) findViewById(Resources2.Ids.tm_scroll_tab_scrollview);
        menuButton = (ImageView)findViewById(Resources2.Ids.tm_scroll_tab_menu_btn);
        menuButton.setOnClickListener(this);

        cursor = (ImageView)findViewById(Resources2.Ids.tm_scroll_tab_cursor);

        // Screen width and density are read once here, and density later scales the tab padding
        // and cursor margin.
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        density = dm.density ;
        maxTabWidth = screenWidth - menuButton.getWidth() ;

    }

    /**
     * 初始化控件，添加tab
     * @param totalCount  规定tab总数
     * @param tabStrings  显示的tab名称，顺序显示
     */
    public void initTabItems(int totalCount , List<String> tabStrings){
        // tabStrings must hold at least totalCount names, since each index is read with get(i).
        for(int i = 0 ; i < totalCount ; i++){
            TextView textView = new TextView(context);
            // The tag carries the tab index that onClick hands to the listener.
            textView.setTag(i);
            textView.setOnClickListener(this);
            textView.setText(tabStrings.get(i));
            textView.setTextSize(tabTextSize);
            textView.setGravity(Gravity.CENTER_HORIZONTAL);
            // Horizontal padding is tabPadding dp converted to px (12 × density 2 = 24 px), while
            // vertical padding is a raw 15 px.
            textView.setPadding((int)(tabPadding * density), 15, (int)(tabPadding * density), 15);
            if(i == 0) {
                textView.setTextColor(Color.RED);
            }
            tabLayout.addView(textView);
            tabViews.add(textView);
        }
        ViewTreeObserver vto = cursor.getViewTreeObserver();
        // The listener is registered only after all tabs are added, and it is given this instance.
        vto.addOnGlobalLayoutListener(new TabCursorLayoutListener(this));
    }

    /**
     * 动画方式切换游标
     * @param fromIndex 从哪切换
     * @param toIndex 切换至哪
     */
    public void changeTab(int fromIndex , int toIndex){

        // deltaX sums the widths of the tabs from the lower index up to, but not including, the
        // higher one; the adjacent case is that same sum over a single tab. With widths 80, 100
        // and 120, changeTab(0,2) and changeTab(2,0) both give 180.
        int deltaX = 0 ;

        if (Math.abs(toIndex - fromIndex) == 1) {//相邻切换

            if (fromIndex > toIndex) {
                deltaX = tabViews.get(toIndex).getWidth();
            } else {
                deltaX = tabViews.get(fromIndex).getWidth();
            }
        } else if (fromIndex > toIndex){
            for(int i = toIndex ; i < fromIndex ; i++){
                deltaX += tabViews.get(i).getWidth();
            }
        } else {
            for(int i = fromIndex ; i < toIndex ; i++){
                deltaX += tabViews.get(i).getWidth();
            }
        }
        TranslateAnimation cursorAnim ;

        // Equal indices take the else branch with deltaX 0, so the cursor does not move.
        if(fromIndex < toIndex){
            cursorAnim = new TranslateAnimation(cursorX , cursorX + deltaX , 0 , 0);
            cursorAnim.setFillAfter(true);
            cursorAnim.setDuration(cursorMoveDuration);
            cursor.startAnimation(cursorAnim);
            cursorX += deltaX ;
        }else {
            cursorAnim = new TranslateAnimation(cursorX , cursorX - deltaX , 0 , 0);
            cursorAnim.setFillAfter(true);
            cursorAnim.setDuration(cursorMoveDuration);
            cursor.startAnimation(cursorAnim);
            cursorX -= deltaX ;
        }
        //调整游标跟选中tab保持一致的宽度
        ViewGroup.LayoutParams params = cursor.getLayoutParams();
        int selectedViewWidth = tabViews.get(toIndex).getWidth() ;

        // The cursor width is the new tab's width minus cursorMargin dp on each side: a 100 px tab
        // at density 2 gives 100 − 36 = 64 px.
        int sumCursor = selectedViewWidth - (int)(cursorMargin *density*2);
        params.width = sumCursor;
        cursor.setLayoutParams(params);

        // The old tab is recolored first, so when fromIndex equals toIndex that tab ends red.
        tabViews.get(fromIndex).setTextColor(this.getResources().getColor(Resources2.Colors.mui_c1));
        tabViews.get(toIndex).setTextColor(Color.RED);
        //决定tab是否要滚动
        if (fromIndex > toIndex)
            judgeTabScroll(fromIndex, toIndex, true);
        else
            judgeTabScroll(fromIndex, toIndex, false);
    }

    /**
     * 判断tab是否需要滚动，外部可调用，用于事件滚动触发
     * @param fromIndex 滚动开始的index
     * @param toIndex 滚动结束的index
     * @param isLeftShift 右/左移
     */
    public void judgeTabScroll(int fromIndex, int toIndex, boolean isLeftShift) {

        // For neighbouring tabs the scroll is half of both widths (80 and 100 give 90); otherwise
        // it is the sum of the tabs strictly between the two indices.
        int judgeScroll = 0;
        if (Math.abs(toIndex - fromIndex) == 1) {//相邻切换
            judgeScroll = (tabViews.get(fromIndex).getWidth() + tabViews.get(toIndex).getWidth()) / 2 ;

        } else {
            if (fromIndex > toIndex) {
                for (int i = toIndex + 1; i < fromIndex; i++) {
                    judgeScroll += tabViews.get(i).getWidth();
                }

            } else {
                for (int i = fromIndex + 1; i < toIndex; i++) {
                    judgeScroll += tabViews.get(i).getWidth();
                }
            }
        }

        //最左边特殊情况,index正好是左边的情况
        if (toIndex == 0) {
            // Adds up the widths of the tabs before fromIndex until the total exceeds
            // visibleStart, then subtracts that total and the next tab's width; i+1 never passes
            // fromIndex, so get stays in range. With widths 80, 100 and 120, fromIndex 3 and
            // visibleStart 2, the between-sum 220 becomes 220 − 80 − 100 = 40.
            int widthCount = 0 ;
            for (int i = 0 ; i < fromIndex ; i++){
                widthCount += tabViews.get(i).getWidth();
                if (widthCount > visibleStart) {
                    judgeScroll = judgeScroll - widthCount - tabViews.get(i + 1).getWidth();
                    break ;
                }
            }
        }

        // Moving toward lower indices scrolls by +judgeScroll only when fromIndex exceeds
        // visibleStart. The other direction scrolls by −judgeScroll only when fromIndex is below
        // visibleEnd. In the example above, 3 > 2 gives smoothScrollBy(40, 0).
        if (fromIndex > toIndex) {
            if (fromIndex > visibleStart) {
                scrollView.smoothScrollBy(judgeScroll, 0);
            }
        } else {
            if (fromIndex < visibleEnd) {
                scrollView.smoothScrollBy(-judgeScroll, 0);
            }
        }

    }

    /**
     * 外部对点击事件的监听
     * @param listener 监听回调的接口
     */
    public void setOnTMScrollTabClickListener(final OnScrollTabListener listener){
        this.onTabListener = listener;
    }

    @Override
    public void onClick(View view) {

        // The menu button reports scrollTabShowMore, and any other clicked view is a tab whose
        // Integer tag becomes the index. Without a listener clicks do nothing, and no click calls
        // changeTab by itself.
        if(view.getId() == Resources2.Ids.tm_scroll_tab_menu_btn){
            if(onTabListener != null){
                onTabListener.scrollTabShowMore();
            }
        }else {
            if(onTabListener != null){
                int index = (Integer) view.getTag();
                onTabListener.scrollTabChange(index);
            }
        }
    }

    public interface OnScrollTabListener{
        void scrollTabChange(int index);

        void scrollTabShowMore();
    }

    /**
     * 在initTabItems之前设置tab文字大小
     * @param size 文字大小
     */
    public void setTabItemTextSize(int size){
        // Read only inside initTabItems, so it does not restyle tabs that already exist.
        tabTextSize = size;
    }
    public void setTabCursorMoveDuration(int duration){
        // Used by the animations of later changeTab calls.
        cursorMoveDuration = duration;
    }


}
