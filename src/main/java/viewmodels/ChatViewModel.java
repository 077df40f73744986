package viewmodels;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import chat.repository.ChatRepository;

import com.ralvenex.collaboration_chat.models.chat.FeedMessage;
import com.ralvenex.collaboration_chat.models.chat.Message;
import com.ralvenex.unitecollaboratecommon.models.chat.ChatProfile;
import com.ralvenex.unitecollaboratecommon.models.resource.Resource;

import java.util.List;

/**
 * View model of the chat screens; message actions go through the chat repository.
 */
public class ChatViewModel extends ViewModel {
    private final ChatRepository repository;

    public ChatViewModel(ChatRepository repository) {
        this.repository = repository;
    }

    /**
     * Recalls a sent feed message; the LiveData reports LOADING, then SUCCESS or ERROR.
     */
    public LiveData<Resource<?>> recallMessage(FeedMessage message) {
        return repository.recallFeedMessage(message);
    }

    /**
     * Recalls a sent conversation message; the LiveData reports LOADING, then SUCCESS or ERROR.
     */
    public LiveData<Resource<?>> recallMessage(Message message) {
        return repository.recallMessage(message);
    }

    /**
     * Detached copies of the conversation's unread received messages (see ChatRepository).
     */
    public List loadUnreadMessages(int fromId, ChatProfile chatProfile, ChatProfile ownerProfile, Context context) {
        return repository.loadUnreadMessages(fromId, chatProfile, ownerProfile, context);
    }

    /**
     * Marks the messages read on the server; its answer goes to applyReadResponses.
     */
    public LiveData markAsRead(List messages) {
        return repository.markAsRead(messages);
    }

    public void applyReadResponses(Context context, List responses) {
        repository.applyReadResponses(context, responses);
    }
}
