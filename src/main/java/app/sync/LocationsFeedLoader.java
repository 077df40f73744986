/*
 * Loads the data behind a chat feed of patient, location and team messages by chaining
 * asynchronous Retrofit requests and storing each result through ChatRealmRepository.
 * loadUserAffiliations fetches the current user, gathers the organization and location ids not yet
 * stored locally, and hands them to startFetchChain. That method moves through organizations, then
 * locations, then patients, then entity feed messages, with each request's callback starting the
 * next one. Across these callbacks the loader shares the subscription list set through
 * setSubscriptions, the set of assigned location ids, and per-patient name and location maps that
 * go into the final save. Outcomes reach the VisibilityListener as show, hide, dismiss or cancel,
 * and cancelRequests stops the requests in flight.
 */
package app.sync;

import android.content.Context;
import android.text.TextUtils;

import com.ralvenex.collaboration_chat.models.chat.Message;
import com.ralvenex.collaboration_chat.models.locations.organizations.Locations;
import com.ralvenex.collaboration_chat.models.locations.organizations.OrganizationForLocation;
import com.ralvenex.collaboration_chat.models.locations.organizations.Organizations;
import com.ralvenex.collaboration_chat.models.patients.Patient;
import com.ralvenex.collaboration_chat.models.teams.Team;
import com.ralvenex.collaboration_chat.models.users.User;
import com.ralvenex.collaboration_chat.utils.ChatRealmRepository;
import com.ralvenex.collaboration_chat.utils.ChatTeams;
import com.ralvenex.collaboration_chat.utils.ChatUtils;
import com.ralvenex.unitecollaboratecommon.models.subscription.Subscription;
import com.ralvenex.unitecollaboratecommon.utils.CommonSharedPreferencesManager;
import com.ralvenex.unitecollaboratecommon.utils.UiUtils;
import com.ralvenex.uniteidentityprovider.IdentityProviderQueries;
import com.ralvenex.uniteidentityprovider.models.staffsearch.AssignedOrganization;
import com.ralvenex.uniteidentityprovider.models.staffsearch.Assignment;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import io.realm.RealmList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.chat.callbacks.GroupMessageListener;
import app.chat.callbacks.VisibilityListener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import logging.AppLogger;

/**
 * The subscription list is read when the next stage is chosen; while it is null, those branches
 * act as if there are no subscriptions.
 */
public class LocationsFeedLoader {
    /**
     * The five Call fields keep the most recently enqueued request of each kind so cancelRequests
     * can stop it; a paged fetch overwrites its field with each new page request.
     */
    private Call messagesCall;
    private Call patientIdsCall;
    private Call locationPatientsCall;
    private Call locationsCall;
    private Call organizationsCall;
    /**
     * Keyed by patient id, this holds the path of the patient's current location; both patient
     * fetches fill it and it is handed to saveEntityMessages.
     */
    private final Map locationNames;
    /**
     * Patient id to current location id, filled alongside locationNames.
     */
    private final Map patientLocationIds;
    /**
     * Patient id to "first last" name, filled alongside locationNames.
     */
    private final Map patientNames;
    /**
     * Team id to team name, set only by fetchTeamMessages; it stays null until then and is passed
     * as-is to every message save.
     */
    private Map teamNames;
    /**
     * Location ids from the current user's role-type 0 assignments, recreated on each user load,
     * plus kind-1 subscription ids added by fetchLocationMessages; null until the first user load.
     */
    private Set locationIds;
    private final Context context;
    /**
     * Filtered copy built by setSubscriptions that keeps only kinds 0, 1 and 2.
     */
    private List subscriptions;
    private final VisibilityListener listener;
    /**
     * When false, the location-based branches fetch location messages instead of patients.
     */
    private final boolean patientFeedEnabled;

    /**
     * Only the three patient maps are created here; locationIds, subscriptions and teamNames start
     * null.
     */
    public LocationsFeedLoader(Context context, VisibilityListener listener, boolean patientFeedEnabled) {
        this.context = context;
        this.locationNames = new HashMap();
        this.patientLocationIds = new HashMap();
        this.patientNames = new HashMap();
        this.listener = listener;
        this.patientFeedEnabled = patientFeedEnabled;
    }

