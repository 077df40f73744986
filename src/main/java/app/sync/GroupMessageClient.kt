/*
 * Sends group-chat requests through Retrofit and writes the results into the local Realm store.
 * The requests load messages by group ids or by message ids, send, mark read, recall, and fetch
 * read receipts. Each public method gets the API from RetrofitClient's secondary instance, keeps
 * the returned Call in the field for its request kind, and enqueues a callback. The callbacks
 * either write to Realm through ChatRealmRepository or report to the optional ReadReceiptListener,
 * the ChatStateListener passed in, or both. Every callback checks call.isCanceled() before showing
 * an error, so calls stopped through cancelAll fail without a message to the user.
 */
package app.sync

import android.content.Context
import app.chat.callbacks.ChatStateListener
import app.chat.callbacks.ReadReceiptListener
import com.ralvenex.collaboration_chat.models.chat.Message
import com.ralvenex.collaboration_chat.models.chat.MessageResponse
import com.ralvenex.collaboration_chat.models.groups.GroupMessage
import com.ralvenex.collaboration_chat.models.groups.GroupMessageSendRequest
import com.ralvenex.collaboration_chat.models.groups.GroupMessages
import com.ralvenex.collaboration_chat.models.groups.MessageRead
import com.ralvenex.collaboration_chat.utils.ChatRealmRepository
import com.ralvenex.unitecollaboratecommon.utils.UiUtils
import com.ralvenex.uniteoneappexperiencelibrary.utils.ActivityLauncher
import logging.AppLogger
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * listener is nullable, and every callback that uses it checks it for null first. The callbacks
 * also read context through their client reference.
 */
class GroupMessageClient(val context: Context, val listener: ReadReceiptListener?) {
    /**
     * Each field keeps only the most recent call of its kind. A second request of the same kind
     * overwrites the reference, so cancelAll can no longer cancel the earlier one.
     */
    private var groupMessagesCall: Call<List<GroupMessages>>? = null
    private var sendCall: Call<MessageResponse>? = null
    private var markReadCall: Call<Void>? = null
    private var recallCall: Call<Void>? = null
    private var messagesByIdCall: Call<List<GroupMessage>>? = null
    private var readsCall: Call<List<MessageRead>>? = null

    /**
     * Fields still null, because that request kind never ran, are skipped by the safe calls.
     * Retrofit reports a cancelled enqueued call through onFailure with isCanceled() true, which
     * the callbacks use to stay silent.
     */
    fun cancelAll() {
        groupMessagesCall?.cancel()
        sendCall?.cancel()
        markReadCall?.cancel()
        recallCall?.cancel()
        messagesByIdCall?.cancel()
        readsCall?.cancel()
    }

    /**
     * The listener gets onStop before the request is made. It gets onLoaded with the body, which
     * may be null, on success, or onStart after a failure that was not a cancel. A cancelled
     * request therefore never reaches onLoaded or onStart.
     */
    fun loadMessageReads(message: Message, groupMessageReadsRequestInterface: ChatStateListener) {
        groupMessageReadsRequestInterface.onStop()
        val api = RetrofitClient.getSecondaryInstance(context).getApi()
        // The message id goes to the API as a string here, while the recall, by-ids and mark-read
        // requests take numeric ids.
        val call = api.getGroupMessagesRead(message.id.toString())
        readsCall = call
        call?.enqueue(ReadsCallback(groupMessageReadsRequestInterface, this))
    }

    /**
     * A successful recall stamps recalledTime with the device clock and upserts the message in
     * Realm. The object passed in is changed as well.
     */
    fun recallMessage(message: Message) {
        val api = RetrofitClient.getSecondaryInstance(context).getApi()
        val call = api.recall(listOf(message.id))
        recallCall = call
        call?.enqueue(object : Callback<Void> {
            override fun onResponse(call: Call<Void>, response: Response<Void>) {
                if (response.isSuccessful) {
                    AppLogger.instance.info("RecallMessages request was successful.")
                    val recallRealm = ChatRealmRepository.openRealm(context)
                    // The field is set after beginTransaction, which Realm needs when message is a
                    // managed object.
                    recallRealm.beginTransaction()
                    message.recalledTime = System.currentTimeMillis()
                    recallRealm.copyToRealmOrUpdate(message)
                    recallRealm.commitTransaction()
                    recallRealm.close()
                } else if (!call.isCanceled()) {
                    AppLogger.instance.warn("Recall of group message failed with response code: " + response.code())
                    // Error code 0 is passed here instead of response.code(), so the UI is not
                    // given the HTTP status.
                    UiUtils.handleRequestError(context, 0)
                }
            }

            override fun onFailure(call: Call<Void>, t: Throwable) {
                if (!call.isCanceled()) {
                    AppLogger.instance.warn("Recall of group message failed with exception: " + t.message)
                    UiUtils.handleRequestError(context, 0)
                }
            }
        })
    }

