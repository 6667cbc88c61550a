/*
 * Text label element. parseAttributes reads alignment, encoding, shadow, image and color lists,
 * decoration, marquee and a pair of click targets, and bindTextView applies them to the bound
 * TextView and shows the text through setType. hasValue lets the text be replaced later. bindClick
 * installs a LabelClickListener only when both targets exist; that listener alternates between
 * them, starting with the true target.
 */
package unnamed;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Paint;
import android.graphics.drawable.StateListDrawable;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * 标签类
 * 
 */
public class TextLabel extends ViewBase {

	/**
	 * Click targets used by LabelClickListener; both must be set for bindClick to attach it.
	 */
	String actionTrueTarget;

	String actionFalseTarget;

	/**
	 * True selects actionTrueTarget for the next click; the listener flips it after firing.
	 */
	boolean actionToggle = true;

	/**
	 * Null until bound and again after dispose; readValue, setType and bindClick use it directly,
	 * so they need the label to be bound.
	 */
	private TextView textView;

	private boolean shadow;

	private String textAlign;

	/**
	 * When true, setType URL-decodes the text before parsing it as HTML.
	 */
	private boolean encoded;

	private String textDecoration;

	private String[] colorStates;

	private String[] imageStates;

	private boolean marquee;

	public TextLabel()
	{
		shadow = false;
		marquee = false;
	}

	public View getTextView()
	{
		return textView;
	}

	@Override
	public String readValue(String key)
	{
		// Falls back to the displayed text for the "text" key only when the base class returns no
		// value for it.
		String ret = super.readValue(key);
		if (ret == null && "text".equalsIgnoreCase(key))
		{
			ret = textView.getText().toString();
		}

		return ret;
	}

	@Override
	protected void bindView(Activity activity, View view)
	{
		bindTextView(activity, (TextView)view);
	}

	protected void bindTextView(Activity activity, TextView mTextView)
	{
		textView = mTextView;

		// 文字滚动
		if (marquee)
		{
			textView.setSingleLine();
			textView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
		}
		// 图片
		if (imageStates != null)
		{
			// Two or more images build a state list; a single image is applied through getImage()
			// rather than the split entry; zero entries (for example from ";") clear the
			// background.
			if (imageStates.length > 1)
			{
				StateListDrawable drawable = ViewUtils.createStateListDrawable(activity, imageStates);
				if (drawable != null)
					textView.setBackgroundDrawable(drawable);
			}
			else if (imageStates.length == 1)// 只有一张，不设置状态
			{
				ViewUtils.setBackgroundImage(textView, getImage(), null, null);
			}
			else
				textView.setBackgroundDrawable(null);
		}
		else
		{
			textView.setBackgroundDrawable(null);
		}

		// The text goes through setType, so the encoded and HTML handling apply at bind time as
		// well as on later updates.
		setType(text);

		mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, getSize());

		if (colorStates != null && colorStates.length > 1)
		{
			// As with images, two or more colors build a state list, and the mini_text_black color
			// is used when the list cannot be built.
			ColorStateList colorStateList = ViewUtils.createColorStateList(activity, colorStates);
			if (colorStateList != null)
				textView.setTextColor(colorStateList);
			else
				textView.setTextColor(ViewUtils.parseColor("mini_text_black"));
		}
		else
		{
			// 优先使用textColor2
			if (!TextUtils.isEmpty(getColor2()))
			{
				try
				{


					mTextView.setTextColor(ViewUtils.parseColor(getColor2()));
				}
				catch (Exception e)
				{
				  ErrorLogger.log(e);
				}
			}
			else
			{
				// With neither a color list nor color2, the shadow is turned on even if the shadow
				// attribute was false.
				shadow = true;
			}
		}

		if (shadow)
		{
			ViewUtils.setShadow(mTextView,
                              2.0f,
                              0,
                              2.0f,
                              activity.getResources().getColor(
                              ResourceUtils.getColor("mini_text_shadow")));
		}

		if (!TextUtils.isEmpty(textAlign))
		{
			int align = ViewUtils.parseGravity(textAlign);
			// A gravity of 0 from parseGravity leaves the layout's gravity unchanged.
			if (align != 0)
				mTextView.setGravity(align);
		}

