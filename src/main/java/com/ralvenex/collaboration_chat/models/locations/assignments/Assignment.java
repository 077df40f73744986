/*
 * Pairs a location id with the event levels that apply at that location, read from the JSON keys
 * "LocationId" and "EventLevels".
 */
package com.ralvenex.collaboration_chat.models.locations.assignments;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Assignment {

    /**
     * Starts as null rather than an empty list, so callers must check for null when the JSON omits
     * "EventLevels".
     */
    @SerializedName("EventLevels")
    @Expose
    private List<EventLevel> eventLevels = null;
    @SerializedName("LocationId")
    @Expose
    private Integer locationId;

    public Assignment() {
    }

    public List<EventLevel> getEventLevels() {
        return eventLevels;
    }
    public Integer getLocationId() {
        return locationId;
    }

    public void setEventLevels(List<EventLevel> eventLevels) {
        this.eventLevels = eventLevels;
    }

    public void setLocationId(Integer locationId) {
        this.locationId = locationId;
    }
}
