package com.ralvenex.collaboration_chat.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvenex.collaboration_chat.utils.ChatRealmRepository;
import com.ralvenex.collaboration_chat.utils.ChatUtils;
import com.ralvenex.collaboration_chat.utils.DialogFactory;
import com.ralvenex.uniteoneappexperiencelibrary.utils.ActivityLauncher;
import com.ralvenex.unitecollaboratecommon.utils.CommonSharedPreferencesManager;
import com.ralvenex.unitecollaboratecommon.utils.UiUtils;

import app.resources.LayoutIds;
import app.resources.StringResources;
import app.resources.ViewIds;
import sharedresources.SharedViewIds;

import app.chat.adapters.DeleteChatAdapter;
import recycler.RecyclerItemClickListener;
import app.chat.ui.ConversationViewHolder;
import app.sync.ChatMessageService;

import app.chat.callbacks.LoadListener;

import io.realm.Realm;
import io.realm.RealmChangeListener;

import java.util.ArrayList;
import java.util.List;

public class DeleteChatsFragment extends Fragment
        implements LoadListener {
    private RecyclerView chatsList;
    private DeleteChatAdapter adapter;
    private Realm realm;
    private ChatMessageService chatDeleter;
    private Button selectAllButton;
    private Button cancelButton;
    private Button deleteButton;
    private TextView warningText;
    private boolean selectAll;
    private ProgressBar progressBar;

    /**
     * Any change in this realm redraws the whole list.
     */
    private final RealmChangeListener<Realm> realmListener = realm -> adapter.notifyDataSetChanged();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(LayoutIds.fragment_delete_chats, container, false);
        chatDeleter = new ChatMessageService(getContext(), null);
        progressBar = v.findViewById(ViewIds.progress);
        chatsList = v.findViewById(ViewIds.chats_list);
        selectAllButton = v.findViewById(ViewIds.select_all_button);
        cancelButton = v.findViewById(ViewIds.cancel_button);
        deleteButton = v.findViewById(ViewIds.delete_button);
        warningText = v.findViewById(ViewIds.warning);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        chatsList.setLayoutManager(layoutManager);
        adapter = new DeleteChatAdapter(
                this,
                ChatRealmRepository.findRecentNonGroupChats(getContext()),
                true);
        chatsList.setAdapter(adapter);
        // Nothing is selected yet; the adapter enables delete once a row is selected.
        deleteButton.setEnabled(false);
        // While true, the next press of the button selects every row.
        selectAll = true;
        updateEmptyState();
        setupListeners();
        // The realm is opened here, after the adapter is built, and closed in onDestroyView. Its
        // listener is attached in onResume and detached in onPause.
        realm = ChatRealmRepository.openRealm(getContext());
        if (CommonSharedPreferencesManager.getInstance(getContext()).isTestEnvironment()) {
            TextView testEnvironmentLabel = v.findViewById(SharedViewIds.is_test_environment_text);
            testEnvironmentLabel.setVisibility(View.VISIBLE);
        }
        return v;
    }

    private void setupListeners() {
        selectAllButton.setOnClickListener(v -> {
            if (selectAll) {
                // The label flips to "deselect all" while every row is selected, and back to
                // "select all" otherwise.
                updateSelectAllText(false);
                adapter.selectAll(true);
            } else {
                updateSelectAllText(true);
                adapter.selectAll(false);
            }
        });
        cancelButton.setOnClickListener(v -> getParentFragmentManager().popBackStack());
        deleteButton.setOnClickListener(v -> confirmDelete());
        chatsList.addOnItemTouchListener(new RecyclerItemClickListener(getContext(), (v, position) -> {
            // The cast assumes every row holder is a ConversationViewHolder.
            ConversationViewHolder holder =
                    (ConversationViewHolder) chatsList.findViewHolderForAdapterPosition(position);
            adapter.toggleSelection(holder, position);
        }));
    }

    private void updateEmptyState() {
        // The repository is queried again here rather than reading the adapter's data.
        List<?> recentChats =
                ChatRealmRepository.findRecentNonGroupChats(getContext());
        // With no chats, both action buttons are disabled and the warning replaces the list.
        if (recentChats.isEmpty()) {
            deleteButton.setEnabled(false);
            selectAllButton.setEnabled(false);
            chatsList.setVisibility(View.GONE);
            warningText.setVisibility(View.VISIBLE);
        } else {
            deleteButton.setEnabled(false);
            selectAllButton.setEnabled(true);
            chatsList.setVisibility(View.VISIBLE);
            warningText.setVisibility(View.GONE);
        }
    }

    private void confirmDelete() {
        DialogFactory.INSTANCE.createYesNoDialog(
                false,
                getString(StringResources.erase_chats_question),
                v -> {
                    // Participants are copied into a new list before the selection is cleared
                    // below. Role ids are passed as the adapter returns them.
                    ArrayList<Integer> users =
                            new ArrayList<>(adapter.getSelectedParticipants());
                    // The result comes back through this fragment's LoadListener callbacks:
                    // onRetry, onCancel and onLoaded.
                    chatDeleter.deleteMessagesByUsers(
                            users, adapter.getSelectedRoleIds(), this);
                    // The selection is cleared at once, without waiting for the deletion result.
                    adapter.selectAll(false);
                },
                v -> {
                },
                requireContext()).show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // cancel a still running deletion request
        if (chatDeleter != null) {
            chatDeleter.cancelAll();
        }
        realm.close();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The listener is removed only while realm.sharedRealm is non-null.
        if (realm.sharedRealm != null) {
            realm.removeChangeListener(realmListener);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        realm.addChangeListener(realmListener);
    }

    @Override
    public void onRetry() {
        progressBar.setVisibility(View.VISIBLE);
        chatsList.setVisibility(View.GONE);
    }

    @Override
    public void onCancel() {
        progressBar.setVisibility(View.GONE);
        chatsList.setVisibility(View.VISIBLE);
        // The list is restored before the error is shown, so the user can retry the selection.
        ChatUtils.showAlertDialog(
                getContext(),
                requireContext().getString(StringResources.error_delete_conversations));
    }

    @Override
    public void onLoaded(List conversationsIds) {
        // The selection is cleared again here, after the deletion completes.
        adapter.clearSelection();
        adapter.selectAll(false);
        progressBar.setVisibility(View.GONE);
        chatsList.setVisibility(View.VISIBLE);
        updateEmptyState();
        // The raw list is cast element by element, so any entry that is not an Integer throws
        // ClassCastException. An empty list notifies nothing, but the badge is still recounted.
        for (Integer conversationId : ((List<Integer>) conversationsIds)) {
            UiUtils.onConversationDeleted(requireContext(), conversationId);
        }
        int messagesCount = ChatRealmRepository.countUnreadMessages(getContext());
        // The badge is keyed by the ChatsActivity class name as a string, so the string must match
        // that class if it is renamed or moved.
        ActivityLauncher.updateBadgeCount(requireContext(), "com.ralvenex.collaboration_chat.activities.ChatsActivity", messagesCount);
    }

    public void setDeleteEnabled(boolean enable) {
        deleteButton.setEnabled(enable);
    }

    public void updateSelectAllText(boolean selectAll) {
        // The stored value is what the next button press does: true means the press selects all.
        this.selectAll = selectAll;
        if (selectAll) {
            selectAllButton.setText(requireContext().getText(StringResources.select_all));
        } else {
            selectAllButton.setText(requireContext().getText(StringResources.deselect_all));
        }
    }
}
