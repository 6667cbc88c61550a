/*
 * Extends the base select view for delivery options that may carry a date-and-period picker.
 * getContent turns the selected option into the displayed text, adding a delivery suffix and the
 * picker's pay-time tip when a picker exists. When the base class reports its dialog dismissed, a
 * second dialog opens. It offers a date spinner bounded by the picker's begin and end days, plus
 * one radio button per delivery period. The three calendars and selectedPeriod are fields shared
 * between the dialog setup and the OK handler, which writes the date and period back into the
 * picker and then notifies the component's linkage delegate.
 */
package com.tmall.mobile.pad.ui.order.views.biz;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.tmall.mobile.pad.R;
import com.tmall.mobile.pad.ui.order.views.basic.TMSelectView;
import com.tmall.mobile.pad.utils.TMDateUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import unnamed.OptionSelectComponent;
import unnamed.OptionWithDatePicker;
import unnamed.PeriodDatePicker;

public class TMDeliveryMethodView extends TMSelectView<OptionSelectComponent,OptionWithDatePicker>{

    /**
     * Period last checked in a dialog's radio group. It is written into the picker only on OK. If
     * nothing is checked in the current dialog, the picker's stored period is written back.
     */
    String selectedPeriod;

    /**
     * These are the dialog bounds. setupDatePicker moves begin to the start of its day and end to
     * the end of its day, and the OK handler reuses both.
     */
    final Calendar endCalendar = Calendar.getInstance();
    final Calendar beginCalendar = Calendar.getInstance();
    /**
     * Holds the current time from construction and then the last chosen date. It is overwritten
     * from the stored date only when that value is positive.
     */
    final Calendar selectedCalendar = Calendar.getInstance();
    
    public TMDeliveryMethodView(Context context) {
        super(context);
    }


    @Override
    public void updateComponent() {
        super.updateComponent();
    }

    @Override
    protected String getContent() {
        // The option is looked up by the selected id. An unknown or empty selection yields an
        // empty string rather than the option name.
        final OptionWithDatePicker option = (OptionWithDatePicker)component.getOptionById(component.getSelectedId());
        
        if (option == null ) {
            return "";
        }
        final StringBuilder content = new StringBuilder(component.getSelectedOptionName());
        // Only options with a date picker get the suffix. A non-empty tip goes on its own line,
        // giving name and suffix, then a newline, then the tip.
        if(option.getDatePicker() != null){
            final PeriodDatePicker datePicker = option.getDatePicker();
            Date selectedDate = new Date(datePicker.getSelectedDate());
            String payTimeTips = datePicker.getPayTimeTips(selectedDate);
            content.append(" 进行配送");
            if(!TextUtils.isEmpty(payTimeTips)) {
                content.append("\n").append(payTimeTips);
            }
        }
        return content.toString();
    }

    @Override
    protected void onDialogDismissed() {
        // Opens for whichever option the component now holds as selected. Options without a picker
        // return at the first check in showDatePickerDialog.
        showDatePickerDialog((OptionWithDatePicker)component.getSelectedOption());
    }

