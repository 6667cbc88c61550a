/*
 * Edits one delivery address through a form of five labeled text inputs and submits it over the
 * network. newInstance puts an optional address into the arguments, and onCreateView binds each
 * row's label and input field. onActivityCreated loads that address, or a blank one, and creates
 * the progress dialog. On commit, submit validates the form and copies the non-empty fields into
 * the shared addressInfo. It then calls TMAddressBusiness.editAddress with a callback that shows
 * and hides progress and, on success, hands the edited address to the registered
 * IOnEditAddressListener. onActivityCreated must run before submit, because both addressInfo and
 * progressDialog are set there.
 */
package com.tmall.mobile.pad.ui.delivery;

import android.app.Fragment;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.tmall.mobile.pad.R;
import com.tmall.mobile.pad.ui.delivery.datatype.TMUserAddressInfo;
import com.tmall.mobile.pad.utils.ProgressDialogHelper;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

public class TMEditAddressFragment extends Fragment {

    private EditText nameInput;

    private EditText mobileInput;

    private EditText postInput;

    private EditText areaInput;

    private EditText detailInput;



    ProgressDialogHelper progressDialog;

    /**
     * Sized from labels, which is static and so already set when this instance field is created.
     * Index i of inputs pairs with labels[i] and with the i branches in collectInput.
     */
    private EditText[] inputs = new EditText[labels.length];

    /**
     * Each label ends in a full-width colon. The order is name, mobile, postcode, area, detail,
     * and it must match infoIds and the branches in collectInput.
     */
    private static final String[] labels = new String[]{
            "收货人姓名：",
            "手机号码：",
            "邮政编码：",
            "所在区域：",
            "详细地址："
    };

    public static TMEditAddressFragment newInstance(TMUserAddressInfo addressInfo) {
        TMEditAddressFragment editAddressFragment = new TMEditAddressFragment();
        Bundle bundle = new Bundle();
        // With a null address no key is stored, so onActivityCreated later reads null and falls
        // back to a blank TMUserAddressInfo.
        if (addressInfo != null) {
            bundle.putParcelable("address_info", addressInfo);
        }
        editAddressFragment.setArguments(bundle);
        return editAddressFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_delivery_address_edit, container, false);
        Button commit = (Button) contentView.findViewById(R.id.address_info_commit);
        commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });

        // Each id names a row holding a title view and a content field, and the order must match
        // labels.
        int[] infoIds = new int[] {
                R.id.address_info_name,
                R.id.address_info_mobile,
                R.id.address_info_post,
                R.id.address_info_area,
                R.id.address_info_detail
        };

        for (int i = 0; i < infoIds.length; i++) {
            int infoId = infoIds[i];
            View infoView = contentView.findViewById(infoId);
            TextView infoTitle = (TextView) infoView.findViewById(R.id.address_info_title);
            infoTitle.setText(labels[i]);

            EditText editText = (EditText) infoView.findViewById(R.id.address_info_content);
            inputs[i] = editText;
        }
        nameInput = inputs[0];
        mobileInput = inputs[1];
        postInput = inputs[2];
        areaInput = inputs[3];
        detailInput = inputs[4];

        return contentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        addressInfo = getArguments().getParcelable("address_info");
        if (addressInfo == null) {
            addressInfo = new TMUserAddressInfo();
        }
        progressDialog = new ProgressDialogHelper(getActivity());
    }

    /**
     * Every input is checked, not just the first empty one, so the message lists all missing
     * fields. For example, empty mobile and area give "手机号码，所在区域，不能为空" (mobile, area, cannot be
     * empty). Fields that are filled are already copied into addressInfo even when the result is
     * invalid.
     */
    private ValidateResult validateInput() {
        boolean valid = true;
        StringBuilder errorBuilder = new StringBuilder();

        for (int i = 0; i < inputs.length; i++) {
            collectInput(i, errorBuilder);
        }
        boolean hasError = errorBuilder.length() > 0;

        if (hasError) {
            String errMsgTail = "不能为空";
            errorBuilder.append(errMsgTail);
            valid = false;
        }
        return new ValidateResult(valid, errorBuilder.toString());
    }

    /**
     * A non-empty input i is copied into its matching addressInfo field. An empty one leaves the
     * old value untouched and adds its label to errorBuilder instead.
     */
    private void collectInput(int i, StringBuilder errorBuilder) {
        String name = inputs[i].getText().toString();
        if (!TextUtils.isEmpty(name)) {
            if (i == 0) {
                addressInfo.fullName = name;
            } else if (i == 1) {
                addressInfo.mobile = name;
            } else if (i == 2) {
                addressInfo.post = name;
            } else if (i == 3) {
                addressInfo.area = name;
            } else if (i == 4) {
                addressInfo.addressDetail = name;
            }
        } else {
            // Drops the trailing colon from the label, so "邮政编码：" becomes "邮政编码", and then appends
            // a full-width comma.
            String label = labels[i].substring(0, labels[i].length() - 1);
            errorBuilder.append(label).append("，");
        }
    }

    TMUserAddressInfo addressInfo;

    final void submit() {
        ValidateResult validateResult = validateInput();
        // Nothing is sent unless every field is filled; otherwise the joined message is shown as a
        // toast.
        if (validateResult.valid && addressInfo != null) {
            IAddressActionListener listener = new IAddressActionListener() {
                @Override
                public void preRequest() {
                    progressDialog.show(R.string.tm_str_in_loading);
                }

                @Override
                public void onSystemError(int i, MtopResponse mtopResponse, Object o) {
                    // Callbacks may arrive after the fragment is detached. The toast needs
                    // getActivity, so it is shown only while the fragment is still added.
                    if (hideProgressIfAttached()) {
                        Toast.makeText(getActivity(), mtopResponse.getRetMsg(), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                    hideProgressIfAttached();
                    // This refers to the fragment's listener, not the request callback declared
                    // above. It passes the same addressInfo object that was sent, with false as
                    // the second argument.
                    if (TMEditAddressFragment.this.listener != null) {
                        TMEditAddressFragment.this.listener.onEdit(addressInfo, false);
                    }

                }

                @Override
                public void onError(int i, MtopResponse mtopResponse, Object o) {
                    if (hideProgressIfAttached()) {
                        Toast.makeText(getActivity(), mtopResponse.getRetMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
            };

            TMAddressBusiness.editAddress(addressInfo, listener);
        } else {
            Toast.makeText(getActivity(), validateResult.message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Dismisses the dialog only while the fragment is added, and returns that state so callers can
     * skip further UI work.
     */
    final boolean hideProgressIfAttached() {
        boolean attached = isAdded();
        if (attached) {
            progressDialog.dismiss();
        }
        return attached;
    }

    static class ValidateResult {
        public final boolean valid;
        public final String message;

        ValidateResult(boolean valid, String message) {
            this.valid = valid;
            this.message = message;
        }
    }

    /**
     * Holds a single listener, so a later addEditAddressListener call replaces the earlier one.
     * While it is null, a successful edit is not reported.
     */
    IOnEditAddressListener listener;

    public void addEditAddressListener(IOnEditAddressListener listener) {
        this.listener = listener;
    }
}
