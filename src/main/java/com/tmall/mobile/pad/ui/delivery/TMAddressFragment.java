/*
 * Lists the user's delivery addresses, lets the user pick one, and changes the default or deletes
 * an address through TMAddressBusiness. Once the activity exists, the fragment requests the
 * address list. Every request goes through actionListener: its preRequest shows a progress dialog,
 * and its callbacks close the dialog and act only while the fragment is added. Row widgets write
 * to shared fields. A check or delete stores its row in pendingAddress for the matching success
 * callback to apply, and a row tap moves selectedAddress and reports the id to the
 * AddressSelectListener.
 */
package com.tmall.mobile.pad.ui.delivery;

import android.app.DialogFragment;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.tmall.mobile.pad.R;
import com.tmall.mobile.pad.ui.delivery.datatype.TMUserAddressInfo;
import com.tmall.mobile.pad.utils.ProgressDialogHelper;

import java.util.ArrayList;
import java.util.List;

import cyvolor.com.taobao.mtop.deliver.getAddressList.ComTaobaoMtopDeliverGetAddressListResponseData;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

public class TMAddressFragment extends DialogFragment {

    /**
     * Row models in display order; the list is null until onActivityCreated, and that null is what
     * triggers the first list request.
     */
    List<Address> addresses;

    TMAddressAdapter adapter;

    /**
     * The row drawn with the selected image; a tap on another row replaces it.
     */
    Address selectedAddress;

    /**
     * The row whose status is "1"; it moves to pendingAddress when a status change succeeds.
     */
    Address defaultAddress;

    /**
     * Target of the most recent default-status or delete request, read when its success callback
     * arrives; only one value is kept at a time.
     */
    Address pendingAddress;

    AddressSelectListener selectListener;

    ProgressDialogHelper progressHelper;

    /**
     * Copied from the arguments; when non-empty, it decides which row starts selected instead of
     * the default status.
     */
    private String selectedId;

    private IAddressFragentContainer container;

    public void setContainer(IAddressFragentContainer container) {
        this.container = container;
    }

    public void setOnAddressSelectListener(AddressSelectListener listener) {
        selectListener = listener;
    }

