/*
 * A button that starts fingerprint verification and reports the result as form data. bindView
 * styles the button from the "image" and "color" values split in parseAttributes. It also wires a
 * click listener that fires a ScanFinger action and registers FingerprintResultReceiver for the
 * "fingerprint_authenticate_result" broadcast. The receiver sets fingerData or forcePwd and calls
 * applyPadding, which fires the element's actions; toJson then adds the fingerprint data, retry
 * count, forcePwd flag and device details. dispose must follow bindView, because it unregisters
 * the receiver through the activity saved there.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;

import com.alipay.android.app.json.JSONException;

import java.net.URLDecoder;

public class FingerprintButton extends ViewBase
{
    private String[] images;
    private String[] colors;

    /**
     * Decoded "fingervalue" attribute; it stays "" if the attribute is absent or decoding fails.
     */
    private String fingerValue = "";

    private Button button;

    /**
     * 指纹校验结果
     */
    String fingerData;

    /**
     * Not changed within this class, so toJson always sends "1".
     */
    private int maxRetryTime = 1;

    /**
     * Saved in bindView. The receiver and the dialog runnable use it to load strings, post to the
     * UI thread and show messages.
     */
    Activity activity;

    /**
     * Handed to the dialog that the receiver shows for result 102.
     */
    ItemSelector callback;

    /**
     * 是否强制密码
     */
    String forcePwd = "false";

    /**
     * 指纹校验结果接收器
     */
    private BroadcastReceiver resultReceiver = new FingerprintResultReceiver(this);

    public FingerprintButton()
    {
        super();
    }

    @Override
    protected int getLayoutId()
    {
        return ResourceUtils.getLayoutId("mini_ui_button");
    }

    /**
     * Fires each parsed action wrapped in a ParamResolver. The receiver calls this after every
     * outcome except result 102, and a null or empty parse fires nothing.
     */
    final void applyPadding()
    {
        // 传值
        final ActionCall[] acs = ActionCall.parse(getAction());
        if (acs != null && acs.length > 0)
        {
            for (ActionCall ac : acs)
            {
                fireEvent(this, new ParamResolver(ac));
            }
        }
    }

    public String getFingerValue()
    {
        return fingerValue;
    }

    public void setCallback(ItemSelector callback)
    {
        this.callback = callback;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void bindView(final Activity activity, View root)
    {
        this.activity = activity;
        button = (Button) root;

        // 背景设置
        if (images != null)
        {
            // Several images become a state list drawable, and a single image goes through
            // getImage(). An empty array, such as from the value ";", or no image attribute at all
            // clears the background.
            if (images.length > 1)
            {
                // 多张图片
                final StateListDrawable sd = ViewUtils.createStateListDrawable(activity, images);
                if (sd != null)
                {
                    button.setBackground(sd);
                }
            }
            else if (images.length == 1)
            {
                // 单张图片
                ViewUtils.setBackgroundImage(root, getImage(), null, null);
            }
            else
            {
                button.setBackground(null);
            }
        }
        else
        {
            button.setBackground(null);
        }

        // 字体颜色
        if (colors != null && colors.length > 1)
        {
            // 多个颜色
            final ColorStateList csl = ViewUtils.createColorStateList(activity, colors);
            if (csl != null)
            {
                // 状态
                button.setTextColor(csl);
            }
        }
        else if (!TextUtils.isEmpty(getColor2()))
        {
            // 直接设置
            try
            {
                ((Button)root).setTextColor(ViewUtils.parseColor(getColor2()));
            }
            catch (final Exception e)
            {
                ErrorLogger.logException(e);
            }
        }
        ((Button)root).setTextSize(TypedValue.COMPLEX_UNIT_DIP, this.getSize());

        if (this.getText() != null)
        {
            ((Button)root).setText(this.getText());
        }

        // The same listener is registered with the base class and set on the view.
        FingerprintClickListener listener = new FingerprintClickListener(this);
        addClickListener(listener);
        root.setOnClickListener(listener);

        //广播注册
        IntentFilter factionSucIntentFilter = new IntentFilter();
        factionSucIntentFilter.addAction("fingerprint_authenticate_result");
        this.activity.registerReceiver(this.resultReceiver, factionSucIntentFilter);
    }

    @Override
    public void parseAttributes(JsonObj jo)
    {
        super.parseAttributes(jo);

        try
        {
            if (jo.has("fingervalue"))
            {
                // URL-decoded as UTF-8, so "a%2Bb" becomes "a+b". A decoding failure is printed
                // and leaves the previous value.
                fingerValue = URLDecoder.decode(jo.optString("fingervalue"), "UTF-8");
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        // Values are separated by ';', so "n.png;p.png" yields two images for the state list.
        String imageString = (jo.has("image") ? jo.optString("image") : null);
        String colorString = (jo.has("color") ? jo.optString("color") : null);

        // 分割
        if (!TextUtils.isEmpty(imageString))
        {
            images = imageString.split(";");
        }
        if (!TextUtils.isEmpty(colorString))
        {
            colors = colorString.split(";");
        }
    }

    @Override
    public int getViewType()
    {
        // The button's view id serves as the view type. assignId is applied to the view before the
        // id is read, and the result is 0 when bindView has not run.
        final View root = button;
        ViewFactory.assignId(root);
        return root != null ? root.getId() : 0;
    }

    @Override
    public JsonObj toJson()
    {
        final JsonObj jo = getParams();

        try
        {
            // fingerData stays null until a result 100 broadcast arrives.
            jo.put("fingerpwd", fingerData);
            jo.put("maxretrytime", String.valueOf(maxRetryTime));
            jo.put("forcePwd", forcePwd);

            String[] strings = null;
            // Device fields are added only when getDeviceInfo returns more than five entries.
            // Indices 1, 3, 4 and 5 are used, and 0 and 2 are skipped.
            FingerprintManager fingerprintManager = FingerprintManager.getInstance();
            if (fingerprintManager != null)
            {
                strings = fingerprintManager.getDeviceInfo();
            }
            if (strings != null && strings.length > 5)
            {
                jo.put("vendor", strings[1]);
                jo.put("protocolVersion", strings[3]);
                jo.put("protocolType", strings[4]);
                jo.put("deviceId", strings[5]);
            }

        }
        catch (JSONException e)
        {
            ErrorLogger.logException(e);
        }
        return jo;
    }

    @Override
    public void dispose()
    {
        super.dispose();
        // Needs the activity saved by bindView; without it this line throws a
        // NullPointerException.
        activity.unregisterReceiver(resultReceiver);
        this.fingerData = null;
        this.fingerValue = null;
        this.images = null;
        this.colors = null;
        this.button = null;
        this.forcePwd = null;
    }

    @Override
    protected void fireOnLoad()
    {
        // do nothing
    }
}
