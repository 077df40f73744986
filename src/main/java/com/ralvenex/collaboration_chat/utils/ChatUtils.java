package com.ralvenex.collaboration_chat.utils;

import dialogs.OptionsDialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.chat.adapters.MessageAdapter;
import app.chat.callbacks.GroupMessageListener;
import app.resources.DrawableRes;
import app.resources.LayoutIds;
import app.resources.StringResources;
import app.resources.ViewIds;
import app.sync.ChatMessageService;
import app.sync.MessageFeedManager;
import app.sync.UserDirectoryLoader;

import com.ralvenex.collaboration_chat.activities.ChatActivity;
import com.ralvenex.collaboration_chat.activities.LoginActivity;
import com.ralvenex.collaboration_chat.models.chat.FeedMessage;
import com.ralvenex.collaboration_chat.models.chat.Message;
import com.ralvenex.collaboration_chat.models.teams.Team;
import com.ralvenex.collaboration_chat.models.users.User;
import com.ralvenex.unitecollaboratecommon.models.chat.ChatProfile;
import com.ralvenex.unitecollaboratecommon.models.subscription.Subscription;
import com.ralvenex.unitecollaboratecommon.utils.CommonConstants;
import com.ralvenex.unitecollaboratecommon.utils.CommonSharedPreferencesManager;
import com.ralvenex.unitecollaboratecommon.utils.UiUtils;
import com.ralvenex.uniteidentityprovider.IdentityProviderQueries;
import com.ralvenex.uniteidentityprovider.models.AvailabilityStatusInformation;
import com.ralvenex.uniteidentityprovider.models.staffsearch.Assignment;
import com.ralvenex.uniteidentityprovider.models.staffsearch.StaffSearchAssignmentRoles;
import com.ralvenex.uniteoneappexperiencelibrary.utils.ActivityLauncher;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import logging.AppLogger;

/**
 * Static helpers for chat dialogs, search highlighting, chat profiles, message notifications and
 * read receipts. The class is abstract and has only static members, so it is never instantiated.
 */
public abstract class ChatUtils {
  /**
   * Class.toString() adds a "class " prefix, so this tag is not the bare class name.
   */
  private static final String TAG = ChatUtils.class.toString();

  /**
   * Shows the delete confirmation dialog for the feed messages
   * on top view of the application.
   *
   * @param context       The current context from which the custom dialog
   *                      should be shown
   * @param entityId      A string representing the ID of the group or person whose feed
   *                      should be cleared.
   * @param entityType    The type of the entity whose feed should be cleared.
   * @param messageFeedManager    An instance of MessageFeedManager, used to perform the actual
   *                      deletion of the feed messages.
   */
  public static void showClearFeedDialog(Context context, String entityId, int entityType, MessageFeedManager messageFeedManager) {
    OptionsDialog instance = new OptionsDialog(context);
    // Must stay before setContentView, because Android throws if a window feature is requested
    // after content is added.
    instance.requestWindowFeature(Window.FEATURE_NO_TITLE);
    instance.setContentView(LayoutIds.clear_feed_dialog);

    // These lookups only work after setContentView has inflated the layout. They return null for
    // ids the layout lacks.
    LinearLayout dialogView = instance.findViewById(ViewIds.rootLayout);
    Button confirmDeletionButton = instance.findViewById(ViewIds.confirm_button);
    Button cancelDeletionButton = instance.findViewById(ViewIds.cancel_button);

    instance.setRootLayout(dialogView);

    // The feed is cleared before the dialog is dismissed. If clearFeed throws, the dialog stays
    // open.
    confirmDeletionButton.setOnClickListener(view -> {
      messageFeedManager.clearEntityFeed(entityId, entityType);
      instance.dismiss();
    });

    cancelDeletionButton.setOnClickListener(view -> instance.dismiss());

    instance.show();
  }

