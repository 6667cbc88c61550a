/*
 * Shows and hides an in-app soft keyboard attached to an activity's content view, replacing the
 * system keyboard on an EditText in portrait. Each show or dismiss builds a fresh manager: show
 * inflates the keyboard layout, attaches it to the content view, wires KeyActionListener to edit
 * the field, then posts HideHandler to raise the page layout by half the keyboard height. Hiding
 * resets that layout's bottom margin and posts HideRunnable to remove the keyboard. The chosen
 * KeyboardLayer is shared between instances through the static layers map keyed by requestCode, so
 * a hide without a layer can reuse the one given at show time.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.Configuration;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.IBinder;
import android.text.TextUtils;
import android.text.method.KeyListener;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.alipay.android.app.pay.GlobalConstant;
import com.alipay.android.app.ui.quickpay.keyboard.MiniKeyboard;

import java.util.List;
import java.util.Locale;

public class MiniKeyboardManager {
    /**
     * Key into layers; showKeyboard stores under it and release removes it.
     */
    static int requestCode = 0;
    
	public enum KeyboardLayer {
		PRE,
		PARENT,
		BACKGROUND
	}
	
	Activity activity;
	EditText editText;
	Keyboard qwertyKeyboard;
	private Keyboard digitsKeyboard;
	private Keyboard moneyKeyboard;
	Keyboard symbolsKeyboard;
	Keyboard symbolsMoreKeyboard;
	LinearLayout keyboardContainer;
	MiniKeyboard keyboardView;
	/**
	 * Tracks whether qwerty letters are upper case; toggleCase flips it.
	 */
	private boolean shifted = false;
	SymbolMap keyMapper;
	/**
	 * Layer for the current hide; hideLayout resets it to null once removal is posted.
	 */
	KeyboardLayer layer = null;
	/**
	 * Shared across instances: maps requestCode to the last KeyboardLayer passed to showKeyboard,
	 * which can be null.
	 */
	static SparseArray layers = new SparseArray();
	
	private KeyboardView.OnKeyboardActionListener actionListener = new KeyActionListener(this);

	/**
	 * Loads all five keyboards from XML resources up front, so switching only swaps these
	 * instances.
	 */
	public MiniKeyboardManager(Activity activity) {
		this.activity = activity;

		moneyKeyboard = new Keyboard(this.activity, ResourceUtils.getXml("mini_keyboard_money"));
		qwertyKeyboard = new Keyboard(this.activity, ResourceUtils.getXml("mini_keyboard_qwerty"));
		digitsKeyboard = new Keyboard(this.activity, ResourceUtils.getXml("mini_keyboard_digits"));
		symbolsKeyboard = new Keyboard(this.activity, ResourceUtils.getXml("mini_keyboard_symbols_normal"));
		symbolsMoreKeyboard = new Keyboard(this.activity, ResourceUtils.getXml("mini_keyboard_symbols_more"));
		keyMapper = new SymbolMap();
	}

    /**
     * Removes the mini keyboard if it is visible, then hides the system input method for the
     * window.
     */
    public static void hideKeyboard(Activity activity, int system) {
        if (isKeyboardShowing(activity)) {
            MiniKeyboardManager.dismiss(activity, null);
        }
        final IBinder token = activity.getWindow().getDecorView().getWindowToken();
        ViewUtils.hideInputMethod(token, activity);
    }
    
    /**
     * Undoes raiseLayout by zeroing the named layout's bottom margin, then posts a layout request
     * to the UI thread.
     */
    private void resetBottomMargin(Activity activity, ViewGroup group, String id) {
        FrameLayout shown = (FrameLayout) group.findViewById(ResourceUtils.getId(id));
        FrameLayout.LayoutParams param = (FrameLayout.LayoutParams) shown.getLayoutParams();
        if (null != param) {
            param.bottomMargin = 0;
        }
        activity.runOnUiThread(new LayoutRunnable(this, shown));
    }
    
    /**
     * For certain host package names or SDK type, only the system input method is hidden;
     * otherwise a throwaway manager hides the keyboard layout and clears its references and the
     * stored layer.
     */
    public static void dismiss(Activity activity, KeyboardLayer layer) {
        if (null != activity) {
            ViewUtils.hideInputMethod(activity.getWindow().getDecorView().getWindowToken(), activity);
            final String name = activity.getPackageName();
            if (TextUtils.equals(name, "com.taobao.taobao") 
                    || TextUtils.equals(name, "com.taobao.mobile.dipei")
                    || TextUtils.equals(GlobalConstant.sdkType, "WeiboChannelInfo")) {
                return;
            } else {
                MiniKeyboardManager instance = new MiniKeyboardManager(activity);
                instance.hideLayout(activity, layer);
                instance.release();
                return;
            }
        }
    }

    /**
     * A null listener installs a BackKeyListener tied to this manager instead.
     */
    private void applyKeyListener(KeyListener listener) {
        if (null != listener) {
            editText.setKeyListener(listener);
        } else {
            restoreKeyListener();
        }
    }
    
    /**
     * Pushes a visible layout up to make room: a 600-pixel offset sets a 300-pixel bottom margin
     * and scrolls by -300; hidden layouts are left alone.
     */
    void raiseLayout(ViewGroup group, String name, int offset) {
        FrameLayout layout = (FrameLayout) group.findViewById(ResourceUtils.getId(name));
        if (layout.getVisibility() == View.VISIBLE) {
            FrameLayout.LayoutParams param = (FrameLayout.LayoutParams) layout.getLayoutParams();
            param.bottomMargin = offset/2;
            layout.requestLayout();
            layout.scrollBy(0, -(offset/2));
        }
    }
    
    /**
     * Show mini keyboard with specific mode.
     */
    public static void show(KeyboardMode mode, Activity activity, EditText editText, KeyListener listener, boolean animated, KeyboardLayer layer) {
        // Those hosts and landscape orientation keep the system keyboard; only portrait elsewhere
        // gets the mini keyboard.
        if (null != activity) {
            final String name = activity.getPackageName();
            if (TextUtils.equals(name, "com.taobao.taobao")
                    || TextUtils.equals(name, "com.taobao.mobile.dipei")
                    || TextUtils.equals(GlobalConstant.sdkType, "WeiboChannelInfo")) {
                ViewUtils.enableSystemKeyboard(editText);
            } else {
                final int orientation = activity.getResources().getConfiguration().orientation;
                if (Configuration.ORIENTATION_LANDSCAPE == orientation) {
                    ViewUtils.enableSystemKeyboard(editText);
                } else {
                    ViewUtils.disableSystemKeyboard(editText);
                    MiniKeyboardManager manager = new MiniKeyboardManager(activity);
                    manager.showKeyboard(mode, editText, listener, animated, layer);
                }
            }
        }
    }
    
	@SuppressLint("HandlerLeak")
	private void showKeyboard(KeyboardMode mode, EditText editText, KeyListener listener, boolean animated, KeyboardLayer layer) {
	    // The layer is stored before any checks, so a later hide can find it even when this call
	    // returns early.
	    layers.put(requestCode, layer);
		if (editText == null || activity == null) {
			return;
		}
		this.editText = editText;
		ViewUtils.disableSystemKeyboard(this.editText);

		// Do nothing if a keyboard is already showing.
		if (isKeyboardShowing(activity)) {
			// editText is already assigned and the system keyboard disabled, though layer and
			// views stay unset on this instance.
			return;
		}

		this.layer = layer;
		
		ViewGroup contentView = (ViewGroup) activity.findViewById(android.R.id.content);
		LayoutInflater inflater = activity.getLayoutInflater();

		// Make sure the inflated container is visible.
		keyboardContainer = (LinearLayout) inflater.inflate(ResourceUtils.getLayout("mini_keyboard"), null);
		if (keyboardContainer != null) {
			int visibility = keyboardContainer.getVisibility();
			if (visibility == View.GONE || visibility == View.INVISIBLE) {
				keyboardContainer.setVisibility(View.VISIBLE);
			}
		}

		// keyboard_view must exist in the inflated layout; isKeyboardShowing later finds the
		// keyboard by this same id.
		keyboardView = (MiniKeyboard) keyboardContainer.findViewById(ResourceUtils.getId("keyboard_view"));

		android.widget.FrameLayout.LayoutParams frameLayoutParam = new FrameLayout.LayoutParams(
				android.view.ViewGroup.LayoutParams.MATCH_PARENT,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		// Anchors the keyboard to the bottom of the content view, full width, own height.
		frameLayoutParam.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
		contentView.addView(keyboardContainer, frameLayoutParam);

		keyboardView.setEnabled(true);
		keyboardView.setVisibility(View.VISIBLE);
		keyboardView.setPreviewEnabled(true);
		keyboardView.setOnKeyboardActionListener(actionListener);

		this.editText.requestFocus();

		ViewUtils.disableSystemKeyboard(this.editText);
		
		// Force apply key listener.
		applyKeyListener(listener);

		// Digit and Money pick their own layouts; All and any other mode use qwerty.
		switch (mode) {
		case All:
			keyboardView.setKeyboard(qwertyKeyboard);
			break;
		case Digit:
			keyboardView.setKeyboard(digitsKeyboard);
			break;
		case Money:
		    keyboardView.setKeyboard(moneyKeyboard);
		    break;
		default:
			keyboardView.setKeyboard(qwertyKeyboard);
			break;
		}
		
		// 300 ms later HideHandler, on this thread's looper, reads the container's height to raise
		// the page layout; before a layout pass that height would be 0.
		new HideHandler(this, animated, contentView).sendEmptyMessageDelayed(0, 300);
	}

	/**
	 * Showing means a visible view with id keyboard_view exists under the activity's content view;
	 * a null activity or content view gives false.
	 */
	public static boolean isKeyboardShowing(Activity activity) {
		if (activity == null) {
			return false;
		}

		ViewGroup contentView = (ViewGroup) activity.findViewById(android.R.id.content);
		if (contentView == null) {
			return false;
		}

		View keyboardView = contentView.findViewById(ResourceUtils.getId("keyboard_view"));
		if (keyboardView != null && keyboardView.getVisibility() == View.VISIBLE) {
			return true;
		}

		return false;
	}

	/**
	 * True when the string occurs in the lowercase alphabet, e.g. "Q" becomes "q" and is found.
	 */
	private boolean isLetter(String str) {
	    return "abcdefghijklmnopqrstuvwxyz".indexOf(str.toLowerCase(Locale.getDefault())) > -1 ? true : false;
	}
    
	/**
	 * Resolves the layer as explicit argument, then the stored entry, then PARENT, resets that
	 * layout's margin, and posts removal of keyboard_layout; does nothing if that view is absent.
	 */
	final void hideLayout(Activity activity, KeyboardLayer layer) {
	    this.layer = layer;
		if (activity == null) {
			return;
		}
		
        ViewGroup contentView = (ViewGroup) activity.findViewById(android.R.id.content);
        LinearLayout keyboardLayout = (LinearLayout) contentView.findViewById(ResourceUtils.getId("keyboard_layout"));
        if (keyboardLayout != null) {
            if (null == this.layer) {
                if (null == layers.get(requestCode)) {
                    this.layer = KeyboardLayer.PARENT;
                } else {
                    this.layer = (KeyboardLayer) layers.get(requestCode);
                }
            }

            switch (this.layer) {
            case PRE:
                resetBottomMargin(activity, contentView, "mini_keeppre_layout");
                break;

            case PARENT:
                resetBottomMargin(activity, contentView, "mini_layout");
                break;

            case BACKGROUND:
                resetBottomMargin(activity, contentView, "mini_keepbackground_layout");
                break;

            default:
                break;
            }
           
            activity.runOnUiThread(new HideRunnable(this, keyboardLayout, contentView));
            this.layer = null;
        }
        
	}

	final boolean isVisible() {
		return keyboardContainer != null && keyboardContainer.getVisibility() == View.VISIBLE;
	}

	/**
	 * Letter keys change label case and code by 0x20: shifting turns label "a" with code 97 into
	 * "A" with 65, and the next call reverses it.
	 */
	final void toggleCase() {
		List<Keyboard.Key> keys = qwertyKeyboard.getKeys();

		if (shifted) {
			shifted = false;
			for (Keyboard.Key key : keys) {
				if (key.label != null && isLetter(key.label.toString())) {
					key.label = key.label.toString().toLowerCase(Locale.getDefault());
					key.codes[0] = key.codes[0] + 0x20;
				}
			}
		} else {
			shifted = true;
			for (Keyboard.Key key : keys) {
				if (key.label != null && isLetter(key.label.toString())) {
					key.label = key.label.toString().toUpperCase(Locale.getDefault());
					key.codes[0] = key.codes[0] - 0x20;
				}
			}
		}
		updateShiftIcon();
	}

	/**
	 * Changes only the first key whose primary code is KEYCODE_SHIFT on the keyboard currently in
	 * the view.
	 */
	private void updateShiftIcon() {
	    List<Keyboard.Key> keys = keyboardView.getKeyboard().getKeys();
        for (Keyboard.Key key : keys) {
            if (key.codes[0] == Keyboard.KEYCODE_SHIFT) {
                if (shifted) {
                    key.icon = this.activity.getResources().getDrawable(ResourceUtils.getDrawable("mini_keyboard_key_shift_down"));
                } else {
                    key.icon = this.activity.getResources().getDrawable(ResourceUtils.getDrawable("mini_keyboard_key_shift_up"));
                }
                break;
            }
        }
	}
	
	/**
	 * Qwerty goes to the first symbol page, either symbol page back to qwerty; digit and money
	 * keyboards are unaffected.
	 */
	final void toggleSymbols() {
		if (keyboardView != null) {
			if (keyboardView.getKeyboard() == qwertyKeyboard) {
				keyboardView.setPreviewEnabled(true);
				keyboardView.setKeyboard(symbolsKeyboard);
			} else if (keyboardView.getKeyboard() == symbolsKeyboard) {
				keyboardView.setPreviewEnabled(true);
				keyboardView.setKeyboard(qwertyKeyboard);
			} else if (keyboardView.getKeyboard() == symbolsMoreKeyboard) {
				keyboardView.setPreviewEnabled(true);
				keyboardView.setKeyboard(qwertyKeyboard);
			}
		}
	}

	private void restoreKeyListener() {
		editText.setKeyListener(new BackKeyListener(this));
	}

	// Release all references to avoid leak.
	private void release() {
		activity = null;
		if (editText != null) {
			editText.setKeyListener(null);
			editText = null;
		}
		
		// Clears the shared layer entry so the next show or hide starts without a stored layer.
		layers.remove(requestCode);
		
		qwertyKeyboard = null;
		digitsKeyboard = null;
		moneyKeyboard = null;
		symbolsKeyboard = null;
		symbolsMoreKeyboard = null;
		keyboardContainer = null;
		keyboardView = null;
		if (keyMapper != null) {
			keyMapper.clear();
			keyMapper = null;
		}
	}

}