    /**
     * showError only controls the error shown to the user. On a failure that is not a cancel, the
     * listener still gets onClear.
     */
    fun loadGroupMessages(groupsIds: List<String>, showError: Boolean) {
        val api = RetrofitClient.getSecondaryInstance(context).getApi()
        val call = api.getGroupMessages(groupsIds)
        groupMessagesCall = call
        call?.enqueue(GroupMessagesCallback(groupsIds, this, showError))
    }

    fun loadGroupMessagesByIds(messagesIds: List<Int>) {
        val api = RetrofitClient.getSecondaryInstance(context).getApi()
        val call = api.getGroupMessageByMessageIds(messagesIds)
        messagesByIdCall = call
        call?.enqueue(MessagesByIdCallback(messagesIds, this))
    }

    /**
     * A null body on success saves nothing. Every failure path saves a null response, even for a
     * cancelled call, so the local message is always updated after a failed send.
     */
    fun sendGroupMessage(message: Message) {
        val api = RetrofitClient.getSecondaryInstance(context).getApi()
        val call = api.sendGroupMessage(GroupMessageSendRequest(message))
        sendCall = call
        call?.enqueue(object : Callback<MessageResponse> {
            override fun onResponse(call: Call<MessageResponse>, response: Response<MessageResponse>) {
                if (response.isSuccessful) {
                    val messageResponse = response.body()
                    if (messageResponse != null) {
                        AppLogger.instance.info("sendGroupMessage request was successful")
                        ChatRealmRepository.saveSentMessageResponse(context, message, messageResponse)
                    }
                } else {
                    if (!call.isCanceled()) {
                        AppLogger.instance.warn("Send group messages failed with response code: " + response.code())
                        UiUtils.handleRequestError(context, response.code())
                    }
                    // This runs outside the isCanceled check, so the local record is updated even
                    // when the call was cancelled.
                    ChatRealmRepository.saveSentMessageResponse(context, message, null)
                }
            }

            override fun onFailure(call: Call<MessageResponse>, t: Throwable) {
                if (!call.isCanceled()) {
                    AppLogger.instance.warn("Send group message failed with exception: " + t.message)
                    UiUtils.handleRequestError(context, 0)
                }
                ChatRealmRepository.saveSentMessageResponse(context, message, null)
            }
        })
    }

    /**
     * unreadMessagesIds is what the server receives. messages is used only later, to find the
     * local objects to flag.
     */
    fun markGroupMessagesRead(messages: List<Message>, unreadMessagesIds: List<Int>) {
        val api = RetrofitClient.getSecondaryInstance(context).getApi()
        val call = api.setGroupMessagesRead(unreadMessagesIds)
        markReadCall = call
        call?.enqueue(MarkReadCallback(unreadMessagesIds, messages, this))
    }

    private class ReadsCallback(private val listener: ChatStateListener, private val client: GroupMessageClient) : Callback<List<MessageRead>> {

        override fun onResponse(call: Call<List<MessageRead>>, response: Response<List<MessageRead>>) {
            if (response.isSuccessful) {
                AppLogger.instance.info("getMessageReads (GetGroupMessageDetails) request was successful.")
                listener.onLoaded(response.body())
            } else if (!call.isCanceled()) {
                AppLogger.instance.warn("Retrieval of group messages state history failed with response code: " + response.code())
                UiUtils.handleRequestError(client.context, 0)
                listener.onStart()
            }
        }

        override fun onFailure(call: Call<List<MessageRead>>, t: Throwable) {
            if (!call.isCanceled()) {
                AppLogger.instance.warn("Retrieval of group messages state history failed with exception: " + t.message)
                UiUtils.handleRequestError(client.context, 0)
                listener.onStart()
            }
        }
    }

    /**
     * groupIds is used only in the log line.
     */
    private class GroupMessagesCallback(private val groupIds: List<*>, private val client: GroupMessageClient, private val showError: Boolean) : Callback<List<GroupMessages>> {

        override fun onResponse(call: Call<List<GroupMessages>>, response: Response<List<GroupMessages>>) {
            if (response.isSuccessful) {
                AppLogger.instance.info("GetGroupMessages was successful for group ids: $groupIds")
                val groupsMessages = response.body()
                val messages = ArrayList<GroupMessage>()
                if (groupsMessages != null) {
                    // Each envelope's groupId is copied onto its messages, and the messages are
                    // then flattened. For example, group "a" with 3 messages and group "b" with 2
                    // gives 5 saved messages, while the listener still gets the 2 envelopes.
                    // Envelopes whose messages are null are skipped.
                    for (item in groupsMessages) {
                        val groupMessages = item.messages
                        if (groupMessages != null) {
                            for (message in groupMessages) {
                                message.groupId = item.groupId
                            }
                            messages.addAll(groupMessages)
                        }
                    }
                }
                // This runs even when the body is null, in which case an empty list is saved.
                ChatRealmRepository.saveGroupMessages(client.context, messages)
                // The listener gets the raw envelope list, not the flattened messages, or an empty
                // list when the body is null.
                if (groupsMessages != null) {
                    if (client.listener != null) {
                        client.listener.onItemsAdded(groupsMessages)
                    }
                } else {
                    if (client.listener != null) {
                        client.listener.onItemsAdded(emptyList<GroupMessages>())
                    }
                }
            } else if (!call.isCanceled()) {
                AppLogger.instance.warn("Retrieval of group messages failed with response code: " + response.code())
                if (showError) {
                    UiUtils.handleRequestError(client.context, response.code())
                }
                if (client.listener != null) {
                    client.listener.onClear()
                }
            }
        }

