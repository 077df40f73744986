package com.ralvenex.unitecollaboratecommon.utils;

/**
 * Constants shared by the messaging and staff-search code.
 */
public final class CommonConstants {
    /** Key of the staff-search object holding the organization, role type and user role filters. */
    public static final String LEGACY_FILTER_KEY = "LegacyFilter";
    /** Boolean property inside that object telling the server to apply it. */
    public static final String LEGACY_FILTER_FLAG_KEY = "Enabled";

    private CommonConstants() {
    }

    /** Delivery state of a message; the name is what Message stores as its status. */
    public enum Status {
        SENDING, SENT, DELIVERED, READ, NOT_SENT
    }
}
