/*
 * Holds one feature record (key, receiver, feature id and licence flag) as a mutable bean that can
 * travel in a Parcel. The no-argument constructor and the setters fill it; writeToParcel writes
 * the four fields, and CREATOR reads them back into a new instance in the same order.
 */
package com.ralvenex.uniteidentityprovider.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An application feature and whether it is licensed, from the identity provider; sent as a login
 * broadcast extra.
 */
public class FeatureModel implements Parcelable {
    private String primaryKey;
    private String receiver;
    private String featureId;
    private boolean licensed;

    public FeatureModel() {
    }

    public String getPrimaryKey() {
        return primaryKey;
    }

    public void setPrimaryKey(String primaryKey) {
        this.primaryKey = primaryKey;
    }

    public String getReceiver() {
        return receiver;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public String getFeatureId() {
        return featureId;
    }

    public void setFeatureId(String featureId) {
        this.featureId = featureId;
    }

    public boolean isLicensed() {
        return licensed;
    }

    public void setLicensed(boolean licensed) {
        this.licensed = licensed;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(primaryKey);
        dest.writeString(receiver);
        dest.writeString(featureId);
        // The flag travels as an int, with true written as 1 and false as 0.
        dest.writeInt(licensed ? 1 : 0);
    }

    public static final Creator<FeatureModel> CREATOR = new Creator<FeatureModel>() {
        @Override
        public FeatureModel createFromParcel(Parcel in) {
            FeatureModel feature = new FeatureModel();
            feature.primaryKey = in.readString();
            feature.receiver = in.readString();
            feature.featureId = in.readString();
            // Only 1 decodes to true, so any other int, for example 2, decodes to false. The three
            // string reads above follow writeToParcel's order: primaryKey, receiver, featureId.
            feature.licensed = in.readInt() == 1;
            return feature;
        }

        @Override
        public FeatureModel[] newArray(int size) {
            return new FeatureModel[size];
        }
    };
}
