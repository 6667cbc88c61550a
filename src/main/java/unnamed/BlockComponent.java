/*
 * Block component built from the mini_ui_block layout that adds no views of its own. It reads
 * optional image and color attributes, and getValue turns whichever one is set into its result.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

public class BlockComponent extends BaseLayoutComponent {

	private String imagePath;
	private String color2;
	Object value;

	@Override
	protected int getLayoutResId() {
		return ResourceUtils.getLayoutId("mini_ui_block");
	}

	@Override
	protected void onBuildView(final ViewGroup layout, Activity activity,
			boolean isPageChild) {

	}

	@Override
	public void parseAttributes(JsonObj attributes) {
		super.parseAttributes(attributes);
		if (attributes.has("image"))
			imagePath= attributes.optString("image");
		if (attributes.has("color"))
			color2 = attributes.optString("color");
	}

	/**
	 * When an image path is set, the image is loaded into container and value is returned as it
	 * stands. Otherwise a non-empty color string becomes the returned value.
	 */
	@Override
	public Object getValue() {
		
		if (!TextUtils.isEmpty(imagePath)) {
			
			 ViewUtils.loadImage(container,imagePath,null,null);
		}else if(!TextUtils.isEmpty(color2)){
			value = color2;
		}
		return value;

	}
	
	/**
	 * Returns an empty key, so this component contributes no named entry.
	 */
	@Override
	public String getKey() {
		return "";
	}


}
