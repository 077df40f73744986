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
import com.ralvenex.collaboration_chat.utils.ConfirmDialog;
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
    private final RealmChangeListener realmListener = (RealmChangeListener<Realm>) realm -> adapter.notifyDataSetChanged();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(LayoutIds.fragment_delete_chats, container, false);
        chatDeleter = new ChatMessageService(I0(), null);
        progressBar = v.findViewById(ViewIds.progress);
        chatsList = v.findViewById(ViewIds.chats_list);
        selectAllButton = v.findViewById(ViewIds.select_all_button);
        cancelButton = v.findViewById(ViewIds.cancel_button);
        deleteButton = v.findViewById(ViewIds.delete_button);
        warningText = v.findViewById(ViewIds.warning);
        LinearLayoutManager layoutManager = new LinearLayoutManager(C0());
        chatsList.setLayoutManager(layoutManager);
        adapter = new DeleteChatAdapter(
                this,
                ChatRealmRepository.findRecentNonGroupChats(I0()),
                true);
        chatsList.setAdapter(adapter);
        // This is overridden two lines down: updateEmptyState enables delete again whenever recent
        // non-group chats exist.
        deleteButton.setEnabled(false);
        // While true, the next press of the button selects every row.
        selectAll = true;
        updateEmptyState();
        setupListeners();
        // The realm is opened here, after the adapter is built. Its listener is attached in b2 and
        // detached in W1.
        realm = ChatRealmRepository.openRealm(I0());
        if (CommonSharedPreferencesManager.getInstance(I0()).isTestEnvironment()) {
            TextView isTestEnvironment = v.findViewById(SharedViewIds.is_test_environment_text);
            isTestEnvironment.setVisibility(View.VISIBLE);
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
        cancelButton.setOnClickListener(v -> W0().T0());
        deleteButton.setOnClickListener(v -> confirmDelete());
        chatsList.m(new RecyclerItemClickListener(I0(), (v, position) -> {
            // The cast assumes every row holder is a ConversationViewHolder.
            ConversationViewHolder holder =
                    (ConversationViewHolder) chatsList.e0(position);
            adapter.toggleSelection(holder, position);
        }));
    }

    private void updateEmptyState() {
        // The repository is queried again here rather than reading the adapter's data.
        List<?> recentNonGroupChatRealms =
                ChatRealmRepository.findRecentNonGroupChats(I0());
        // With no chats, both action buttons are disabled and the warning replaces the list.
        if (recentNonGroupChatRealms.isEmpty()) {
            deleteButton.setEnabled(false);
            selectAllButton.setEnabled(false);
            chatsList.setVisibility(View.GONE);
            warningText.setVisibility(View.VISIBLE);
        } else {
            deleteButton.setEnabled(true);
            selectAllButton.setEnabled(true);
            chatsList.setVisibility(View.VISIBLE);
            warningText.setVisibility(View.GONE);
        }
    }

    private void confirmDelete() {
        ConfirmDialog.create(
                false,
                i1(StringResources.erase_chats_question),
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
                K2()).show();
    }

    @Override
    public void N1() {
        super.N1();
        // cancel a still running deletion request
        if (chatDeleter != null) {
            chatDeleter.cancelAll();
        }
    }

    @Override
    public void W1() {
        super.W1();
        // The listener is removed only while realm.sharedRealm is non-null.
        if (realm.sharedRealm != null) {
            realm.removeChangeListener(realmListener);
        }
    }

    @Override
    public void b2() {
        super.b2();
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
                I0(),
                K2().getString(StringResources.error_delete_conversations));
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
            UiUtils.onConversationDeleted(K2(), conversationId);
        }
        int messagesCount = ChatRealmRepository.countUnreadMessages(I0());
        // The badge is keyed by the ChatsActivity class name as a string, so the string must match
        // that class if it is renamed or moved.
        ActivityLauncher.updateBadge(K2(), "com.ralvenex.collaboration_chat.activities.ChatsActivity", messagesCount);
    }

    public void setDeleteEnabled(boolean enable) {
        deleteButton.setEnabled(enable);
    }

    public void updateSelectAllText(boolean selectAll) {
        // The stored value is what the next button press does: true means the press selects all.
        this.selectAll = selectAll;
        if (selectAll) {
            selectAllButton.setText(K2().getText(StringResources.select_all));
        } else {
            selectAllButton.setText(K2().getText(StringResources.deselect_all));
        }
    }
}
