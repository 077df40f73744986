/*
 * Describes a user as returned for a location. It holds names and identifiers, contact and device
 * addresses, access rights, messaging groups, organizations, and SIP and server connection
 * details. Each field is bound by @SerializedName to a capitalized JSON key. It is a plain Gson
 * data holder with a no-argument constructor and one getter and one setter per field, and nothing
 * is checked or derived. Any field missing from the JSON stays null. Boolean and Integer fields
 * are boxed, so null means the key was not sent rather than false or zero, and unboxing them
 * unchecked throws NullPointerException.
 */
package com.ralvenex.collaboration_chat.models.locations.assignments;

import com.ralvenex.collaboration_chat.models.locations.organizations.OrganizationForLocation;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AssignmentByLocation {
    /**
     * Access rights arrive as plain strings; this class stores them without interpreting them.
     */
    @SerializedName("AccessRightList")
    private List<String> accessRightList;
    @SerializedName("CallId")
    private String callId;
    @SerializedName("CompetenceTitle")
    private CompetenceTitle competenceTitle;
    /**
     * Each element is parsed into a DeviceAddress; the list itself is null when "DeviceAddresses"
     * is absent.
     */
    @SerializedName("DeviceAddresses")
    private List<DeviceAddress> deviceAddresses;
    @SerializedName("EmailAddress")
    private String emailAddress;
    @SerializedName("EmployeeId")
    private String employeeId;
    @SerializedName("FirstName")
    private String firstName;
    /**
     * Boxed Boolean that is null when "HasPassword" is absent, so a test such as
     * Boolean.TRUE.equals avoids unboxing a null.
     */
    @SerializedName("HasPassword")
    private Boolean hasPassword;
    @SerializedName("Id")
    private Integer id;
    @SerializedName("Initials")
    private String initials;
    /**
     * Follows the same null rule as hasPassword; getIsHidden returns the boxed value unchanged.
     */
    @SerializedName("IsHidden")
    private Boolean isHidden;
    @SerializedName("LastName")
    private String lastName;
    @SerializedName("MessagingGroupList")
    private List<MessagingGroupList> messagingGroupList;
    @SerializedName("MiddleName")
    private String middleName;

    /**
     * The JSON key "Organizations" is bound here by annotation, so the field and its accessors
     * carry a different name. Changing the annotation string, not the field name, changes what
     * Gson reads.
     */
    @SerializedName("Organizations")
    private List<OrganizationForLocation> mOrganizationForLocations;

    @SerializedName("Pin")
    private String pin;
    /**
     * Gson parses this nested object from "ServerEndpoint"; it is null when the key is absent.
     */
    @SerializedName("ServerEndpoint")
    private ServerEndpoint serverEndpoint;
    @SerializedName("SidAd")
    private String sidAd;
    @SerializedName("SipId")
    private String sipId;
    @SerializedName("SipPassword")
    private String sipPassword;
    /**
     * Boxed Integer that stays null when "SiteId" is missing.
     */
    @SerializedName("SiteId")
    private Integer siteId;
    /**
     * Kept as the raw JSON string; no conversion to a date or time happens in this class.
     */
    @SerializedName("Timestamp")
    private String timestamp;
    @SerializedName("Title")
    private String title;
    @SerializedName("UserName")
    private String userName;

    public AssignmentByLocation() {
    }

    public List<String> getAccessRightList() {
        return this.accessRightList;
    }

    public String getCallId() {
        return this.callId;
    }

    public CompetenceTitle getCompetenceTitle() {
        return this.competenceTitle;
    }

    public List<DeviceAddress> getDeviceAddresses() {
        return this.deviceAddresses;
    }

    public String getEmailAddress() {
        return this.emailAddress;
    }

    public String getEmployeeId() {
        return this.employeeId;
    }

    public String getFirstName() {
        return this.firstName;
    }

    public Boolean getHasPassword() {
        return this.hasPassword;
    }

    public Integer getId() {
        return this.id;
    }

    public String getInitials() {
        return this.initials;
    }

    public Boolean getIsHidden() {
        return this.isHidden;
    }

    public String getLastName() {
        return this.lastName;
    }

    public List<MessagingGroupList> getMessagingGroupList() {
        return this.messagingGroupList;
    }

    public String getMiddleName() {
        return this.middleName;
    }

    /**
     * The accessor name follows the field's OrganizationForLocations wording, not the JSON key
     * "Organizations".
     */
    public List<OrganizationForLocation> getOrganizationForLocations() {
        return this.mOrganizationForLocations;
    }

    public String getPin() {
        return this.pin;
    }

    public ServerEndpoint getServerEndpoint() {
        return this.serverEndpoint;
    }

    public String getSidAd() {
        return this.sidAd;
    }

    public String getSipId() {
        return this.sipId;
    }

    public String getSipPassword() {
        return this.sipPassword;
    }

    public Integer getSiteId() {
        return this.siteId;
    }

    public String getTimestamp() {
        return this.timestamp;
    }

    public String getTitle() {
        return this.title;
    }

    public String getUserName() {
        return this.userName;
    }

    public void setAccessRightList(List<String> accessRightList) {
        this.accessRightList = accessRightList;
    }

    public void setCallId(String callId) {
        this.callId = callId;
    }

    public void setCompetenceTitle(CompetenceTitle competenceTitle) {
        this.competenceTitle = competenceTitle;
    }

    public void setDeviceAddresses(List<DeviceAddress> deviceAddresses) {
        this.deviceAddresses = deviceAddresses;
    }

    public void setEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
    }

    public void setEmployeeId(String employeeId) {
        this.employeeId = employeeId;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setHasPassword(Boolean hasPassword) {
        this.hasPassword = hasPassword;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setInitials(String initials) {
        this.initials = initials;
    }

    public void setIsHidden(Boolean isHidden) {
        this.isHidden = isHidden;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setMessagingGroupList(List<MessagingGroupList> messagingGroupList) {
        this.messagingGroupList = messagingGroupList;
    }

    public void setMiddleName(String middleName) {
        this.middleName = middleName;
    }

    public void setOrganizationForLocations(List<OrganizationForLocation> organizationForLocations) {
        this.mOrganizationForLocations = organizationForLocations;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    public void setServerEndpoint(ServerEndpoint serverEndpoint) {
        this.serverEndpoint = serverEndpoint;
    }

    public void setSidAd(String sidAd) {
        this.sidAd = sidAd;
    }

    public void setSipId(String sipId) {
        this.sipId = sipId;
    }

    public void setSipPassword(String sipPassword) {
        this.sipPassword = sipPassword;
    }

    public void setSiteId(Integer siteId) {
        this.siteId = siteId;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

}