    /**
     * Requests one page of up to 100 locations for the given organizations, saves it, and recurses
     * for the next page until index plus batch count reaches the total. For a total of 250,
     * requests go out at index 0, 100 and 200, and 200 + 100 >= 250 ends the paging. After the
     * last page, the next stage is chosen from patientFeedEnabled, the assigned location ids and
     * the subscriptions.
     */
    private void fetchLocationsByOrganizationIds(final JsonArray organizationIds, final int index) {
        JsonObject jsonBody = new JsonObject();
        JsonArray filters = new JsonArray();
        JsonObject filterObject = new JsonObject();
        filterObject.add("OrganizationIds", organizationIds);
        filters.add(filterObject);
        jsonBody.add("Filters", filters);
        jsonBody.addProperty("Index", index);
        jsonBody.addProperty("BatchCount", 100);
        locationsCall = createLocationsByOrganizationIdsCall(jsonBody.toString());
        locationsCall.enqueue(new Callback<Locations>() {
            @Override
            public void onResponse(Call<Locations> call, Response<Locations> response) {
                if (response.code() == 200) {
                    AppLogger.info("getLocationsByOrganizationIds in LocationsApiCalls was successful for organization ids " + organizationIds);
                    Locations locs = response.body();
                    ChatRealmRepository.saveLocations(context, locs);
                    if (locs != null) {
                        // Paging continues from the index and batch count the server returns, not
                        // the values that were sent.
                        if ((locs.getIndex() + locs.getBatchCount()) < locs.getTotalCount())
                            fetchLocationsByOrganizationIds(organizationIds, locs.getIndex() + locs.getBatchCount());
                        else if (patientFeedEnabled && !TextUtils.isEmpty(joinLocationIds())) {
                            // Branch order sets priority: assigned locations come first, then
                            // subscribed patients alone. With the patient feed on and neither
                            // available, the feed is hidden here, whereas the matching branch in
                            // startFetchChain shows an empty feed.
                            LocationsFeedLoader.this.fetchPatientsByLocationIds(joinLocationIds());
                        } else if (patientFeedEnabled && (subscriptions != null && !subscriptions.isEmpty())) {
                            // An empty array means the patient list comes only from kind-0
                            // subscriptions.
                            LocationsFeedLoader.this.fetchPatientsByPatientIds(new JsonArray());
                        } else if (!patientFeedEnabled)
                            fetchLocationMessages();
                        else
                            LocationsFeedLoader.this.listener.onHide();
                    }

                } else {
                    // A canceled call still reaches this point; error reporting is skipped for it,
                    // but the listener is told to hide in every case, a pattern repeated in each
                    // callback below.
                    if (!call.isCanceled()) {
                        AppLogger.warn("Get locations by organization ids failed with response code: " + response.code());
                        UiUtils.handleRequestError(context, response.code());
                    }
                    LocationsFeedLoader.this.listener.onHide();
                }
            }

            @Override
            public void onFailure(Call<Locations> call, Throwable t) {
                if (!call.isCanceled()) {
                    AppLogger.warn("Get locations by organization ids failed with exception: " + t.getMessage());
                    // Failures that produced no response report code 0 to handleRequestError.
                    UiUtils.handleRequestError(context, 0);
                }
                LocationsFeedLoader.this.listener.onHide();
            }
        });
    }

    /**
     * Joins locationIds with commas and strips the trailing comma, so {3, 7} gives "3,7" in the
     * set's iteration order and an empty set gives an empty string. locationIds must be non-null
     * here.
     */
    private String joinLocationIds() {
        String joinedIds = "";
        Iterator locationIdsIterator = locationIds.iterator();
        while (locationIdsIterator.hasNext()) {
            joinedIds += locationIdsIterator.next() + ",";
        }
        if (!TextUtils.isEmpty(joinedIds)) {
            return joinedIds.substring(0, joinedIds.length() - 1);
        }
        return joinedIds;
    }

