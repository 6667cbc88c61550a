package unnamed;

/**
 * The last known position; none is known here.
 */
public class LbsManager {

    private static final LbsManager INSTANCE = new LbsManager();

    public static LbsManager getInstance() {
        return INSTANCE;
    }

    public LbsInfo getLastKnownLBSInfo() {
        return null;
    }
}
