/*
 * An overlay panel that lists all tab names in a grid backed by TabMenuAdapter. showScrollTabMenu
 * makes it visible and passes the selected index to the adapter, while the close button and the
 * background only hide it. A pick in the grid comes back through changeMenu, which hides the panel
 * and forwards the index to the OnScrollTabMenuChangeListener.
 */
package com.tmall.wireless.mui.component.tmscrolltab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.List;

import unnamed.Resources2;
import unnamed.TabMenuAdapter;

public class TMScrollTabMenu extends RelativeLayout implements android.view.View.OnClickListener, TabMenuAdapter.TabMenuListener {

    private Context context;

    private View rootView ;

    //滚动tab菜单
    private GridView gridView ;
    private ImageView closeButton;
    private View backgroundView ;
    private TabMenuAdapter adapter ;
    private View titleView ;
    private OnScrollTabMenuChangeListener menuListener ;

    public TMScrollTabMenu(Context context) {
        this(context , null);
    }

    public TMScrollTabMenu(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context ;

        initViews();
    }

    private void initViews(){
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // With attachToRoot true, inflate returns this view, so rootView is this and the lookups
        // search the inflated children.
        rootView = inflater.inflate(Resources2.Layouts.tm_scroll_tab_menu, this, true);
        gridView = (GridView)rootView.findViewById(Resources2.Ids.wuse_main_tab_gridview);
        titleView = rootView.findViewById(Resources2.Ids.wuse_main_tab_gridview_title);
        closeButton = (ImageView)rootView.findViewById(Resources2.Ids.wuse_main_tab_menu_close_btn);
        closeButton.setOnClickListener(this);
        backgroundView = rootView.findViewById(Resources2.Ids.wuse_main_scroll_tab_background);
        backgroundView.setOnClickListener(this);

        // The adapter gets this as its TabMenuListener, which is how picks in the grid reach
        // changeMenu.
        adapter = new TabMenuAdapter(context , this);
        gridView.setAdapter(adapter);
    }

    /**
     * 初始化对切换tab的监听。
     * @param listener 回调接口
     */
    public void setOnScrollTabMenuChangeListener(final OnScrollTabMenuChangeListener listener){
        this.menuListener = listener;
    }

    /**
     * 初始化数据表格，比如总共要展示的内容。
     * @param totalTabNames 所有tab的名字
     */
    public void setData(final List<String> totalTabNames){
        adapter.setData(totalTabNames);
    }

    /**
     * 显示tab菜单并设置当前选中的tab
     */
    public void showScrollTabMenu(int currentTagIndex){
        this.setVisibility(VISIBLE);
        // Visibility is set first, then the adapter's index; setCurrentIndex can also be called on
        // its own whether the menu is shown or hidden.
        setCurrentIndex(currentTagIndex);
    }

    /**
     * 隐藏tab菜单
     */
    public void hideScrollTabMenu(){
        this.setVisibility(GONE);

    }

    /**
     * 外界触发滑动时，需要更改当前tab
     * @param currentIndex 需要改变的最新的tag
     */
    public void setCurrentIndex(int currentIndex){
        adapter.setIndex(currentIndex);
    }

    @Override
    public void onClick(View view) {
        // Both of these dismissals hide the panel without telling menuListener.
        if(view.getId() == Resources2.Ids.wuse_main_tab_menu_close_btn){
            this.setVisibility(GONE);
        }else if(view.getId() == Resources2.Ids.wuse_main_scroll_tab_background){
            this.setVisibility(GONE);
        }
    }

    @Override
    public void changeMenu(int index) {
        // The panel hides before the listener runs, and if no listener is set the pick goes
        // unreported.
        this.setVisibility(GONE);
        if(menuListener != null){
            menuListener.changeScrollTabMenu(index);
        }
    }

    public interface OnScrollTabMenuChangeListener{
        void changeScrollTabMenu(int index);
    }
}
