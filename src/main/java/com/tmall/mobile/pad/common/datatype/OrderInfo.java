package com.tmall.mobile.pad.common.datatype;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What the order confirm page builds an order from: either one item (id, SKU, quantity, services,
 * or a combo) bought now, or the cart lines chosen in the cart (cartIds).
 */
public class OrderInfo implements Parcelable {
    public String itemId;
    public String skuId;
    public int quantity;
    public String serviceId;
    public String cartIds;
    public boolean isCombo;
    public String comboId;
    public String comboItemsJson;
    public String exParams;

    public OrderInfo() {
    }

    public OrderInfo(String cartIds) {
        this.cartIds = cartIds;
    }

    protected OrderInfo(Parcel in) {
        itemId = in.readString();
        skuId = in.readString();
        quantity = in.readInt();
        serviceId = in.readString();
        cartIds = in.readString();
        isCombo = in.readInt() != 0;
        comboId = in.readString();
        comboItemsJson = in.readString();
        exParams = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(itemId);
        dest.writeString(skuId);
        dest.writeInt(quantity);
        dest.writeString(serviceId);
        dest.writeString(cartIds);
        dest.writeInt(isCombo ? 1 : 0);
        dest.writeString(comboId);
        dest.writeString(comboItemsJson);
        dest.writeString(exParams);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<OrderInfo> CREATOR = new Creator<OrderInfo>() {
        @Override
        public OrderInfo createFromParcel(Parcel in) {
            return new OrderInfo(in);
        }

        @Override
        public OrderInfo[] newArray(int size) {
            return new OrderInfo[size];
        }
    };
}