  /**
   * Shows the alert dialog for the feed messages
   * on top view of the application.
   *
   * @param context       The current context from which the custom dialog
   *                      should be shown
   * @param dialogText    String to be shown in dialog
   */
  public static void showAlertDialog(Context context, String dialogText) {
    OptionsDialog instance = new OptionsDialog(context);
    instance.requestWindowFeature(Window.FEATURE_NO_TITLE);
    instance.setContentView(LayoutIds.alert_dialog);

    LinearLayout dialogView = instance.findViewById(ViewIds.rootLayout);
    Button confirmButton = instance.findViewById(ViewIds.confirm_button);
    TextView text = instance.findViewById(ViewIds.text);

    instance.setRootLayout(dialogView);

    // setText(CharSequence) shows dialogText as given, and a null shows empty text.
    text.setText(dialogText);

    confirmButton.setOnClickListener(view -> instance.dismiss());

    instance.show();
  }

  /**
   * Shows the delete confirmation dialog for the messages
   * on Room or OneToOne chats.
   *
   * @param context       The current context from which the custom dialog
   *                      should be shown
   * @param conversationId       A int representing the ID of the group or person whose message
   *                             should be deleted
   * @param messageId     A int representing the ID of message which will be deleted
   * @param chatMessageService    An instance of ChatMessageService, used to perform the actual
   *                              deletion of messages.
   */
  public static void showDeleteMessageDialog(Context context, int conversationId, int messageId, ChatMessageService chatMessageService) {
    OptionsDialog instance = new OptionsDialog(context);
    instance.requestWindowFeature(Window.FEATURE_NO_TITLE);
    instance.setContentView(LayoutIds.delete_or_recall_message_dialog);

    LinearLayout dialogView = instance.findViewById(ViewIds.rootLayout);
    TextView deleteGroupMessagesText = instance.findViewById(ViewIds.text);
    Button confirmDeletionButton = instance.findViewById(ViewIds.confirm_button);
    Button cancelDeletionButton = instance.findViewById(ViewIds.cancel_button);

    instance.setRootLayout(dialogView);

    deleteGroupMessagesText.setText(StringResources.delete_group_messages_dialog_text);

    confirmDeletionButton.setOnClickListener(view -> {
      // -1 means there is no server conversation. The message is then removed only through
      // ChatRealmRepository, and chatMessageService is not used.
      if(conversationId != -1) {
        chatMessageService.deleteConversationMessage(conversationId, messageId);
      } else {
        ChatRealmRepository.deleteMessagesByRealmId(context, messageId);
      }
      instance.dismiss();
    });

    cancelDeletionButton.setOnClickListener(view -> instance.dismiss());

    instance.show();
  }

  /**
   * Shows the delete/recall confirmation dialog for the messages
   * on Room or OneToOne chats.
   *
   * @param context       The current context from which the custom dialog
   *                      should be shown
   * @param conversationId       A int representing the ID of the group or person whose message
   *                             should be deleted
   * @param messageId     A int representing the ID of message which will be deleted
   * @param chatMessageService    An instance of ChatMessageService, used to perform the actual
   *                              deletion of messages.
   * @param textId                String resource id of dialog message text.
   */
  public static void showDeleteMessageDialogWithText(Context context, int conversationId, int messageId, ChatMessageService chatMessageService, int textId) {
    OptionsDialog instance = new OptionsDialog(context);
    instance.requestWindowFeature(Window.FEATURE_NO_TITLE);
    instance.setContentView(LayoutIds.delete_or_recall_message_dialog);

    LinearLayout dialogView = instance.findViewById(ViewIds.rootLayout);
    TextView deleteGroupMessagesText = instance.findViewById(ViewIds.text);
    Button confirmDeletionButton = instance.findViewById(ViewIds.confirm_button);
    Button cancelDeletionButton = instance.findViewById(ViewIds.cancel_button);

    instance.setRootLayout(dialogView);

    // setText(int) treats textId as a string resource id. A value that is not one throws
    // Resources.NotFoundException.
    deleteGroupMessagesText.setText(textId);

    confirmDeletionButton.setOnClickListener(view -> {
      // Same -1 rule as showDeleteMessageDialog, but a server conversation goes through
      // deleteMessageById.
      if(conversationId != -1) {
        chatMessageService.deleteMessageById(conversationId, messageId);
      } else {
        ChatRealmRepository.deleteMessagesByRealmId(context, messageId);
      }
      instance.dismiss();
    });

    cancelDeletionButton.setOnClickListener(view -> instance.dismiss());

    instance.show();
  }