    /**
     * The id is stored in the arguments so that onActivityCreated can read it back.
     */
    public static TMAddressFragment newInstance(String selectedId) {
        TMAddressFragment fragment = new TMAddressFragment();
        Bundle args = new Bundle();
        args.putString("selected_id", selectedId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(false);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_address, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = false;

        switch (item.getItemId()) {
            case R.id.address_menu_add:
                if (container != null) {
                    // The add action passes no address; TMAddressActivity hands that null on to
                    // TMEditAddressFragment.newInstance.
                    container.toEdit(null);
                }
                handled = true;
                break;
        }

        return handled;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_user_address, container, false);

        ListView listView = (ListView) view.findViewById(android.R.id.list);

        adapter = new TMAddressAdapter();

        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The old flag is cleared first so that only one row shows the selected image.
                if (selectedAddress != null) {
                    selectedAddress.setSelected(false);
                }

                // No header is added to this list, so the click position is directly the index
                // into addresses.
                Address newSelectedAddress = addresses.get(position);
                newSelectedAddress.setSelected(true);

                selectedAddress = newSelectedAddress;

                adapter.notifyDataSetChanged();

                if (selectListener != null) {
                    // TMAddressActivity responds by finishing with this id as its result.
                    selectListener.onAddressSelect(newSelectedAddress.getAddressInfo().deliverId);
                }
            }
        });
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        progressHelper = new ProgressDialogHelper(getActivity());

        // A missing or null selected_id leaves selectedId null, and then the default address
        // starts selected.
        if (getArguments() != null && getArguments().containsKey("selected_id")) {
            selectedId = getArguments().getString("selected_id");
        }

        // When onActivityCreated runs again on the same instance, the rows already loaded are kept
        // and no new request is made.
        if (addresses == null) {

            addresses = new ArrayList<Address>();
            TMAddressBusiness.getAddressList(actionListener);

        }
    }

    /**
     * Rebuilds the rows from a server list. With selectedId "42", only the address whose deliverId
     * prints as 42 starts selected, even when another address is the default. With an empty
     * selectedId, the default row is selected. If several rows match, the last one becomes
     * selectedAddress, and the same goes for defaultAddress.
     */
    final void loadAddresses(List<TMUserAddressInfo> list) {
        addresses.clear();

        for (TMUserAddressInfo address : list) {
            boolean isDefault = address.status.equals("1");
            boolean isSelected = isDefault;

            if (!TextUtils.isEmpty(selectedId)) {
                isSelected = selectedId.equals("" + address.deliverId);
            }

            Address addr = new Address(address, isSelected);
            addresses.add(addr);

            if (isSelected) {
                selectedAddress = addr;
            }

            if (isDefault) {
                defaultAddress = addr;
            }
        }

        adapter.notifyDataSetChanged();
    }

    /**
     * Shared by every request this fragment sends, so the callbacks can tell requests apart only
     * by their type number.
     */
    private IAddressActionListener actionListener = new IAddressActionListener() {
        @Override
        public void preRequest() {
            progressHelper.show(R.string.tm_str_in_loading);
        }

        @Override
        public void onSystemError(int i, MtopResponse mtopResponse, Object data) {
            handleError(i, mtopResponse);
        }

        @Override
        public void onSuccess(int type, MtopResponse mtopResponse, BaseOutDo outDo, Object data) {

            // dismissLoading returns false once the fragment is no longer added (removed or
            // detached), and the response is then ignored.
            if (dismissLoading()) {
                switch (type) {
                    case 16: {
                        ComTaobaoMtopDeliverGetAddressListResponseData respData = (ComTaobaoMtopDeliverGetAddressListResponseData) outDo
                            .getData();
                        loadAddresses(respData.addressList);
                        break;
                    }

                    case 80: {

                        // The old default is cleared first so that one row keeps status "1". The
                        // redraw then ticks and disables the new default's box and re-enables the
                        // old one.
                        if (defaultAddress != null) {
                            defaultAddress.setDefault(false);
                        }

                        if (pendingAddress != null) {
                            pendingAddress.setDefault(true);
                            defaultAddress = pendingAddress;
                        }

                        adapter.notifyDataSetChanged();
                        break;
                    }

                    case 48: {

                        // Removes by object identity; if pendingAddress is null or no longer in
                        // the list, nothing changes.
                        addresses.remove(pendingAddress);
                        adapter.notifyDataSetChanged();
                        break;
                    }
                }
            }
        }

        @Override
        public void onError(int i, MtopResponse mtopResponse, Object data) {
            handleError(i, mtopResponse);
        }

        private void handleError(int i, MtopResponse resp) {
            if (dismissLoading()) {
                // Shows the server's message from retMsg for either kind of error.
                Toast.makeText(getActivity(), resp.getRetMsg(), Toast.LENGTH_SHORT).show();
                switch (i) {
                    case 80: {
                        // After a failed default change, the redraw resets the checkbox from
                        // isDefault. This undoes the user's tick, since the model was never
                        // changed.
                        adapter.notifyDataSetChanged();
                        break;
                    }
                }
            }
        }
    };

    /**
     * Every success and error path passes through here, so the progress dialog opened by
     * preRequest is closed once per response.
     */
    final boolean dismissLoading() {
        if (isAdded()) {
            progressHelper.dismiss();
            return true;
        }

        return false;
    }

    /**
     * Implemented by TMAddressActivity, which finishes with the given id as its result.
     */
    public interface AddressSelectListener {

        void onAddressSelect(long deliverId);
    }

    /**
     * 地址选择界面的adapter
     */
    public class TMAddressAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Returns zero until onActivityCreated creates addresses, because the adapter is set
            // on the list in onCreateView, which runs first.
            return addresses != null ? addresses.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return addresses.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {

            ViewHolder holder = null;

            // Inflates the row and caches its views in the holder only for a new row; recycled
            // rows get their holder back from the tag.
            if (convertView == null) {
                holder = new ViewHolder();

                convertView = LayoutInflater.from(getActivity()).inflate(
                    R.layout.delivery_list_item_user_address, viewGroup, false);

                holder.selectedImage = (ImageView) convertView
                    .findViewById(R.id.address_selected_imageview);

                holder.editButton = (ImageButton) convertView
                    .findViewById(R.id.address_edit_imagebtn);

                holder.deleteButton = (ImageButton) convertView
                    .findViewById(R.id.address_delete_imagebtn);

                holder.defaultCheck = (CheckBox) convertView
                    .findViewById(R.id.address_set_default_cbx);

                holder.districtText = (TextView) convertView.findViewById(R.id.address_district);

                holder.detailText = (TextView) convertView.findViewById(R.id.address_detail);

                holder.receiverText = (TextView) convertView.findViewById(R.id.address_receiver);

                convertView.setTag(holder);

            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            Address address = addresses.get(i);
            TMUserAddressInfo addressInfo = address.getAddressInfo();

            int selectedImageVisibility = address.isSelected() ? View.VISIBLE : View.INVISIBLE;

            holder.selectedImage.setVisibility(selectedImageVisibility);

            // set default check box
            holder.defaultCheck.setOnCheckedChangeListener(null);
            // The listener was removed just above because otherwise setChecked on a recycled row
            // would fire the previous row's listener and send an editStatus request for that row.
            holder.defaultCheck.setChecked(address.isDefault());
            // The current default cannot be unticked; only ticking another row sends a request.
            holder.defaultCheck.setEnabled(address.isDefault() ? false : true);
            // A new listener on each bind ties the box to this row's Address, because recycled
            // views move between rows.
            holder.defaultCheck.setOnCheckedChangeListener(
                new OnSetDefaultCheckedChangedListener(address));

            // set delete
            holder.deleteButton.setOnClickListener(new DeleteBtnClickListener(address));

            // set edit
            holder.editButton.setOnClickListener(new EditAddressListener(address));

            // Province, city and area are joined with no separator.
            holder.districtText
                .setText(addressInfo.province + addressInfo.city + addressInfo.area);
            holder.detailText.setText(addressInfo.addressDetail);
            holder.receiverText.setText(addressInfo.fullName + " " + addressInfo.mobile);

            return convertView;
        }

        class ViewHolder {

            ImageView selectedImage;

            TextView districtText;

            TextView detailText;

            TextView receiverText;

            CheckBox defaultCheck;

            ImageButton editButton;

            ImageButton deleteButton;
        }
    }

    class OnSetDefaultCheckedChangedListener implements CompoundButton.OnCheckedChangeListener {

        private Address address;

        public OnSetDefaultCheckedChangedListener(Address address) {
            this.address = address;
        }

        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {

            // Only a change to checked sends editStatus. The box stays ticked until a response
            // redraws the list from the model.
            if (isChecked) {
                pendingAddress = address;
                TMAddressBusiness.editStatus(address.getAddressInfo().deliverId, actionListener);
            }
        }
    }

    class DeleteBtnClickListener implements View.OnClickListener {

        private Address address;

        public DeleteBtnClickListener(Address address) {
            this.address = address;
        }

        @Override
        public void onClick(View view) {
            // The row stays visible until the type-48 success removes pendingAddress from the
            // list.
            pendingAddress = address;
            TMAddressBusiness.deleteAddress(address.getAddressInfo().deliverId, actionListener);
        }
    }

    class EditAddressListener implements View.OnClickListener {

        private Address address;

        public EditAddressListener(Address address) {
            this.address = address;
        }

        @Override
        public void onClick(View view) {
            // The container handles the move to the edit screen; if no container is set, the tap
            // does nothing.
            if (container != null) {
                container.toEdit(address.getAddressInfo());
            }
        }
    }
}