    /**
     * Pages through organizations in batches of 100, appending each returned id to
     * organizationIds, which acts as the accumulator across recursive calls, and then fetches
     * locations for the collected ids from index 0. If both arrays are empty, nothing is sent. The
     * filter uses Ids only when there are no location ids; otherwise it filters by Locations, and
     * any organization ids passed in remain only in the accumulator.
     */
    private void fetchOrganizationsByLocationIds(final JsonArray locationIds, final int index, final JsonArray organizationIds) {
        JsonObject jsonBody = new JsonObject();
        JsonArray filters = new JsonArray();
        JsonObject filterObject = new JsonObject();

        if (locationIds.isEmpty() && organizationIds.isEmpty()) {
            return;
        }
        if (locationIds.isEmpty() && !organizationIds.isEmpty()) {
            filterObject.add("Ids", organizationIds);
            filters.add(filterObject);
        } else {
            filterObject.add("Locations", locationIds);
            filters.add(filterObject);
        }
        jsonBody.add("Filters", filters);
        jsonBody.addProperty("Index", index);
        jsonBody.addProperty("BatchCount", 100);
        organizationsCall = createOrganizationsByLocationsCall(jsonBody.toString());
        organizationsCall.enqueue(new Callback<Organizations>() {
            @Override
            public void onResponse(Call<Organizations> call, Response<Organizations> response) {
                if (response.code() == 200) {
                    AppLogger.info("getOrganizationsByLocationIds in LocationsApiCalls was successful.");
                    Organizations orgs = response.body();

                    ChatRealmRepository.saveOrganizations(context, orgs);
                    if (orgs != null) {
                        for (OrganizationForLocation organization : orgs.getOrganizations()) {
                            // There is no duplicate check, so an id the caller already passed in
                            // is appended again.
                            organizationIds.add(organization.getId());
                        }
                        if ((orgs.getIndex() + orgs.getBatchCount()) < orgs.getTotalCount())
                            fetchOrganizationsByLocationIds(locationIds, orgs.getIndex() + orgs.getBatchCount(), organizationIds);
                        else
                            fetchLocationsByOrganizationIds(organizationIds, 0);
                    } else if (!organizationIds.isEmpty()) {
                        // A null body still moves on to locations when ids were collected earlier.
                        fetchLocationsByOrganizationIds(organizationIds, 0);
                    }
                } else {
                    if (!call.isCanceled()) {
                        AppLogger.warn("Get organizations by locations id failed with response code: " + response.code());
                        UiUtils.handleRequestError(context, response.code());
                    }
                    LocationsFeedLoader.this.listener.onHide();
                }
            }

            @Override
            public void onFailure(Call<Organizations> call, Throwable t) {
                if (!call.isCanceled()) {
                    AppLogger.warn("Get organizations by locations id failed with exception: " + t.getMessage());
                    UiUtils.handleRequestError(context, 0);
                }
                LocationsFeedLoader.this.listener.onHide();
            }
        });
    }

    /**
     * Collects the entity ids of kind-0 subscriptions only, comma-joined without a trailing comma;
     * every caller checks first that subscriptions is non-null and non-empty.
     */
    private String joinSubscribedPatientIds() {
        String joinedIds = "";
        Iterator subscriptionIterator = this.subscriptions.iterator();
        while (subscriptionIterator.hasNext()) {
            Subscription subscription = (Subscription) subscriptionIterator.next();
            if (subscription.getKind() == 0) {
                joinedIds = joinedIds + subscription.getEntityId() + ",";
            }
        }
        if (!TextUtils.isEmpty(joinedIds)) {
            return joinedIds.substring(0, joinedIds.length() - 1);
        }
        return joinedIds;
    }

