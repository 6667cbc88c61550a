/*
 * Carries one delivery address as public fields, so it can be passed through Bundles as a
 * Parcelable and also implements IMTOPDataObject. writeToParcel and create handle the fields in
 * one fixed order, and CREATOR delegates to create to rebuild an instance. Adding or reordering a
 * field needs the same change in both methods, or every later field is read into the wrong slot.
 */
package com.tmall.mobile.pad.ui.delivery.datatype;

import android.os.Parcel;
import android.os.Parcelable;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class TMUserAddressInfo implements Parcelable, IMTOPDataObject {
    public String post;
    public String area;
    /**
     * Boxed so it can be absent. For that reason it is written with writeValue rather than
     * writeLong.
     */
    public Long deliverId;
    public String status;
    public String province;
    public String divisionCode;
    public String fullName;
    public String town;
    public String addressDetail;
    public String mobile;
    public String city;



    @Override
    public int describeContents() {
        // The content holds no file descriptors, so no flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes in this order: post, area, deliverId, status, province, divisionCode, fullName,
        // town, addressDetail, mobile, city. create reads the fields back in exactly this order.
        dest.writeString(post);
        dest.writeString(area);
        dest.writeValue(deliverId);
        dest.writeString(status);
        dest.writeString(province);
        dest.writeString(divisionCode);
        dest.writeString(fullName);
        dest.writeString(town);
        dest.writeString(addressDetail);
        dest.writeString(mobile);
        dest.writeString(city);
    }

    public static final Creator<TMUserAddressInfo> CREATOR = new Creator<TMUserAddressInfo>() {
        @Override
        public TMUserAddressInfo createFromParcel(Parcel source) {
            return create(source);
        }

        @Override
        public TMUserAddressInfo[] newArray(int size) {
            // Used when unparcelling arrays, and every slot starts as null.
            return new TMUserAddressInfo[size];
        }
    };

    /**
     * Builds a fresh instance for CREATOR. After a round trip, deliverId keeps its value,
     * including null, because it is written and read as a boxed value.
     */
    static TMUserAddressInfo create(Parcel source) {
        TMUserAddressInfo addressInfo = new TMUserAddressInfo();
        addressInfo.post = source.readString();
        addressInfo.area = source.readString();
        addressInfo.deliverId = (Long) source.readValue(Long.class.getClassLoader());
        addressInfo.status = source.readString();
        addressInfo.province = source.readString();
        addressInfo.divisionCode = source.readString();
        addressInfo.fullName = source.readString();
        addressInfo.town = source.readString();
        addressInfo.addressDetail = source.readString();
        addressInfo.mobile = source.readString();
        addressInfo.city = source.readString();
        return addressInfo;
    }
}
