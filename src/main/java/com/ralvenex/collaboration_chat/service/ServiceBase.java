/*
 * Declares an empty abstract class that has no fields or methods and cannot be instantiated.
 */
package com.ralvenex.collaboration_chat.service;

public abstract class ServiceBase {
}
