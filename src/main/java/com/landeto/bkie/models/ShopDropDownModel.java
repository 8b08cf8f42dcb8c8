/*
 * Parcelable option with a name and a ps_id; availability starts false in the public constructor
 * and changes only through its setter.
 */
package com.landeto.bkie.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A size or colour option. availability is set on the client.
 */
public class ShopDropDownModel implements Parcelable {

    private String name;
    private String ps_id;
    private boolean availability;

    public ShopDropDownModel(String name, String psId) {
        this.name = name;
        this.ps_id = psId;
    }

    /**
     * Reads the fields in the order writeToParcel writes them; changing one order without the
     * other corrupts every read.
     */
    protected ShopDropDownModel(Parcel in) {
        name = in.readString();
        ps_id = in.readString();
        // availability travels as one byte: true is written as 1, and any nonzero byte reads back
        // as true.
        availability = in.readByte() != 0;
    }

    /**
     * Android uses CREATOR to rebuild single instances and arrays from a Parcel.
     */
    public static final Creator<ShopDropDownModel> CREATOR = new Creator<ShopDropDownModel>() {
        @Override
        public ShopDropDownModel createFromParcel(Parcel in) {
            return new ShopDropDownModel(in);
        }

        @Override
        public ShopDropDownModel[] newArray(int size) {
            return new ShopDropDownModel[size];
        }
    };

    public String getName() {
        return name;
    }

    public String getPs_id() {
        return ps_id;
    }

    public boolean isAvailability() {
        return availability;
    }

    public void setAvailability(boolean availability) {
        this.availability = availability;
    }

    /**
     * 0 means the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(ps_id);
        dest.writeByte((byte) (availability ? 1 : 0));
    }
}
