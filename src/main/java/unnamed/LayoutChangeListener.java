/*
 * Forwards every global layout of the block layout to onPageShown, which acts only on its first
 * call.
 */
package unnamed;

import android.view.ViewTreeObserver;

class LayoutChangeListener implements ViewTreeObserver.OnGlobalLayoutListener{
	final AbstractFormPage page;
	LayoutChangeListener(AbstractFormPage p){
		page = p;
	}

	@Override
	public void onGlobalLayout() {
		page.onPageShown();
	}
}
