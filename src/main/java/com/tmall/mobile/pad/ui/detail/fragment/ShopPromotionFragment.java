/*
 * Shows a shop's promotion title above a plain list of its descriptions, both read from the detail
 * model on each refresh; the close button pops the back stack.
 */
package com.tmall.mobile.pad.ui.detail.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.tmall.mobile.pad.R;
import com.tmall.mobile.pad.utils.ViewHelper;

import unnamed.DetailData;

public class ShopPromotionFragment extends BaseFragment{

    private TextView promotionText;
    private ListView promotionList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_detail_shop_promotion, container, false);
        promotionText = ViewHelper.findViewById(rootView,R.id.shop_promotion);
        // Passing null for all four sides removes any drawables the layout gives this TextView.
        promotionText.setCompoundDrawables(null, null, null, null);
        promotionList = ViewHelper.findViewById(rootView,android.R.id.list);
        rootView.findViewById(R.id.close_img).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getActivity().getFragmentManager().popBackStack();
                    }
                });
        return rootView;
    }
    
    @Override
    protected void refresh() {
        DetailData.ShopInfo.ShopPromotion shopPromotion = detailModel.getShopPromotion();

        promotionText.setText( shopPromotion.title);
        
        // A new ArrayAdapter is built on every refresh. With a single layout resource,
        // ArrayAdapter needs that layout's root to be a TextView; each string is shown through
        // toString.
        ListAdapter adapter = new ArrayAdapter<String>(
                getActivity(), R.layout.detail_list_item_shop_promotion,
                shopPromotion.descriptions);
        promotionList.setAdapter(adapter);
    }
    
}
