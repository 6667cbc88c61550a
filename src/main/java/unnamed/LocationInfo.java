package unnamed;

/**
 * A position the login SDK reports.
 */
public class LocationInfo {
    public double latitude;
    public double longitude;
    public double accuracy;
}
