/*
 * Bridges the chat API and the local Realm store. The two recall methods wrap a MessageFeedApi
 * call in a NetworkBoundResource whose local source is always empty LiveData, so callers see only
 * the network result, and shouldHandle always answers true before the result is written into
 * Realm. markAsRead only sends the read request, while applyReadResponses writes the server's
 * answers locally. loadUnreadMessages queries Realm and returns unmanaged copies that stay usable
 * after the Realm instance is closed.
 */
package chat.repository;

import android.content.Context;

import androidx.lifecycle.LiveData;

import com.ralvenex.collaboration_chat.models.chat.FeedMessage;
import com.ralvenex.collaboration_chat.models.chat.Message;
import com.ralvenex.collaboration_chat.models.chat.MessageReadRequest;
import com.ralvenex.collaboration_chat.models.chat.MessageReadResponse;
import com.ralvenex.collaboration_chat.utils.ChatRealmRepository;
import com.ralvenex.unitecollaboratecommon.models.chat.ChatProfile;
import com.ralvenex.unitecollaboratecommon.utils.CommonConstants;
import com.ralvenex.unitecollaboratecommon.utils.CommonSharedPreferencesManager;
import com.ralvenex.unitecollaboratecommon.utils.EmptyLiveData;
import com.ralvenex.unitecollaboratecommon.utils.UiUtils;
import com.google.gson.JsonObject;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import app.sync.MessageFeedApi;
import com.ralvenex.collaboration_chat.utils.AppExecutors;
import network.ApiService;
import resource.NetworkBoundResource;

public class ChatRepository {
    private final MessageFeedApi api;
    private final AppExecutors scheduler;

    /**
     * Package-private, so instances come from ChatRepositoryFactory or this package. The cast
     * means an ApiService that is not a MessageFeedApi fails with ClassCastException here, at
     * construction, rather than on the first call.
     */
    ChatRepository(ApiService apiService, AppExecutors appExecutors) {
        this.api = (MessageFeedApi) apiService;
        this.scheduler = appExecutors;
    }

    /**
     * Copies the server's lastModified into both lastModified and recalledTime of the row found by
     * mId; when no row matches, nothing is written. The default Realm instance is closed on both
     * paths.
     */
    private void applyModification(Message message) {
        Realm realm = Realm.getDefaultInstance();
        Message storedMessage = realm.where(Message.class).equalTo("mId", message.getId()).findFirst();
        if (storedMessage != null) {
            realm.beginTransaction();
            storedMessage.setLastModified(message.getLastModified());
            storedMessage.setRecalledTime(message.getLastModified());
            realm.copyToRealmOrUpdate(storedMessage);
            realm.commitTransaction();
        }
        realm.close();
    }

    /**
     * Sends the message's Id and LastModified to the recall endpoint; the Message the server
     * returns goes to applyModification, so the local recall time becomes that returned
     * lastModified value.
     */
    public LiveData recallMessage(Message message) {
        return new NetworkBoundResource(this.scheduler) {
            @Override
            protected boolean shouldHandle(Object result) {
                return accepts((Message) result);
            }

            protected void saveResult(Message result) {
                ChatRepository.this.applyModification(result);
            }

            protected boolean accepts(Message result) {
                return true;
            }

            @Override
            protected LiveData createCall() {
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("Id", message.getId());
                jsonObject.addProperty("LastModified", Long.valueOf(message.getLastModified()));
                return ChatRepository.this.api.recall(jsonObject);
            }

            @Override
            protected LiveData loadFromDb() {
                return EmptyLiveData.createEmpty();
            }

            @Override
            protected void saveCallResult(Object result) {
                saveResult((Message) result);
            }
        }.asLiveData();
    }

    /**
     * The response is kotlin.Unit, so nothing from the server is stored; the recall time written
     * locally is the device clock at save time, not a server value.
     */
    public LiveData recallFeedMessage(FeedMessage feedMessage) {
        return new NetworkBoundResource(this.scheduler) {
            @Override
            protected boolean shouldHandle(Object result) {
                return accepts((kotlin.Unit) result);
            }

            protected void saveResult(kotlin.Unit result) {
                Realm realm = Realm.getDefaultInstance();
                // The transaction opens before the lookup and is committed even when no Message
                // has this mId, in which case the commit writes nothing.
                realm.beginTransaction();
                Message message = realm.where(Message.class).equalTo("mId", Integer.valueOf(feedMessage.getId())).findFirst();
                if (message != null) {
                    message.setRecalledTime(System.currentTimeMillis());
                    realm.copyToRealmOrUpdate(message);
                }
                realm.commitTransaction();
                realm.close();
            }

            protected boolean accepts(kotlin.Unit result) {
                return true;
            }

            @Override
            protected LiveData createCall() {
                // formatIds receives a one-element list, so the request carries exactly one id.
                return ChatRepository.this.api.recallFeedMessage(UiUtils.formatIds(Collections.singletonList(feedMessage.getId())));
            }

            @Override
            protected LiveData loadFromDb() {
                return EmptyLiveData.createEmpty();
            }

            @Override
            protected void saveCallResult(Object result) {
                saveResult((kotlin.Unit) result);
            }
        }.asLiveData();
    }

