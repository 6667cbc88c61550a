/*
 * Hosts the address list and lets the user pick one address for the caller. It passes the incoming
 * selected_id extra to a TMAddressFragment and registers itself as that fragment's selection
 * listener and edit container. A pick ends the activity with RESULT_OK and the chosen deliverId,
 * and an edit request swaps in TMEditAddressFragment.
 */
package com.tmall.mobile.pad.ui.delivery;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;

import com.tmall.mobile.pad.ui.TMActivity;
import com.tmall.mobile.pad.ui.delivery.datatype.TMUserAddressInfo;

public class TMAddressActivity extends TMActivity implements IAddressFragentContainer,
    TMAddressFragment.AddressSelectListener {

    public static String selectedAddressIdExtra = "selected_address_id";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String selectedId = getIntent() != null ? getIntent().getStringExtra("selected_id") : null;
        TMAddressFragment fragment = TMAddressFragment.newInstance(selectedId);
        fragment.setOnAddressSelectListener(this);
        fragment.setContainer(this);

        getFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
    }

    @Override
    public void onAddressSelect(long addressId) {
        Intent intent = new Intent();
        // Callers read the chosen id as a long under selectedAddressIdExtra; the incoming
        // preselection uses the separate key selected_id.
        intent.putExtra(selectedAddressIdExtra, addressId);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void toEdit(TMUserAddressInfo addressInfo) {
        TMEditAddressFragment fragment = TMEditAddressFragment.newInstance(addressInfo);
        // Added to the back stack so that Back returns to the address list; addressInfo is null
        // when the add action started this.
        getFragmentManager().beginTransaction().replace(android.R.id.content, fragment)
            .addToBackStack(null)
            .commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning false keeps the activity's own options menu from being shown.
        return false;
    }
}
