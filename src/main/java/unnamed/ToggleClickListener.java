/*
 * Click handler shared by both views of a ViewPairToggle: clicking either view hides it and shows
 * the other, so the pair swaps on every tap.
 */
package unnamed;

import android.view.View;

class ToggleClickListener implements View.OnClickListener {
    final ViewPairToggle owner;

    ToggleClickListener(ViewPairToggle viewPairToggle) {
        this.owner = viewPairToggle;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        if (v == this.owner.firstView) {
            this.owner.secondView.setVisibility(View.VISIBLE);
        } else {
            this.owner.firstView.setVisibility(View.VISIBLE);
        }
        v.setVisibility(View.GONE);
    }
}
