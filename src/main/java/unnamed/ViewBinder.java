package unnamed;

import android.view.View;

import com.tmall.mobile.pad.R;
import com.tmall.mobile.pad.databinding.ActivityCollectionBinding;
import com.tmall.mobile.pad.databinding.ActivityMytmallBinding;
import com.tmall.mobile.pad.databinding.CollectionEmptyViewBinding;
import com.tmall.mobile.pad.databinding.CollectionIndicatorBinding;
import com.tmall.mobile.pad.databinding.MytmallEntryBinding;

/**
 * The app's table of bound layouts, used by DataBindingUtil: which binding class binds a layout,
 * the layout of a root tag, and the names of the variable ids (BR).
 */
public class ViewBinder {

	/**
	 * Variable and property names by id; 0 stands for all properties.
	 */
	private static final String[] BR_NAMES = {"_all", "action", "activity", "consigned", "data",
			"icon", "item", "message", "notPay", "order", "selected", "selection", "shop", "title",
			"unconsigned", "user"};

	public ViewBinding getDataBinder(View view, int layoutId) {
		if (layoutId == R.layout.activity_mytmall) {
			return ActivityMytmallBinding.bind(view);
		} else if (layoutId == R.layout.activity_collection) {
			return ActivityCollectionBinding.bind(view);
		} else if (layoutId == R.layout.mytmall_entry) {
			return MytmallEntryBinding.bind(view);
		}
		return bindViews(new View[] {view}, layoutId);
	}

	public ViewBinding bindViews(View[] views, int layoutId) {
		if (layoutId == R.layout.collection_indicator) {
			return new CollectionIndicatorBinding(views);
		} else if (layoutId == R.layout.collection_empty_view) {
			return new CollectionEmptyViewBinding(views);
		}
		return null;
	}

	/**
	 * The layout whose root carries the tag, e.g. "layout/activity_mytmall_0"; 0 for none.
	 */
	public int getLayoutId(String tag) {
		if ("layout/activity_mytmall_0".equals(tag)) {
			return R.layout.activity_mytmall;
		} else if ("layout/activity_collection_0".equals(tag)) {
			return R.layout.activity_collection;
		} else if ("layout/mytmall_entry_0".equals(tag)) {
			return R.layout.mytmall_entry;
		}
		return 0;
	}

	public String convertBrIdToString(int brId) {
		return brId >= 0 && brId < BR_NAMES.length ? BR_NAMES[brId] : null;
	}
}
