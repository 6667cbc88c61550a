/*
 * Click handler for the guide button: refocuses the widget when it has an edit text, clears
 * GuideManager's showing flag and guide view, removes that view from its container and shows the
 * anchor view again.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

class GuideDismissListener implements View.OnClickListener {
		final GuideManager manager;
		final EditText input;
		final ViewBase widget;
		final ViewGroup container;
		final View anchor;

		GuideDismissListener(GuideManager m, EditText i, ViewBase w,
				ViewGroup ct, View a) {
			manager = m;
			input = i;
			widget = w;
			container = ct;
			anchor = a;
		}

		@Override
		public void onClick(View v) {
			// input is only set when the widget is an input or password widget, so widget is
			// non-null here.
			if (input != null)
				widget.focusView();
			manager.showing = false;
			container.removeView(manager.guideView);
			manager.guideView = null;
			if(anchor != null)
				anchor.setVisibility(View.VISIBLE);
		}
	};