    /**
     * Fetches patients at the comma-joined location ids and turns each into an entity entry of
     * EntityId plus the availability code as Kind. It also records each patient's location path,
     * location id and full name in the shared maps. Subscribed patients are then merged in when
     * any subscriptions exist; otherwise messages are fetched for this array alone. A null body
     * leaves the array empty, and the chain still goes on to the message request.
     */
    private void fetchPatientsByLocationIds(final String locationIds) {
        locationPatientsCall = createPatientsByLocationIdsCall(locationIds);
        locationPatientsCall.enqueue(new Callback<List<Patient>>() {
            @Override
            public void onResponse(Call<List<Patient>> call, Response<List<Patient>> response) {
                if (response.code() == 200) {
                    AppLogger.info("getPatientsByLocationIds in LocationsApiCalls was successful.");
                    int availabilityCode = ChatUtils.getAvailabilityCode(context);
                    JsonArray array = new JsonArray();

                    if (response.body() != null) {
                        for (Patient patient : response.body()) {
                            JsonObject object = new JsonObject();
                            object.addProperty("EntityId", patient.getPatientId());
                            object.addProperty("Kind", availabilityCode);
                            array.add(object);
                            locationNames.put(patient.getPatientId(), ChatRealmRepository.getLocationPath(context, patient.getCurrentLocationId()));
                            patientLocationIds.put(patient.getPatientId(), patient.getCurrentLocationId());
                            patientNames.put(patient.getPatientId(), patient.getFirstName() + " " + patient.getLastName());
                        }
                    }

                    if (subscriptions != null && !subscriptions.isEmpty())
                        fetchPatientsByPatientIds(array);
                    else
                        fetchEntityFeedMessages(array, false);
                } else {
                    if (!call.isCanceled()) {
                        AppLogger.warn("Get patients failed with response code: " + response.code());
                        UiUtils.handleRequestError(context, response.code());
                    }
                    LocationsFeedLoader.this.listener.onHide();
                }
            }

            @Override
            public void onFailure(Call<List<Patient>> call, Throwable t) {
                if (!call.isCanceled()) {
                    AppLogger.warn("Get patients failed with exception: " + t.getMessage());
                    UiUtils.handleRequestError(context, 0);
                }
                LocationsFeedLoader.this.listener.onHide();
            }
        });
    }

    /**
     * Adds subscribed kind-0 patients to the entity array built so far and then fetches messages.
     * With no kind-0 ids, it skips the request and fetches with the array as given, which may be
     * empty.
     */
    private void fetchPatientsByPatientIds(final JsonArray array) {

        String patientIds = joinSubscribedPatientIds();
        if (patientIds.isEmpty()) {
            fetchEntityFeedMessages(array, false);
            return;
        }
        patientIdsCall = createPatientsByPatientIdsCall(patientIds);
        patientIdsCall.enqueue(new Callback<List<Patient>>() {
            @Override
            public void onResponse(Call<List<Patient>> call, Response<List<Patient>> response) {
                if (response.code() == 200) {
                    AppLogger.info("getPatientsByPatientIds in LocationsApiCalls was successful.");
                    int availabilityCode = ChatUtils.getAvailabilityCode(context);
                    if (response.body() != null) {
                        for (Patient patient : response.body()) {
                            JsonObject object = new JsonObject();
                            object.addProperty("EntityId", patient.getPatientId());
                            object.addProperty("Kind", availabilityCode);
                            // Gson compares JsonObject members by value, so a patient already
                            // added by location with the same Kind is not added twice. The maps
                            // are still updated, and this response's values win.
                            if (!array.contains(object)) {
                                array.add(object);
                            }
                            locationNames.put(patient.getPatientId(), ChatRealmRepository.getLocationPath(context, patient.getCurrentLocationId()));
                            patientLocationIds.put(patient.getPatientId(), patient.getCurrentLocationId());
                            patientNames.put(patient.getPatientId(), patient.getFirstName() + " " + patient.getLastName());
                        }
                    }
                    fetchEntityFeedMessages(array, false);
                } else {
                    if (!call.isCanceled()) {
                        AppLogger.warn("Get patients failed with response code: " + response.code());
                        UiUtils.handleRequestError(context, response.code());
                    }
                    LocationsFeedLoader.this.listener.onHide();
                }
            }

            @Override
            public void onFailure(Call<List<Patient>> call, Throwable t) {
                if (!call.isCanceled()) {
                    AppLogger.warn("Get patients failed with exception: " + t.getMessage());
                    UiUtils.handleRequestError(context, 0);
                }
                LocationsFeedLoader.this.listener.onHide();
            }
        });
    }

    /**
     * Only kinds 0, 1 and 2 are kept; any other kind is dropped without notice.
     */
    private void addSubscription(Subscription subscription) {
        if (subscription.getKind() == 0 || subscription.getKind() == 1 || subscription.getKind() == 2)
            subscriptions.add(subscription);
    }

