/*
 * Pairs an event id with a level, read from the JSON keys "EventId" and "Level", and Assignment
 * holds a list of these for each location. The @Expose marks only take effect when Gson is built
 * with excludeFieldsWithoutExposeAnnotation.
 */
package com.ralvenex.collaboration_chat.models.locations.assignments;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class EventLevel {

    @SerializedName("EventId")
    @Expose
    private Integer eventId;
    @SerializedName("Level")
    @Expose
    private Integer level;

    public EventLevel() {
    }

    public Integer getEventId() {
        return eventId;
    }

    public Integer getLevel() {
        return level;
    }

    public void setEventId(Integer eventId) {
        this.eventId = eventId;
    }

    public void setLevel(Integer level) {
        this.level = level;
    }
}
