/*
 * Displays an image loaded from the image attribute or, failing that, from the element's value,
 * optionally with rounded corners. parseAttributes stores the filter, and bindView keeps the root
 * view and loads the image through applyPadding. bindClick attaches ImageClickListener only when
 * an action exists; a Flush action reloads the image through applyPadding. hasValue also handles
 * "tips" by showing a popup anchored to the image.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

/**
 * 图片元素
 */
public class ImageElement extends ViewBase
{
    /**
     * 加载的view
     */
    private View imageView;

    /**
     * 滤镜，只支持圆角，如 filter = "corner(x)"
     */
    private String filter;

    /**
     * 构造方法
     */
    protected ImageElement()
    {
        super();
    }

    @Override
    protected int getLayoutId()
    {
        return ResourceUtils.getLayoutId("mini_ui_image");
    }

    @Override
    protected void bindClick()
    {
        // 点击事件
        if (imageView != null && (getAction() != null || clickAction != null))
        {
            ImageClickListener listener = new ImageClickListener(this);
            addClickListener(listener);
            // The new listener goes to addClickListener, while the view receives the base class's
            // clickListener field.
            imageView.setOnClickListener(clickListener);
        }
    }

    final void applyPadding()
    {
        // The image attribute wins and the value's string form is the fallback; with neither,
        // nothing is loaded.
        String url = getImage();
        if (TextUtils.isEmpty(url))
        {
            if (getValue() != null)
            {
                url = getValue().toString();
            }
        }
        if (!TextUtils.isEmpty(url))
        {
            // Target size in pixels, width first and then height.
            int[] imageSize = new int[2];
            imageSize[0] =  getWidthPx();
            imageSize[1] = getHeightPx();
            
            ImageLoader.Filter filterModel = null;
            // For "corner(8)", the text between the first '(' and the first ')' is "8", which
            // gives a corner filter of 8. Any other filter loads the image unfiltered. Text
            // without parentheses or with a non-numeric value throws from substring or parseInt.
            if (!TextUtils.isEmpty(filter) && filter.startsWith("corner"))
            {
                // 解析括号中的圆角数值
                String value = filter.substring(filter.indexOf("(")+1, filter.indexOf(")"));
                filterModel = new ImageLoader.Filter(ImageLoader.FilterType.Corner, Integer.parseInt(value));
            }
            
            // 加载图片
            ImageLoader.getInstance().load(imageView, url, ImageLoader.LoadType.Image, filterModel, imageSize);
        }
    }

    @Override
    protected void bindView(final Activity activity, final View root)
    {
        imageView = root;

        // imageView must be set first because the loader draws into it.
        applyPadding();
    }

    @Override
    public void parseAttributes(JsonObj jo)
    {
        super.parseAttributes(jo);
        if (jo.has("filter"))
        {
            this.filter = jo.optString("filter");
        }
    }

    @Override
    public boolean hasValue(final String name, final String value)
    {
        // "tips" is checked only when the base class did not handle the name.
        boolean handled = super.hasValue(name, value);

        if (!handled)
        {
            if ("tips".equalsIgnoreCase(name))
            {
                // The popup is shown only when eventHandler is an AbstractFormPage, using its
                // container. Otherwise "tips" still counts as handled and nothing is shown.
                if (eventHandler instanceof AbstractFormPage)
                {
                    new TipsPopup().show(((AbstractFormPage)eventHandler).getContainer(), imageView, value);
                    handled = true;
                }
                else
                {
                    handled = true;
                }
            }
        }

        return handled;
    }

    @Override
    public int getViewType()
    {
        // Uses the image view's id as the view type after assignId; returns 0 before bindView or
        // after dispose.
        final View root = imageView;
        ViewFactory.assignId(root);
        return root != null ? root.getId() : 0;
    }

    @Override
    public JsonObj toJson()
    {
        return getParams();
    }

    @Override
    public void dispose()
    {
        super.dispose();
        this.imageView = null;
    }
}
