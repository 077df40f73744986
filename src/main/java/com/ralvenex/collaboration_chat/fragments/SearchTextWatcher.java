/*
 * Debounces typing in the conversation search field. Each keystroke cancels the pending timer and
 * clears the results in onTextChanged. afterTextChanged then stops on blank input, refuses once
 * the selection reaches the page-size limit, hands off to handleSpaceInput in completion-only
 * mode, or schedules a DelayedSearchTask to run after one second. Typing "ab" quickly therefore
 * runs only one search, for "ab".
 */
package com.ralvenex.collaboration_chat.fragments;

import android.text.Editable;
import android.text.TextWatcher;

import app.resources.StringResources;

import com.ralvenex.collaboration_chat.utils.Constants;
import com.ralvenex.unitecollaboratecommon.utils.UiUtils;

import java.util.Timer;

class SearchTextWatcher implements TextWatcher {
    final ConversationFragment fragment;

    SearchTextWatcher(ConversationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void afterTextChanged(Editable s) {
        String input = s.toString().trim();
        // Whitespace-only input counts as empty here, so no search is scheduled and the loading
        // state is turned off.
        if (input.isEmpty()) {
            fragment.resultsAdapter.setLoading(false);
            return;
        }

        // This limit check triggers at or above MAX_PAGE_SIZE. At the limit, the pending
        // search is cancelled and no new one is scheduled.
        if(RecipientsFragment.countUniqueRecipientIds(fragment.selectedRecipients) >= Constants.MAX_PAGE_SIZE){
            if(fragment.searchTimer != null) {
                fragment.searchTimer.cancel();
            }
            UiUtils.showMessage(fragment.getActivity(), fragment.getString(StringResources.maximum_users_selected));
        } else if (fragment.isCompletionOnly() && !s.toString().equalsIgnoreCase(" ")) {
            fragment.handleSpaceInput();
        } else {
            fragment.resultsAdapter.setHasSelectedRecipients(RecipientsFragment.countUniqueRecipientIds(fragment.selectedRecipients) > 0);
            // A fresh Timer is made each time, because a cancelled Timer throws if asked to
            // schedule again.
            fragment.searchTimer = new Timer();
            fragment.searchTimer.schedule(new DelayedSearchTask(this, s), 1000L);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Text inserted by the autocomplete's own completion leaves the current timer and results
        // untouched.
        if (fragment.searchInput.isPerformingCompletion()) {
            return;
        }

        if(fragment.searchTimer != null) {
            fragment.searchTimer.cancel();
        }
        fragment.resultsAdapter.setLoading(true);
        fragment.resultsAdapter.clear();
    }
}
