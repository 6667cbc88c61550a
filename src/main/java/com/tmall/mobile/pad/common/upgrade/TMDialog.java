/*
 * Builds a styled dialog from an inflated base layout holding a title bar, a divider, a content
 * container and an optional button area appended at the bottom. TMDialog.Builder collects the
 * title, a message or content view, the buttons and the cancel behaviour, and create applies them
 * to a fresh dialog in a fixed order. At most three buttons are built; each takes its index as
 * view id, and clicks reach one DialogInterface.OnClickListener with that index. show hides an
 * empty title bar and displays only for an Activity that is not finishing, recording the result in
 * shown.
 */
package com.tmall.mobile.pad.common.upgrade;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tmall.mobile.pad.R;

import java.util.Arrays;

public class TMDialog extends Dialog {
	/**
	 * Set true only after super.show actually runs, and cleared by dismiss; the Builder reads it
	 * directly.
	 */
	protected boolean shown = false;

	private Context context;
	private LayoutInflater inflater;
	private Resources resources;

	private LinearLayout baseView;
	private ImageView titleIcon;
	private TextView titleText;
	private Button titleButton;
	private LinearLayout titleBar;
	private View divider;
	private LinearLayout contentView;
	private LinearLayout buttonArea = null;
	private Object tag = null;

	/**
	 * Receives every button click with the button's index as its id; it is replaced each time a
	 * non-empty button set is installed.
	 */
	DialogInterface.OnClickListener buttonClickListener = null;
	/**
	 * Used for single dismiss buttons; the dialog handed in is this TMDialog, so its dismiss
	 * override also clears shown.
	 */
	private DialogInterface.OnClickListener defaultDismissListener = new DialogInterface.OnClickListener() {
		final TMDialog dialog = TMDialog.this;

		@Override
		public void onClick(DialogInterface dlg, int buttonId) {
			dlg.dismiss();

		}
	};
	private Rect bounds = new Rect();
	// 点击窗口外是否消失,默认不消失
	private boolean disabled = false;
	/**
	 * Shared by all buttons; it does nothing until buttonClickListener is set.
	 */
	private View.OnClickListener buttonViewListener = new View.OnClickListener() {
		final TMDialog dialog = TMDialog.this;

		@Override
		public void onClick(View v) {
			if (dialog.buttonClickListener != null) {
				dialog.buttonClickListener.onClick(dialog, v.getId());
			}
		}
	};

	protected TMDialog(Context context) {
		super(context, R.style.TmallDialogStyle);
		this.context = context;
		inflater = LayoutInflater.from(context);
		resources = context.getResources();

		// Inflated with no parent, then installed as the whole window content; every later setter
		// works on views inside this tree.
		this.baseView = (LinearLayout) inflater.inflate(R.layout.tm_dialog_base, null);
		this.titleIcon = (ImageView) this.baseView.findViewById(R.id.tmDialog_titleIcon);
		this.titleText = (TextView) this.baseView.findViewById(R.id.tmDialog_titleText);
		this.titleButton = (Button) this.baseView.findViewById(R.id.tmDialog_titleBtn);
		this.titleBar = (LinearLayout) this.baseView.findViewById(R.id.tmDialog_titleBar);
		this.divider = this.baseView.findViewById(R.id.tmDialog_divider);
		this.contentView = (LinearLayout) this.baseView.findViewById(R.id.tmDialog_contentView);

		super.setContentView(this.baseView);
	}

	public boolean isShow() {
		return this.shown;
	}

	@Override
	public void dismiss() {
		super.dismiss();
		shown = false;
	}

