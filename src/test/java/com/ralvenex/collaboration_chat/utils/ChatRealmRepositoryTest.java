/*
 * Robolectric tests that call ChatRealmRepository and then read its store directly or through its
 * counting and lookup methods. Before each test, the shared preferences and the default Realm file
 * are wiped, so each test starts empty. The tests cover group and entity message saving, unread
 * counting, deletion by id, what login stores, and migration of an old schema. Tests that call
 * AppHarness.startApp log in against the harness server and stop it at the end.
 */
package com.ralvenex.collaboration_chat.utils;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralvenex.collaboration_chat.AppHarness;
import com.ralvenex.collaboration_chat.models.applications.ApplicationParameter;
import com.ralvenex.collaboration_chat.models.applications.Feature;
import com.ralvenex.collaboration_chat.models.chat.Message;
import com.ralvenex.collaboration_chat.models.groups.GroupMessage;
import com.ralvenex.unitecollaboratecommon.utils.CommonSharedPreferencesManager;
import com.ralvenex.unitecollaboratecommon.utils.UiUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import app.resources.ChatRealmMigration;
import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmObjectSchema;
import io.realm.RealmSchema;

/** The local store's rules, through ChatRealmRepository's own calls. */
@RunWith(RobolectricTestRunner.class)
public class ChatRealmRepositoryTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        CommonSharedPreferencesManager.getInstance(context).clear();
        // Deleting the store here means every count below starts from zero rows, whatever an
        // earlier test saved.
        Realm.deleteRealm(Realm.getDefaultConfiguration());
    }

    /** Group messages as the server sends them: id, group, owner, received time, read by the caller. */
    private static List<GroupMessage> groupMessages(Object[]... rows) {
        // Each row is written as Gson-parsable JSON. The received time (row[3]) is used as both
        // ReceivedTime and LastModified, and the text is "m" plus the id. For example, {101, "a",
        // 2, 1000, false} gives Id 101, GroupId "a", Owner 2, times 1000 and ReadByCaller false.
        StringBuilder json = new StringBuilder("[");
        for (Object[] row : rows) {
            // The length is 1 only while just "[" is there, so a comma goes before every element
            // but the first.
            json.append(json.length() > 1 ? "," : "").append(String.format(
                    "{\"Id\":%s,\"GroupId\":\"%s\",\"ReceivedTime\":%s,\"Message\":{\"Owner\":%s,\"Text\":\"m%s\","
                            + "\"LastModified\":%s,\"RecalledTime\":0,\"Read\":false,\"ReadByCaller\":%s}}",
                    row[0], row[1], row[3], row[2], row[0], row[3], row[4]));
        }
        // The anonymous TypeToken subclass keeps the generic List<GroupMessage> type, which Gson
        // needs to build GroupMessage elements.
        return new Gson().fromJson(json.append("]").toString(), new TypeToken<List<GroupMessage>>() { }.getType());
    }

    /**
     * Counts stored Message rows by their participant key, such as "group_a" for group "a". The
     * Realm is closed by try-with-resources.
     */
    private int count(String participant) {
        try (Realm realm = ChatRealmRepository.openRealm(context)) {
            return (int) realm.where(Message.class).equalTo("mParticipantTypeAndId", participant).count();
        }
    }

    @Test
    public void savedMessagesCountUnreadOncePerConversationByItsLatestMessage() throws Exception {
        AppHarness harness = new AppHarness();
        harness.startApp();
        int me = AppHarness.ME;
        // Group a: two unread; group b: its latest read; a location message unread; an own team message.
        List<GroupMessage> group = groupMessages(new Object[]{101, "a", 2, 1000, false}, new Object[]{102, "a", 3, 2000, false},
                new Object[]{103, "b", 2, 3000, true}, new Object[]{104, "b", 2, 500, false});
        ChatRealmRepository.saveGroupMessages(context, group);
        // The same list is saved a second time on purpose: the counts of 2 below show the save
        // replaces rows by id and does not add duplicates.
        ChatRealmRepository.saveGroupMessages(context, group);
        List<Message> feed = new Gson().fromJson("[{\"Id\":105,\"Kind\":1,\"EntityId\":\"10\",\"Owner\":2,\"Text\":\"Room 10\"},"
                + "{\"Id\":106,\"Kind\":4,\"EntityId\":\"1\",\"Owner\":" + me + ",\"Text\":\"Mine\"}]",
                new TypeToken<List<Message>>() { }.getType());
        ChatRealmRepository.saveEntityMessages(context, feed, new HashMap<>(), new HashMap<>(), new HashMap<>(), new HashMap<>());

        assertEquals(Arrays.asList(2, 2), Arrays.asList(count("group_a"), count("group_b")));
        // Traced: group a counts once although 101 and 102 are both unread, because its latest
        // (102, time 2000) is unread. Group b counts zero because its latest, 103 at 3000, is
        // read, even though 104 at 500 is unread. Message 105 adds one and message 106, owned by
        // ME, adds none, so the total is 2.
        assertEquals(2, ChatRealmRepository.countUnreadMessages(context));

        // The latest message of group a, changed on the server to read, is written again.
        ChatRealmRepository.saveGroupMessages(context, groupMessages(new Object[]{102, "a", 3, 2001, true}));
        // Still 2 rows, since 102 is replaced and not added.
        assertEquals(2, count("group_a"));
        // Only 105 is left unread.
        assertEquals(1, ChatRealmRepository.countUnreadMessages(context));
        harness.server.stop();
    }

    @Test
    public void groupMessagesAreDeletedByAllTheGivenIdsInTheirGroupOnly() {
        ChatRealmRepository.saveGroupMessages(context, groupMessages(new Object[]{1, "a", 2, 1, false},
                new Object[]{2, "a", 2, 2, false}, new Object[]{3, "a", 2, 3, false}, new Object[]{4, "b", 2, 4, false}));

        // Id 4 exists only in group "b", so it must survive. Ids outside the given group are
        // ignored, not deleted.
        ChatRealmRepository.deleteGroupMessagesByIds(context, Arrays.asList(1, 2, 4), "a");

        assertEquals(1, count("group_a"));
        assertEquals(3, (int) ChatRealmRepository.findGroupMessageById(context, "a", 3).getId());
        assertEquals(1, count("group_b"));
    }

    @Test
    public void featuresAndParametersFromTheProviderAreSavedAtLogin() throws Exception {
        AppHarness harness = new AppHarness();
        // The test checks only what this login leaves in the store.
        harness.startApp();
        try (Realm realm = ChatRealmRepository.openRealm(context)) {
            Feature feature = realm.where(Feature.class).findFirst();
            // The feature's primary key is its receiver and id joined by a dot.
            assertEquals(Arrays.asList("Collaboration.Chats", "Chats", "Collaboration", true),
                    Arrays.asList(feature.getFeaturePrimaryKey(), feature.getId(), feature.getReceiver(), feature.isLicensed()));
            ApplicationParameter parameter = realm.where(ApplicationParameter.class).findFirst();
            assertEquals(Arrays.asList("com.ralvenex.collaboration_chat.max_recipients", "20"),
                    Arrays.asList(parameter.getKey(), parameter.getValue()));
        }
        harness.server.stop();
    }

    @Test
    public void anOldStoreIsMigratedToTheCurrentSchema() throws Exception {
        // A thread of its own, so that no open handle of the main thread stands for the store.
        List<Object> schema = new ArrayList<>();
        // The results go into a list because the lambda cannot assign a local variable. An
        // exception is added to that list instead, so the assertion shows it rather than the
        // failure staying inside the other thread.
        Thread thread = new Thread(() -> {
            // A store of schema version 0, with the columns of that time that later versions drop.
            Realm old = Realm.getInstance(new RealmConfiguration.Builder().name("chat_app.realm").schemaVersion(0).build());
            addFields(old.getSchema().create("Message"), "mParticipant", "mFromNumberAddress", "mToNumberAddress",
                    "mRequestStatus");
            addFields(old.getSchema().create("User"), "mPin", "mEmailAddress", "mSiteId", "mEmployeeId", "mSidAd",
                    "mCallId", "mTimestamp", "mMessagingGroupList", "mAccessRightList", "mCompetenceTitle",
                    "mOrganizations", "mDeviceAddresses", "mServerEndpoint", "mHasPassword");
            // The version-0 handle is closed before initRealm reopens the same file at the current
            // version.
            old.close();
            // Constants.REALM_SCHEMA_VERSION is the target, and ChatRealmMigration gets the whole
            // path from version 0.
            UiUtils.initRealm(context, "chat_app.realm", Constants.REALM_SCHEMA_VERSION, new ChatRealmMigration());
            try (Realm migrated = ChatRealmRepository.openRealm(context)) {
                RealmSchema current = migrated.getSchema();
                schema.addAll(Arrays.asList(current.get("Message").hasField("attachmentInfo"),
                        current.get("Message").hasField("mParticipant"),
                        current.get("User").hasField("availabilityDetails"), current.contains("UserNameEntry")));
            } catch (RuntimeException e) {
                schema.add(e);
            }
        });
        thread.start();
        // join makes the assertion wait until the thread has filled the list.
        thread.join();
        // In order: Message gained attachmentInfo, Message lost mParticipant, User gained
        // availabilityDetails, and the UserNameEntry class exists.
        assertEquals(Arrays.asList(true, false, true, true), schema);
    }

    /**
     * Every old column is added as a String. Only whether the names exist matters to the migration
     * check, not their types.
     */
    private static void addFields(RealmObjectSchema schema, String... names) {
        for (String name : names) {
            schema.addField(name, String.class);
        }
    }
}
