/*
 * Shows a list of countries grouped under index letters, with a letter bar beside it.
 * parseAttributes must run before bindView: it builds the flat countries list and the letters list
 * from the "country" JSON, and bindView hands them to the adapter and to the letter bar. Row taps
 * go to CountryItemClickListener and letter picks go to LetterSelectListener. Both listeners read
 * countries and listView directly from this element.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.alipay.android.app.json.JSONException;
import com.alipay.android.app.ui.quickpay.widget.AUBladeView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CountryListElement extends ViewBase
{

    ListView listView;

    /**
     * Flat list of CountryAdapter.Item in JSON order. Only the first item under each letter
     * carries the letter and showHeader, and LetterSelectListener relies on this to find a section
     * start.
     */
    List countries;

    /**
     * 右侧字母列表视图
     */
    private AUBladeView letterView;

    /**
     * 字母列表
     */
    private ArrayList letters;

    @Override
    protected int getLayoutId()
    {
        return ResourceUtils.getLayoutId("mini_indexlist_layout");
    }

    @Override
    protected void bindView(final Activity activity, final View root)
    {
        listView = (ListView) root.findViewById(ResourceUtils.getViewId("listview"));
        CountryAdapter adapter = new CountryAdapter(activity, countries);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new CountryItemClickListener(this));
        letterView = (AUBladeView) root.findViewById(ResourceUtils.getViewId("letterView"));
        letterView.setLetters(letters);
        letterView.setOnLetterSelectedListener(new LetterSelectListener(this));
    }

    @Override
    public void parseAttributes(JsonObj jo)
    {
        super.parseAttributes(jo);

        try
        {
            // Without "country", countries and letters are left unassigned, and bindView passes
            // whatever they hold to the adapter and letter bar.
            if (jo.has("country"))
            {
                final JsonArray ja = jo.getJSONArray("country");
                countries = new ArrayList();
                //获取所有的字母列表
                letters = new ArrayList();
                // Expected shape: for [{"A":[{"k1":"v1"},{"k2":"v2"}]}], letters becomes ["A"] and
                // two items are added. The first item has showHeader true and letter "A"; both
                // take name from the key and areaCode from the value.
                final int len = ja.length();
                for (int i = 0; i < len; i++)
                {
                    final JsonObj object = ja.getJSONObject(i);
                    Iterator keys = object.keys();
                    // Only the first key of each object is read and any others are ignored. An
                    // object with no keys makes next() throw NoSuchElementException, which the
                    // JSONException handler does not catch.
                    String key = (String)keys.next();
                    letters.add(key);
                    final JsonArray subArray = object.getJSONArray(key);
                    int subLen = subArray.length();
                    for (int j = 0; j < subLen; j++)
                    {
                        final CountryAdapter.Item country = new CountryAdapter.Item();
                        // The first entry of each letter's group opens a section header, while
                        // later entries keep the Item defaults for letter and showHeader.
                        if(j == 0)
                        {
                            country.showHeader = true;
                            country.letter = key;
                        }
                        final JsonObj subObject = subArray.getJSONObject(j);
                        String countryEn = (String)subObject.keys().next();
                        String countryZn = subObject.getString(countryEn);
                        country.name = countryEn;
                        country.areaCode = countryZn;
                        countries.add(country);
                    }
                }
            }
        }
        catch (final JSONException e)
        {
            // A malformed entry stops parsing, and the items read before it stay in both lists.
            ErrorLogger.logException(e);
        }
    }

    @Override
    public int getViewType()
    {
        return 0;
    }

    @Override
    public JsonObj toJson()
    {
        return getParams();
    }
}
