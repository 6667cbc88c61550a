package com.tmall.mobile.pad.ui.search.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.tmall.mobile.pad.R;
import com.tmall.mobile.pad.ui.search.SearchableActivity;
import com.tmall.mobile.pad.ui.search.data.FilterDialogSavedDataModel;
import com.tmall.mobile.pad.ui.search.data.SearchModel;
import com.tmall.mobile.pad.ui.search.view.PriceRangeButton;

import java.text.DecimalFormat;

import cyvolor.mtop.tmall.search.searchItems.MtopTmallSearchSearchItemsRequest;
import cyvolor.mtop.tmall.search.searchItems.PriceRange;

/**
 * Price filter of the search results: the price ranges of the running search and a lowest and
 * highest price. OK sets the bounds on the running request, posts it again and keeps the choice
 * on the activity, which shows it again while the keyword stays the same.
 */
public class FilterDialogFragment extends DialogFragment {

    private EditText minPriceView;
    private EditText maxPriceView;
    private ViewGroup rangeGroup;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final SearchableActivity activity = (SearchableActivity) getActivity();
        final SearchModel model = activity.getMessageBus().getStickyEvent(SearchModel.class);
        FilterDialogSavedDataModel saved = activity.getFilterDialogSavedDataModel();
        if (model != null && (saved == null || !TextUtils.equals(saved.keyword, model.request.q))) {
            saved = new FilterDialogSavedDataModel();
            saved.keyword = model.request.q;
            saved.priceRanges = model.result.pricerange_list;
        }
        final FilterDialogSavedDataModel data = saved;

        View view = activity.getLayoutInflater().inflate(R.layout.search_dialog_filter, null);
        minPriceView = (EditText) view.findViewById(R.id.min_price_input);
        maxPriceView = (EditText) view.findViewById(R.id.max_price_input);
        rangeGroup = (ViewGroup) view.findViewById(R.id.price_range_group);
        if (data != null) {
            minPriceView.setText(data.minPrice >= 0 ? format(data.minPrice) : "");
            maxPriceView.setText(data.maxPrice >= 0 ? format(data.maxPrice) : "");
            if (data.priceRanges != null) {
                for (final PriceRange range : data.priceRanges) {
                    final PriceRangeButton button = new PriceRangeButton(activity);
                    button.setText(getString(R.string.search_filter_price_range,
                            format(range.start_price), format(range.end_price)));
                    button.setChecked(range.is_selected);
                    button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // one range at a time: it fills the two prices
                            for (int i = 0; i < rangeGroup.getChildCount(); i++) {
                                ((PriceRangeButton) rangeGroup.getChildAt(i)).setChecked(rangeGroup.getChildAt(i) == v);
                            }
                            minPriceView.setText(format(range.start_price));
                            maxPriceView.setText(format(range.end_price));
                        }
                    });
                    rangeGroup.addView(button);
                }
            }
        }

        return new AlertDialog.Builder(activity)
                .setTitle(R.string.search_filter_price)
                .setView(view)
                .setPositiveButton(R.string.search_filter_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (model == null) {
                            return;
                        }
                        data.minPrice = parse(minPriceView.getText().toString());
                        data.maxPrice = parse(maxPriceView.getText().toString());
                        if (data.priceRanges != null) {
                            for (int i = 0; i < data.priceRanges.size(); i++) {
                                data.priceRanges.get(i).is_selected =
                                        ((PriceRangeButton) rangeGroup.getChildAt(i)).isChecked();
                            }
                        }
                        activity.setFilterDialogSavedDataModel(data);
                        MtopTmallSearchSearchItemsRequest request = model.request;
                        request.start_price = data.minPrice;
                        request.end_price = data.maxPrice;
                        activity.getMessageBus().post(request);
                    }
                })
                .create();
    }

    /** The typed price; -1 (no bound) when blank or not a number. */
    static double parse(String text) {
        try {
            return TextUtils.isEmpty(text) ? -1 : Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    static String format(double price) {
        return new DecimalFormat("0.##").format(price);
    }
}
