/*
 * Holds one entry of a patient's location list: an Integer id that may be null, a type such as the
 * Admitted value that Patient.getCurrentLocationId looks for, and a location name that callers can
 * set without JSON.
 */
package com.ralvenex.collaboration_chat.models.patients;

import com.google.gson.annotations.SerializedName;

/**
 * Bean class that holds the information of a patient's location.
 */
public class PatientLocation {

    @SerializedName("Id")
    private Integer mId;

    private String mLocation;

    @SerializedName("Type")
    private String mType;

    public Integer getId() { return mId;}
    public String getLocation() { return mLocation; }
    public String getType() { return mType; }

    public void setId(Integer id) { mId = id; }
    public void setLocation(String location) { mLocation = location; }
    public void setType(String type) { mType = type; }
}