        override fun onFailure(call: Call<List<GroupMessages>>, t: Throwable) {
            // The stack trace is printed before the cancel check, so cancelled calls also print
            // it.
            t.printStackTrace()
            if (!call.isCanceled()) {
                AppLogger.instance.warn("Retrieval of group messages failed with exception: " + t.message)
                if (showError) {
                    UiUtils.handleRequestError(client.context, 0)
                }
                if (client.listener != null) {
                    client.listener.onClear()
                }
            }
        }
    }

    /**
     * Unlike GroupMessagesCallback, this callback shows no error to the user on failure. It only
     * logs and calls onClear.
     */
    private class MessagesByIdCallback(private val messageIds: List<*>, private val client: GroupMessageClient) : Callback<List<GroupMessage>> {

        override fun onResponse(call: Call<List<GroupMessage>>, response: Response<List<GroupMessage>>) {
            if (response.isSuccessful) {
                AppLogger.instance.info("GetGroupMessagesByMessageId was successful for message ids: $messageIds")
                val groupMessages = response.body()
                // The body is passed as is, so it may be null here.
                ChatRealmRepository.saveGroupMessages(client.context, groupMessages)
                if (groupMessages != null) {
                    if (client.listener != null) {
                        // Messages fetched by id go to onItemsRemoved, not onItemsAdded.
                        client.listener.onItemsRemoved(groupMessages)
                    }
                } else {
                    if (client.listener != null) {
                        client.listener.onItemsRemoved(emptyList<GroupMessage>())
                    }
                }
            } else if (!call.isCanceled()) {
                AppLogger.instance.warn("Retrieval of group messages by messages ids failed with response code: " + response.code())
                if (client.listener != null) {
                    client.listener.onClear()
                }
            }
        }

        override fun onFailure(call: Call<List<GroupMessage>>, t: Throwable) {
            t.printStackTrace()
            if (!call.isCanceled()) {
                AppLogger.instance.warn("Retrieval of group messages by messages ids failed with exception: " + t.message)
                if (client.listener != null) {
                    client.listener.onClear()
                }
            }
        }
    }

    /**
     * On success, each id in unreadMessagesIds is matched to an entry in messages, and that entry
     * is flagged and upserted in its own Realm transaction. For example, ids [5, 7] with local
     * messages 5, 6 and 7 give two transactions, which flag messages 5 and 7.
     */
    private class MarkReadCallback(private val unreadMessagesIds: List<Number>, private val messages: List<Message>, private val client: GroupMessageClient) : Callback<Void> {
        override fun onResponse(call: Call<Void>, response: Response<Void>) {
            if (response.isSuccessful) {
                AppLogger.instance.info("GroupMessagesRead request was successful")
                for (messageId in unreadMessagesIds) {
                    var insertedMessage: Message? = null
                    // iterate the list to find the message that was sent to the server from the list of messages.
                    for (msgToInsert in messages) {
                        // This is a linear search for each id, so the cost grows with ids times
                        // messages. The search stops at the first match if ids repeat.
                        if (msgToInsert.id == messageId.toInt()) {
                            insertedMessage = msgToInsert
                            break // msgToInsert is found
                        }
                    }
                    // A Realm is opened and closed once per id, not once for the whole batch.
                    val markReadRealm = ChatRealmRepository.openRealm(client.context)
                    markReadRealm.beginTransaction()
                    insertedMessage?.isReadByCaller = true
                    insertedMessage?.read = true
                    markReadRealm.copyToRealmOrUpdate(insertedMessage)
                    markReadRealm.commitTransaction()
                    markReadRealm.close()
                }
                // The badge is refreshed once, after all ids are written. It uses the unread count
                // read back from the store, so it reflects the flags just set.
                ActivityLauncher.updateBadgeCount(client.context, "com.ralvenex.collaboration_chat.activities.ChatsActivity", ChatRealmRepository.countUnreadMessages(client.context))
            } else {
                // A failed mark-read only logs. The local read flags and the badge stay unchanged,
                // and the user sees no error.
                if (!call.isCanceled) {
                    AppLogger.instance.warn("Read group messages failed with response code: " + response.code())
                }
            }
        }

        override fun onFailure(call: Call<Void>, t: Throwable) {
            if (!call.isCanceled) {
                AppLogger.instance.warn("Read group messages failed with exception: " + t.message)
            }
        }
    }
}
