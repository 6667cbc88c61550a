/*
 * Shows a date row whose tap opens a date dialog bounded by the model's begin and end dates, then
 * writes the picked date back to the model. updateDates loads the three calendars from the model
 * and is rerun before each dialog, so the bounds and the initial day match the current model.
 * onDateSet then clamps the choice to the model's raw bounds before storing it.
 */
package com.tmall.mobile.pad.ui.order.views.basic;

import android.app.DatePickerDialog;
import android.content.Context;
import android.view.View;
import android.widget.DatePicker;

import com.tmall.mobile.pad.utils.TMDateUtils;

import java.util.Calendar;

import unnamed.DateModel;

public class TMDatePickerView extends TMBaseSelectView<DateModel> implements DatePickerDialog.OnDateSetListener, View.OnClickListener {
    private Calendar selectedCalendar = Calendar.getInstance();
    private Calendar endCalendar = Calendar.getInstance();
    private Calendar beginCalendar = Calendar.getInstance();

    public TMDatePickerView(Context context) {
        super(context);
        setupStyle();
    }

    private void setupStyle() {
        setOnClickListener(this);
    }

    @Override
    public void updateComponent() {
        setTitle(component.getTitle());
        setContent(component.getSelectedDateText());
        updateDates();
        updateVisibility();
    }

    private void updateDates() {
        long selectedDate = component.getSelectedDate();
        // -1 and 0 mean that no date has been selected
        if (selectedDate != -1L && selectedDate != 0) {
            selectedCalendar.setTimeInMillis(selectedDate);
        }
        beginCalendar.setTimeInMillis(component.getBeginDate());
        endCalendar.setTimeInMillis(component.getEndDate());
        // The day-adjusted begin and end feed only the dialog limits; onDateSet compares against
        // the model's unadjusted values instead.
        TMDateUtils.setToLastSecondsOfDay(endCalendar);
        TMDateUtils.setToFirstSecondsOfDay(beginCalendar);
    }

    @Override
    public void onClick(View v) {
        updateDates();
        DatePickerDialog dialog = new DatePickerDialog(getContext(), this,
                selectedCalendar.get(Calendar.YEAR),
                selectedCalendar.get(Calendar.MONTH),
                selectedCalendar.get(Calendar.DATE));
        dialog.getDatePicker().setMaxDate(endCalendar.getTimeInMillis());
        dialog.getDatePicker().setMinDate(beginCalendar.getTimeInMillis());
        dialog.show();
    }

    @Override
    public void onDateSet(DatePicker picker, int year, int month, int day) {
        // Only year, month and day change here. The time of day stays from this calendar's
        // previous value, and that full instant is what gets compared and stored.
        selectedCalendar.set(year, month, day);
        if (selectedCalendar.getTimeInMillis() > component.getEndDate()) {
            selectedCalendar.setTimeInMillis(component.getEndDate());
        } else if (selectedCalendar.getTimeInMillis() < component.getBeginDate()) {
            selectedCalendar.setTimeInMillis(component.getBeginDate());
        }
        component.setSelectedDate(selectedCalendar.getTimeInMillis());
    }
}
