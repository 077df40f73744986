/*
 * Exposes the views of the voice commands dialog layout as typed fields and inflates that layout
 * into a new binding. The constructor passes the component, root and local field count to
 * ViewDataBinding, then stores each of its twenty-two view arguments in the matching final field.
 * The three-argument inflate passes a null component to the four-argument one. That overload calls
 * ViewDataBinding.inflateInternal with the voice_commands_dialog layout id and casts the result.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.resources.LayoutIds;

import com.linkedin.android.spyglass.ui.MentionsEditText;

public abstract class VoiceCommandsDialogBinding extends androidx.databinding.ViewDataBinding {

  public final LinearLayout actionLayout;
  public final LinearLayout bubbleLayout;
  public final ImageView cancelButton;
  public final ImageView dot1;
  public final ImageView dot2;
  public final ImageView dot3;
  public final TextView liveSpeechText;
  public final LinearLayout messageContainer;
  public final LinearLayout messageLayout;
  public final TextView messageTextView;
  /**
   * This is a MentionsEditText from the spyglass library rather than a plain text field.
   */
  public final MentionsEditText newMessage;
  public final TextView option1Text;
  public final TextView option2Text;
  /**
   * This is the only RecyclerView field in the dialog.
   */
  public final RecyclerView recyclerView;
  public final ImageButton sendMessageButton;
  public final TextView showMoreUserBtnText;
  public final LinearLayout showMoreUserBtnLayout;
  public final ImageView showMoreUserBtnImage;
  public final TextView titleText;
  public final ImageView userImage;
  public final TextView userNameText;
  public final ImageView userStatusIcon;

  /**
   * Parameters come in the order the subclass constructor passes them, which differs from the
   * order of the view slots. Swapping two parameters of the same type would still compile and
   * would give a field the wrong view.
   */
  protected VoiceCommandsDialogBinding(final Object _bindingComponent, final View _root,
      final int _localFieldCount, final LinearLayout actionLayout,
      final LinearLayout bubbleLayout, final ImageView cancelButton, final ImageView dot1,
      final ImageView dot2, final ImageView dot3, final TextView liveSpeechText,
      final LinearLayout messageContainer, final LinearLayout messageLayout,
      final TextView messageTextView, final MentionsEditText newMessage,
      final TextView option1Text, final TextView option2Text, final RecyclerView recyclerView,
      final ImageButton sendMessageButton, final TextView showMoreUserBtnText,
      final LinearLayout showMoreUserBtnLayout, final ImageView showMoreUserBtnImage,
      final TextView titleText, final ImageView userImage, final TextView userNameText,
      final ImageView userStatusIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionLayout = actionLayout;
    this.bubbleLayout = bubbleLayout;
    this.cancelButton = cancelButton;
    this.dot1 = dot1;
    this.dot2 = dot2;
    this.dot3 = dot3;
    this.liveSpeechText = liveSpeechText;
    this.messageContainer = messageContainer;
    this.messageLayout = messageLayout;
    this.messageTextView = messageTextView;
    this.newMessage = newMessage;
    this.option1Text = option1Text;
    this.option2Text = option2Text;
    this.recyclerView = recyclerView;
    this.sendMessageButton = sendMessageButton;
    this.showMoreUserBtnText = showMoreUserBtnText;
    this.showMoreUserBtnLayout = showMoreUserBtnLayout;
    this.showMoreUserBtnImage = showMoreUserBtnImage;
    this.titleText = titleText;
    this.userImage = userImage;
    this.userNameText = userNameText;
    this.userStatusIcon = userStatusIcon;
  }

  public static VoiceCommandsDialogBinding inflate(final LayoutInflater inflater,
      final ViewGroup parent, final boolean attachToParent) {
    androidx.databinding.DataBindingUtil.getDefaultComponent();
    return inflate(inflater, parent, attachToParent, null);
  }

  public static VoiceCommandsDialogBinding inflate(final LayoutInflater inflater,
      final ViewGroup parent, final boolean attachToParent,
      final Object component) {
    // With attachToParent true, the dialog root is added to parent; with false, parent only
    // supplies layout params.
    return ((VoiceCommandsDialogBinding) androidx.databinding.ViewDataBinding.inflateInternal(inflater, LayoutIds.voice_commands_dialog, parent, attachToParent, component));
  }
}
