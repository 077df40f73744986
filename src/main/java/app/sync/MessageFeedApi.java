/*
 * Declares the HTTP endpoints that the chat and feed code calls; Retrofit builds the
 * implementation when RetrofitClient creates this interface against a base URL. Relative paths
 * such as "MessageFeedService.svc/Send" resolve against that base URL, so one interface reaches
 * the feed, conversation, user-manager, system-manager proxy and web API services on one host.
 * Each method picks its own calling style: a Call to enqueue or execute, LiveData carrying an
 * ApiResponse, or a trailing Continuation for Kotlin coroutines. Bodies and replies go through the
 * Gson converter, so JsonObject, JsonArray and model arguments are sent as JSON.
 */
package app.sync;

import com.ralvenex.collaboration_chat.models.chat.ChatOverviewList;
import com.ralvenex.collaboration_chat.models.chat.DeleteMessageRequest;
import com.ralvenex.collaboration_chat.models.chat.FeedMessage;
import com.ralvenex.collaboration_chat.models.chat.FeedUserProperties;
import com.ralvenex.collaboration_chat.models.chat.Message;
import com.ralvenex.collaboration_chat.models.chat.MessageDeliveredResponse;
import com.ralvenex.collaboration_chat.models.chat.MessageReadRequest;
import com.ralvenex.collaboration_chat.models.chat.MessageReadResponse;
import com.ralvenex.collaboration_chat.models.chat.MessageResponse;
import com.ralvenex.collaboration_chat.models.chat.PredefinedMessage;
import com.ralvenex.collaboration_chat.models.groups.Group;
import com.ralvenex.collaboration_chat.models.groups.GroupBodyRequest;
import com.ralvenex.collaboration_chat.models.groups.GroupMembersRequest;
import com.ralvenex.collaboration_chat.models.groups.GroupMessage;
import com.ralvenex.collaboration_chat.models.groups.GroupMessageSendRequest;
import com.ralvenex.collaboration_chat.models.groups.GroupMessages;
import com.ralvenex.collaboration_chat.models.groups.GroupUpdateBodyRequest;
import com.ralvenex.collaboration_chat.models.groups.MessageRead;
import com.ralvenex.collaboration_chat.models.locations.assignments.AssignmentsSummary;
import com.ralvenex.collaboration_chat.models.locations.organizations.Locations;
import com.ralvenex.collaboration_chat.models.locations.organizations.Organizations;
import com.ralvenex.collaboration_chat.models.patients.Patient;
import com.ralvenex.collaboration_chat.models.teams.Team;
import com.ralvenex.collaboration_chat.models.teams.Teams;
import com.ralvenex.collaboration_chat.models.users.Users;
import com.ralvenex.unitecollaboratecommon.models.api.ApiResponse;
import com.ralvenex.unitecollaboratecommon.models.integration.IntegrationResponse;
import com.ralvenex.unitecollaboratecommon.models.subscription.Subscription;
import com.ralvenex.collaboration_chat.models.users.User;
import com.ralvenex.uniteidentityprovider.models.organizationmini.OrganizationSearchResultMini;
import com.ralvenex.uniteidentityprovider.models.settings.UserSettings;
import com.ralvenex.uniteidentityprovider.models.staffsearch.StaffSearchResult;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

import androidx.lifecycle.LiveData;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import network.ApiService;

public interface MessageFeedApi extends ApiService {

    /**
     * Callback-style form of the same endpoint that the coroutine overload below also targets; the
     * reply is parsed into Subscription models.
     */
    @POST("MessageFeedService.svc/GetSubscriptions")
    Call<List<Subscription>> getSubscriptions();

    /**
     * Coroutine form: Retrofit resumes the continuation with the whole Response, and because the
     * element type is Object, Gson yields generic maps rather than Subscription instances.
     */
    @Override
    @POST("MessageFeedService.svc/GetSubscriptions")
    Object getSubscriptions(Continuation<? super Response<List<Object>>> continuation);

    /**
     * Unlike GetSubscriptions, this variant sends a caller-built JSON body to select what is
     * returned.
     */
    @POST("MessageFeedService.svc/GetSubscriptions2")
    Call<List<Subscription>> getSubscriptions2(@Body JsonObject jsonObject);

