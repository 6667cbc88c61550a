package unnamed;

/**
 * One country of the register list.
 */
public class CountryCodeItem {
    public String country;
    public String countryCode;
    public String domain;
    public String regular;
}
