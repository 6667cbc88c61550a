/*
 * Displays text built from styled runs. parseAttributes walks the value array, appending each
 * run's text to text2 and recording its character range, color, size and decoration. bindTextView
 * then applies one RichTextSpan per run over that range and sets the view's base text size to the
 * largest run size.
 */
package unnamed;

import android.app.Activity;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.alipay.android.app.ui.quickpay.widget.RichTextSpan;

import java.util.ArrayList;
import java.util.List;

public class RichTextView extends ViewBase {

	/**
	 * Holds RichTextSpanInfo entries in array order; their ranges are contiguous and do not
	 * overlap.
	 */
	private List spans = new ArrayList();

	private String text2 = "";

        protected RichTextView() {}

	@Override
	protected void bindView(Activity activity, View view) {
		bindTextView(activity, (TextView) view);
	}

	protected void bindTextView(Activity activity, TextView view) {
		SpannableString spanableInfo = new SpannableString(text2);
		// -1 means no run gave a size, so the view keeps its own text size.
		float textSize = -1;
		for (Object span : spans) {
			RichTextSpanInfo spanInfo = (RichTextSpanInfo) span;
			// Span size is scaled by screen density, while the base size set below is in sp
			// without that factor.
			spanableInfo.setSpan(new RichTextSpan(spanInfo.color,
                                                              spanInfo.size
                                                              * ViewUtils
                                                              .getDensity(activity),
                                                              spanInfo.decoration),
                                             spanInfo.start, spanInfo.end,
                                             Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

			// For example, runs with sizes 12, -1 and 16 leave textSize at 16.
			if (textSize < spanInfo.size){
				textSize = spanInfo.size ;
			}
			
		}

		if (textSize > 0)
			view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);

		view.setText(spanableInfo);

		view.requestLayout();
	}

	@Override
	public void parseAttributes(JsonObj json) {
		super.parseAttributes(json);
		if (json.has("value")) {
			JsonArray array = json.getJsonArray("value");
			spans = new ArrayList();
			int len = array.length();
			RichTextSpanInfo preSpan = null;
			for (int i = 0; i < len; i++) {
				RichTextSpanInfo spanInfo = new RichTextSpanInfo();
				JsonObj span = array.getJsonObj(i);
				String text = span.getString("text");
				String color = span.getString("color");
				String decoration = span.getString("text-decoration");
				String fontSize = span.getString("size");
				// Ranges chain: runs "ab" and "cde" get [0,2) and [2,5), matching their positions
				// in text2.
				if(preSpan == null){
					spanInfo.start = 0;
					spanInfo.end = text.length();
				}else{
					spanInfo.start = preSpan.end ;
					spanInfo.end = spanInfo.start + text.length();
				}
				
				// A missing size keeps -1, which bindTextView treats as no size.
				if (!TextUtils.isEmpty(fontSize))
				{
				  spanInfo.size = ViewUtils.parseSize(fontSize);
				}
				spanInfo.decoration = decoration;
				spanInfo.text = text;
				spanInfo.color = ViewUtils.parseColor(color);

				// text2 accumulates run by run, so after the last run its length equals that run's
				// end.
				text2 += text;
				preSpan = spanInfo;
				spans.add(spanInfo);
			}
		}
	}

	@Override
	public int getViewType() {
		return 0;
	}

	@Override
	public void dispose() {
		super.dispose();
		spans = null;
		text2 = null;
	}

	@Override
	public JsonObj toJson() {
		return getParams();
	}

	
	@Override
	protected int getLayoutId() {
		return ResourceUtils.getLayout("mini_ui_richtext");
	}
	 /**
	  * Per-run data; a size of -1 marks a run with no explicit size.
	  */
	 class RichTextSpanInfo {
		 int start, end, color;
		 float size = -1;
		String text,decoration;
	}
}
