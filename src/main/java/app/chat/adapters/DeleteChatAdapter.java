/*
 * Lists conversations for bulk deletion and tracks which ones are selected. A normal conversation
 * is selected by its participant id and a role-based one by its chat role id. Both kinds go into
 * selectedIds, and role ids are also kept in selectedRoleIds so the two can be told apart on
 * output. Each bind and toggle ends with updateCounts, and selectAll reaches it by rebinding every
 * row; updateCounts tells the fragment whether delete is enabled and whether the select-all text
 * should change.
 */
package app.chat.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvenex.collaboration_chat.fragments.DeleteChatsFragment;
import com.ralvenex.collaboration_chat.models.chat.Message;

import app.chat.ui.ConversationViewHolder;
import app.resources.LayoutIds;

import io.realm.OrderedRealmCollection;
import io.realm.RealmRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class DeleteChatAdapter extends RealmRecyclerViewAdapter {
    private final DeleteChatsFragment fragment;
    /**
     * Holds participant ids and role ids together; isSelected looks up the id that matches the
     * conversation kind.
     */
    private List selectedIds;
    private List selectedRoleIds;

    public DeleteChatAdapter(DeleteChatsFragment fragment, @Nullable OrderedRealmCollection data, boolean autoUpdate) {
        super(data, autoUpdate);
        this.fragment = fragment;
        this.selectedIds = new ArrayList();
        this.selectedRoleIds = new ArrayList();
    }


    private boolean isSelected(Message message) {
        if (message.isRoleBasedConversation()) {
            // Two role-based rows with the same role id are selected or cleared together, because
            // they share one entry.
            return (selectedIds.contains(message.getMyChatRoleId()));
        } else {
            return (selectedIds.contains(message.getParticipantId()));
        }

    }

    private void updateCounts() {
        // Delete is enabled as soon as any id is selected.
        fragment.setDeleteEnabled(!selectedIds.isEmpty());
        // The select-all text changes once every row is selected. Rows are counted, since
        // conversations may share an id.
        int selectedCount = 0;
        for (int i = 0; i < getItemCount(); i++) {
            Message message = (Message) getItem(i);
            if (message != null && isSelected(message)) selectedCount++;
        }
        // With 3 rows and 2 selected this passes true; with all 3 selected it passes false. Every
        // bind walks all rows, so the cost grows with the list.
        fragment.updateSelectAllText(selectedCount != getItemCount());
    }

    /**
     * Replaces both lists without notifying, so rows keep their old look until they are rebound.
     */
    public void clearSelection() {
        selectedIds = new ArrayList<>();
        selectedRoleIds = new ArrayList();
    }

    public List getSelectedParticipants() {
        // Role ids are removed from selectedIds in place and that same list is returned, so after
        // this call role-based rows no longer read as selected.
        for (Integer id : (List<Integer>) selectedRoleIds) {
            selectedIds.remove(id);
        }
        return selectedIds;
    }

    public List getSelectedRoleIds() {
        return selectedRoleIds;
    }

    public void bindDelete(@NonNull ConversationViewHolder holder, int position) {
        holder.bind(Objects.requireNonNull(((Message) getItem(position))));
        holder.setSelected(isSelected(Objects.requireNonNull(((Message) getItem(position)))));
        updateCounts();
    }

    @NonNull
    @Override
    public ConversationViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.delete_chat_view_holder, parent, false);
        return new ConversationViewHolder(view);
    }

    public void toggleSelection(@NonNull ConversationViewHolder holder, int position) {
        // A negative position, as from a holder no longer bound to the adapter, is ignored.
        if (position < 0) return;

        Message item = (Message) getItem(position);
        if (item != null) {
            // The contains checks keep ids unique even when several rows share one.
            if (!isSelected(item)) {
                if (item.isRoleBasedConversation()) {
                    if (!selectedIds.contains(item.getMyChatRoleId())) {
                        selectedIds.add(item.getMyChatRoleId());
                        selectedRoleIds.add(item.getMyChatRoleId());
                    }
                } else {
                    if (!selectedIds.contains(item.getParticipantId())) {
                        selectedIds.add(item.getParticipantId());
                    }
                }
                // Only this holder is redrawn here; other rows that share the id update on their
                // next bind.
                holder.setSelected(true);
            } else {
                selectedIds.remove(item.getParticipantId());
                selectedIds.remove(Integer.valueOf(item.getMyChatRoleId()));
                // The role id leaves both lists, which keeps selectedRoleIds a subset of
                // selectedIds.
                selectedRoleIds.remove(Integer.valueOf(item.getMyChatRoleId()));
                holder.setSelected(false);
            }
        }
        updateCounts();
    }

    public void selectAll(boolean value) {
        if (value) {
            // getData must not be null here, or requireNonNull throws.
            for (Message message : (OrderedRealmCollection<Message>) Objects.requireNonNull(getData())) {
                if (message.isRoleBasedConversation()) {
                    if (!selectedIds.contains(message.getMyChatRoleId())) {
                        selectedIds.add(message.getMyChatRoleId());
                        selectedRoleIds.add(message.getMyChatRoleId());
                    }
                } else {
                    if (!selectedIds.contains(message.getParticipantId())) {
                        selectedIds.add(message.getParticipantId());
                    }
                }
            }
        } else {
            for (Message message : (OrderedRealmCollection<Message>) Objects.requireNonNull(getData())) {
                selectedIds.remove(message.getParticipantId());
                selectedIds.remove(Integer.valueOf(message.getMyChatRoleId()));
                selectedRoleIds.remove(Integer.valueOf(message.getMyChatRoleId()));
            }
        }
        // Rebinding every row redraws the checks and, through bindDelete, runs updateCounts.
        notifyItemRangeChanged(0, getItemCount());
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindDelete((ConversationViewHolder) holder, position);
    }
}