  /**
   * Shows the delete confirmation dialog for the group messages
   * on top view of the application.
   *
   * @param context       The current context from which the custom dialog
   *                      should be shown
   * @param messageAdapter       The instance of MessageAdapter
   * @param feedMessage           Selected feed message
   * @param messageFeedManager    An instance of MessageFeedManager, used to perform the actual
   *                              deletion of the feed messages.
   */
  public static void showDeleteFeedMessageDialog(Context context, MessageAdapter messageAdapter, FeedMessage feedMessage, MessageFeedManager messageFeedManager) {
    OptionsDialog instance = new OptionsDialog(context);
    instance.requestWindowFeature(Window.FEATURE_NO_TITLE);
    instance.setContentView(LayoutIds.delete_or_recall_message_dialog);

    LinearLayout dialogView = instance.findViewById(ViewIds.rootLayout);
    TextView deleteGroupMessagesText = instance.findViewById(ViewIds.text);
    Button confirmDeletionButton = instance.findViewById(ViewIds.confirm_button);
    Button cancelDeletionButton = instance.findViewById(ViewIds.cancel_button);

    instance.setRootLayout(dialogView);

    deleteGroupMessagesText.setText(StringResources.delete_group_messages_dialog_text);

    confirmDeletionButton.setOnClickListener(view -> {
      messageFeedManager.deleteMessage(feedMessage, messageAdapter);
    instance.dismiss();
    });

    cancelDeletionButton.setOnClickListener(view -> instance.dismiss());

    instance.show();
  }

  /**
   * Method for showing the keyboard.
   *
   * @param context       The current context from which the custom dialog
   *                      should be shown
   * @param focusedView   The view which should be focused.
   */
  public static void showSoftKeyboard(Context context, EditText focusedView) {
    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    // getSystemService can return null, and then the keyboard request is skipped.
    if (null != imm) {
      imm.showSoftInput(focusedView, InputMethodManager.SHOW_IMPLICIT);
    }
  }

  /**
   * Returns true when the distinct entity ids of kind-4 subscriptions equal teams exactly, and
   * also for null input. Example: teams {"1","2"} with kind-4 ids "1","2","2" gives true. Only "1"
   * gives false. "1","3" returns false at "3". Two empty inputs give true.
   */
  public static boolean areInternalTeamsAlreadySubscribed(List<Subscription> subscriptions, Set<String> teams) {
    if (subscriptions == null || teams == null) {
      AppLogger.w("List of subscription or teams in method areInternalTeamsAlreadySubscribed is null");
      return true;
    }

    Set<String> internalSubTeams = new HashSet<>();

    for (Subscription subscription : subscriptions) {
      // kind 4: internal team subscription
      if (subscription.getKind() == 4) {
        internalSubTeams.add(subscription.getEntityId());

        // Any internal subscription outside teams ends the check early with false.
        if (!teams.contains(subscription.getEntityId())) {
          return false;
        }
      }
    }

    // Counting a set makes duplicate subscriptions harmless. Together with the containment check
    // above, equal sizes mean equal sets.
    return internalSubTeams.size() == teams.size();
  }

  /**
   * Wraps every case-insensitive occurrence of each space-separated term in <b></b>, keeping the
   * message's own casing. A null or empty message or term string returns message unchanged.
   */
  public static String highlightSearchTerms(String message, String searchTerms) {
    if ((message == null || message.isEmpty()) || searchTerms == null || searchTerms.isEmpty())
      return message;

    // Splitting on single spaces yields empty strings for repeated spaces. Those are skipped
    // below.
    String[] searchTermsList = searchTerms.split(" ");

    // Longest terms are wrapped first, before any shorter term that may be part of them.
    Arrays.sort(searchTermsList, Comparator.comparingInt(String::length).reversed());

    for (String term : searchTermsList) {
      if(!TextUtils.isEmpty(term)) {
        String lwrTerm = term.toLowerCase();
        // Skips the term "b" once the message holds a tag, since it would match the letter inside
        // "<b>" and "</b>".
        if (!lwrTerm.equals("b") || !message.contains("<b>")) {
          int termLen = lwrTerm.length();
          int index = message.toLowerCase().indexOf(lwrTerm);
          while (index > -1) {
            int endIndex = index + termLen;
            String originalString = message.subSequence(index, endIndex).toString();
            String sb = "<b>" + originalString + "</b>";
            // Example: "Cat cat" with term "cat" becomes "<b>Cat</b> cat". The next search starts
            // at 3 + 7 = 10, the space right after "</b>", and finds the second word at 11.
            message = replaceAt(message, originalString, sb, index);
            // skip past the inserted "<b>" and "</b>" tags
            index = message.toLowerCase().indexOf(lwrTerm, endIndex + 7);
          }
        }
      }
    }
    return message;
  }

