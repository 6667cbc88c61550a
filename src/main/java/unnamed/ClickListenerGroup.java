/*
 * Fans one click out to every registered listener, in the order they were added.
 */
package unnamed;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class ClickListenerGroup implements View.OnClickListener {
	private List listeners = new ArrayList();

	/**
	 * Drops the list entirely, so later clicks are ignored by onClick.
	 */
	public void clear() {
		if (listeners != null) {
			listeners.clear();
			listeners = null;
		}
	}

	/**
	 * Add a listener
	 */
	public void addListener(View.OnClickListener listener) {
		if (listener != null)
			listeners.add(listener);
	}

	@Override
	public void onClick(View v) {
		if (listeners == null)
			return;

		for (Object l : listeners) {
			((View.OnClickListener) l).onClick(v);
		}
	}
}
