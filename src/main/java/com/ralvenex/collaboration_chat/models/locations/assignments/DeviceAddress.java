/*
 * Describes one device address of a user: its id, call id, local, public and number addresses,
 * module id, kind, and device type with category. Gson parses these from capitalized JSON keys,
 * and AssignmentByLocation holds a list of these objects under "DeviceAddresses". Every field is a
 * boxed or reference type with no default, so any key missing from the JSON leaves its field null.
 * The class only stores values and does no formatting or checking.
 */
package com.ralvenex.collaboration_chat.models.locations.assignments;

import com.google.gson.annotations.SerializedName;

public class DeviceAddress {
    @SerializedName("CallId")
    private String callId;
    /**
     * Gson parses this nested object from "DeviceTypeWithCategory"; it is null when the key is
     * absent.
     */
    @SerializedName("DeviceTypeWithCategory")
    private DeviceTypeWithCategory deviceTypeWithCategory;
    @SerializedName("Id")
    private Integer id;
    /**
     * Boxed Boolean marking the user's main address; it is null when the key is absent, so
     * unboxing it directly can throw NullPointerException.
     */
    @SerializedName("IsUserMainDeviceAddress")
    private Boolean isUserMainDeviceAddress;
    /**
     * Kept as a free-form string; this class does not limit which values it may hold.
     */
    @SerializedName("Kind")
    private String kind;
    @SerializedName("LocalNumber")
    private String localNumber;
    @SerializedName("ModuleId")
    private Integer moduleId;
    @SerializedName("NumberAddress")
    private String numberAddress;
    @SerializedName("PublicNumber")
    private String publicNumber;

    public DeviceAddress() {
    }

    public String getCallId() {
        return callId;
    }

    public DeviceTypeWithCategory getDeviceTypeWithCategory() {
        return deviceTypeWithCategory;
    }

    public Integer getId() {
        return id;
    }

    public Boolean getIsUserMainDeviceAddress() {
        return isUserMainDeviceAddress;
    }

    public String getKind() {
        return kind;
    }

    public String getLocalNumber() {
        return localNumber;
    }

    public Integer getModuleId() {
        return moduleId;
    }

    public String getNumberAddress() {
        return numberAddress;
    }

    public String getPublicNumber() {
        return publicNumber;
    }

    public void setCallId(String callId) {
        this.callId = callId;
    }

    public void setDeviceTypeWithCategory(DeviceTypeWithCategory deviceTypeWithCategory) {
        this.deviceTypeWithCategory = deviceTypeWithCategory;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setIsUserMainDeviceAddress(Boolean isUserMainDeviceAddress) {
        this.isUserMainDeviceAddress = isUserMainDeviceAddress;
    }

    public void setKind(String kind) {
        this.kind = kind;
    }

    public void setLocalNumber(String localNumber) {
        this.localNumber = localNumber;
    }

    public void setModuleId(Integer moduleId) {
        this.moduleId = moduleId;
    }

    public void setNumberAddress(String numberAddress) {
        this.numberAddress = numberAddress;
    }

    public void setPublicNumber(String publicNumber) {
        this.publicNumber = publicNumber;
    }
}
