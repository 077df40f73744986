/*
 * Abstract base for screens that pick chat recipients, which may be single users or teams.
 * Subclasses supply the selection, multi-select and messaging behaviour. This class launches a
 * chat, shows the basic-user warning and counts the distinct user ids behind a selection. A team
 * counts as the ids its getAdvancedUsersIds returns. Ids shared by several recipients are counted
 * once, because they are gathered in a HashSet.
 */
package com.ralvenex.collaboration_chat.fragments;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.ralvenex.collaboration_chat.activities.ChatActivity;
import com.ralvenex.collaboration_chat.models.chat.ChatRecipient;
import com.ralvenex.collaboration_chat.models.users.User;
import com.ralvenex.collaboration_chat.utils.DialogFactory;
import com.ralvenex.unitecollaboratecommon.utils.CommonSharedPreferencesManager;
import com.ralvenex.uniteoneappexperiencelibrary.utils.ActivityLauncher;

import app.resources.StringResources;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

public abstract class RecipientsFragment extends Fragment {

    public abstract Set getSelectedRecipients();

    public abstract User getSelectedUser();

    public abstract void setRecipients(ArrayList selectedRecipients);

    public abstract void addUserRecipient(User selectedRecipient);

    public abstract void setMultiSelectEnabled(boolean enabled);

    public abstract void refreshRecipients();

    public abstract void showMessage(String message);

    public abstract void proceedToChat(User user, ChatRecipient chatRecipient);

    /**
     * Starts ChatActivity straight into the chat fragment for one user, then finishes the current
     * activity so that back does not return to this screen.
     */
    protected void openChat(int userId) {
        // Unlike UserProfileFragment.openChat, no CLEAR_TOP flag is set. finish is called on the activity
        // after launching.
        final Intent chatIntent = new Intent(getContext(), ChatActivity.class);
        chatIntent.putExtra("userId", userId);
        chatIntent.putExtra("openChatFragment", true);
        ActivityLauncher.startActivity(requireActivity(), chatIntent);
        requireActivity().finish();
    }

    /**
     * Builds three strings from the contact's names: one message and two button labels. It shows a
     * stacked-button dialog whose listeners either open a direct chat with the contact through
     * openChat or pass the contact and chatProfile on to the subclass's proceedToChat.
     */
    protected void showBasicUserWarning(User contact, ChatRecipient chatProfile) {
        String basicUserMessage = String.format(getString(StringResources.basic_user_group_creation_warning),contact.getUserFullName());
        String allowBasicUsers = String.format(getString(StringResources.chat_with_basic_user),contact.getFirstName());
        String removeBasicUsers = String.format(getString(StringResources.chat_without_basic_user),contact.getFirstName());

        DialogFactory.INSTANCE.createStackedButtonDialog(basicUserMessage, allowBasicUsers, removeBasicUsers, v -> openChat(contact.getId()), v -> proceedToChat(contact, chatProfile), requireContext()).show();
    }


    /**
     * Returns true for an empty collection, since no recipient fails the isUser check.
     */
    public static boolean areAllUsers(Collection<ChatRecipient> selectedRecipients) {
        for(ChatRecipient recipient: selectedRecipients){
            if(!recipient.isUser())
                return false;
        }
        return true;
    }

    /**
     * Counts the signed-in user, the candidate recipient and every selected recipient as one id
     * set. Example: own id 1, candidate user 2 and one selected team whose advanced users are 1
     * and 3 give {1, 2, 3}, so the result is 3.
     */
    public static int countUniqueRecipients(Context context, Set<ChatRecipient> selectedRecipients, ChatRecipient recipient) {
        int myUserId = CommonSharedPreferencesManager.getInstance(context).getUserId();
        Set<Integer> userIds = new HashSet<>();
        userIds.add(myUserId);

        if(recipient.isUser())
            userIds.add(recipient.getId());
        else
            userIds.addAll(recipient.getTeam().getAdvancedUsersIds());

        for(ChatRecipient selectedRecipient: selectedRecipients){
            if(selectedRecipient.isUser())
                userIds.add(selectedRecipient.getId());
            else
                userIds.addAll(selectedRecipient.getTeam().getAdvancedUsersIds());
        }
        return userIds.size();
    }

    /**
     * Unlike countUniqueRecipients, the signed-in user is not added. An empty selection gives 0,
     * and a lone team with advanced users 4 and 5 gives 2.
     */
    public static int countUniqueRecipientIds(Collection<ChatRecipient> selectedRecipients) {
        Set<Integer> userIds = new HashSet<>();

        for(ChatRecipient selectedRecipient: selectedRecipients){
            if(selectedRecipient.isUser())
                userIds.add(selectedRecipient.getId());
            else
                userIds.addAll(selectedRecipient.getTeam().getAdvancedUsersIds());
        }
        return userIds.size();
    }
}
