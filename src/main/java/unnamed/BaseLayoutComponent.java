package unnamed;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alipay.android.app.exception.AppErrorException;
import com.alipay.android.app.json.JSONException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** Layout component operations
 *
 * Layout component provide layout UI structure arrangements, it usually acts
 * as container for other sub elements that are arranged spatially correlated.
 */
public abstract class BaseLayoutComponent extends Container {
    private String content;
    protected ViewGroup container;

    private String color;
    private String width;
    private String height;

    private boolean together = false;
    protected String style;
    /**
     * Both arrays are ordered top, left, bottom, right; buildView passes [1],[0],[3],[2] as left,
     * top, right, bottom. Example: [10,20,30,40] gives left 20, top 10, right 40, bottom 30.
     */
    protected int margins[];
    protected int paddings[];

    /**
     * These are set only when a non-empty padding or margin string was parsed. Otherwise buildView
     * keeps the inflated layout's values.
     */
    private boolean hasPadding = false;
    private boolean hasMargin = false;
    protected List children;
    /**
     * These hold floating children's views, which are never added to container.
     */
    private List floatViews;
    private List blockViews;

    protected BaseLayoutComponent() {
        this.children = new ArrayList();
        this.margins = new int[4];
        this.paddings = new int[4];
        this.floatViews = new ArrayList();
        this.blockViews = new ArrayList();
    }

    protected abstract int getLayoutResId();

    /*
     * 把对齐方式的名字转换成 Gravity 值；isRelative 为 true 时转换成 RelativeLayout 的 rule。
     * 名字为空时返回 -1。
     */
    private int toGravity(String align_layout, boolean isRelative) {
        // -1 stands for an empty name; layoutChild adds no RelativeLayout rule for it.
        int gravity = -1;
        int rule = -1;
        if(!TextUtils.isEmpty(align_layout)) {
            Alignment e = Alignment.valueOf(align_layout);
            switch(e.getValue()) {
                case 1:
                    gravity = Gravity.RIGHT;  //枚举值是5
                    rule = RelativeLayout.ALIGN_PARENT_RIGHT;
                    break;
                case 2:
                    gravity = Gravity.TOP;   //结果是48
                    rule = RelativeLayout.ALIGN_PARENT_TOP;
                    break;
                case 3:
                    gravity = Gravity.BOTTOM;  //结果就是80
                    rule = RelativeLayout.ALIGN_PARENT_BOTTOM;
                    break;
                case 4:
                // Value 4 and any unlisted value fall back to left. Cases placed after default are
                // still matched by value.
                default:
                    gravity = Gravity.LEFT;
                    rule = RelativeLayout.ALIGN_PARENT_LEFT;
                    break;
                case 6:
                    gravity = Gravity.CENTER_HORIZONTAL;  //枚举值是1
                    rule = RelativeLayout.CENTER_HORIZONTAL;
                    break;
                case 9:
                    gravity = Gravity.CENTER_VERTICAL;  // 结果是16
                    rule = RelativeLayout.CENTER_VERTICAL;
                    break;
            }
        }
        // Example: a right alignment gives Gravity.RIGHT, or ALIGN_PARENT_RIGHT when the container
        // is a RelativeLayout.
        return !isRelative?gravity:rule;
    }

