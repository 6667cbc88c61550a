/*
 * Form page drawn inside the host activity's mini layouts, either as a sized popup or fullscreen.
 * It merges widget and block values into one JSON object and checks input before actions. display
 * inflates the main layout and sizes it from the fullscreen flag or the parsed height and width
 * strings. It then shows or hides the overlay layers according to which container it was given and
 * sets card-number formatting. Finally it calls attach, onPageShown and indexBlocks in that order.
 * onPageShown stores the submit button in headerComponent, which verifyInputs and indexBlocks then
 * use.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.alipay.android.app.exception.AppErrorException;
import com.alipay.android.app.pay.GlobalConstant;

import java.util.List;

/**
 * 小窗口容器对应的ISchemePage实现
 * 
 */
public class MiniWindowComponent extends AbstractFormPage {

    /**
     * Holds the first submit CountdownButton found by onPageShown, and stays null when none is
     * found. verifyInputs enables or disables it, and indexBlocks watches its layout.
     */
    private CountdownButton headerComponent;

    /**
     * Set only in parseForm when guideEnabled is true, and cleared in dispose.
     */
    GuideManager stateHolder;

    protected MiniWindowComponent(MiniWindowManager manager) {
        super(manager);
        // The page starts with an empty blockValues collection inherited from the base page.
        blockValues.clear();
    }

    @Override
    protected JsonObj collectFormData() {
        // All widgets are merged first, then blocks, into one accumulating JSON object.
        List<Widget> widgets = super.getWidgets();
        JsonObj formData = new JsonObj();
        for (Widget widget : widgets) {
            formData = EncryptUtil.mergeJson(formData, widget.toJson());
        }
        List<Container> blocks = super.getBlocks();
        for (Container block : blocks) {
            // Blocks whose JSON is null are skipped.
            if (block.toJson() != null)
                formData = EncryptUtil.mergeJson(formData, block.toJson());
        }
        return formData;
    }

    /**
     * Registers a GlobalLayoutWatcher on the submit button if one exists, otherwise on the
     * window's decor view. display calls it after onPageShown so that headerComponent is already
     * set.
     */
    protected void indexBlocks() {

        // 窗口的第一个View
        View headerView = this.activity.getWindow().getDecorView();
        if (headerComponent != null) {
            headerView = headerComponent.getButton();
        }
        headerView.getViewTreeObserver().addOnGlobalLayoutListener(new GlobalLayoutWatcher(this));
    }