    /**
     * Local rows stay unchanged until applyReadResponses runs with the server's answers.
     */
    public LiveData markAsRead(List list) {
        return this.api.setMessagesRead(new MessageReadRequest(list));
    }

    /**
     * Responses with isStatusUpdated false are skipped, so setRead always receives true here. Each
     * matching row gets status READ and the server's lastModified in its own transaction; ids with
     * no local row are ignored.
     */
    public void applyReadResponses(Context context, List list) {
        Realm realm = ChatRealmRepository.openRealm(context);
        for (MessageReadResponse messageReadResponse : (List<MessageReadResponse>) list) {
            if (messageReadResponse.isStatusUpdated()) {
                Message message = realm.where(Message.class).equalTo("mId", Integer.valueOf(messageReadResponse.getId())).findFirst();
                if (message != null) {
                    realm.beginTransaction();
                    message.setRead(messageReadResponse.isStatusUpdated());
                    message.setStatus(String.valueOf(CommonConstants.Status.READ));
                    message.setLastModified(messageReadResponse.getLastModified());
                    realm.copyToRealmOrUpdate(message);
                    realm.commitTransaction();
                }
            }
        }
        realm.close();
    }

    /**
     * Returns copies of unread received messages from one sender, newest mReceivedTime first, or
     * an empty list when nothing matches.
     */
    public List loadUnreadMessages(int fromId, ChatProfile chatProfile, ChatProfile ownerProfile, Context context) {
        ArrayList copies = new ArrayList();
        Realm realm = ChatRealmRepository.openRealm(context);
        RealmResults unreadMessages;
        // Role-owner branch: toRole and ownerRole must both equal the owner id, and the sender
        // matches when either mFrom is fromId with no fromRole, or fromRole itself equals fromId.
        if (ownerProfile != null && ownerProfile.chatProfileType.equals(ChatProfile.ChatProfileType.ROLE_ID)) {
            unreadMessages = realm.where(Message.class).equalTo("mType", Integer.valueOf(Message.MessageTypeEnum.TYPE_MESSAGE_RECEIVED.getValue())).notEqualTo("status", String.valueOf(CommonConstants.Status.READ)).equalTo("toRole", Integer.valueOf(ownerProfile.id)).equalTo("ownerRole", Integer.valueOf(ownerProfile.id)).beginGroup().beginGroup().equalTo("mFrom", Integer.valueOf(fromId)).and().isNull("fromRole").endGroup().or().equalTo("fromRole", Integer.valueOf(fromId)).endGroup().sort("mReceivedTime", Sort.DESCENDING).findAll();
        } else if (CommonSharedPreferencesManager.getInstance(context).getApiVersion() >= 13) {
            RealmQuery query = realm.where(Message.class).equalTo("mType", Integer.valueOf(Message.MessageTypeEnum.TYPE_MESSAGE_RECEIVED.getValue())).notEqualTo("status", String.valueOf(CommonConstants.Status.READ)).equalTo("mTo", Integer.valueOf(CommonSharedPreferencesManager.getInstance(context).getUserId())).equalTo("feedMessageOwnerId", Integer.valueOf(CommonSharedPreferencesManager.getInstance(context).getUserId()));
            // Realm query methods add conditions to the same query object, so the ignored return
            // values still narrow query. For a role chatProfile the sender filter uses
            // chatProfile.id and ignores fromId.
            if (chatProfile == null || !chatProfile.chatProfileType.equals(ChatProfile.ChatProfileType.ROLE_ID)) {
                query.equalTo("mFrom", Integer.valueOf(fromId)).and().isNull("fromRole");
            } else {
                query.equalTo("fromRole", Integer.valueOf(chatProfile.id));
            }
            unreadMessages = query.sort("mReceivedTime", Sort.DESCENDING).findAll();
        } else {
            // Older API versions compare only addressee and sender ids, with no role or owner
            // filter. Example: ownerProfile null and API version 12 land here.
            unreadMessages = realm.where(Message.class).equalTo("mType", Integer.valueOf(Message.MessageTypeEnum.TYPE_MESSAGE_RECEIVED.getValue())).notEqualTo("status", String.valueOf(CommonConstants.Status.READ)).equalTo("mTo", Integer.valueOf(CommonSharedPreferencesManager.getInstance(context).getUserId())).equalTo("mFrom", Integer.valueOf(fromId)).sort("mReceivedTime", Sort.DESCENDING).findAll();
        }
        if (!(unreadMessages == null || unreadMessages.isEmpty())) {
            Iterator it = unreadMessages.iterator();
            while (it.hasNext()) {
                Message message = (Message) it.next();
                // Each copy keeps only id, lastModified and lastModifiedBy, read before
                // realm.close(), after which the managed results can no longer be accessed.
                copies.add(new Message(message.getId().intValue(), message.getLastModified(), message.getLastModifiedBy()));
            }
        }
        realm.close();
        return copies;
    }
}
