/*
 * Shows an installment or try-and-buy switch with an optional row for choosing the period.
 * updateComponent copies the component's checked state, title and warning into the views. It shows
 * the period row only while the switch is checked and options exist, then reattaches the switch
 * and row listeners. Toggling the switch writes the checked state back to the component, and
 * tapping the row opens a single-choice dialog whose choice sets the component's num. The dialog's
 * indices rely on getOptionTitles, getVisibleOptions and getSelectedIndex keeping only non-empty
 * titles, in list order.
 */
package com.tmall.mobile.pad.ui.order.views.biz;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.tmall.mobile.pad.R;
import com.tmall.mobile.pad.ui.order.views.TMComponentView;

import java.util.ArrayList;
import java.util.List;

import unnamed.ComponentData;
import unnamed.CountTitleInfo;

public class TMInstallmentView extends TMComponentView<ComponentData> implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener{

    private Switch checkBox;
    
    private TextView installmentTitleView;
    private View selectView;
    private TextView selectTitleView;
    private TextView selectContentView;
    private ImageView dividerView;
    private TextView warningView;

    public TMInstallmentView(Context context) {
        super(context);
        setupStyle();
    }

    private void setupStyle() {
        setPadding(getPaddingLeft(), 0, getPaddingRight(), 0);
        View convertView = inflate(getContext(), R.layout.order_view_installment, this);
        checkBox = (Switch) convertView.findViewById(R.id.mbuy_installment_checkbox);
        installmentTitleView = (TextView)convertView.findViewById(R.id.tm_mbuy_installment_title);
        selectView = convertView.findViewById(R.id.mbuy_installment_select_view);
        selectTitleView = (TextView) convertView.findViewById(R.id.order_select_title);
        selectContentView = (TextView) convertView.findViewById(R.id.order_select_content);
        dividerView = (ImageView)convertView.findViewById(R.id.tm_mbuy_installment_divider);
        warningView = (TextView)convertView.findViewById(R.id.tm_mbuy_installment_warning);

    }

    @Override
    public void updateComponent() {
        // Detaching first keeps the programmatic setChecked below from reaching onCheckedChanged
        // and writing the same value back into the component.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(component.isChecked());

        // An empty title leaves the previous or layout-default text in place.
        if (!TextUtils.isEmpty(component.getTitle())) {
            installmentTitleView.setText(component.getTitle());
        }
        //checkbox 选中或不可选中才显示warning
        if((!component.isChecked() && component.isValid()) || TextUtils.isEmpty(component.getWarning())){
            warningView.setVisibility(View.GONE);
        }else{
            warningView.setVisibility(View.VISIBLE);
            warningView.setText(component.getWarning());
        }


        updateSelection();
        // Listeners go back on only after all state is applied. setEnabled may later remove the
        // row listener, and the next update restores it.
        checkBox.setOnCheckedChangeListener(this);
        selectView.setOnClickListener(this);
        updateVisibility();
    }
    
    private void updateSelection(){
        final List<CountTitleInfo> options = ((ComponentData)component).getOptions();
        // The row is hidden when the switch is unchecked or the options are null or empty.
        if (component.isChecked() && options != null && options.size() > 0) {
            dividerView.setVisibility(View.VISIBLE);
            selectView.setVisibility(View.VISIBLE);
            final String title = getSelectedOptionTitle(component);
            // If no option matches num, the content text from the previous update stays.
            if (!TextUtils.isEmpty(title)) {
                selectContentView.setText(title);
            }
            // The row caption is chosen by component type: try-and-buy gets its own label, and
            // every other type gets the installment-period label.
            if(component.getCoType() == ComponentData.CoType.TRY_AND_BUY){
                selectTitleView.setText(R.string.tm_order_tmall_try_and_buy);
            }else{
                selectTitleView.setText(R.string.tm_order_installment_period);
            }
        } else {
            dividerView.setVisibility(View.GONE);
            selectView.setVisibility(View.GONE);
        }
    }
    
