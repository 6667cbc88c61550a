package unnamed;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.tmall.wireless.mui.component.tmscrolltab.TMScrollTab;

import java.util.List;

/**
 * Once the scroll tab's tabs are laid out: sizes its cursor to the first tab, short of the cursor
 * margin on each side, and notes which tabs fit in the visible width (from the first to the last
 * that ends inside it). Runs once.
 */
public class TabCursorLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final TMScrollTab tab;

    public TabCursorLayoutListener(TMScrollTab tab) {
        this.tab = tab;
    }

    @Override
    public void onGlobalLayout() {
        List<TextView> tabs = TMScrollTab.getTabViews(tab);
        if (tabs.isEmpty() || tabs.get(0).getWidth() == 0) {
            return;
        }
        ImageView cursor = TMScrollTab.getCursor(tab);
        cursor.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        int margin = (int) (TMScrollTab.getCursorMargin(tab) * TMScrollTab.getDensity(tab));
        ViewGroup.LayoutParams params = cursor.getLayoutParams();
        params.width = tabs.get(0).getWidth() - margin * 2;
        cursor.setLayoutParams(params);
        TMScrollTab.setCursorOffset(tab, margin);

        int width = 0;
        int end = 0;
        for (int i = 0; i < tabs.size(); i++) {
            width += tabs.get(i).getWidth();
            if (width <= TMScrollTab.getMaxTabWidth(tab)) {
                end = i;
            }
        }
        TMScrollTab.setVisibleStart(tab, 0);
        TMScrollTab.setVisibleEnd(tab, end);
    }
}
