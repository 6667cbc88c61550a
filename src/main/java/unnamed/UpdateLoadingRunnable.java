/*
 * Changes the text of the open loading dialog. It expects the dialog that showToast found to still
 * be set when this runs.
 */
package unnamed;

class UpdateLoadingRunnable implements Runnable {
    
    final MiniActivityAdapter adapter;
    final String message;
    
    UpdateLoadingRunnable(final MiniActivityAdapter adapter, final String msg){
        this.adapter   = adapter;
        message        = msg;
    }
    
    @Override
    public void run() {
        adapter.loadingDialog.setMessage(message);
    }
    
    
    
}