    @Override
    public void display(Activity host, ViewGroup container) {
        // The page-shown log entry is written only when a window manager is present, tagged with
        // its source id.
        if (windowManager != null) {
            String type = windowManager.getSourceId();
            ErrorReporter.logPageShown(GlobalConstant.logTag, type, getPageName());
        }
        this.activity = host;
        LayoutInflater inflater = LayoutInflater.from(this.activity);
        // The container and its layout params must be FrameLayout types, otherwise these casts
        // throw ClassCastException.
        FrameLayout _container = (FrameLayout) container;
        _container.setBackgroundResource(ResourceUtils.getDrawableId("mini_win_background_draw"));
        FrameLayout.LayoutParams cParams = (FrameLayout.LayoutParams) _container.getLayoutParams();
        // Inflated without attaching to the parent, so the FrameLayout params taken from it can be
        // edited before the addView call further down.
        View mainView = inflater.inflate(ResourceUtils.getLayoutId("mini_activity_main"), container, false);
        FrameLayout.LayoutParams mainParams = (FrameLayout.LayoutParams) mainView.getLayoutParams();
        if (this.scrollable)
            mainView.findViewById(ResourceUtils.getId("mini_scroll_layout")).setVisibility(View.VISIBLE);
        View blocks = getBlockLayout(mainView);
        ViewGroup.LayoutParams vParams = blocks.getLayoutParams();

        // 透明层
        FrameLayout keepLayout = (FrameLayout) this.activity.findViewById(ResourceUtils.getId("mini_layout_parent"));
        // There are three cases. The main mini_layout shows the transparent layer and hides the
        // keep-previous layer. Any container other than keep-previous hides both layers. The
        // keep-previous container leaves both layers as they are.
        if (container.getId() == ResourceUtils.getId("mini_layout")) {
            keepLayout.setVisibility(View.VISIBLE);
            ((FrameLayout) this.activity.findViewById(ResourceUtils.getId("mini_keeppre_layout"))).setVisibility(View.GONE);
        } else if (container.getId() != ResourceUtils.getId("mini_keeppre_layout")) {
            keepLayout.setVisibility(View.GONE);
            ((FrameLayout) this.activity.findViewById(ResourceUtils.getId("mini_keeppre_layout"))).setVisibility(View.GONE);
        }
        View root = mainView.findViewById(ResourceUtils.getId("mini_root"));
        setContainer(container);
        // Fullscreen stretches the container and main view to the parent, removes margins and
        // padding, makes the layer transparent and lets the block layout wrap its content.
        if (fullscreen) {
            keepLayout.setBackgroundResource(android.R.color.transparent);
            cParams.setMargins(0, 0, 0, 0);
            cParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
            cParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
            _container.setPadding(0, 0, 0, 0);
            root.setBackgroundResource(ResourceUtils.getColorId("mini_page_bg_color"));
            this.activity.getWindow().setBackgroundDrawableResource(ResourceUtils.getDrawableId("mini_win_background_draw"));
            mainParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
            mainParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
            mainParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            vParams.height = FrameLayout.LayoutParams.WRAP_CONTENT;
        } else {
            // The layer is dimmed with half-transparent black only while the keep-background
            // layout is visible; otherwise it is fully transparent.
            if (this.activity.findViewById(ResourceUtils.getId("mini_keepbackground_layout")).getVisibility() == View.VISIBLE) {
                keepLayout.setBackgroundColor(Color.parseColor("#80000000"));
            } else {
                keepLayout.setBackgroundColor(Color.parseColor("#00000000"));
            }
            // 设置高度和宽度
            int height = ViewUtils.getDefaultHeight(this.activity);
            int width = ViewUtils.getDefaultWidth(this.activity);
            if (!TextUtils.isEmpty(heightValue)) {
                height = ViewUtils.parseHeight(heightValue, this.activity, ViewUtils.getScreenHeight(activity));
            }
            if (!TextUtils.isEmpty(widthValue)) {
                width = ViewUtils.parseWidth(widthValue, this.activity, ViewUtils.getScreenWidth(activity));
            }
            cParams.setMargins(0, 0, 0, 0);
            _container.setPadding(0, 0, 0, 0);
            cParams.gravity = Gravity.CENTER;
            // The keep-previous container fills the parent with a dim backdrop and has its click
            // listener removed. Every other container wraps its content.
            if (container.getId() == ResourceUtils.getId("mini_keeppre_layout")) {
                cParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
                cParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
                container.setBackgroundColor(Color.parseColor("#80000000"));
                container.setOnClickListener(null);
            } else {
                cParams.width = FrameLayout.LayoutParams.WRAP_CONTENT;
                cParams.height = FrameLayout.LayoutParams.WRAP_CONTENT;
            }
            root.setBackgroundResource(ResourceUtils.getDrawableId("mini_bg"));
            host.getWindow().setBackgroundDrawableResource(ResourceUtils.getDrawableId("mini_win_background_draw"));
            mainParams.height = height;
            mainParams.width = width;
            mainParams.gravity = Gravity.CENTER;
            vParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            // A weight of 1 lets the block layout take the space left in a linear parent, but only
            // when the page does not scroll.
            if (vParams instanceof LinearLayout.LayoutParams && !this.scrollable) {
                ((LinearLayout.LayoutParams) vParams).weight = 1.0f;
            }
        }

        // Any earlier content is removed so that the container holds only this page's main view.
        container.removeAllViews();
        mainView.setVisibility(View.VISIBLE);
        container.addView(mainView);

        // For each input named card_no, auto-formatting is turned off when the source id equals
        // either of the two listed ids, and turned on for any other id.
        for (Widget tmpBlock : this.blockManager.getAllWidgets()) {
            if (tmpBlock instanceof BaseInputWidget) {
                if (TextUtils.equals(((BaseInputWidget) tmpBlock).getInputName(), "card_no")) {
                    String appId = windowManager.getSourceId();
                    boolean isGprs = false;
                    if (TextUtils.equals(appId, "10000007") || TextUtils.equals(appId, "20000053")) {
                        isGprs = true;
                    }
                    ((BaseInputWidget) tmpBlock).setAutoFormat(!isGprs);
                }
            }
        }

        ViewGroup attachedLayout = (ViewGroup) mainView;
        // Attaches against keepLayout when the container is mini_layout, and against the container
        // itself otherwise.
        FrameLayout anchorLayout = container.getId() != ResourceUtils.getId("mini_layout") ? _container : keepLayout;

        attach(host, attachedLayout, anchorLayout);
        onPageShown();
        indexBlocks();
    }

