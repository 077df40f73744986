/*
 * Declares an empty abstract class that holds no members and no behaviour.
 */
package com.ralvenex.collaboration_chat.fragments;

public abstract class BaseFragment {
}