    /**
     * Send is mapped twice with different body and reply types; the caller chooses the pair that
     * matches the reply shape it needs.
     */
    @POST("MessageFeedService.svc/Send")
    Call<MessageResponse> sendGroupMessage(@Body GroupMessageSendRequest message);

    @POST("MessageFeedService.svc/Send")
    Call<FeedMessage> sendFeedMessage(@Body JsonObject message);

    /**
     * Two recall methods with the same name: this one takes message ids and discards the reply
     * body, while the JsonObject overload further down targets the conversation service and
     * returns the recalled Message.
     */
    @POST("MessageFeedService.svc/RecallMessages")
    Call<Void> recall(@Body List<Integer> messageIds);

    @POST("MessageFeedService.svc/RecallMessages")
    LiveData<ApiResponse<Unit>> recallFeedMessage(@Body JsonArray entityIds);

    /**
     * Coroutine endpoint that resumes with Unit, so callers learn only whether the call completed
     * or threw.
     */
    @Override
    @POST("UserManagerService.svc/SaveUserSettings")
    Object saveUserSettings(@Body UserSettings userSettings, Continuation<? super Unit> continuation);

    @POST("UserManagerService.svc/GetUsers")
    Call<List<com.ralvenex.collaboration_chat.models.users.User>> getUsers(@Body JsonArray usersArray);

    @POST("UserManagerService.svc/DirectorySearch2")
    Call<Users> getUsersInDirectory(@Body JsonArray users);

    /**
     * Proxy call: the remote HTTP method is fixed in the path's query string and Retrofit appends
     * apiUrl after it. The body is a raw RequestBody, so its bytes and content type pass through
     * without the Gson converter.
     */
    @POST("SystemManagerService.svc/UpsRestApi?method=POST")
    Call<Organizations> getOrganizationsByCriteriaFromAxess(@Query("apiUrl") String apiUrl, @Body RequestBody jsonObject);

    /**
     * Requests that are GETs on the remote side are still sent as POST to the proxy. Only the
     * apiUrl value selects the remote resource.
     */
    @POST("SystemManagerService.svc/UpsRestApi?method=GET")
    Call<OrganizationSearchResultMini> getOrganizationsMini(@Query("apiUrl") String criteria);

    @POST("UserManagerService.svc/GetUsers")
    Call<List<User>> getUsersForInternalTeams(@Body JsonArray usersArray);

    /**
     * Several lookups come in pairs: a direct GET on the web API with a criteria string, and a
     * proxied form where the caller supplies the whole remote path in apiUrl.
     */
    @GET("Services.WebApi/api/v2/Locations")
    Call<Locations> getLocationsByOrganizationIds(@Query("criteria") String criteria);

    @POST("SystemManagerService.svc/UpsRestApi?method=GET")
    Call<Locations> getLocationsByOrganizationIdsFromAxess(@Query("apiUrl") String apiUrl);

    @GET("Services.WebApi/api/v2/Organizations")
    Call<Organizations> getOrganizationsByLocations(@Query("criteria") String criteria);

    @POST("SystemManagerService.svc/UpsRestApi?method=GET")
    Call<Organizations> getOrganizationsByLocationsFromAxess(@Query("apiUrl") String apiUrl);

    @POST("SystemManagerService.svc/UpsRestApi?method=GET")
    Call<Teams> getMessagingGroupsFromAxess(@Query("apiUrl") String apiUrl);

    /**
     * Example: getTeamInfo(7, true, false) requests
     * MessagingGroups/Lite/7?expandChildren=true&flattenUserLists=false.
     */
    @GET("Services.WebApi/api/v2/MessagingGroups/Lite/{id}")
    Call<Team> getTeamInfo(@Path("id") int teamId, @Query("expandChildren") boolean expandChildren, @Query("flattenUserLists") boolean flattenUserLists);

    @POST("SystemManagerService.svc/UpsRestApi?method=GET")
    Call<Team> getTeamInfoThroughAxessServer(@Query("apiUrl") String apiUrl);