    // 合并空格分隔的各个css类的属性
    private JsonObj setCssClass(String cssClassKey) {
        // Null yields null, so parseAttributes skips merging. A non-null string always yields an
        // object, possibly empty.
        if(cssClassKey == null) {
            return null;
        } else {
            // Classes merge in order, so a later class overrides an equal key from an earlier one.
            // Example: "a b" where both set color keeps b's color.
            String[] cksNames = cssClassKey.split(" ");
            JsonObj resultJson = new JsonObj();
            if (cksNames != null) {
                int count = cksNames.length;

                for (int i = 0; i < count; ++i) {
                    String key = cksNames[i];
                    String cssContent = CssCache.getInstance().getCss(key);
                    if (!TextUtils.isEmpty(cssContent)) {
                        JsonObj cssInfoJSON = null;

                        try {
                            cssInfoJSON = new JsonObj(cssContent);
                        } catch (Exception e) {
                            ErrorLogger.log(e);
                        }

                        if (cssInfoJSON != null) {
                            Iterator it = cssInfoJSON.keys();

                            while (it != null && it.hasNext()) {
                                key = (String) it.next();

                                try {
                                    // A failing put drops only that key.
                                    resultJson.put(key, cssInfoJSON.get(key));
                                } catch (JSONException e) {
                                }
                            }
                        }
                    }
                }
            }
            return resultJson;

        }
    }

    public ViewGroup buildView(Activity ctx, ViewGroup root, boolean isMiniPage) {
        //container是否为空
        if(this.container == null) {
            this.container = (ViewGroup)LayoutInflater.from(ctx).inflate(this.getLayoutResId(), root, false);

            //对container进行内边距(padding)的设置
            if(this.hasPadding) {
                // Converts the array order into left, top, right, bottom.
                this.setPaddings(this.paddings[1], this.paddings[0], this.paddings[3], this.paddings[2]);
            }

            View prevView = null;
            int count = this.children.size();
            //创建一个ArrayList  用来保存View格式的变量
            ArrayList delayViews = new ArrayList();

            for(int i = 0; i < count; ++i) {
                Widget sec = (Widget)this.children.get(i);
                View view = sec.createView(ctx, this.container, isMiniPage);
                // Cell-style views are styled after the loop, because the background choice
                // depends on how many there are.
                if(sec.isCellStyle()) {
                    delayViews.add(view);
                }
                if(sec.isFloating()) {
                    // 浮动的子项不加入container
                    if(TextUtils.equals(sec.getAlign(), "float")) {
                        this.floatViews.add(view);
                    } else {
                        this.blockViews.add(view);
                    }
                } else {
                    this.layoutChild(prevView, view, sec.getAlign(), sec.getVerticalAlign());
                    this.container.addView(view, view.getLayoutParams());
                    // prevView tracks only the last non-floating child; a RelativeLayout places
                    // the next child to its right.
                    prevView = view;
                }
            }

            for(int j = 0; j < delayViews.size(); ++j) {
                View delayedView = (View)delayViews.get(j);

                // setBackgroundResource can replace padding with the drawable's own, so padding is
                // saved here and restored below.
                int left = delayedView.getPaddingLeft();
                int top = delayedView.getPaddingTop();
                int right = delayedView.getPaddingRight();
                int bottom = delayedView.getPaddingBottom();
                // One cell gets the single-item background. With several, the first gets the top
                // background and the rest the normal one.
                if(delayViews.size() == 1) {
                	
                	//mini_block_single_item  处理只有一个frame时  设置Background
                    if(isMiniPage) {
                        delayedView.setBackgroundResource(ResourceUtils.getDrawableId("mini_block_single_item"));
                    } else {
                        delayedView.setBackgroundResource(ResourceUtils.getDrawableId("mini_input_bg"));
                    }
                } else if(delayViews.size() > 1) {
                	//"mini_block_item_top_bg" 不止一个时  将第一个item和剩余item的Background设置
                    if(j == 0) {
                        delayedView.setBackgroundResource(ResourceUtils.getDrawableId("mini_block_item_top_bg"));
                    } else {
                        delayedView.setBackgroundResource(ResourceUtils.getDrawableId("mini_block_item_normal_bg"));
                    }
                }
                //恢复设置Background之前的padding值
                delayedView.setPadding(left, top, right, bottom);
            }
            // applyMargins may replace the container's LayoutParams. It runs before width and
            // height are set below, so those writes go to the new params.
            this.applyMargins(this.container.getLayoutParams(), this.margins[1], this.margins[0], this.margins[3], this.margins[2]);
            //通过ViewUtils工具类 从Activity类获取其宽度 高度
            try {
                this.onBuildView(this.container, ctx, isMiniPage);
                // Mini pages measure against the window width, others against the screen width;
                // that width is the base for parseWidth.
                int e = isMiniPage?ViewUtils.getWindowWidth(ctx):ViewUtils.getScreenWidth(ctx);
                int width = ViewUtils.parseWidth(this.width, ctx, e);
                //将上面得到的宽度值进行设置
                if(width == 0 && this.container.getLayoutParams() != null) {
                    this.container.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
                } else if(this.container.getLayoutParams() != null) {
                    this.container.getLayoutParams().width = width;
                }

                // Height is set only when given; otherwise the inflated height stays.
                if(!TextUtils.isEmpty(this.height) && this.container.getLayoutParams() != null) {
                    int pwidth = ViewUtils.parseHeight(this.height, ctx);
                    this.container.getLayoutParams().height = pwidth;
                }
            } catch (AppErrorException ex) {
                // On AppErrorException, width and height may be left unset, but the view is still
                // returned.
                ErrorLogger.log(ex);
            }
        }

        // Color is applied on every call, including after the first build.
        if(!TextUtils.isEmpty(this.color)) {
            this.container.setBackgroundColor(ViewUtils.parseColor(this.color));
        }

        this.onViewBuilt();
        return this.container;
    }