    /**
     * 弹出配送时间定制对话框
     */
    protected void showDatePickerDialog(final OptionWithDatePicker option) {
        if (option == null || option.getDatePicker() == null) {
            return;
        }
        Context context = getContext();
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("选择配送时间");

        final View layout = LayoutInflater.from(context).inflate(
                R.layout.dialog_date_picker, null);
        
        final PeriodDatePicker datePicker = option.getDatePicker();
        // Reset from the picker on every open, so a period checked in a cancelled dialog is not
        // carried into the next one.
        selectedPeriod = datePicker.getSelectedPeriods();
        // Besides configuring the spinner, setupDatePicker refreshes the three calendar fields
        // that the OK handler reads later.
        final DatePicker picker = setupDatePicker(layout, datePicker);
        fillPeriods(layout, datePicker);

        builder.setView(layout);
        builder.setPositiveButton(R.string.label_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Year, zero-based month and day are read from the spinner at the moment OK is
                // pressed.
                TMDateUtils.setDate(selectedCalendar, picker
                        .getYear(), picker.getMonth(), picker
                        .getDayOfMonth());
                // The bounds prepared in setupDatePicker are passed along, so the stored date is
                // handled against the same day range the spinner showed.
                TMDateUtils.ensureInRange(selectedCalendar,
                        beginCalendar, endCalendar);
                datePicker.setSelectedDate(selectedCalendar
                        .getTimeInMillis());
                // The date and period are written only here, so Cancel leaves the picker's stored
                // date and period as they were.
                datePicker.setSelectedPeriods(selectedPeriod);
                dialog.dismiss();
                
                // The linkage delegate is notified only after the picker holds the new date and
                // period.
                initListeners();
            }
        });
        builder.setNegativeButton(R.string.label_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.show();
    }

    private DatePicker setupDatePicker(View layout,PeriodDatePicker datePicker){
        final DatePicker picker = (DatePicker) layout.findViewById(R.id.date_picker);
        picker.setCalendarViewShown(false);

        beginCalendar.setTimeInMillis(datePicker.getBeginDate());
        endCalendar.setTimeInMillis(datePicker.getEndDate());

        final long selectDate = datePicker.getSelectedDate();
        // Zero or negative means no stored date, so selectedCalendar keeps its previous value,
        // which is the construction time on first use.
        if (selectDate > 0) {
            selectedCalendar.setTimeInMillis(selectDate);
        }
        // Widening to whole days keeps the first and last allowed days selectable whatever time of
        // day the stored bounds carry. For example, an end timestamp at noon becomes the last
        // second of that day.
        TMDateUtils.setToFirstSecondsOfDay(beginCalendar);
        TMDateUtils.setToLastSecondsOfDay(endCalendar);

        picker.setMaxDate(endCalendar.getTimeInMillis());
        picker.setMinDate(beginCalendar.getTimeInMillis());
        picker.updateDate(selectedCalendar.get(Calendar.YEAR),
                selectedCalendar.get(Calendar.MONTH),
                selectedCalendar.get(Calendar.DAY_OF_MONTH));
        
        
        return picker;
    }

    /**
     * 通知联动组件
     */
    final void initListeners() {
        component.notifyLinkageDelegate();
    }


    private void fillPeriods(final View layout,
                             final PeriodDatePicker datePicker) {
        final RadioGroup group = (RadioGroup) layout
                .findViewById(R.id.date_picker_time);
        // Each period becomes one button whose id is its index, so ids run from 0 to n-1 within
        // this group. A null or empty list leaves the group empty.
        if (datePicker != null) {
            final List<String> periods = datePicker.getPeriods();
            if (periods != null && periods.size() > 0) {
                for (int i = 0; i < periods.size(); i++) {
                    // 配送时间
                    RadioButton button = createPeriodButton(periods.get(i),datePicker);
                    button.setId(i);
                    group.addView(button);
                }
            }

        }
    }

    private RadioButton createPeriodButton(final String periodName, final PeriodDatePicker datePicker){
        RadioButton button = new RadioButton(getContext());
        button.setText(periodName);
        button.setMinimumHeight(getContext().getResources().getDimensionPixelSize(R.dimen.tm_list_item_height));
        // The stored period is matched case-insensitively, and a null stored period checks
        // nothing. The check is applied before the listener is attached, so preselecting a button
        // does not notify the linkage delegate.
        if (periodName.equalsIgnoreCase(datePicker.getSelectedPeriods())) {
            button.setChecked(true);
        }

        button.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only the newly checked button reacts; the button being unchecked fires with
                // false and is ignored. The delegate is notified at once, while the picker
                // receives selectedPeriod only on OK.
                if(isChecked){
                    selectedPeriod = periodName;
                    initListeners();
                }
            }
        });

        button.setLayoutParams(new RadioGroup.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT));

        return button;
    }
}
