/*
 * Declares an abstract class whose only member, the static init, has an empty body, so calling it
 * does nothing.
 */
package com.ralvenex.collaboration_chat.service;

public abstract class ServiceHelper {

  public static void init() {
  }
}
