package unnamed;

import java.util.List;

/**
 * The answer to getCountyCode.
 */
public class CountryCodeResult extends PreSmsResult {
    public List<CountryCodeGroup> countryCodeGroupList;
}