  /**
   * Collects distinct non-null, non-zero from and to role ids. A null or empty list gives an empty
   * mutable set.
   */
  public static Set<Integer> collectRoleIds(List<Message> messages) {
    Set<Integer> roleIds = new HashSet<>();
    if (messages == null || messages.isEmpty()) {
      return roleIds;
    }
    for (Message message : messages) {
      Integer from = message.getFromRole();
      Integer to = message.getToRole();
      if (from != null && from != 0) {
        roleIds.add(from);
      }
      if (to != null && to != 0) {
        roleIds.add(to);
      }
    }
    return roleIds;
  }

  /**
   * Converts a busy status id of a user to busy/DND text.
   *
   * @param busyStatusId - referes to id of the status(busy)
   */
  public static String getUserBusyStatusText(Integer busyStatusId, Context context) {
    // busyStatusId must not be null, because comparing it unboxes. 3 gives the DND text, and every
    // other value, 1 included, gives the busy text.
    if (busyStatusId == 3) {
      return context.getResources().getString(StringResources.user_dnd);
    } else if (busyStatusId == 1) {
      return context.getResources().getString(StringResources.user_busy);
    } else {
      return context.getResources().getString(StringResources.user_busy);
    }
  }


  /**
   * Role profiles come from direct and team assignments that have a role id and allow role chat. A
   * null user gives an empty list.
   */
  public static List<ChatProfile> buildChatProfiles(User user) {
    List<ChatProfile> profiles = new ArrayList<>();

    if (user != null) {
      if (user.getAssignmentInformation() != null) {
        if (user.getAssignmentInformation().getAssignments() != null) {
          for (Assignment a : user.getAssignmentInformation().getAssignments()) {
            //Only add valid role ids
            if (a.getAssignmentRoleId() == null || !a.getAllowRoleChat()) {
              continue;
            }

            profiles.add(
                new ChatProfile(
                        a.getAssignmentRoleId(),
                        a.getRoleName(),
                        ChatProfile.ChatProfileType.ROLE_ID,
                        a.getStaffSearchOrganization().getName()));
          }
        }

        for (Assignment a : user.getAssignmentInformation().getTeamAssignments()) {
          //Only add valid role ids
          if (a.getAssignmentRoleId() == null || !a.getAllowRoleChat()) {
            continue;
          }

          profiles.add(
              new ChatProfile(
                      a.getAssignmentRoleId(),
                      a.getRoleName(),
                      ChatProfile.ChatProfileType.ROLE_ID,
                      a.getStaffSearchOrganization().getName()));
        }
      }

      // The personal profile is put first, and only when some role profile exists. A user without
      // chat roles gets an empty list rather than a lone personal entry.
      if (!profiles.isEmpty()) {
        profiles.add(0, new ChatProfile(
                user.getId(),
                user.getUserFullName(),
                ChatProfile.ChatProfileType.PERSONAL_USER_ID));
      }
    }

    return profiles;
  }

