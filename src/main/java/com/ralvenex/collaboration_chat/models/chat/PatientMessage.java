/*
 * Models a message tied to a patient id, combining fields Gson maps from the backend JSON (ids,
 * timestamps, owner, sender address, text) with two local-only fields, a status string and a
 * sent/received type. The single constructor sets only the received time, owner, patient id, text
 * and type; the rest stay at their defaults until setters or Gson fill them. It does not override
 * equals or hashCode, so instances compare by identity.
 */
package com.ralvenex.collaboration_chat.models.chat;

import com.google.gson.annotations.SerializedName;

public class PatientMessage {

    // Message types
    public static final int TYPE_MESSAGE_RECEIVED = 0;
    public static final int TYPE_MESSAGE_SENT = 1;

    // Not backend parameters
    private String mStatus;
    private int mType;

    @SerializedName(value = "Id")
    private int mId;
    @SerializedName(value = "LastModified")
    private long mLastModified;
    @SerializedName(value = "LastModifiedBy")
    private String mLastModifiedBy;
    @SerializedName(value = "ReceivedTime")
    private long mReceivedTime;
    /**
     * The owner arrives as a numeric id, not as a User object.
     */
    @SerializedName(value = "Owner")
    private int mOwner;
    @SerializedName(value = "UniteId")
    private String mUniteId;
    @SerializedName(value = "FromNumberAddress")
    private String mFromNumberAddress;
    /**
     * An int, so an absent JSON value reads as 0.
     */
    @SerializedName(value = "OwnerFunctionalPhone")
    private int mOwnerFunctionalPhone;
    @SerializedName(value = "PatientId")
    private String mPatientId;
    @SerializedName(value = "Text")
    private String mText;

    /**
     * With no no-argument constructor, Gson creates instances without running any constructor;
     * mType then stays 0, which equals TYPE_MESSAGE_RECEIVED.
     */
    public PatientMessage(long receivedTime, int owner, String patientId, String text, int type) {
        this.mReceivedTime = receivedTime;
        this.mOwner = owner;
        this.mPatientId = patientId;
        this.mText = text;
        this.mType = type;
    }

    public String getFromNumberAddress() {
        return mFromNumberAddress;
    }

    public int getId() {
        return mId;
    }

    public long getLastModified() {
        return mLastModified;
    }

    public String getLastModifiedBy() {
        return mLastModifiedBy;
    }

    public int getOwner() {
        return mOwner;
    }

    public int getOwnerFunctionalPhone() {
        return mOwnerFunctionalPhone;
    }

    public String getPatientId() {
        return mPatientId;
    }

    public long getReceivedTime() {
        return mReceivedTime;
    }

    public String getStatus() {
        return mStatus;
    }

    public String getText() {
        return mText;
    }

    public int getType() {
        return mType;
    }

    public String getUniteId() {
        return mUniteId;
    }

    public void setFromNumberAddress(String fromNumberAddress) {
        mFromNumberAddress = fromNumberAddress;
    }

    public void setId(int id) {
        mId = id;
    }

    public void setLastModified(long lastModified) {
        mLastModified = lastModified;
    }

    public void setLastModifiedBy(String lastModifiedBy) {
        mLastModifiedBy = lastModifiedBy;
    }

    public void setOwner(int owner) {
        mOwner = owner;
    }

    public void setOwnerFunctionalPhone(int ownerFunctionalPhone) {
        mOwnerFunctionalPhone = ownerFunctionalPhone;
    }

    public void setPatientId(String patientId) {
        mPatientId = patientId;
    }

    public void setReceivedTime(long receivedTime) {
        mReceivedTime = receivedTime;
    }

    public void setStatus(String status) {
        mStatus = status;
    }

    public void setText(String text) {
        mText = text;
    }

    public void setType(int type) {
        mType = type;
    }

    public void setUniteId(String uniteId) {
        mUniteId = uniteId;
    }
}