    protected abstract void onBuildView(ViewGroup group, Activity activity, boolean isMiniPage);

    /** Called each time buildView returns the container; nothing more by default. */
    protected void onViewBuilt() {
    }

    /** A "cell" style gives the container the single-item background. */
    protected void applyStyle(String style) {
        if (TextUtils.equals(style, "cell") && this.container != null) {
            this.container.setBackgroundResource(ResourceUtils.getDrawableId("mini_block_single_item"));
        }
    }

    @Override
    public void setMargins(int left, int top, int right, int bottom) {
    }

    protected void layoutChild(View preView, View curView, String layoutAlign, String verticalAlign) {
        // Alignment names become RelativeLayout rules for a RelativeLayout container, and Gravity
        // values otherwise.
        boolean isRelativeLayout = this.container instanceof RelativeLayout;
        int vertical = this.toGravity(verticalAlign, isRelativeLayout);
        int align = this.toGravity(layoutAlign, isRelativeLayout);
        if(this.container instanceof LinearLayout) {
            ((android.widget.LinearLayout.LayoutParams)curView.getLayoutParams()).gravity = align;
        } else if(this.container instanceof FrameLayout) {
            ((android.widget.FrameLayout.LayoutParams)curView.getLayoutParams()).gravity = align;
        } else if(this.container instanceof RelativeLayout) {
            RelativeLayout.LayoutParams layout = (RelativeLayout.LayoutParams)curView.getLayoutParams();
            // A child without a horizontal align is placed right of the previous non-floating
            // child, using that view's id.
            if(preView != null && TextUtils.isEmpty(layoutAlign)) {
                layout.addRule(RelativeLayout.RIGHT_OF, preView.getId());
            }

            if(align != -1) {
                layout.addRule(align);
            }

            if(vertical != -1) {
                layout.addRule(vertical);
            }

            curView.setLayoutParams(layout);
        }

    }

    protected void applyMargins(ViewGroup.LayoutParams params, int left, int top, int right, int bottom) {
        if(this.hasMargin) {
            if(params instanceof LinearLayout.LayoutParams) {
                // The new params copy only width and height plus the margins; gravity, weight or
                // rules on the old params are not carried over.
                LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(params.width, params.height);
                linearParams.setMargins(left, top, right, bottom);
                this.container.setLayoutParams(linearParams);
            } else if(params instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(params.width, params.height);
                relativeParams.setMargins(left, top, right, bottom);
                this.container.setLayoutParams(relativeParams);
            } else if(params instanceof FrameLayout.LayoutParams) {
                FrameLayout.LayoutParams frameParams = new android.widget.FrameLayout.LayoutParams(params.width, params.height);
                frameParams.setMargins(left, top, right, bottom);
                this.container.setLayoutParams(frameParams);
            }
        }

    }