    /**
     * Adds assigned organizations not yet in the local store to missingOrganizationIds. For each
     * role-type 0 assignment, it adds every location id to locationIds and, if that location is
     * unknown locally, to missingLocationIds. Both arrays are appended without duplicate checks.
     * locationIds must already exist, which loadUserAffiliations ensures by creating it first.
     */
    private void collectUserAssignments(JsonArray missingOrganizationIds, User user, JsonArray missingLocationIds) {
        if (user.getAssignmentInformation() != null) {
            List assignedOrganizations = user.getAssignmentInformation().getAssignedOrganizations();
            if (assignedOrganizations != null) {
                for (int j = 0; j < assignedOrganizations.size(); j++) {
                    int orgId = ((AssignedOrganization) assignedOrganizations.get(j)).getId();
                    if (!ChatRealmRepository.hasOrganization(context, orgId)) {
                        missingOrganizationIds.add(orgId);
                    }
                }
            }

            RealmList<Assignment> assignments = user.getAssignmentInformation().getAssignments();
            if (assignments != null) {
                for (Assignment assignment : assignments) {
                    // Location ids are taken only from assignments of role type 0.
                    if (assignment.getRoleType() == 0 && assignment.getStaffSearchAssignmentLocationIds() != null) {
                        for (Integer locationId : assignment.getStaffSearchAssignmentLocationIds()) {
                            locationIds.add(locationId);
                            if (!ChatRealmRepository.hasLocation(context, locationId)) {
                                missingLocationIds.add(locationId);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Final step shared by the patient, location and team feeds: it posts the entity list,
     * replaces the stored messages of that feed type with the response, and notifies the listener.
     */
    private void fetchEntityFeedMessages(final JsonArray entityIds, final boolean areInternalTeamMessages) {
        JsonObject jsonBody = new JsonObject();
        jsonBody.add("entityIds", entityIds);
        jsonBody.addProperty("SkipThumbnail", true);
        messagesCall = RetrofitClient.getSecondaryInstance(context).getApi().getPatientMessagesList(jsonBody);
        messagesCall.enqueue(new Callback<List<Message>>() {
            @Override
            public void onResponse(Call<List<Message>> call, Response<List<Message>> response) {
                if (response.code() == 200) {
                    AppLogger.info("getEntityFeedMessages in LocationsApiCalls was successful. areInternalTeamMessages = " + areInternalTeamMessages);
                    // Deleting before saving replaces the stored feed. Team messages and patient
                    // or location messages are cleared separately, so loading one does not wipe
                    // the other.
                    if (areInternalTeamMessages)
                        ChatRealmRepository.deleteInternalTeamMessages(context);
                    else
                        ChatRealmRepository.deletePatientAndLocationMessages(context);
                    List<Message> messages = response.body();
                    // Mute flags are copied from the current subscriptions before saving, so the
                    // saved messages carry them.
                    applyMutedState(subscriptions, messages);
                    // teamNames is null until fetchTeamMessages has run.
                    ChatRealmRepository.saveEntityMessages(context, messages, locationNames, patientLocationIds, patientNames, teamNames);
                    // Team loads end with onCancel; patient and location loads end with onShow.
                    if (areInternalTeamMessages)
                        listener.onCancel();
                    else {
                        listener.onShow();
                    }
                } else {
                    if (!call.isCanceled()) {
                        AppLogger.warn("Get entity feed messages failed with response code: " + response.code());
                        UiUtils.handleRequestError(context, response.code());
                    }
                    LocationsFeedLoader.this.listener.onHide();
                }

            }

            @Override
            public void onFailure(Call<List<Message>> call, Throwable t) {
                if (!call.isCanceled()) {
                    AppLogger.warn("Get entity feed messages failed with exception: " + t.getMessage());
                    UiUtils.handleRequestError(context, 0);
                }
                LocationsFeedLoader.this.listener.onHide();
            }
        });
    }

    /**
     * Builds the location feed: kind-1 subscription ids are parsed as integers and merged into
     * locationIds, where set semantics drop duplicates and the ids stay for later calls. With no
     * ids, the stored patient and location messages are deleted and the listener is still shown,
     * giving an empty feed.
     */
    private void fetchLocationMessages() {
        final int availabilityCode = ChatUtils.getAvailabilityCode(context);
        if (this.subscriptions != null) {
            Iterator it = this.subscriptions.iterator();
            while (it.hasNext()) {
                Subscription subscription = (Subscription) it.next();
                if (subscription.getKind() == 1) {
                    // Integer.parseInt throws NumberFormatException for an entity id that is not a
                    // decimal integer.
                    locationIds.add(Integer.parseInt(subscription.getEntityId()));
                }
            }
        }

        if (locationIds != null && !locationIds.isEmpty()) {
            final JsonArray array = new JsonArray();
            Iterator<Integer> it = locationIds.iterator();
            while (it.hasNext()) {
                JsonObject object = new JsonObject();
                object.addProperty("EntityId", it.next());
                // Each location entry uses the current availability code as its Kind, as patient
                // entries do.
                object.addProperty("Kind", availabilityCode);
                array.add(object);
            }
            fetchEntityFeedMessages(array, false);
        } else {
            ChatRealmRepository.deletePatientAndLocationMessages(context);
            listener.onShow();
        }
    }

    /**
     * Chooses the endpoint from the stored API version: 5 or more uses the secondary client with
     * the criteria JSON in the query string, and lower versions use the primary client.
     */
    public Call createLocationsByOrganizationIdsCall(String criteria) {

        if (CommonSharedPreferencesManager.getInstance(context).getApiVersion() >= 5) {
            return RetrofitClient.getSecondaryInstance(context).getApi().getLocationsByOrganizationIdsFromAxess("v2/Locations?criteria=" + criteria);
        } else {
            return RetrofitClient.getInstance(context).getApi().getLocationsByOrganizationIds(criteria);
        }
    }

    public Call createOrganizationsByLocationsCall(String criteria) {

        // When both server version checks pass, the criteria JSON is sent as a text/plain body to
        // the search endpoint instead of in the URL.
        if (UiUtils.isVersionSupported("6.12", CommonSharedPreferencesManager.getInstance(context).getServerVersion()) && UiUtils.isVersionSupported("4.19", CommonSharedPreferencesManager.getInstance(context).getSecondaryServerVersion())) {
            return RetrofitClient.getSecondaryInstance(context).getApi().getOrganizationsByCriteriaFromAxess("v2/Organizations/Search", RequestBody.create(criteria, MediaType.get("text/plain")) );
        } else if (CommonSharedPreferencesManager.getInstance(context).getApiVersion() >= 5) {
            return RetrofitClient.getSecondaryInstance(context).getApi().getOrganizationsByLocationsFromAxess("v2/Organizations?criteria=" + criteria);
        } else {
            return RetrofitClient.getInstance(context).getApi().getOrganizationsByLocations(criteria);
        }
    }

    public Call createPatientsByLocationIdsCall(String ids) {

        if (UiUtils.isVersionSupported("6.12", CommonSharedPreferencesManager.getInstance(context).getServerVersion()) && UiUtils.isVersionSupported("4.19", CommonSharedPreferencesManager.getInstance(context).getSecondaryServerVersion())) {
            // The comma-joined ids are split back into a JSON array of strings for the body, so
            // "3,7" becomes ["3","7"].
            String[] arrayStringLocs = ids.split( "," );
            JsonArray array = new JsonArray();
            for ( String item: arrayStringLocs ) {
                array.add( item );
            }
            return RetrofitClient.getSecondaryInstance(context).getApi().getPatientsByLocationIdsFromAxess("v2/Patients/InformationByLocationIds", RequestBody.create( array.toString(),  MediaType.get( "text/plain" )));
        } else if (CommonSharedPreferencesManager.getInstance(context).getApiVersion() >= 5) {
            return RetrofitClient.getSecondaryInstance(context).getApi().getPatientsByCriteriaFromAxess("v2/Patients/Information?locationids=" + ids);
        } else {
            return RetrofitClient.getInstance(context).getApi().getPatientsByLocationsIds(ids);
        }
    }

    public Call createPatientsByPatientIdsCall(String patientIds) {

        if (CommonSharedPreferencesManager.getInstance(context).getApiVersion() >= 5) {
            return RetrofitClient.getSecondaryInstance(context).getApi().getPatientsByCriteriaFromAxess("v2/Patients/Information?patientids=" + patientIds);
        } else {
            return RetrofitClient.getInstance(context).getApi().getPatientsByPatientIds(patientIds);
        }
    }

    /**
     * Returns the internal list itself, not a copy; it is null until setSubscriptions runs.
     */
    public List getSubscriptions() {
        return this.subscriptions;
    }

    /**
     * Always replaces the list with a fresh one, so after any call it is non-null, and empty for
     * null input. Persistent subscriptions are kept only while the organization feed setting is
     * on; non-persistent ones always go on to addSubscription's kind filter.
     */
    public void setSubscriptions(List subscriptions) {
        this.subscriptions = new ArrayList();
        if (subscriptions != null) {
            Iterator it = subscriptions.iterator();
            while (it.hasNext()) {
                Subscription s = (Subscription) it.next();
                if (s.getPersistent()) {
                    if (CommonSharedPreferencesManager.getInstance(context).isOrganizationFeedEnabled()) {
                        addSubscription(s);
                    }
                } else {
                    addSubscription(s);
                }
            }
        }
    }

    /**
     * Sets each message's muted flag from the kind 0 and 1 subscriptions whose entity id matches
     * case-insensitively; if several subscriptions match one message, the last one in the list
     * wins. Does nothing if either list is null.
     */
    public void applyMutedState(List subscriptions, List messages) {

        if (messages != null && subscriptions != null) {
            for (Subscription item : (List<Subscription>) subscriptions) {
                if (item.getKind() == 0 || item.getKind() == 1) {
                    for (Message message : (List<Message>) messages) {
                        if (item.getEntityId().equalsIgnoreCase(message.getEntityId())) {
                            message.setMuted(item.getMuted());
                        }
                    }
                }
            }
        }
    }

    /**
     * Cancels whichever calls have been created; their callbacks then skip error reporting but
     * still call onHide.
     */
    public void cancelRequests() {

        if (messagesCall != null) {
            messagesCall.cancel();
        }
        if (patientIdsCall != null) {
            patientIdsCall.cancel();
        }
        if (locationPatientsCall != null) {
            locationPatientsCall.cancel();
        }
        if (locationsCall != null) {
            locationsCall.cancel();
        }
        if (organizationsCall != null) {
            organizationsCall.cancel();
        }
    }

    /**
     * Builds a team id to name map from ChatTeams and fetches the team feed for it.
     */
    public void loadTeams() {
        List<Team> teams = ChatTeams.INSTANCE.getTeams(context);

        Map<String, String> teamsNames = new HashMap<>();
        for (Team team : teams) {
            teamsNames.put(team.getId().toString(), team.getName());
        }
        fetchTeamMessages(teamsNames);
    }

    /**
     * Stores the map for later saves and requests messages for every team id with Kind 4. On
     * success, stored internal team messages are cleared before saving, and the load ends with
     * onCancel.
     */
    public void fetchTeamMessages(Map teamNames) {
        this.teamNames = teamNames;
        final JsonArray array = new JsonArray();

        final Iterator<String> teamsIds = teamNames.keySet().iterator();
        while (teamsIds.hasNext()) {
            JsonObject object = new JsonObject();
            object.addProperty("EntityId", teamsIds.next());
            object.addProperty("Kind", 4);
            array.add(object);
        }
        fetchEntityFeedMessages(array, true);
    }

    /**
     * Chooses the first request from what is missing locally. Missing locations, or missing
     * organizations, start the organization stage. When all assigned locations are already stored,
     * it skips straight to patients or location messages. With no locations and no organizations,
     * subscriptions decide: the stored EHR status picks patient or location messages, and with no
     * subscriptions the stored feed is cleared and shown empty.
     */
    public void startFetchChain(JsonArray organizationIds, JsonArray locationIds) {
        // onDismiss is sent before any request starts.
        listener.onDismiss();
        // this.locationIds is null before the first user load, hence the null check.
        if (!locationIds.isEmpty() || (this.locationIds != null && !this.locationIds.isEmpty())) {
            if (locationIds.isEmpty() && organizationIds.isEmpty()) {
                if (patientFeedEnabled && !TextUtils.isEmpty(joinLocationIds())) {
                    LocationsFeedLoader.this.fetchPatientsByLocationIds(joinLocationIds());
                } else {
                    if (patientFeedEnabled && (subscriptions != null && !subscriptions.isEmpty())) {
                        LocationsFeedLoader.this.fetchPatientsByPatientIds(new JsonArray());
                    } else if (!patientFeedEnabled) {
                        LocationsFeedLoader.this.fetchLocationMessages();
                    } else {
                        ChatRealmRepository.deletePatientAndLocationMessages(context);
                        LocationsFeedLoader.this.listener.onShow();
                    }
                }
            } else {
                // Missing locations go to the organization stage even if organizationIds is empty,
                // because its filter then uses the location ids.
                fetchOrganizationsByLocationIds(locationIds, 0, organizationIds);
            }
        } else if (!organizationIds.isEmpty()) {
            // locationIds is empty here, so the organization request filters by Ids.
            fetchOrganizationsByLocationIds(locationIds, 0, organizationIds);
        } else {
            if (subscriptions != null && !subscriptions.isEmpty()) {
                // In this branch the patient path depends on the stored EHR status rather than on
                // patientFeedEnabled.
                if (CommonSharedPreferencesManager.getInstance(context).getEhrStatus() != null && CommonSharedPreferencesManager.getInstance(context).getEhrStatus().equals("ehr_is_available")) {
                     LocationsFeedLoader.this.fetchPatientsByPatientIds(new JsonArray());
                } else {
                     LocationsFeedLoader.this.fetchLocationMessages();
                }
            } else {
                    ChatRealmRepository.deletePatientAndLocationMessages(context);
                    LocationsFeedLoader.this.listener.onShow();
                }
        }
    }

    /**
     * Entry point of the chain: requests only the current user's record through
     * UserDirectoryLoader. In the result callback, it gathers the missing organization and
     * location ids and then calls startFetchChain.
     */
    public void loadUserAffiliations() {
        final int myUserId = CommonSharedPreferencesManager.getInstance(context).getUserId();

        UserDirectoryLoader userDirectoryLoader =
                new UserDirectoryLoader(context, new GroupMessageListener() {
                    @Override
                    public void onMessagesChanged(List listUsers, List listGroups, int origin) {
                        AppLogger.info("getUsers in (getLocationsAndOrganizationsForFeeds) was successful for my user id: " + myUserId);
                        // Recreated on every result so that assignments from an earlier load do
                        // not linger.
                        locationIds = new HashSet();
                        User user;
                        JsonArray missingLocationIds = new JsonArray();
                        JsonArray missingOrganizationIds = new JsonArray();

                        // Organization ids come from the identity provider when it is enabled;
                        // otherwise they come from each user's organisation ids, but only while
                        // the organization feed setting is on. In both cases an id counts only if
                        // it is not stored locally.
                        if (UiUtils.isIdentityProviderEnabled(context)) {
                            List<Integer> orgIds = IdentityProviderQueries.getOrganizationIds(context);
                            for (int orgId : orgIds) {
                                if (!ChatRealmRepository.hasOrganization(context, orgId)) {
                                    missingOrganizationIds.add(orgId);
                                }
                            }
                        } else if (CommonSharedPreferencesManager.getInstance(context).isOrganizationFeedEnabled()) {
                            for (User currentUser : (List<User>) listUsers) {
                                for (int orgId : currentUser.getOrganisationIds()) {
                                    if (!ChatRealmRepository.hasOrganization(context, orgId)) {
                                        missingOrganizationIds.add(orgId);
                                    }
                                }
                            }
                        }

                        // Collect the assigned organizations and locations of each user
                        for (int i = 0; i < listUsers.size(); i++) {
                            user = (User) listUsers.get(i);
                            collectUserAssignments(missingOrganizationIds, user, missingLocationIds);
                        }
                        startFetchChain(missingOrganizationIds, missingLocationIds);
                    }

                    // This callback serves as the failure path: it logs a warning and hides the
                    // feed.
                    @Override
                    public void onStart() {
                        AppLogger.warn("Retrieval of the user in order to get affiliated organizations failed");
                        listener.onHide();
                    }

                    @Override
                    public void onStop() {

                    }
                });

        List<Integer> userIds = new ArrayList<>(Collections.singletonList(myUserId));
        userDirectoryLoader.loadUsers(userIds, new HashSet<>(), true);
    }
}