    private String getSelectedOptionTitle(final ComponentData component) {
        final CountTitleInfo option = findSelectedOption(component);
        return option == null ? null : option.getTitle();
    }


    private CountTitleInfo findSelectedOption(final ComponentData component) {
        List<CountTitleInfo> options = component.getOptions();
        if (options != null && options.size() > 0) {
            for (final CountTitleInfo option : options) {
                // Options are matched by num, and the first equal option wins.
                if (option.getNum() == component.getNum()) {
                    return option;
                }
            }
        }
        return null;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The id check limits writes to the installment switch.
        if (buttonView.getId() == R.id.mbuy_installment_checkbox) {
            component.setChecked(isChecked);
        }        
    }

    @Override
    public void setEnabled(boolean enabled) {
        // The switch is enabled only when all three hold: enabling was requested, the component is
        // valid and the component is checkable.
        checkBox.setEnabled(enabled && component.isValid() && component.isCheckable());
        // Disabling the view, or an invalid component, removes row clicks. Enabling a valid
        // component does not add them back; updateComponent does that.
        if(!enabled || !component.isValid()){
            selectView.setOnClickListener(null);
        }
    }

    @Override
    public void onClick(View v) {
        final int viewId = v.getId(); 
        if (viewId == R.id.mbuy_installment_select_view) {
            showOptionDialog();
        }
    }
    


    /**
     * 显示分期方式选择窗口
     */
    private void showOptionDialog() {
        final String[] installmentTitleArray = getOptionTitles();
        // A null array (no options) or an empty one (all titles empty) skips the dialog.
        if(installmentTitleArray != null && installmentTitleArray.length > 0){
            new AlertDialog.Builder(getContext()).setTitle("选择分期方式")
                    .setSingleChoiceItems(installmentTitleArray,
                            getSelectedIndex(),
                            new DialogInterface.OnClickListener() {

                                // which indexes the filtered title array, so it is mapped through
                                // getVisibleOptions, which uses the same filter and order.
                                // Example: options with num 3 "3 periods", num 6 with an empty
                                // title and num 12 "12 periods" give two titles, and which 1
                                // selects num 12.
                                @Override
                                public void onClick(
                                        DialogInterface dialog,
                                        final int which) {
                                    ((ComponentData)component).setNum(
                                            getVisibleOptions().get(which).getNum()
                                    );
                                    dialog.dismiss();
                                }
                            }).show();
        }
    }
    
    /**
     * Options with non-empty titles, in the order they are shown in the dialog.
     */
    private List<CountTitleInfo> getVisibleOptions() {
        final List<CountTitleInfo> visible = new ArrayList<CountTitleInfo>();
        for (final CountTitleInfo option : ((ComponentData)component).getOptions()) {
            if (!TextUtils.isEmpty(option.getTitle())) {
                visible.add(option);
            }
        }
        return visible;
    }

    private String[] getOptionTitles(){
        // Stays null when the options are null or empty.
        String[] titles = null;
        if( ((ComponentData)component).getOptions() != null && ((ComponentData)component).getOptions().size() != 0){
            final List<String> titleList = new ArrayList<String>();
            for(final CountTitleInfo option : ((ComponentData)component).getOptions()){
                if(!TextUtils.isEmpty(option.getTitle())) {
                    titleList.add(option.getTitle());
                }
            }
            titles = new String[titleList.size()];
            titles = titleList.toArray(titles);
        }
        return titles;
    }
    
    private int getSelectedIndex(){
        // Falls back to the first entry when no visible option matches the current num, for
        // example when the matching option has an empty title.
        int index = 0;
        // The null check guards getVisibleOptions, which iterates the options list directly.
        if( ((ComponentData)component).getOptions() != null && ((ComponentData)component).getOptions().size() > 0){
            final List<CountTitleInfo> visible = getVisibleOptions();
            for(int i=0;i<visible.size();i++){
                if(visible.get(i).getNum() == component.getNum()){
                    index = i;
                    break;
                }
            }
        }
        return index;
    }
}
