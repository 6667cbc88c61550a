/*
 * Positive-button listener for the first list entry in buildDialog. A click passes that entry's
 * actions to the adapter's runActions, which hands each action to the registered matcher.
 */
package unnamed;

import android.content.DialogInterface;

class FirstButtonListener implements DialogInterface.OnClickListener {
    
    final MiniActivityAdapter adapter;
    final ButtonDialogWindow.ButtonInfo buttonInfo;
    
    FirstButtonListener(final MiniActivityAdapter adapter, final ButtonDialogWindow.ButtonInfo btnInfo){
        this.adapter   = adapter;
        buttonInfo     = btnInfo;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        adapter.runActions(buttonInfo.action);
    }
}
