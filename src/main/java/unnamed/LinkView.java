/*
 * Renders a tappable text link. parseAttributes reads a semicolon-separated color list, and
 * bindTextView fills the bound TextView with the text (underlined through HTML when requested),
 * colors and size. bindClick attaches a LinkClickListener once the TextView is bound. toJson adds
 * the current value under the element's name to its params.
 */
package unnamed;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alipay.android.app.json.JSONException;

/**
 * 链接样式标签
 * 
 */
public class LinkView extends ViewBase
{
	/**
	 * Set by bindTextView and cleared by dispose; while it is null, bindClick attaches nothing and
	 * getViewType returns 0.
	 */
	private TextView textView = null;

	private String[] colors;

	public LinkView()
	{
	}

	@Override
	protected void bindView(Activity activity, View view)
	{
		bindTextView(activity, (TextView)view);
	}

	protected void bindTextView(Activity activity, TextView mTextView)
	{
		textView = mTextView;
		// The width is forced to wrap content so the view is only as wide as its text.
		ViewGroup.LayoutParams layoutParams = textView.getLayoutParams();
		if (layoutParams != null)
			layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;

		if (this.getText() != null)
		{
			if(this.isUnderline()){
				// The text goes through Html.fromHtml, so any markup already in the text is
				// interpreted along with the added underline tags.
				mTextView.setText(Html.fromHtml("<u>"+this.getText()+"</u>"));
			}
			else{
				mTextView.setText(this.getText());
			}
		}

		// 颜色列表
		if (colors != null && colors.length > 1)
		{
			// A list of two or more entries builds a state list; with a single entry this branch
			// is skipped and only getColor2 is consulted.
			ColorStateList colorStateList = ViewUtils.createColorStateList(activity, colors);
			if (colorStateList != null)
				textView.setTextColor(colorStateList);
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
				  // A color that fails to parse is logged and the layout's default text color
				  // stays.
				  ErrorLogger.log(e);
				}
			}
		}

		mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, getSize());
	}

	@Override
	public void parseAttributes(JsonObj json)
	{
		super.parseAttributes(json);
		if (json.has("color"))
		{
			// For example, "a;b" splits into two entries, enough for a state list; an empty string
			// leaves colors unchanged.
			String colo = json.getString("color");
			if (!TextUtils.isEmpty(colo))
				colors = colo.split(";");
		}
		
	}

	@Override
	public int getViewType()
	{
		int id = 0;
		if (textView != null)
		{
			// assignId runs before the id is read, so the value returned is whatever id the bound
			// TextView carries after that call.
			ViewFactory.assignId(textView);

			id = textView.getId();
		}

		return id;
	}

	@Override
	public void dispose()
	{
		super.dispose();

		textView = null;
	}

	@Override
	public JsonObj toJson()
	{
		JsonObj json = getParams();
		if (json != null)
		{
			try
			{
				// Only a non-empty value is written; otherwise the params go out unchanged.
				if (getValue() != null && !TextUtils.isEmpty(getValue().toString()))
					json.put(getName(), getValue().toString());
			}
			catch (JSONException e)
			{
				ErrorLogger.log(e);
			}
		}
		return json;
	}

	@Override
	protected int getLayoutId()
	{
		return ResourceUtils.getLayout("mini_ui_link");
	}

	@Override
	protected void bindClick()
	{
		if (textView != null)
		{
			textView.setOnClickListener(new LinkClickListener(this));
		}
	}
}