  /**
   * Creates a user directory loader whose listener, once the users are loaded,
   * shows notifications for unread received group messages.
   */
  private static UserDirectoryLoader createNotifier(Context context, List<Message> messages, boolean notifyAsUnavailable) {
    // The listener ignores its arguments and walks the captured messages once the directory load
    // reports a change.
    return new UserDirectoryLoader(context, new GroupMessageListener() {
      @Override
      public void onStart() {
        // No implementation needed here
      }

      @Override
      public void onStop() {
        // No implementation needed here
      }

      @Override
      public void onMessagesChanged(List previousMessages, List currentMessages, int index) {
        // Opens its own Realm, because the caller's instance is closed before the load starts.
        Realm realm = ChatRealmRepository.openRealm(context);
        for (Message message : messages) {
          //Unavailable: only notify for recalled messages
          if (notifyAsUnavailable && message.getRecalledTime() <= 0) {
            continue;
          }

          String text = message.getRecalledTime() > 0 ? context.getString(StringResources.message_recalled) : message.getText();

          // Only unread received group messages notify. A sender still missing from the local
          // store gets no notification.
          if (message.getType() == Message.MessageTypeEnum.TYPE_GROUP_MESSAGE_RECEIVED && !message.getRead()) {
            User fromUser = realm.where(User.class)
                    .equalTo("mId", message.getFrom())
                    .findFirst();

            if (fromUser != null) {
              String groupName = ChatRealmRepository.getGroupDisplayName(context, message.getGroupId());
              UiUtils.showMessageNotification(
                      context,
                      true,
                      fromUser.getUserFullName(),
                      text,
                      fromUser.getId(),
                      message.getAttachmentContentType(),
                      ChatActivity.class,
                      "com.ralvenex.collaboration_chat.CHATS",
                      DrawableRes.notification_small_icon,
                      message.getGroupId(),
                      groupName,
                      -1,
                      null,
                      context.getString(StringResources.app_name),
                      message.getId(),
                      message.getRecalledTime() > 0L,
                      false,
                      false,
                      false,
                      message.isUrgent(),
                      0);
            }
          }
        }

        realm.close();
      }
    });
  }

  /**
   * Collects the team ids from internal subscription Teams
   *
   * @return set of IDs
   */
  public static Set<String> collectTeamIds(List<Team> subscribedTeams) {
    // subscribedTeams and every team id must be non-null. Ids become strings so the set can be
    // compared with subscription entity ids in areInternalTeamsAlreadySubscribed.
    Set<String> teams = new HashSet<>();
    for (Team team : subscribedTeams) {
      teams.add(team.getId().toString());
    }
    return teams;
  }

  /**
   * Returns an integer representing the availability status of the device
   *
   * @return int availability status current code
   */
  public static int getAvailabilityCode(Context context) {
    // Returns 0 only for the exact stored status "ehr_is_available". A null or any other value
    // gives 1.
    CommonSharedPreferencesManager preferencesManager = CommonSharedPreferencesManager.getInstance(context);
    String ehrStatus = preferencesManager.getEhrStatus();
    if (ehrStatus != null && ehrStatus.equals("ehr_is_available")) {
      return 0;
    }
    return 1;
  }

  /**
   * Uses the role name when the other participant is a role found in the local store, otherwise
   * contactName.
   */
  private static String resolveSenderName(Context context, String contactName, Message message) {
    if (message.isTheOtherParticipantRole()) {
      StaffSearchAssignmentRoles matchingRole = ChatRealmRepository.findStaffRoleById(context, message.getOtherParticipantRoleId());
      if (matchingRole != null) {
        return matchingRole.getName();
      }
    }
    return contactName;
  }

  /**
   * Replaces only the first match at or after atIndex and leaves the prefix untouched. quote and
   * quoteReplacement keep regex characters in the term, and $ or \ in the replacement, literal.
   * Example: ("a.b a.b", "a.b", "<b>a.b</b>", 4) gives "a.b <b>a.b</b>".
   */
  private static String replaceAt(String str, String replaceWhat, String replacement, int atIndex) {
    return str.substring(0, atIndex) + str.substring(atIndex).replaceFirst(Pattern.quote(replaceWhat), Matcher.quoteReplacement(replacement));
  }

  /**
   * The next id is the current maximum plus one, or 1 for an empty table; max 41 gives 42. Two
   * calls before either message is stored return the same id, so assign and store with no other
   * insert in between.
   */
  public static void assignRealmId(Realm realm, Message msg) {
    Number maxRealmId = realm.where(Message.class).max("mRealmId");
    if (maxRealmId != null) {
      msg.setRealmId(maxRealmId.intValue() + 1);
    } else {
      msg.setRealmId(1);
    }
  }

  /**
   * Checks whether the last message of the participant was received after the provided date
   */
  public static boolean isReceivedAfter(Context context, int participantId, long date) {
    // Strictly later: a received time equal to date counts as not after. No message found gives
    // false.
    Message message = ChatRealmRepository.findLastSentMessage(context, participantId);
    return message != null && message.getReceivedTime() > date;
  }

