/* Stand-in for the maker's order SDK, written for this app: the undo of the last local change. */
package unnamed;

public class RollbackContext {

    private Rollback rollback;

    public void setRollbackProtocol(Rollback rollback) {
        this.rollback = rollback;
    }

    /** Runs and drops the undo; false when there is none. */
    public boolean rollback() {
        Rollback undo = rollback;
        rollback = null;
        if (undo == null) {
            return false;
        }
        undo.rollback();
        return true;
    }
}
