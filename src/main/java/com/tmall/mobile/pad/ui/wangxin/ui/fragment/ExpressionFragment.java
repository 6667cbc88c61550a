/*
 * Builds the emoji input panel: a pager of expression pages with a dot indicator and a send
 * button, wired to messageBus events instead of direct calls into the chat screen. Tapping an
 * expression posts an InputOperationEvent with the matching id from ExpressionUtil.expressionIds.
 * The delete key posts one with -1, and send posts SendMsgEvent followed by CloseActionPanel. The
 * indicator follows the adapter in two ways: a data set observer sets its page count and a page
 * change listener sets its selected page.
 */
package com.tmall.mobile.pad.ui.wangxin.ui.fragment;

import android.app.Activity;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tmall.mobile.pad.R;
import com.tmall.mobile.pad.ui.TMBaseFragment;
import com.tmall.mobile.pad.ui.wangxin.ui.adapter.ExpressionAdapter;
import com.tmall.mobile.pad.ui.wangxin.ui.event.CloseActionPanel;
import com.tmall.mobile.pad.ui.wangxin.ui.event.InputOperationEvent;
import com.tmall.mobile.pad.ui.wangxin.ui.event.SendMsgEvent;
import com.tmall.mobile.pad.ui.wangxin.utils.ExpressionUtil;
import com.tmall.mobile.pad.utils.ViewHelper;
import com.tmall.mobile.pad.widget.CirclePageIndicator;

public class ExpressionFragment extends TMBaseFragment {
    /**
     * Dot row whose count follows the adapter's page count and whose highlight follows the
     * selected page.
     */
    CirclePageIndicator indicator;
    ViewPager viewPager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View expressionTabView = inflater.inflate(R.layout.fragment_wangxin_expression_action, container, false);

        expressionTabView.findViewById(R.id.send_msg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//点击发送按钮相应
                // Both events are skipped when messageBus is null, and the message is posted
                // before the panel is closed.
                if (messageBus != null) {
                    messageBus.post(new SendMsgEvent());
                    messageBus.post(new CloseActionPanel());
                }
            }
        });

        viewPager = ViewHelper.findViewById(expressionTabView, R.id.viewpager);
        final ExpressionAdapter adapter = new ExpressionAdapter(getActivity());
        adapter.setOnExpressionClickListener(new ExpressionAdapter.OnExpressionClickListener() {
            @Override
            public void onClick(View v, int resId) {
                // resId is used as an index into ExpressionUtil.expressionIds, so an index at or
                // past its length is dropped instead of throwing; e.g. with 100 ids, index 100
                // posts nothing.
                if (messageBus != null && resId < ExpressionUtil.expressionIds.length) {
                    messageBus.post(new InputOperationEvent(ExpressionUtil.expressionIds[resId]));
                }
            }

            @Override
            public void onDelete(View v) {
                if (messageBus != null) {
                    // -1 stands for a delete request instead of an expression id.
                    messageBus.post(new InputOperationEvent(-1));
                }
            }
        });//点击表情相应
        viewPager.setAdapter(adapter);
        indicator = ViewHelper.findViewById(expressionTabView, R.id.page_select);
        // Registered after setAdapter so it watches the adapter the pager actually uses; the
        // indicator is resized only while the fragment has an activity.
        viewPager.getAdapter().registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                //check if activity is set before invoking adapter
                if (getActivity() != null) {
                    indicator.setIndicators(viewPager.getAdapter().getCount());
                    if (indicator.getParent() != null){//确保在数据更改之后修正ViewGroup的LayoutParam
                        indicator.getParent().requestLayout();
                    }
                }
            }
        });
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int pointIndex) {
                // Forwards the page only when it is below the adapter's count, so no index past
                // the page count reaches the indicator.
                if (pointIndex < viewPager.getAdapter().getCount()) {
                    indicator.onPageSelected(pointIndex);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        return expressionTabView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Empty handler for the CloseActionPanel event.
     */
    public void onEventMainThread(CloseActionPanel event) {
    }
}
