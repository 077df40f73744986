/*
 * Holds the top-level assignment data for a user: assignments per location, a catch-net list of
 * event levels, and ids for the device address, work shift and assignment area. Gson fills the
 * nested lists with Assignment and CatchNet objects, and each Assignment in turn holds its own
 * EventLevel list.
 */
package com.ralvenex.collaboration_chat.models.locations.assignments;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UserAssignments {

    /**
     * Both lists start as null, not empty, so a response that omits "Assignments" or "CatchNet"
     * leaves them null for callers.
     */
    @SerializedName("Assignments")
    @Expose
    private List<Assignment> assignments = null;
    @SerializedName("CatchNet")
    @Expose
    private List<CatchNet> catchNet = null;

    /**
     * This id and the two below are boxed Integers and stay null when their keys are absent.
     */
    @SerializedName("DeviceAddressId")
    @Expose
    private Integer deviceAddressId;
    @SerializedName("WorkShiftId")
    @Expose
    private Integer workShiftId;
    @SerializedName("AssignmentAreaId")
    @Expose
    private Integer assignmentAreaId;

    public UserAssignments() {}

    public Integer getAssignmentAreaId() {
        return assignmentAreaId;
    }

    public List<Assignment> getAssignments(){
        return this.assignments;
    }
    public List<CatchNet> getCatchNet(){
        return this.catchNet;
    }
    public Integer getDeviceAddressId(){
        return this.deviceAddressId;
    }
    public Integer getWorkShiftId(){
        return this.workShiftId;
    }

    public void setAssignmentAreaId(Integer assignmentAreaId) {
        this.assignmentAreaId = assignmentAreaId;
    }
    public void setAssignments(List<Assignment> assignments){
        this.assignments = assignments;
    }
    public void setCatchNet(List<CatchNet> catchNet){
        this.catchNet = catchNet;
    }
    public void setDeviceAddressId(Integer deviceAddressId){
        this.deviceAddressId = deviceAddressId;
    }
    public void setWorkShiftId(Integer workShiftId){
        this.workShiftId = workShiftId;
    }

}
