/*
 * Holds three order counts as an observable object for data binding. Each setter stores its value
 * and then notifies with a fixed property id, so bound views refresh.
 */
package com.tmall.mobile.pad.ui.mytmall.data;

import android.databinding.BaseObservable;

public class OrderStatus extends BaseObservable {

    public int notPay;
    public int unconsigned;
    public int consigned;

    public int getNotPay() {
        return notPay;
    }

    public int getUnconsigned() {
        return unconsigned;
    }

    public int getConsigned() {
        return consigned;
    }

    public void setNotPay(int notPay) {
        this.notPay = notPay;
        // The id passed here must match the one data binding expects for this property, or bound
        // views will not update.
        notifyPropertyChanged(8);
    }

    public void setUnconsigned(int unconsigned) {
        this.unconsigned = unconsigned;
        notifyPropertyChanged(14);
    }

    public void setConsigned(int consigned) {
        this.consigned = consigned;
        notifyPropertyChanged(3);
    }
}
