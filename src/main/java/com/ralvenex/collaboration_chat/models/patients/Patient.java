/*
 * Holds one patient record decoded by Gson from JSON, including lists of allergies, notes,
 * precautions and locations described by the neighbouring model classes. The four-argument
 * constructor sets only the names, patient id and temporary location, so every list stays null
 * until Gson or setmLocations fills it. getCurrentLocationId reads mLocations to find the admitted
 * location, so that list must be set before it is called.
 */
package com.ralvenex.collaboration_chat.models.patients;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Patient {

    /**
     * Has no SerializedName and no setter, so Gson can fill it only by matching the field's own
     * name under the configured naming policy.
     */
    private String mAdmittedLocation;

    @SerializedName("AdvancedDirectives")
    private List<String> mAdvancedDirectives;

    @SerializedName("Allergies")
    private List<Allergy> mAllergies;

    @SerializedName("AmbulatoryStates")
    private List<String> mAmbulatoryStates;

    @SerializedName("BadgeId")
    private String mBadgeId;

    @SerializedName("BirthDate")
    private String mBirthDate;

    @SerializedName("Diets")
    private List<String> mDiets;

    @SerializedName("Doctors")
    private List<String> mDoctors;

    @SerializedName("FirstName")
    private String mFirstName;

    @SerializedName("Gender")
    private Gender mGender;

    @SerializedName("Id")
    private String mId;

    @SerializedName("LastName")
    private String mLastName;

    @SerializedName("LevelOfCare")
    private String mLevelOfCare;

    @SerializedName("LocalNotes")
    private List<LocalNote> mLocalNotes;

    /**
     * Like mAdmittedLocation, this field is not annotated; it is set through setmLocation.
     */
    private String mLocation;

    @SerializedName("Locations")
    private List<PatientLocation> mLocations;

    @SerializedName("MiddleName")
    private String mMiddleName;

    @SerializedName("Notes")
    private List<String> mNotes;

    @SerializedName("PatientId")
    private String mPatientId;

    @SerializedName("PlannedDischargeTime")
    private String mPlannedDischargeTime;

    @SerializedName("Precautions")
    private List<Precaution> mPrecautions;

    @SerializedName("State")
    private String mState;

    @SerializedName("Status")
    private String mStatus;

    /**
     * Backs the TemporaryLocation key and is also set by the constructor.
     */
    @SerializedName("TemporaryLocation")
    private String mTeporaryLocation;

    public Patient(String firstName, String lastName, String patientId, String teporaryLocation) {
        this.mFirstName = firstName;
        this.mLastName = lastName;
        this.mPatientId = patientId;
        this.mTeporaryLocation = teporaryLocation;
    }

    public List<String> getAdvancedDirectives() {
        return mAdvancedDirectives;
    }

    public List<Allergy> getAllergies() {
        return mAllergies;
    }

    public List<String> getAmbulatoryStates() {
        return mAmbulatoryStates;
    }

    public String getBadgeId() {
        return mBadgeId;
    }

    public String getBirthDate() {
        return mBirthDate;
    }

    /**
     * Scans mLocations in list order and compares each type with equals, so the match is
     * case-sensitive. For entries Pending id 5, Admitted id 7 and Admitted id 9 it returns 7. A
     * null mLocations or a null type throws NullPointerException.
     */
    public int getCurrentLocationId(){

        // the id of the first Admitted location, else 0
        for (PatientLocation l : mLocations)
            if(l.getType().equals("Admitted")) {
                // getId returns Integer, so an Admitted entry with a null id throws
                // NullPointerException when it is unboxed to int.
                return l.getId();
            }

        // Reached when the list is empty or when no entry has the Admitted type.
        return 0;
    }

    public List<String> getDiets() {
        return mDiets;
    }

    public List<String> getDoctors() {
        return mDoctors;
    }

    public String getFirstName() {
        return mFirstName;
    }

    public Gender getGender() {
        return mGender;
    }

    public String getId() {
        return mId;
    }

    public String getLastName() {
        return mLastName;
    }

    public String getLevelOfCare() {
        return mLevelOfCare;
    }

    public List<LocalNote> getLocalNotes() {
        return mLocalNotes;
    }

    public List<PatientLocation> getLocations() {
        return mLocations;
    }

    public String getMiddleName() {
        return mMiddleName;
    }

    public List<String> getNotes() {
        return mNotes;
    }

    public String getPatientId() {
        return mPatientId;
    }

    public String getPlannedDischargeTime() {
        return mPlannedDischargeTime;
    }

    public List<Precaution> getPrecautions() {
        return mPrecautions;
    }

    public String getState() {
        return mState;
    }

    public String getStatus() {
        return mStatus;
    }

    public String getTeporaryLocation() {
        return mTeporaryLocation;
    }

    public String getmAdmittedLocation() {
        return mAdmittedLocation;
    }

    public String getmLocation() {
        return mLocation;
    }

    public void setmLocation(String location) {
        mLocation = location;
    }

    public void setmLocations(List<PatientLocation> locations) {
        mLocations = locations;
    }
}