    @Override
    public void parseForm(JsonObj targetObj) throws AppErrorException {
        super.parseForm(targetObj);
        if (guideEnabled) {
            this.stateHolder = GuideManager.getInstance();
        }
    }

    @Override
    protected boolean checkRequest(ActionCall call) {
        String mCurrentAppId = windowManager.getSourceId();
        List<Widget> views = super.getWidgets();
        if (call.needsValidation()) {
            for (Widget view : views) {
                if (!view.isEditableView()) {
                    if (view instanceof ViewBase) {
                        String tName = ((ViewBase) view).getTypeName();
                        if (!TextUtils.isEmpty(tName))
                            ErrorReporter.logInvalidInput(GlobalConstant.logTag, tName,
                                    getPageName(), mCurrentAppId);
                    }
                    return false;
                }
            }
            return true;
        } else {
            return true;
        }
    }

    @Override
    protected boolean dispatchDefaultAction(boolean isView) {
        boolean dispatchResult = false;
        List<Widget> views = getWidgets();
        int viewFocused = 0;
        if (views != null) {
            int size = views.size();
            for (int i = 0; i < size; i++) {
                if (views.get(i) instanceof ViewBase) {
                    ViewBase v = (ViewBase) views.get(i);
                    if (v.isFocused()) {
                        viewFocused = 1;
                    }
                }
            }
        }
        List<Container> blocks = getBlocks();
        if (blocks != null) {
            int size = blocks.size();
            for (int i = 0; i < size; i++) {
                if (blocks.get(i) instanceof ComponentBase2) {
                    ComponentBase2 component = (ComponentBase2) blocks.get(i);
                    if (component != null) {
                        if (component.hasUniqueEditableInput()) {
                            if (component.hasFocusedInput()) {
                                viewFocused = 1;
                            }
                        }
                    }
                }
            }
        }
        if ((viewFocused != 0) || isView) {
            if (confirmAction != null) {
                ActionCall[] callbackReq = ActionCall.fromAction(confirmAction);
                dispatchAction(this, callbackReq);
                dispatchResult = true;
            }
        }
        return dispatchResult;
    }

    @Override
    public void dispose() {
        // Base disposal runs first, then this page drops its references to pending state, actions,
        // the guide holder and the activity.
        super.dispose();
        pendingResult = null;
        confirmAction = null;
        pageState = null;
        stateHolder = null;
        activity = null;
    }

    @Override
    protected boolean verifyInputs() {
        boolean isValid = true;

        for (Widget view : getWidgets()) {
            if (!view.isEditableView()) {
                isValid = false;
                break;
            }
            isValid = true;
        }
        // 执行完所有view的校验后统一更新执行控件状态
        if (null != headerComponent)
            headerComponent.setEnabled(isValid);
        return isValid;
    }

    /**
     * Walks the widgets in order and stops at the first submit CountdownButton, which it stores.
     * Before that point, when shownCount is above zero, ViewBase widgets whose content is
     * "redpoint" are made invisible but keep their space. Widgets after the submit button are not
     * checked.
     */
    protected void onPageShown() {
        for (Widget blockBase : this.blockManager.getAllWidgets()) {
            if ((blockBase instanceof CountdownButton) && ((CountdownButton) blockBase).isSubmit()) {
                headerComponent = (CountdownButton) blockBase;
                break;
            } else if (shownCount > 0) {
                if ((blockBase instanceof ViewBase)) {
                    ViewBase viewBase = (ViewBase) blockBase;
                    if ((TextUtils.equals("redpoint", viewBase.getContent()))) {
                        viewBase.setVisibility2(View.INVISIBLE);
                    }
                }
            }
        }
    }

}
