/*
 * Turns a tap on a country row into events: each action call parsed from the owning list's action
 * gets the tapped item's name and area code as arguments and is then fired through the owner.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.alipay.android.app.json.JSONException;

class CountryItemClickListener implements AdapterView.OnItemClickListener
{
    final CountryListElement owner;

    CountryItemClickListener(CountryListElement owner1)
    {
        owner = owner1;
    }

    @Override
    public void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        try
        {
            ActionCall[] actionCalls = ActionCall.parse(owner.getAction());
            for (ActionCall ac : actionCalls)
            {
                // Position i indexes owner.countries directly, which lines up with the rows
                // because bindView builds the adapter from that same list.
                ac.getArguments().put("country", ((CountryAdapter.Item)owner.countries.get(i)).name);
                ac.getArguments().put("areaCode", ((CountryAdapter.Item)owner.countries.get(i)).areaCode);
                owner.fireEvent(this, ac);
            }
        }
        catch (JSONException e)
        {
            // A JSON failure stops the loop and is only printed.
            e.printStackTrace();
        }
    }
}
