/*
 * When run, builds and shows the button-list dialog through the adapter's buildDialog with its
 * activity. The returned dialog is discarded, and buildDialog does not store it either.
 */
package unnamed;

import java.util.List;

class ShowButtonDialogRunnable implements Runnable {
    
    final MiniActivityAdapter adapter;
    final String message;
    final String title;
    final List buttons;
    
    ShowButtonDialogRunnable(final MiniActivityAdapter adapter, final String title, 
            final String message, final List buttons){
        this.adapter = adapter;
        this.title = title;
        this.message = message;
        this.buttons = buttons;
    }
    
    @Override
    public void run() {
        adapter.buildDialog(adapter.activity, title, message, buttons);
    }
    
    
    
}
