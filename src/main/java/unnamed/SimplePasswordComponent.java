/*
 * Six-digit password entry. The visible field holds only '0' placeholders while
 * EditTextPostProcessor keeps the real digits under this component's id. A custom digit keyboard
 * replaces the system one; it opens on click or focus and closes on hide, dispose or toJson.
 * PasswordTextWatcher masks each keystroke, updates six dot images, and can auto-submit at six
 * digits. isEditableView can reject an entry whose MD5 differs from the "format" attribute, and
 * toJson reads the real digits from the processor.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alipay.android.app.encrypt.MD5;
import com.alipay.android.app.json.JSONException;
import com.alipay.android.app.ui.quickpay.util.EditTextPostProcessor;
import com.alipay.android.app.ui.quickpay.widget.CustomSimplePasswordEditText;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class SimplePasswordComponent extends ViewBase {
	/**
	 * Set from hashCode in the constructor. It is the key that every EditTextPostProcessor call
	 * uses for this instance's real digits.
	 */
	private int componentId = -1;
	/**
	 * Mirrors the masked field, so its content is only '0's and only its length carries meaning.
	 */
	private String password = "";
	private boolean verifyWeak;
	/**
	 * The six dot images, in display order, filled in by initView.
	 */
	private List pwdImageViews;
	CustomSimplePasswordEditText editText;
	Activity activity;
	private String format;
	private String formMsg;
	/**
	 * When set, reaching six digits fires the component's action once.
	 */
	private boolean autoSubmit;
	private LinearLayout container3;

	private boolean autoShowKeyboard = true;

	public SimplePasswordComponent() {

		componentId = hashCode();

	}

	/**
	 * Shows the first i dots and hides the rest. For example, i = 2 leaves dots 0 and 1 visible
	 * and dots 2 to 5 gone; i of 6 or more shows all six.
	 */
	private void updateDots(int i) {
		for (int j = 0; j < pwdImageViews.size(); j++) {
			if (j < i)
				((ImageView) pwdImageViews.get(j)).setVisibility(View.VISIBLE);
			else
				((ImageView) pwdImageViews.get(j)).setVisibility(View.GONE);
		}

	}

	@Override
	protected int getLayoutId() {
		return ResourceUtils.getLayoutId("mini_ui_simple_password");
	}

	/**
	 * The type name reported is the format error message, which may be null until parsed or
	 * derived.
	 */
	@Override
	public String getTypeName() {
		return formMsg;
	}

	@Override
	public EditText getEditText() {
		return editText;
	}

	public int getComponentId() {
		return componentId;
	}

	public boolean isVerifyWeak() {
		return verifyWeak;
	}

	/**
	 * Returns the real digits from the processor, not the field's masked '0's.
	 */
	public String getPassword() {

		return EditTextPostProcessor.getText(getComponentId());
	}

	@Override
	protected void bindView(Activity activity, View view) {
		initView(activity, (LinearLayout) view);
	}

    /**
     * Requires a layout containing the six mini_spwd_iv views, mini_spwd_input and
     * mini_linSimplePwdComponent, since each is used without a null check.
     */
    protected void initView(Activity activity, LinearLayout container) {
        this.activity = activity;
        container3 = (LinearLayout) container.findViewById(ResourceUtils.getId("mini_linSimplePwdComponent"));
        ImageView imageView = (ImageView) container.findViewById(ResourceUtils.getId("mini_spwd_iv_1"));
        ImageView imageView2 = (ImageView) container.findViewById(ResourceUtils.getId("mini_spwd_iv_2"));
        ImageView imageView3 = (ImageView) container.findViewById(ResourceUtils.getId("mini_spwd_iv_3"));
        ImageView imageView4 = (ImageView) container.findViewById(ResourceUtils.getId("mini_spwd_iv_4"));
        ImageView imageView5 = (ImageView) container.findViewById(ResourceUtils.getId("mini_spwd_iv_5"));
        ImageView imageView6 = (ImageView) container.findViewById(ResourceUtils.getId("mini_spwd_iv_6"));
        pwdImageViews = new ArrayList();
        pwdImageViews.add(imageView);
        pwdImageViews.add(imageView2);
        pwdImageViews.add(imageView3);
        pwdImageViews.add(imageView4);
        pwdImageViews.add(imageView5);
        pwdImageViews.add(imageView6);
        editText = (CustomSimplePasswordEditText) container.findViewById(ResourceUtils.getId("mini_spwd_input"));
        container3.setOnClickListener(new KeyboardClickListener(this));
        editText.addTextChangedListener(new PasswordTextWatcher());
        // Usable width is the screen width inside a list, or the content width otherwise, minus a
        // 14 dp margin on each side. For example, 720 px at density 2 gives 720 - 56 = 664. The
        // row height is then 664 / 6 = 110, making each of the six cells roughly square.
        int width = (int) ((inList ? ViewUtils.getScreenWidth(activity) : ViewUtils.getContentWidth(activity)) - ViewUtils.getDensity(activity) * 14.0F * 2.0F);
        container.getLayoutParams().height = width / 6;
        // Numeric input, masked with password dots and a monospace font, keeps the placeholders
        // evenly spaced.
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        editText.setTypeface(Typeface.MONOSPACE);
        editText.setOnEditorActionListener(new EditorActionListener(this));
        // Applied only above API 10.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
            this.activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            // Keep the system keyboard hidden; the digit keyboard is shown instead.
            try {
                // Each method name is tried in its own try block, so if one is absent the other is
                // still attempted; failures are ignored.
                Method setShowSoftInputOnFocus = EditText.class.getMethod("setShowSoftInputOnFocus", Boolean.TYPE);
                setShowSoftInputOnFocus.setAccessible(true);
                setShowSoftInputOnFocus.invoke(this.editText, new Object[]{Boolean.valueOf(false)});
            } catch (Exception e) {
            }
            try {
                Method setSoftInputShownOnFocus = EditText.class.getMethod("setSoftInputShownOnFocus", Boolean.TYPE);
                setSoftInputShownOnFocus.setAccessible(true);
                setSoftInputShownOnFocus.invoke(this.editText, new Object[]{Boolean.valueOf(false)});
            } catch (Exception e2) {
            }
        }
    }

	/**
	 * Reads "auto", "format", "format_msg" and "verifyweak"; absent keys leave the current values.
	 */
	@Override
	public void parseAttributes(JsonObj attributes) {
		super.parseAttributes(attributes);
		if (attributes.has("auto"))
			autoSubmit = attributes.optBoolean("auto", false);
		if (attributes.has("format"))
			format = attributes.optString("format");
		if (attributes.has("format_msg"))
			formMsg = attributes.optString("format_msg");
		if (attributes.has("verifyweak"))
			verifyWeak = attributes.optBoolean("verifyweak", false);
	}

	/**
	 * Left empty, so no load event is fired for this component.
	 */
	@Override
	protected void fireOnLoad() {
	}

	/**
	 * The keyboard opens 200 ms later, and only when a field is bound and automatic display is on.
	 */
	@Override
	public void focusView() {
		if (editText != null && autoShowKeyboard)
			editText.postDelayed(new ShowKeyboardRunnable(this), 200);
	}

	/**
	 * Hiding first dismisses the keyboard and clears all entered digits, so no partial entry
	 * survives. Showing refocuses the field, which reopens the keyboard after its delay.
	 */
	@Override
	public void setVisibility2(int visibility) {
		if (visibility != View.VISIBLE) {
			MiniKeyboardManager.dismiss(activity, applyPadding());
			onDetach();
		}
		View view = getView3();
		if (view != null) {
			view.setVisibility(visibility);
			if (visibility == View.VISIBLE) {
				focusView();
			}
		}
	}

	/**
	 * Ensures the password field has a view id and returns it, or 0 before binding.
	 */
	@Override
	public int getViewType() {
		View view = editText;
		ViewFactory.assignId(view);
		return view != null ? view.getId() : 0;
	}

	public void setAutoShowKeyboard(boolean aut) {

		autoShowKeyboard = aut;
	}

	/**
	 * Passes when the component is unbound, not shown, or has a non-zero visibility code.
	 * Otherwise the masked entry must hold exactly six characters.
	 */
	@Override
	public boolean isSelectable() {
		return container3 == null || !isShown() || getVisibilityCode() != 0
				|| password.length() == 6;
	}

	/**
	 * Releases everything initView and typing created: the processor's buffer, the keyboard, the
	 * dot list and the field.
	 */
	@Override
	public void dispose() {

		super.dispose();
		EditTextPostProcessor.clear(getComponentId());
		MiniKeyboardManager.dismiss(activity, applyPadding());
		if (pwdImageViews != null) {
			pwdImageViews.clear();
			pwdImageViews = null;
		}
		if (editText != null) {
			editText.dispose();
			editText = null;
		}
		password = null;
		container3 = null;

	}

	/**
	 * Runs only after the six-digit check passes. When "format" is set, the MD5 of the real digits
	 * must equal the MD5 of format. On a mismatch it shows formMsg, deriving it once from the hint
	 * plus the mini_format_error string if empty, then dismisses the keyboard, clears the entry
	 * and returns false. An exception during the check leaves the result true.
	 */
	@Override
	public boolean isEditableView() {
		boolean ret = isSelectable();
		Activity activity;
		if (ret) {
			activity = (Activity) editText.getContext();
			if (!TextUtils.isEmpty(format)) {

				try {
					String password = EditTextPostProcessor
							.getTextMD5(getComponentId());
					if (!TextUtils.equals(password,
							MD5.encryptMd5_32(format))) {
						if (TextUtils.isEmpty(formMsg)) {
							formMsg = activity.getString(ResourceUtils
									.getStringId("mini_format_error"));
							formMsg = getHint() + formMsg;
						}
						MiniKeyboardManager.dismiss(this.activity, applyPadding());
						ToastUtils.show(activity, formMsg);
						onDetach();
						ret = false;
					}
				} catch (Exception e) {
				}
			}

		}
		return ret;
	}

	/**
	 * Writes the real digits under the component name and sets encryptType to "RSA". Building the
	 * JSON also closes the keyboard.
	 */
	@Override
	public JsonObj toJson() {
		JsonObj json = getParams();
		if (json != null) {
			try {
				json.put(getName(),EditTextPostProcessor.getText(getComponentId()));
				json.put("encryptType",
						"RSA");
				MiniKeyboardManager.dismiss(activity, applyPadding());
			} catch (JSONException e) {
				LogUtil.printException(e);
			}
		}
		return json;
	}

	/**
	 * Clears the field, the cached masked text, the dots and the processor's buffer together, so
	 * they stay in step.
	 */
	@Override
	public void onDetach() {
		if (editText != null) {
			editText.getText().clear();
			password = "";
			updateDots(password.length());
			EditTextPostProcessor.clear(getComponentId());
		}

	}

	/**
	 * Picks the keyboard layer from the event handler: BACKGROUND, then PRE, else PARENT.
	 */
	private MiniKeyboardManager.KeyboardLayer applyPadding() {
		MiniKeyboardManager.KeyboardLayer layer = MiniKeyboardManager.KeyboardLayer.PARENT;
		ParamMatcher selector = getEventHandler();
		if (selector instanceof ItemSelector) {
			ItemSelector itemSelector = (ItemSelector) selector;
			if (itemSelector.isBackgroundMode()) {
				layer = MiniKeyboardManager.KeyboardLayer.BACKGROUND;
			} else if (itemSelector.isPreMode()) {
				layer = MiniKeyboardManager.KeyboardLayer.PRE;
			}
		}
		return layer;
	}

	/**
	 * Forwards each user edit to EditTextPostProcessor, then rewrites the field so it shows only
	 * '0' placeholders. It also updates the dots and handles auto-submit.
	 */
	public class PasswordTextWatcher implements TextWatcher {
		/**
		 * Set just before the watcher replaces a character itself. The nested onTextChanged that
		 * the replacement triggers is then not forwarded as a user edit.
		 */
		private boolean selfChange = false;
		/**
		 * Latches after an auto-submit so six digits fire the action once; it resets when the
		 * length drops below six.
		 */
		private boolean submitted = false;

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

			// Only user edits reach the processor; the flag is then reset, so the next edit is
			// forwarded again.
			if (!selfChange) {
				EditTextPostProcessor.onTextChanged(getComponentId(), s
						.toString(), start, before, count);
			}
			selfChange = false;
		}

		@Override
		public void afterTextChanged(Editable s) {

			// The field only shows '0' placeholders; real digits go to EditTextPostProcessor.
			int i = s.length();
			// Each replace re-enters this watcher with selfChange set. For example, typing '7'
			// after "00" forwards '7' to the processor and turns "007" into "000".
			for (int j = 0; j < i; j++) {
				if (s.charAt(j) != '0') {
					selfChange = true;
					s.replace(j, j + 1, "0");
				}

			}
			password = editText.getText().toString();
			updateDots(password.length());

			// Auto-submit fires the component's actions with the component as source, only on the
			// first arrival at six digits.
			if (password.length() == 6) {
				if (autoSubmit && !submitted) {
					submitted = true;
					fireEvents(SimplePasswordComponent.this, ActionCall.fromAction(getAction()));
				}
			} else {
				submitted = false;
			}
			// A ValueChanged event is fired for every change, including nested ones caused by the
			// masking replacements.
			fireEvent(this, new ParamResolver(new ActionCall(
					ActionCall.ActionType.ValueChanged)));

		}

	}

}
