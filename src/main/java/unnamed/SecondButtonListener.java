package unnamed;

import android.content.DialogInterface;

/**
 * Negative button of the list dialog. It runs the second entry's actions through the adapter's
 * matcher.
 */
class SecondButtonListener implements DialogInterface.OnClickListener {
    
    final MiniActivityAdapter adapter;
    final ButtonDialogWindow.ButtonInfo buttonInfo;
    
    SecondButtonListener(final MiniActivityAdapter adapter, final ButtonDialogWindow.ButtonInfo btnInfo){
        this.adapter   = adapter;
        buttonInfo     = btnInfo;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        adapter.runActions(buttonInfo.action);
    }
}