		if (TextUtils.equals(textDecoration, "line-through"))
		{
			// Flags are OR-ed onto the paint, so the existing flags are kept and at most one
			// decoration is added.
			mTextView.getPaint().setFlags(mTextView.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		}
		else if (TextUtils.equals(textDecoration, "underline"))
		{
			mTextView.getPaint().setFlags(mTextView.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
		}
		return;
	}

	@Override
	public void parseAttributes(JsonObj json)
	{
		super.parseAttributes(json);
		// encoded is reset on every parse, so an absent attribute means plain text; the other
		// fields keep earlier values when their attribute is absent.
		encoded = false;

		if (json.has("text-align"))
			textAlign = json.getString("text-align");

		if (json.has("encoded"))
			encoded = json.getBoolean("encoded");

		// The value is read as a string, so only "true" in any letter case turns the shadow on.
		if (json.has("shadow"))
			shadow = Boolean.parseBoolean(json.getString("shadow"));

		if (json.has("image"))
		{
			String images = json.getString("image");
			if (!TextUtils.isEmpty(images))
			{
				imageStates = images.split(";");
			}
		}

		if (json.has("color"))
		{
			String colors = json.getString("color");
			if (!TextUtils.isEmpty(colors))
			{
				colorStates = colors.split(";");
			}
		}

		if (json.has("text-decoration"))
		{
			textDecoration = json.getString("text-decoration");
		}

		if (json.has("action"))
		{
			JsonObj action = json.getJsonObj("action");
			// Either target may be missing; bindClick then attaches no click listener.
			if (action != null && action.has("true"))
				actionTrueTarget = action.getString("true");
			if (action != null && action.has("false"))
				actionFalseTarget = action.getString("false");
		}

		// 文字滚动
		if (json.has("marquee"))
			marquee = json.getBoolean("marquee");
	}

	@Override
	public boolean hasValue(String key, String val)
	{
		// The base class handles the key first; "text" is handled here only when the base class
		// returns false, and the new text is shown at once.
		boolean ret = super.hasValue(key, val);
		if (ret)
		{
			// nothing to do
		}
		else if ("text".equalsIgnoreCase(key))// 动态设置text
		{
			text = val;
			setType(text);
			ret = true;
		}
		return ret;
	}

	@Override
	public int getViewType()
	{
		int id = 0;
		View view = textView;
		ViewFactory.assignId(view);
		if (view != null)
		{
			id = view.getId();
		}

		return id;
	}

	@Override
	public void dispose()
	{
		super.dispose();

		textView = null;
	}

	/*
	 * 设置显示的文字，encoded 时先做 URL 解码，再按 HTML 显示。
	 */
	public void setType(String type)
	{
		// Null or empty text clears the view.
		if (type != null && !"".equals(type))
		{
			if (encoded)
			{
				try
				{
					// Plus signs become spaces and %XX escapes become characters before the HTML
					// parse; a malformed escape throws IllegalArgumentException, which is logged
					// and leaves the previous text.
					String encodedStr = URLDecoder.decode(type.toString(),
                                                                      "UTF-8");
					textView.setText(Html.fromHtml(encodedStr));
				}
				catch (UnsupportedEncodingException ignore)
				{
                                  ErrorLogger.log(ignore);
				}
				catch (IllegalArgumentException ignore)
				{
                                  ErrorLogger.log(ignore);
				}
			}
			else
			{
				textView.setText(Html.fromHtml(type));
			}

		}
		else
		{
			textView.setText("");
		}
		return;
	}

	@Override
	public JsonObj toJson()
	{
		return getParams();
	}

	@Override
	protected int getLayoutId()
	{
		return ResourceUtils.getLayout("mini_ui_label");
	}

	@Override
	protected void bindClick()
	{
		super.bindClick();
		// With only one target set, nothing beyond the base bindClick is attached.
		if (actionTrueTarget != null && actionFalseTarget != null) {
			textView.setOnClickListener(new LabelClickListener(this));
		}
	}
}
