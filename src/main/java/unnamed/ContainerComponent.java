/*
 * Plain layout container that applies its style when its view is built and, if the JSON 'image'
 * attribute named an image, sets that image as the background.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

public class ContainerComponent extends BaseLayoutComponent {
    private String imageName;

    protected ContainerComponent() {
    }

    @Override
    protected int getLayoutResId() {
        return ResourceUtils.getLayoutId("mini_ui_component");
    }

    @Override
    protected void onBuildView(ViewGroup parent, Activity context, boolean viewDirection) {
        applyStyle(this.style);
        if (!TextUtils.isEmpty(this.imageName)) {
            // The image is set on the parent view passed in, not on a child view.
            ViewUtils.setBackgroundImage(parent, this.imageName, null, null);
        }
    }

    @Override
    public void parseAttributes(JsonObj jsonObj) {
        super.parseAttributes(jsonObj);
        if (jsonObj.has("image")) {
            this.imageName = jsonObj.getString("image");
        }
    }

    @Override
    public void dispose() {
        super.dispose();
    }
}
