/*
 * Holds the chat filter enums and the paging constants. Availability and RoleTypes each pair a
 * string resource id, returned by getTextId, with a numeric id from getId. FilterType names the
 * four filter kinds.
 */
package com.ralvenex.collaboration_chat.utils;

import app.resources.StringResources;

public abstract class Constants {
  public enum Availability {
    /**
     * Both Availability ids are negative, -1 and -2, unlike the RoleTypes ids other than ALL.
     */
    ALL(StringResources.all, -1),
    HIDE_OFFLINE(StringResources.hide_offline, -2);

    private final int resourceId;
    private final int id;

    Availability(int textId, int id) {
      this.resourceId = textId;
      this.id = id;
    }

    public int getId() {
      return id;
    }

    public int getTextId() {
      return resourceId;
    }
  }

  public enum FilterType {
    DEPARTMENT,
    ROLE_TYPE,
    ROLE_NAME,
    AVAILABILITY
  }

  public enum RoleTypes {
    /**
     * The ids do not follow declaration order, so ordinal() and getId differ: LOCATION has ordinal
     * 2 but id 0, and OTHER has ordinal 4 but id 2.
     */
    ALL(StringResources.all,  -1),
    UNIT(StringResources.unit_role,  1),
    LOCATION(StringResources.location_role, 0),
    ONCALL(StringResources.on_call_role, 3),
    OTHER(StringResources.other_role, 2);

    private final int resourceId;
    private final int id;

    RoleTypes(int textId, int id) {
      this.resourceId = textId;
      this.id = id;
    }

    public int getId() {
      return id;
    }

    public int getTextId() {
      return resourceId;
    }
  }

  public static final Integer DEFAULT_PAGE_SIZE = 24;
  public static final Integer MAX_PAGE_SIZE = 50;
  public static final Integer DEFAULT_PAGE_INDEX = 1;
  /** Selected recipients at which the contact list switches to selection mode (a basic user chats alone). */
  public static final Integer SELECTION_LIMIT = 1;
  /** Schema version of chat_app.realm: the last step of ChatRealmMigration. */
  public static final Integer REALM_SCHEMA_VERSION = 24;
}
