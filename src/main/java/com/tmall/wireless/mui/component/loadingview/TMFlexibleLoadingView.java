/*
 * A RelativeLayout that stays hidden until showLoading is called, then shows one centred animated
 * image in one of three styles and hides again on dismiss. Its background color and starting style
 * come from XML attributes read in initAttributes. The child view is rebuilt only on the first
 * show or when the style changes. Repeated calls with the same style therefore just make the view
 * visible again.
 */
package com.tmall.wireless.mui.component.loadingview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import unnamed.Resources2;

/**
 * 自定义可满幕(全屏)也可以不拉升屏幕的loading组建提示，基于RelativeLayout
 */
@SuppressWarnings("WeakerAccess")
public class TMFlexibleLoadingView extends RelativeLayout {

    public static final String className = TMFlexibleLoadingView.class.getName();

    /**
     * Stays true until the first showLoading builds the child view, and forces that build even
     * when the requested style equals the XML default.
     */
    private boolean isFirstShow = true;

    //buttom和内部透明|非透明取决于xml中背景色的设置
    private int backgroundColor ;

    //加载动画样式。xml设置三种，0、1、2
    private int loadingStyle;

    public TMFlexibleLoadingView(Context context) {
        super(context);
        initAttributes(context , null) ;
    }

    public TMFlexibleLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context , attrs) ;
    }

    public TMFlexibleLoadingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context , attrs) ;
    }


    /**
     * Reads styleable index 0 as the background color and index 1 as the style, falling back to
     * transparent and 0 when they are absent. Without attrs the same defaults apply, and the view
     * always starts GONE.
     */
    private void initAttributes(Context context, AttributeSet attrs){
        if(attrs != null){
            TypedArray a = context.obtainStyledAttributes(attrs, Resources2.Styleable.TMFlexibleLoadingView);
            backgroundColor = a.getColor(0, getResources().getColor(android.R.color.transparent));
            loadingStyle = a.getInteger(1, 0);
            a.recycle();
        }else{
            backgroundColor = getResources().getColor(android.R.color.transparent);
            loadingStyle = 0 ;
        }

        setBackgroundColor(backgroundColor);
        setVisibility(GONE);

    }


    /**
     * 显示loading，使用当前的样式
     */
    public void showLoading(){
        showLoading(loadingStyle);
    }

    /**
     * 显示loading，使用外部传入的{@param loadingStyle},三种
     * @param loadingStyle 样式
     */
    public void showLoading(final int loadingStyle){

        // Styles outside 0..2 are ignored, so showLoading(3) neither builds nor shows anything.
        if(loadingStyle < 0 || loadingStyle > 2)
            return ;

        if(this.loadingStyle != loadingStyle || isFirstShow){

            this.loadingStyle = loadingStyle ;

            // Clears the previous animation so that only one child exists.
            if(getChildCount() > 0)
                removeAllViews();
            View animView = null ;
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(CENTER_IN_PARENT);

            if(this.loadingStyle == 0){//猫动画
                animView = new ImageView(getContext()) ;
                ((ImageView)animView).setImageResource(Resources2.Drawables.tm_common_loading_style_cat);

            }else if(this.loadingStyle == 1){//猫动画，黑底背景
                animView = new ImageView(getContext()) ;
                ((ImageView)animView).setImageResource(Resources2.Drawables.tm_common_loading_style_cat);
                // The padding is raw pixels, not scaled by density, so the black background frames
                // the cat with 40 px on each side.
                animView.setPadding(40 , 40 , 40 ,40);
                animView.setBackgroundResource(Resources2.Drawables.tm_black_coner_shap);
            }else if(this.loadingStyle == 2){
                animView = new ImageView(getContext()) ;
                ((ImageView)animView).setImageResource(Resources2.Drawables.tm_common_loading_style_item);
            }

            if(animView != null) {
                // The drawable is cast to AnimationDrawable and started, so these image resources
                // must be animation-list drawables or the cast throws ClassCastException.
                addView(animView, params);
                ((AnimationDrawable)(((ImageView)animView).getDrawable())).start();
            }
            setVisibility(VISIBLE);
            isFirstShow = false ;
        }else
        {
            // The style is already built, so the existing child and its animation are reused.
            setVisibility(VISIBLE);
        }

    }

    /**
     * 消除动画
     */
    public void dismiss(){
        // The view is hidden whenever it is not already gone, even when an ancestor is hidden.
        if (getVisibility() != GONE){
            setVisibility(GONE);
        }
    }

}