    protected void setPaddings(int left, int top, int right, int bottom) {
        this.container.setPadding(left, top, right, bottom);    // 自身
    }

    @Override
    public void parseAttributes(JsonObj container2) {
        super.parseAttributes(container2);  // Container共有属性的解析;
        if(container2.has("content")) {
            this.content = container2.getString("content");     // Content: Layout组件内显示的主体内容;
        }

        if(container2.has("color")) {
            this.color = container2.getString("color");
        }

        if(container2.has("width")) {
            this.width = container2.getString("width");
        }

        if(container2.has("height")) {
            this.height = container2.getString("height");
        }

        if(container2.has("padding")) {
            String padding = container2.getString("padding");
            // A present but empty padding leaves hasPadding false and keeps the layout's own
            // padding.
            if(!TextUtils.isEmpty(padding)) {
                this.hasPadding = true;
                this.paddings = ViewUtils.parsePaddings(padding);
            }
        }

        if(container2.has("margin")) {
            String margin = container2.getString("margin");
            if(!TextUtils.isEmpty(margin)) {
                this.hasMargin = true;
                this.margins = ViewUtils.parseMargins(margin);
            }
        }

        if(container2.has("style")) {
            this.style = container2.getString("style");
        }

        if(container2.has("together")) {
            this.together = container2.getBoolean("together");
        }


        // form_key and then css classes are parsed after the direct attributes, so their values
        // override them. Example: color "red" plus a css class setting "blue" ends blue.
        if(container2.has("form_key")) {
            JsonObj formJson = this.setCssClass(container2.getString("form_key"));
            if(formJson != null) {
                this.parseAttributes(formJson);
            }
        }

        if(container2.has("css")) {
            JsonObj cssJson = this.setCssClass(container2.getString("css"));  // form_key, css设置;
            if(cssJson != null) {
                this.parseAttributes(cssJson);
            }
        }

    }

    @Override
    public void addChild(Widget child) {
        this.children.add(child);
    }

    @Override
    public View getView3() {
        return this.container;
    }

    @Override
    public View createView(Activity ctx, ViewGroup root, boolean isMiniPage) {    // 实例化layout;
        return this.buildView(ctx, root, isMiniPage);
    }

    @Override
    public final void onValueChanged(String str) {
    }

    public boolean isTogether() {
        return this.together;
    }

    @Override
    public int getViewType() {
        // The container's view id, or 0 before buildView.
        return this.container != null?this.container.getId():0;
    }

    @Override
    public String getName() {
        return this.content;
    }

    @Override
    public Object getValue() {
        return null;
    }

    public List getChildren2() {
        return this.children;
    }

    @Override
    public boolean isSelectable() {
        return true;
    }

    @Override
    public List getChildren() {
        // Views of floating "float" children, not widgets; the child widgets come from
        // getChildren2.
        return this.floatViews;
    }

    @Override
    public List getItems() {
        return this.blockViews;
    }

    @Override
    public void dispose() {
        if (this.clickListener != null) {
            this.clickListener.clear();
            this.clickListener = null;
        }

        Iterator item = this.children.iterator();

        while (item.hasNext()) {
            // Each child widget is disposed before the list is dropped.
            Widget widget = (Widget) item.next();
            widget.dispose();
        }

        this.container = null;
        this.children = null;
        if (this.eventHandler != null) {
            this.eventHandler = null;
        }

    }

    @Override
    public String getKey() {
        return this.height;
    }

    @Override
    public String getContainerName() {
        return getName();
    }

    @Override
    public boolean isEditableView() {
        return true;
    }

    @Override
    public JsonObj toJson() {
        return null;
    }

}
