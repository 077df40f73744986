/*
 * Runs one debounced search when its Timer fires. It moves to the UI thread and rereads the
 * watched text. It then resets the fragment's loading and completion flags and clears the results.
 * Finally it starts a user search and, if remote search is enabled, a team search.
 */
package com.ralvenex.collaboration_chat.fragments;

import android.text.Editable;

import com.ralvenex.unitecollaboratecommon.utils.CommonSharedPreferencesManager;
import com.ralvenex.unitecollaboratecommon.utils.UiUtils;

import java.util.TimerTask;

class DelayedSearchTask extends TimerTask {
    final SearchTextWatcher watcher;
    /**
     * The Editable is read when the task runs, not when it was scheduled, so the search uses the
     * text as it stands at that moment.
     */
    final Editable text;

    DelayedSearchTask(SearchTextWatcher watcher, Editable txt) {
        this.watcher = watcher;
        this.text = txt;
    }

    @Override
    public void run() {
        // Timer threads must not touch views, so the work is posted to the UI thread. A fragment
        // with no activity drops the search entirely.
        if (watcher.fragment.getActivity() != null) {
            watcher.fragment.getActivity().runOnUiThread(() -> {
                if(!text.toString().isEmpty()) {
                    watcher.fragment.resultsAdapter.setLoading(true);
                    watcher.fragment.searchEnded = false;
                    watcher.fragment.searchPartEnded = false;

                    watcher.fragment.resultsAdapter.clear();

                    // Both servers must meet their minimum versions for the staff search;
                    // otherwise users are searched locally. The same pair of checks sets
                    // chatEnabled in UserProfileFragment.
                    if (UiUtils.isVersionSupported("6.12", CommonSharedPreferencesManager.getInstance(watcher.fragment.getContext()).getServerVersion()) &&
                            UiUtils.isVersionSupported("4.19", CommonSharedPreferencesManager.getInstance(watcher.fragment.getContext()).getSecondaryServerVersion()))
                            watcher.fragment.staffSearchManager.searchByName(text.toString(), 0);
                    else
                        watcher.fragment.localSearch.searchUsers(text.toString());

                    // searchPartEnded becomes true here only when remote search is disabled.
                    // Otherwise it stays false, as set above.
                    if (watcher.fragment.remoteEnabled){
                        watcher.fragment.remoteSearch.loadTeams(text.toString(), true,0);
                    } else {
                        watcher.fragment.searchPartEnded = true;
                    }
                }
            });
        }
    }
}