  public static void navigateToLogin(Activity context) {
    Intent router = new Intent(context, LoginActivity.class);
    // CLEAR_TASK only takes effect together with NEW_TASK. Together they drop the existing task,
    // so Back cannot return to earlier screens.
    router.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    ActivityLauncher.startActivity(context, router);
    context.finish();
  }

  /**
   * Evaluates new unread messages to display notifications. Also sends read receipts for messages
   * that are already read.
   */
  public static void notifyUnreadMessages(Context context, List<Message> messages) {
    if (null == messages) {
      return;
    }
    // True means unavailable. If the lookup throws, it stays false, so every message is processed.
    boolean unavailable = false;
    try {
      AvailabilityStatusInformation availabilityStatusInformation = IdentityProviderQueries.getAvailabilityStatus(context);
      unavailable = !availabilityStatusInformation.isAvailable();
    } catch (Exception e) {
      e.printStackTrace();
    }

    Realm localRealm = ChatRealmRepository.openRealm(context);
    Set<Integer> userIdsToAdd = new HashSet<>();

    for (Message message : messages) {
      // While unavailable, only recalled messages are processed. Skipped messages also add no
      // missing user ids.
      if (unavailable && message.getRecalledTime() <= 0) {
        continue;
      }

      // Group members absent from the local store are collected for the directory load below.
      userIdsToAdd.addAll(ChatRealmRepository.getMissingGroupUserIds(context, message.getGroupId()));
      User fromUser = localRealm.where(User.class).equalTo("mId", message.getFrom()).findFirst();
      String text = message.getRecalledTime() > 0 ? context.getString(StringResources.message_recalled) : message.getText();

      if (fromUser != null) {
        //Only send notification for received messages
        if (message.getType() == Message.MessageTypeEnum.TYPE_GROUP_MESSAGE_RECEIVED && !message.getRead()) {
          String groupName = ChatRealmRepository.getGroupDisplayName(context, message.getGroupId());
          UiUtils.showMessageNotification(
                  context,
                  true,
                  fromUser.getUserFullName(),
                  text,
                  fromUser.getId(),
                  message.getAttachmentContentType(),
                  ChatActivity.class,
                  "com.ralvenex.collaboration_chat.CHATS",
                  DrawableRes.notification_small_icon,
                  message.getGroupId(),
                  groupName,
                  -1,
                  null,
                  context.getString(StringResources.app_name),
                  message.getId(),
                  message.getRecalledTime() > 0L,
                  false,
                  false,
                  false,
                  message.isUrgent(),
                  0);
        } else if (message.getType() != Message.MessageTypeEnum.TYPE_MESSAGE_SENT && message.getStatus() == CommonConstants.Status.READ) {
          UiUtils.sendReadReceipt(context, fromUser.getId());
        }
      } else {
        // Unknown senders are fetched, and their notifications come from the loader's listener
        // after the load.
        userIdsToAdd.add(message.getFrom());
      }
    }

    // Closed before the load starts, because the notifier opens its own Realm.
    localRealm.close();
    if (!userIdsToAdd.isEmpty()) {
      // The notifier walks the whole messages list again, applying the same unavailable filter.
      UserDirectoryLoader loader = createNotifier(context, messages, unavailable);
      loader.loadUsers(new ArrayList<>(userIdsToAdd), collectRoleIds(messages), true);
    }
  }

  /**
   * Sends read receipts for messages that are explicitly marked as read.
   */
  public static void sendReadReceipts(Context context, List<Message> messages) {
    // A null list sends nothing. Messages of sent type, or not READ, are skipped.
    if (messages != null) {
      for (Message message : messages) {

        //Only send read receipts for received messages
        if (message.getType() != Message.MessageTypeEnum.TYPE_MESSAGE_SENT && message.getStatus() == CommonConstants.Status.READ) {
          if (message.isGroupMessage()) {
            // Group messages never fall through to the per-participant receipts below, even when
            // nothing is sent here.
            if (message.getGroupId() != null && message.isReadByCaller()) {
              UiUtils.sendReadReceipt(context, UiUtils.getGroupNotificationId(message.getGroupId()));
            }
            continue;
          }
          if (message.isRoleBasedConversation()) {
            // Role conversations use the negated role id, e.g. role 12 gives -12.
            UiUtils.sendReadReceipt(context, -message.getOtherParticipantRoleId());
            continue;
          }
          // The participant id is preferred, and the sender id is used when it is null.
          if (message.getParticipantId() != null) {
            UiUtils.sendReadReceipt(context, message.getParticipantId());
          } else {
            UiUtils.sendReadReceipt(context, message.getFrom());
          }
        }
      }
    }
  }

