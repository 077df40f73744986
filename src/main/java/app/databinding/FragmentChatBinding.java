/*
 * Declares the chat screen's views as public final fields for callers to use directly, and
 * inflates the fragment_chat layout through inflateInternal into a binding of this type. Four of
 * the fields are not views but bindings of included layouts (compose message, progress bar,
 * scroll-down arrow and user icon), so their inner views are reached through those bindings. The
 * subclass maps the layout and passes every view to the protected constructor, which stores each
 * one once.
 */
package app.databinding;

import common.ComposeMessageLayoutBinding;
import common.ProgressBarBinding;
import common.ScrollDownArrowBinding;
import common.UserIconBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MultiAutoCompleteTextView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvenex.collaboration_chat.views.ScrollViewWithMaxHeight;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.ChipGroup;

import com.ralvenex.collaboration_chat.R;

public abstract class FragmentChatBinding extends androidx.databinding.ViewDataBinding {

  public final LinearLayout availabilityLayout;

  public final TextView bannerText;

  public final ImageButton callButton;

  public final LinearLayout composeContainer;

  public final TextView chatParticipants;

  public final LinearLayout chatParticipantsLayout;

  public final ChipGroup chipGroup;

  public final ScrollViewWithMaxHeight chipScrollView;

  public final ImageButton closeButton;

  public final ImageButton contactsButton;

  public final TextView dismissBannerText;

  public final MaterialButton goToUrgentMessageButton;

  public final ImageView groupIcon;

  public final TextView internalTeamChatEmpty;

  public final TextView isTestEnvironmentText;

  public final RecyclerView messagesList;

  /**
   * Binding of the included compose message layout rather than a view; reach the included views
   * through its own fields.
   */
  public final ComposeMessageLayoutBinding composeMessageLayout;

  public final TextView participantsOrUserReplying;

  public final ProgressBarBinding progressBar;

  public final ScrollDownArrowBinding scrollDownArrow;

  public final MultiAutoCompleteTextView selectParticipantsEditText;

  public final ConstraintLayout selectParticipantsTextLayout;

  public final TextView smallHintTextView;

  public final MaterialToolbar toolbar;

  public final TextView userCanReceive;

  public final TextView userChangedStatus;

  public final TextView userDelegate;

  public final TextView userDelegateRedirect;

  /**
   * Binding of the included user icon layout; the subclass takes it from inside the view it passes
   * as composeContainer.
   */
  public final UserIconBinding userIcon;

  /**
   * All 29 arguments are positional and several share a type, so the subclass must cast its mapped
   * slots in exactly this order; swapping two TextView arguments would still compile and bind the
   * wrong views.
   */
  protected FragmentChatBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout availabilityLayout, TextView bannerText, ImageButton callButton,
      LinearLayout composeContainer, TextView chatParticipants, LinearLayout chatParticipantsLayout,
      ChipGroup chipGroup, ScrollViewWithMaxHeight chipScrollView, ImageButton closeButton,
      ImageButton contactsButton, TextView dismissBannerText, MaterialButton goToUrgentMessageButton,
      ImageView groupIcon, TextView internalTeamChatEmpty, TextView isTestEnvironmentText,
      RecyclerView messagesList, ComposeMessageLayoutBinding composeMessageLayout,
      TextView participantsOrUserReplying, ProgressBarBinding progressBar,
      ScrollDownArrowBinding scrollDownArrow, MultiAutoCompleteTextView selectParticipantsEditText,
      ConstraintLayout selectParticipantsTextLayout, TextView smallHintTextView,
      MaterialToolbar toolbar, TextView userCanReceive, TextView userChangedStatus,
      TextView userDelegate, TextView userDelegateRedirect, UserIconBinding userIcon) {
    // The local field count comes from the subclass and sets how many watched local fields the
    // base binding tracks; the subclass passes four here.
    super(_bindingComponent, _root, _localFieldCount);
    this.availabilityLayout = availabilityLayout;
    this.bannerText = bannerText;
    this.callButton = callButton;
    this.composeContainer = composeContainer;
    this.chatParticipants = chatParticipants;
    this.chatParticipantsLayout = chatParticipantsLayout;
    this.chipGroup = chipGroup;
    this.chipScrollView = chipScrollView;
    this.closeButton = closeButton;
    this.contactsButton = contactsButton;
    this.dismissBannerText = dismissBannerText;
    this.goToUrgentMessageButton = goToUrgentMessageButton;
    this.groupIcon = groupIcon;
    this.internalTeamChatEmpty = internalTeamChatEmpty;
    this.isTestEnvironmentText = isTestEnvironmentText;
    this.messagesList = messagesList;
    this.composeMessageLayout = composeMessageLayout;
    this.participantsOrUserReplying = participantsOrUserReplying;
    this.progressBar = progressBar;
    this.scrollDownArrow = scrollDownArrow;
    this.selectParticipantsEditText = selectParticipantsEditText;
    this.selectParticipantsTextLayout = selectParticipantsTextLayout;
    this.smallHintTextView = smallHintTextView;
    this.toolbar = toolbar;
    this.userCanReceive = userCanReceive;
    this.userChangedStatus = userChangedStatus;
    this.userDelegate = userDelegate;
    this.userDelegateRedirect = userDelegateRedirect;
    this.userIcon = userIcon;
  }

  public static FragmentChatBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // the default component is looked up but not passed on
    androidx.databinding.DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  /**
   * component may be null, as the three-argument overload passes; with attachToRoot true, the
   * inflated tree is added to root.
   */
  public static FragmentChatBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot,
      Object component) {
    // The cast relies on inflateInternal returning a subclass of this type for fragment_chat.
    return (FragmentChatBinding) androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.fragment_chat, root, attachToRoot, component);
  }
}
