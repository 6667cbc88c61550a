/*
 * Scrolls the country list to the first item whose letter equals the selected key. Since
 * parseAttributes sets the letter only on the first entry of each group, that item is the section
 * start; an unmatched key leaves the list where it is.
 */
package unnamed;

import com.alipay.android.app.ui.quickpay.widget.AUBladeView;

class LetterSelectListener implements AUBladeView.OnLetterSelectedListener
{
    final CountryListElement owner;

    LetterSelectListener(CountryListElement countryListElement)
    {
        owner = countryListElement;
    }

    @Override
    public void onLetterSelected(String key)
    {
        int size = owner.countries.size();
        for (int i = 0; i < size; i++)
        {
            CountryAdapter.Item country = (CountryAdapter.Item)owner.countries.get(i);
            if(key.equals(country.letter))
            {
                owner.listView.setSelection(i);
                return;
            }
        }
        
    }
}
