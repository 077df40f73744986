/*
 * Holds an event id and a level from the JSON keys "EventId" and "Level", and fills the "CatchNet"
 * list of UserAssignments. It has the same shape as EventLevel but is a separate type, and both
 * fields are null when their keys are absent.
 */
package com.ralvenex.collaboration_chat.models.locations.assignments;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CatchNet {
    @SerializedName("EventId")
    @Expose
    private Integer eventId;
    @SerializedName("Level")
    @Expose
    private Integer level;

    public CatchNet(){
    }

    public Integer getEventId(){
        return this.eventId;
    }

    public Integer getLevel(){
        return this.level;
    }

    public void setEventId(Integer eventId){
        this.eventId = eventId;
    }

    public void setLevel(Integer level){
        this.level = level;
    }
}
