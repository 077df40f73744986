/*
 * Declares an empty abstract base type with no fields or methods.
 */
package com.ralvenex.collaboration_chat.models.users;

public abstract class UserRecordBase {
}