    @GET("Services.WebApi/api/v2/MessagingGroups/Lite")
    Call<Teams> getMessagingGroups(@Query("criteria") String criteria);

    @POST("UserManagerService.svc/StaffSearch")
    Call<StaffSearchResult> getStaffSearch(@Body JsonObject jsonObject);

    @POST("MessageFeedService.svc/GetGroups")
    Call<List<Group>> getGroupById(@Body List<String> ids);

    @POST("MessageFeedService.svc/GetOwnGroupsSummary")
    Call<List<Group>> getOwnGroups();

    @POST("MessageFeedService.svc/GetOwnGroups")
    Call<List<Group>> getOwnGroupsOld();

    @POST("MessageFeedService.svc/CreateGroup")
    Call<Group> createGroup(@Body GroupBodyRequest groupCreateBody);

    @POST("MessageFeedService.svc/UpdateGroup")
    Call<Void> updateGroup(@Body GroupUpdateBodyRequest groupUpdateBody);

    @POST("MessageFeedService.svc/SubscribeToGroup")
    Call<Void> subscribeToGroup(@Body GroupMembersRequest groupMembersRequestBody);

    @POST("MessageFeedService.svc/UnsubscribeFromGroup")
    Call<Void> unsubscribeFromGroup(@Body GroupMembersRequest groupMembersRequestBody);

    /**
     * A String body goes through Gson, so it is sent as a quoted JSON string literal rather than
     * as raw text.
     */
    @POST("MessageFeedService.svc/DeleteGroup")
    Call<Void> deleteGroup(@Body String groupIdBody);

    @POST("MessageFeedService.svc/GetGroupMessages")
    Call<List<GroupMessages>> getGroupMessages(@Body List<String> ids);

    /**
     * Both delete methods post to the same DeleteMessages endpoint with the same argument and
     * reply types.
     */
    @POST("MessageFeedService.svc/DeleteMessages")
    Call<ResponseBody> deleteGroupMessage(@Body JsonArray jsonArray);

    @POST("MessageFeedService.svc/DeleteMessages")
    Call<ResponseBody> deleteMessage(@Body JsonArray jsonArray);

    @POST("MessageFeedService.svc/GetMessages2")
    Call<List<FeedMessage>> getTeamsMessages(@Body JsonObject jsonObject);

    /**
     * An Integer body is sent as a bare JSON number. The ResponseBody streams the raw attachment
     * bytes, and the caller has to close it.
     */
    @POST("MessageFeedService.svc/GetAttachment")
    Call<ResponseBody> getGroupAttachment(@Body Integer id);

    @POST("MessageFeedService.svc/GroupMessagesRead")
    Call<Void> setGroupMessagesRead(@Body List<Integer> ids);

    @POST("MessageFeedService.svc/GetGroupMessagesByMessageId")
    Call<List<GroupMessage>> getGroupMessageByMessageIds(@Body List<Integer> ids);

    @POST("MessageFeedService.svc/GetGroupMessageDetails")
    Call<List<MessageRead>> getGroupMessagesRead(@Body String messageId);

    @POST("MessageFeedService.svc/Subscribe")
    Call<ResponseBody> subscribeToEntityFeed(@Body JsonArray jsonArray);

    @POST("MessageFeedService.svc/GetMessages2")
    Call<List<Message>> getFeedMessages(@Body JsonObject requestJsonObject);

    @POST("ConversationManagerService.svc/Get2")
    Call<List<Message>> getAllMessages(@Body JsonObject jsonObject);

    @POST("ConversationManagerService.svc/List")
    Call<List<ChatOverviewList>> getChatOverviewList(@Body JsonObject body);

    /**
     * Overloaded by body type: the typed request list goes to DeleteByUserId2, while a JsonArray
     * goes to DeleteByUserId.
     */
    @POST("ConversationManagerService.svc/DeleteByUserId2")
    Call<List<ChatOverviewList>> deleteMessages(@Body List<DeleteMessageRequest> body);

    @POST("ConversationManagerService.svc/DeleteByUserId")
    Call<List<ChatOverviewList>> deleteMessages(@Body JsonArray jsonArray);