  /**
   * Evaluates new unread messages to display notifications. Also sends read receipts for messages
   * that are already read.
   */
  public static void showMessageNotifications(Context context, List<Message> messages, boolean isHighPriorityAvailability) {
    // A null list does nothing. If the availability lookup throws, status stays null and
    // unavailable stays false, so every message counts as available.
    if (messages != null) {
      boolean unavailable = false;
      Integer status = null;
      long timeSetPresence = 0;
      try {
        AvailabilityStatusInformation availabilityStatusInformation = IdentityProviderQueries.getAvailabilityStatus(context);
        unavailable = !availabilityStatusInformation.isAvailable();
        timeSetPresence = availabilityStatusInformation.getTimeSetPresence();
        status = availabilityStatusInformation.getStatus();
      } catch (Exception e) {
        e.printStackTrace();
        AppLogger.d(TAG, "Failed to get the user availability status information: " + e);
      }
      Realm localRealm = ChatRealmRepository.openRealm(context);

      for (Message message : messages) {
        boolean statusIsAvailable = false;
        String text;
        // Without a status code, a message counts as available unless the user is unavailable and
        // the sender's last message is not after the presence change time.
        if (status == null) {
          if (unavailable && !isReceivedAfter(context, message.getFrom(), timeSetPresence)) {
            statusIsAvailable = false;
          } else {
            statusIsAvailable = true;
          }
        } else {
          // && binds tighter than ||, so each line is its own clause. Status 0 always passes.
          // Status 1 passes for urgent messages when isHighPriorityAvailability is false, or when
          // received after the presence change. Status 2 passes only after the change. Any other
          // code counts as unavailable.
          if (status == 0
                  || status == 1 && message.isUrgent() && !isHighPriorityAvailability
                  || status == 1 && isReceivedAfter(context, message.getFrom(), timeSetPresence)
                  || status == 2 && isReceivedAfter(context, message.getFrom(), timeSetPresence)
          ) {
            statusIsAvailable = true;
          } else {
            statusIsAvailable = false;
          }
        }
        // The current user's own messages never notify.
        if (message.getFrom() != null && message.getFrom().intValue() == CommonSharedPreferencesManager.getInstance(context).getUserId()) {
          continue;
        }
        //Unavailable: only notify for recalled messages
        if (!statusIsAvailable && message.getRecalledTime() <= 0) {
          continue;
        }
        // With the check above, a recalled message under an unavailable status is shown only when
        // isHighPriorityAvailability is true.
        if (isHighPriorityAvailability || statusIsAvailable) {

          // The participant id takes precedence over the sender id.
          User fromUser = localRealm.where(User.class)
                  .equalTo("mId", message.getParticipantId() != null ? message.getParticipantId() : message.getFrom())
                  .findFirst();

          text = message.getRecalledTime() > 0 ? context.getString(StringResources.message_recalled) : message.getText();

          if (fromUser != null) {
            //Only notify for received messages that are not read yet
            if (message.getType() != Message.MessageTypeEnum.TYPE_MESSAGE_SENT && message.getStatus() != CommonConstants.Status.READ) {

              // The title is "First Last" unless resolveSenderName finds a role name.
              String senderTitle = resolveSenderName(context, fromUser.getFirstName() + " " + fromUser.getLastName(), message);
              UiUtils.showMessageNotification(
                      context,
                      false,
                      senderTitle,
                      text,
                      fromUser.getId(),
                      message.getThumbnailContentType(),
                      ChatActivity.class,
                      "com.ralvenex.collaboration_chat.CHATS",
                      DrawableRes.notification_small_icon,
                      null,
                      null,
                      -1,
                      null,
                      context.getString(StringResources.app_name),
                      message.getId(),
                      message.getRecalledTime() > 0,
                      false,
                      false,
                      false,
                      message.isUrgent(),
                      message.isRoleBasedConversation() ? message.getOtherParticipantRoleId() : 0
              );
            } else if (message.getType() != Message.MessageTypeEnum.TYPE_MESSAGE_SENT && message.getStatus() == CommonConstants.Status.READ) {
              // Role conversations send the receipt to the negated role id.
              UiUtils.sendReadReceipt(context, message.isRoleBasedConversation() ? -message.getOtherParticipantRoleId() : fromUser.getId());
            }
          }
        }
      }
      // Copied because timeSetPresence is reassigned in the try block, and an anonymous class can
      // only capture effectively final locals.
      long finalTimeSetPresence = timeSetPresence;
      // Closed before the load, because the listener below opens its own Realm.
      localRealm.close();

      List<Integer> userIdsToAdd = ChatRealmRepository.findMissingUserIds(context);
      Set<Integer> roleIdsToAdd = collectRoleIds(messages);
      // The load runs when any user, or any role id of these messages, is missing locally.
      if (!userIdsToAdd.isEmpty() || !ChatRealmRepository.allRoleIdsExist(context, roleIdsToAdd)) {
        // Copied for capture by the anonymous listener, because unavailable is reassigned
        // in the try block.
        boolean finalUnavailable = unavailable;
        new UserDirectoryLoader(context, new GroupMessageListener() {
          @Override
          public void onStart() {
            // No implementation needed here
          }

          @Override
          public void onStop() {
            // No implementation needed here
          }

          @Override
          public void onMessagesChanged(List previousMessages, List currentMessages, int index) {
            Realm realm = ChatRealmRepository.openRealm(context);
            for (Message message : messages) {
              //Status Unavailable, do not notify for not recalled message that was received before entering to unavailable state
              if (finalUnavailable && !isReceivedAfter(context, message.getFrom(), finalTimeSetPresence) && message.getRecalledTime() <= 0) {
                continue;
              }
              String text = message.getRecalledTime() > 0 ? context.getString(StringResources.message_recalled) : message.getText();
              if (message.getType() != Message.MessageTypeEnum.TYPE_MESSAGE_SENT && message.getStatus() != CommonConstants.Status.READ) {
                // Here the sender is looked up by participant id only.
                User fromUser = realm.where(User.class).equalTo("mId", message.getParticipantId()).findFirst();
                if (fromUser != null) {

                  String senderTitle = resolveSenderName(context, fromUser.getFirstName() + " " + fromUser.getLastName(), message);
                  UiUtils.showMessageNotification(
                          context,
                          false,
                          senderTitle,
                          text,
                          fromUser.getId(),
                          message.getThumbnailContentType(),
                          ChatActivity.class,
                          "com.ralvenex.collaboration_chat.CHATS",
                          DrawableRes.notification_small_icon,
                          null,
                          null,
                          -1,
                          null,
                          context.getString(StringResources.app_name),
                          message.getId(),
                          message.getRecalledTime() > 0,
                          false,
                          false,
                          false,
                          message.isUrgent(),
                          message.isRoleBasedConversation() ? message.getOtherParticipantRoleId() : 0
                  );
                } else {
                  // The sender is still unknown after the load. The title falls back to the
                  // participant id as text, or to a role name if one resolves.
                  if (message.getParticipantId() != null) {

                    String senderTitle = resolveSenderName(context, message.getParticipantId().toString(), message);
                    UiUtils.showMessageNotification(
                            context,
                            false,
                            senderTitle,
                            text,
                            message.getParticipantId(),
                            message.getThumbnailContentType(),
                            ChatActivity.class,
                            "com.ralvenex.collaboration_chat.CHATS",
                            DrawableRes.notification_small_icon,
                            null,
                            null,
                            -1,
                            null,
                            context.getString(StringResources.app_name),
                            message.getId(),
                            message.getRecalledTime() > 0,
                            false,
                            false,
                            false,
                            message.isUrgent(),
                            message.isRoleBasedConversation() ? message.getOtherParticipantRoleId() : 0
                    );
                  }
                }
              }
            }
            realm.close();
          }
        }).loadUsers(userIdsToAdd, roleIdsToAdd, true);
      }

    }
  }
}
