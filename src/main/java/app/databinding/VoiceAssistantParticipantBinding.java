/*
 * Exposes the views of a voice assistant participant row and inflates that row into a new binding.
 * The views are the contact name and role text views, the info layout and a nested user icon
 * binding. Both inflate overloads end in ViewDataBinding.inflateInternal with the
 * voiceassistant_participant_view_holder layout id; the shorter one passes a null component.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.resources.LayoutIds;

import common.UserIconBinding;

public abstract class VoiceAssistantParticipantBinding extends androidx.databinding.ViewDataBinding {

  public final TextView contactName;
  public final TextView contactRole;
  /**
   * This is a whole binding for an included layout, with its own dirty state, not a single view.
   */
  public final UserIconBinding userIcon;
  public final LinearLayout userInfoLayout;

  protected VoiceAssistantParticipantBinding(final Object _bindingComponent, final View _root,
      final int _localFieldCount, final TextView contactName, final TextView contactRole,
      final UserIconBinding userIcon, final LinearLayout userInfoLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contactName = contactName;
    this.contactRole = contactRole;
    this.userIcon = userIcon;
    this.userInfoLayout = userInfoLayout;
  }

  public static VoiceAssistantParticipantBinding inflate(final LayoutInflater inflater,
      final ViewGroup parent, final boolean attachToParent) {
    androidx.databinding.DataBindingUtil.getDefaultComponent();
    return inflate(inflater, parent, attachToParent, null);
  }

  public static VoiceAssistantParticipantBinding inflate(final LayoutInflater inflater,
      final ViewGroup parent, final boolean attachToParent,
      final Object component) {
    return ((VoiceAssistantParticipantBinding) androidx.databinding.ViewDataBinding.inflateInternal(inflater, LayoutIds.voiceassistant_participant_view_holder, parent, attachToParent, component));
  }
}