    @POST("ConversationManagerService.svc/GetAttachment")
    Call<ResponseBody> getAttachment(@Body Integer attachmentId);

    @POST("ConversationManagerService.svc/MessageRead")
    LiveData<ApiResponse<List<MessageReadResponse>>> setMessagesRead(@Body MessageReadRequest messageReadRequestBody);

    @POST("ConversationManagerService.svc/Send")
    Call<MessageResponse> sendMessage(@Body JsonObject message);

    @POST("ConversationManagerService.svc/GetPredefinedMessages")
    Call<List<PredefinedMessage>> getPredefinedMessages(@Body JsonArray body);

    @POST("ConversationManagerService.svc/Recall")
    LiveData<ApiResponse<Message>> recall(@Body JsonObject message);

    @POST("MessageFeedService.svc/MessageRead")
    Call<ResponseBody> setMessageRead(@Body List<Integer> entityIds);

    @POST("MessageFeedService.svc/GetMessagesByEntityIds2")
    Call<List<Message>> getPatientMessagesList(@Body JsonObject jsonObject);

    @POST("MessageFeedService.svc/DeleteMessagesByEntityIds")
    Call<ResponseBody> clearFeed(@Body JsonArray jsonArray);

    @POST("MessageFeedService.svc/Subscribe2")
    Call<ResponseBody> subscribeToEntityFeed2(@Body JsonObject jsonObject);

    @POST("MessageFeedService.svc/GetMessagesByEntityIds2")
    Call<List<FeedMessage>> getFeedMessagesByEntityIds(@Body JsonObject jsonObject);

    @POST("ConversationManagerService.svc/MessageDelivered")
    Call<List<MessageDeliveredResponse>> setMessageDeliveredStatus(@Body JsonObject jsonObject);

    @POST("ConversationManagerService.svc/Resend")
    Call<MessageResponse> resendMessage(@Body String messageIdBody);

    /**
     * The long array is serialised as a JSON array; for example, ids 4 and 9 are sent as [4,9].
     */
    @POST("MessageFeedService.svc/GetMessageUserProperties")
    Call<List<FeedUserProperties>> getMessageReads(@Body long[] messageIds);

    @POST("UserManagerService.svc/GetUsers2")
    Call<List<User>> getUser2(@Body JsonObject jsonObject);

    @POST("MessageManagerService.svc/DeleteByIds")
    Call<List<ChatOverviewList>> deleteMessageById(@Body JsonArray jsonArray);

    @GET("Services.WebApi/api/v2/Integrations")
    Call<IntegrationResponse> getIntegrations();

    /**
     * The only proxy call here whose remote path is fixed in the annotation instead of being
     * passed as apiUrl.
     */
    @POST("SystemManagerService.svc/UpsRestApi?method=GET&apiUrl=v2/Integrations")
    Call<IntegrationResponse> getIntegrationsFromAxess();

    @POST("SystemManagerService.svc/UpsRestApi?method=GET")
    Call<List<AssignmentsSummary>> getUsersAssignmentsSummaryFromAxess(@Query("apiUrl") String apiUrl);

    @GET("Services.WebApi/api/v2/Users/{id}/assignmentssummary")
    Call<List<AssignmentsSummary>> getUsersAssignmentsSummary(@Path("id") int id);

    @POST("SystemManagerService.svc/UpsRestApi?method=GET")
    Call<List<Patient>> getPatientsByCriteriaFromAxess(@Query("apiUrl") String apiUrl);

    @POST("SystemManagerService.svc/UpsRestApi?method=POST")
    Call<List<Patient>> getPatientsByLocationIdsFromAxess(@Query("apiUrl") String apiUrl, @Body RequestBody jsonObject);

    /**
     * The location ids are passed as one query string value; the caller must already have joined
     * them in the format the server expects.
     */
    @GET("Services.WebApi/api/v2/Patients/Information")
    Call<List<Patient>> getPatientsByLocationsIds(@Query("locationids") String locationIds);

    @GET("Services.WebApi/api/v2/Patients/Information/")
    Call<List<Patient>> getPatientsByPatientIds(@Query("patientids") String patientIds);

}
