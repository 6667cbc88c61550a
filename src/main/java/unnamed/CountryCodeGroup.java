package unnamed;

import java.util.List;

/**
 * The countries under one index letter ("#" for the common ones).
 */
public class CountryCodeGroup {
    public String index;
    public List<CountryCodeItem> countryCodeList;
}
