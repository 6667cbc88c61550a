package unnamed;

import android.view.ViewTreeObserver;

class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final ViewBase owner;

    LayoutListener(ViewBase viewBase) {
	owner = viewBase;
    }
	    
    @Override
    public void onGlobalLayout() {
	//fire the onload action only on the first layout pass
	if (!owner.layoutDone) {
	    owner.layoutDone = true;
	    owner.fireOnLoad();
	}
    }

};