	@Override
	public void show() {
		CharSequence dialogTitle = this.titleText.getText();
		// A null or empty title hides both the title bar and its divider, and no later call in
		// this class makes them visible again.
		if (dialogTitle == null || dialogTitle.length() == 0) {
			this.titleBar.setVisibility(View.GONE);
			this.divider.setVisibility(View.GONE);
		}

		bounds.set(this.baseView.getLeft(), this.baseView.getTop(), this.baseView.getRight(), this.baseView.getBottom());
		// Showing needs a live Activity; with any other context, or with an Activity that is
		// finishing, nothing is shown and shown stays false.
		if (this.context != null && this.context instanceof Activity) {
			if (!((Activity) this.context).isFinishing()) {

				super.show();
				shown = true;
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Acts only when disabled is true. The base view's edges are re-read on each touch, and a
		// touch outside them dismisses the dialog; the event is passed on either way.
		if (disabled) {
			bounds.set(this.baseView.getLeft(), this.baseView.getTop(), this.baseView.getRight(), this.baseView.getBottom());
			float x = event.getX();
			float y = event.getY();
			if (x < bounds.left || x > bounds.right || y < bounds.top || y > bounds.bottom) {
				dismiss();
			}
		}
		return super.onTouchEvent(event);
	}

	public View getBaseView() {
		return this.baseView;
	}

	public void setDialogTitleIcon(int resId) {
	}

	public void setDialogTitle(CharSequence title) {
		if (title != null) this.titleText.setText(title);
	}

	public void setDialogTitleBtn(CharSequence btnTitle, View.OnClickListener btnClickListener) {
		// Null or empty text hides the title button; otherwise the button is shown with the text
		// and the listener.
		if (btnTitle == null || btnTitle.length() == 0) this.titleButton.setVisibility(View.GONE);
		else {
			this.titleButton.setVisibility(View.VISIBLE);
			this.titleButton.setText(btnTitle);
			this.titleButton.setOnClickListener(btnClickListener);
		}
	}

	public void setDialogTitleBtn(int strResId, View.OnClickListener btnClickListener) {
		// A resource id of 0 hides the button instead of looking up a string.
		if (strResId == 0) this.titleButton.setVisibility(View.GONE);
		else {
			this.titleButton.setVisibility(View.VISIBLE);
			this.titleButton.setText(resources.getString(strResId));
			this.titleButton.setOnClickListener(btnClickListener);
		}
	}

	public void setDialogMessage(CharSequence message) {

		if (message != null) {
			// Reuses the message text view if the content area already holds one; otherwise it
			// inflates tm_dialog_message, which replaces any other content. The root of that
			// layout must be a TextView for the cast below.
			View messageView = contentView.findViewById(R.id.tm_dialog_messageText);
			if (messageView == null) {
				messageView = inflater.inflate(R.layout.tm_dialog_message, null);
				setDialogContentView(messageView, null);
			}
			((TextView) messageView).setText(message);
		}
	}

	public void setDialogContentView(View view, LinearLayout.LayoutParams param) {
		if (view != null) {
			// Content is replaced, not appended. With params, the view fills the container and the
			// params go to the whole base view through setContentView; without them, the view is
			// added with default params. A null view leaves the content as it was.
			this.contentView.removeAllViews();
			if (param != null) {
				contentView.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
				super.setContentView(baseView, param);
			} else {
				this.contentView.addView(view);
			}
		}

	}

	public TMDialog setDisabled(boolean disabled) {
		this.disabled = disabled;
		return this;
	}

	public void setSingleDismissButton(CharSequence text) {
		CharSequence[] texts = { text };
		setDialogButtons(texts, null, this.defaultDismissListener);
	}

	public void setDialogButtons(CharSequence[] txts, int[] type, DialogInterface.OnClickListener listener) {
		if (txts != null) {
			// At most three buttons are built, so five texts give buttons 0, 1 and 2. A missing or
			// short type array gives type 0 to the rest. A null or empty text array changes
			// nothing, not even the listener.
			int buttonCnt = txts.length > 3 ? 3 : txts.length;
			if (buttonCnt > 0) {
				int i = 0;
				LinearLayout btnArea = (LinearLayout) inflater.inflate(R.layout.tm_dialog_button_area, null);
				this.buttonClickListener = listener;
				while (i < buttonCnt) {
					int buttonType = (type != null && type.length > i) ? type[i] : 0;
					addButton(txts[i], buttonType, i + 0, buttonCnt, btnArea);
					++i;
				}
				// The new area replaces the previous one, so repeated calls don't stack rows of
				// buttons.
				if (buttonArea != null) baseView.removeView(buttonArea);
				buttonArea = btnArea;
				baseView.addView(buttonArea);
			}
		}
	}

	private void addButton(CharSequence btnTxt, int type, int resId, int sum, LinearLayout btnArea) {
		Button btnObj = null;
		if (type == 1) {
			// Inflating into btnArea attaches the button and returns btnArea, so the lookup
			// searches every button added so far; it finds the new one because setId below has
			// already renamed the earlier ones.
			View v = inflater.inflate(R.layout.tm_dialog_button, btnArea);
			btnObj = (Button) v.findViewById(R.id.btnId);
		} else if (type == 2) {
			View v = inflater.inflate(R.layout.tm_dialog_red_button, btnArea);
			btnObj = (Button) v.findViewById(R.id.btnId);
			btnObj.setTextColor(Color.WHITE);
		} else if (type == 3) {
			View v = inflater.inflate(R.layout.tm_dialog_gri_button, btnArea);
			btnObj = (Button) v.findViewById(R.id.btnId);
			btnObj.setTextColor(Color.WHITE);
		}

		// Any type other than 1, 2 or 3 falls back to the plain button layout.
		if (btnObj == null) {
			View v = inflater.inflate(R.layout.tm_dialog_button, btnArea);
			btnObj = (Button) v.findViewById(R.id.btnId);
		}

		// The id becomes the button's index, which buttonViewListener reports to the listener.
		btnObj.setId(resId);
		btnObj.setText(btnTxt);
		btnObj.setOnClickListener(this.buttonViewListener);
		// With exactly three buttons, each gets weight 1 and no padding, so they split the area's
		// spare space evenly.
		if (sum == 3) {
			LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) btnObj.getLayoutParams();
			param.weight = 1.0F;
			btnObj.setPadding(0, 0, 0, 0);
		}
	}

	/**
	 * Stores settings until create is called; a message and a content view exclude each other, and
	 * the last setter called wins.
	 */
	public static class Builder {
		TMDialog dialog = null;
		private Context context = null;
		private LayoutInflater inflater;
		private Resources resources;
		private int titleIcon = 0;// res/drawable/icon
		private CharSequence title = null;
		private DialogInterface.OnDismissListener dismissListener = null;
		private CharSequence message = null;
		private CharSequence buttonTitle = null;
		private View.OnClickListener buttonClickListener = null;

		private View contentView = null;
		private LinearLayout.LayoutParams contentLayoutParams = null;

		private CharSequence[] buttonTexts = null;
		private int[] buttonColors = null;
		private DialogInterface.OnClickListener buttonListener = null;

		private boolean cancellable = true;
		private boolean singleLine = true;
		private boolean singleDismissButton = false;

		public Builder(Context context) {
			this.context = context;
			this.inflater = LayoutInflater.from(context);
			this.resources = context.getResources();
		}

		public void dismiss() {
			if (dialog != null) {
				dialog.dismiss();
			}
		}

		public Builder setTitleIcon(int titleIcon) {
			this.titleIcon = titleIcon;
			return this;
		}

		public Builder setSingleLine(boolean singleLine) {
			this.singleLine = singleLine;
			return this;
		}

		public Builder setTitle(CharSequence title) {
			this.title = title;
			return this;
		}

		public void setDialogTitleBtn(CharSequence btnTitle, View.OnClickListener btnClickListener) {
			this.buttonTitle = btnTitle;
			this.buttonClickListener = btnClickListener;
		}

		public void setDialogTitleBtn(int strResId, View.OnClickListener btnClickListener) {
			// A resource id of 0 clears the title text but keeps any listener set earlier; create
			// then hides the button.
			if (strResId == 0) this.buttonTitle = null;
			else {
				this.buttonTitle = resources.getString(strResId);
				this.buttonClickListener = btnClickListener;
			}
		}

		public void setOnDissmissListener(DialogInterface.OnDismissListener dismissListener) {
			this.dismissListener = dismissListener;
		}

		public Builder setTitle(int resId) {
			return setTitle(resources.getString(resId));
		}

		public Builder setMessage(CharSequence message) {
			this.contentView = null;
			this.message = message;
			return this;
		}

		public Builder setMessage(int resId) {
			return setMessage(resources.getString(resId));
		}

		public Builder setContentView(View contentView, LinearLayout.LayoutParams contentLayoutParams) {
			this.message = null;
			this.contentView = contentView;
			this.contentLayoutParams = contentLayoutParams;
			return this;
		}

		public Builder setContentView(int resId, LinearLayout.LayoutParams contentLayoutParams) {
			return setContentView(inflater.inflate(resId, null), contentLayoutParams);
		}

		public Builder setDialogButtons(CharSequence[] buttonTexts, DialogInterface.OnClickListener listener) {
			this.singleDismissButton = false;
			// The texts are copied, so later changes to the caller's array don't reach the dialog.
			this.buttonTexts = Arrays.copyOf(buttonTexts, buttonTexts.length);
			this.buttonListener = listener;
			return this;
		}

		public Builder setDialogButtonsColor(int[] buttonColors, DialogInterface.OnClickListener listener) {
			this.singleDismissButton = false;
			this.buttonColors = Arrays.copyOf(buttonColors, buttonColors.length);
			this.buttonListener = listener;
			return this;
		}

		public Builder setDialogButtons(int[] resIds, DialogInterface.OnClickListener listener) {
			int size = resIds.length;
			String[] temp = new String[size];
			for (int i = 0; i < size; i++) {
				temp[i] = resources.getString(resIds[i]);
			}
			return setDialogButtons(temp, listener);
		}

		public Builder setDialogButtons(int[] resIds, int[] type, DialogInterface.OnClickListener listener) {
			int size = resIds.length;
			String[] temp = new String[size];
			for (int i = 0; i < size; i++) {
				temp[i] = resources.getString(resIds[i]);
			}
			// 设置按钮颜色
			setDialogButtons(temp, listener);
			// Texts and colour types are stored in that order, and both calls set the same
			// listener.
			this.setDialogButtonsColor(type, listener);
			return this;
		}

		/**
		 * Marks the single text as a dismiss button: create wires it to the default listener,
		 * which only dismisses, and ignores any buttonListener.
		 */
		public Builder setSingleDismissButton(CharSequence text) {
			CharSequence[] temp = { text };
			this.buttonTexts = temp;
			this.singleDismissButton = true;
			return this;
		}

		public Builder setSingleDismissButton(int resId) {
			return setSingleDismissButton(resources.getString(resId));
		}

		public Builder setCancellable(boolean cancellable) {
			this.cancellable = cancellable;
			return this;
		}

		/**
		 * Each call builds a new dialog and replaces the stored one. The order is title and title
		 * button first, then buttons, then content, then the dismiss listener.
		 */
		public TMDialog create() {
			this.dialog = new TMDialog(context);
			dialog.setDialogTitle(this.title);
			dialog.setDialogTitleIcon(this.titleIcon);
			dialog.setDialogTitleBtn(this.buttonTitle, this.buttonClickListener);
			dialog.setCancelable(cancellable);
			if (!this.singleLine) dialog.titleText.setSingleLine(false);
			// When not cancellable, the SEARCH and BACK keys are consumed so neither closes the
			// dialog; other keys pass through.
			if (!cancellable) {
				dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
					@Override
					public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
						switch (keyCode) {
						// When KEYCODE_SEARCH pressed.
							case KeyEvent.KEYCODE_SEARCH:
								// When KEYCODE_BACK pressed.
							case KeyEvent.KEYCODE_BACK:
								return true;
							default:
								return false;
						}
					}
				});
			}
			if (this.singleDismissButton) {
				dialog.setSingleDismissButton(buttonTexts[0]);
			} else {
				// A null buttonTexts leaves the dialog without a button area.
				dialog.setDialogButtons(this.buttonTexts, this.buttonColors, this.buttonListener);
			}

			if (this.message != null) {
				TextView messageText = (TextView) inflater.inflate(R.layout.tm_dialog_message, null);
				// Web URLs in the message become links, and LinkMovementMethod makes them
				// clickable.
				messageText.setAutoLinkMask(Linkify.WEB_URLS);
				messageText.setText(this.message);
				messageText.setMovementMethod(LinkMovementMethod.getInstance());
				dialog.setDialogContentView(messageText, null);
			} else {
				dialog.setDialogContentView(this.contentView, this.contentLayoutParams);
			}
			if (this.dismissListener != null) dialog.setOnDismissListener(this.dismissListener);
			return dialog;
		}

		public void show() {
			// Creates the dialog on first use only, so later calls reuse it with the settings it
			// had when created.
			if (dialog == null) dialog = create();
			dialog.show();
		}

		public TMDialog getDialog() {
			return dialog;
		}

		public boolean isShow() {
			if (dialog != null) {
				return this.dialog.shown;
			} else {
				return false;
			}
		}

	}

	public void setTag(Object tag) {
		this.tag = tag;
	}

	public Object getTag() {
		return this.tag;
	}
}
