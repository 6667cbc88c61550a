package unnamed;

/**
 * A known position.
 */
public class LbsInfo {
    public double latitude;
    public double longitude;
    public double accuracy;
}
