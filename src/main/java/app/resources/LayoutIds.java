/*
 * Holds the integer ids of the module's layouts, each copied from the generated R.layout when this
 * class is first initialized, so callers can name layouts through one holder. The class is
 * abstract and has only static fields, so it is used without instances. Its 55 fields are public
 * and not final, so any code can reassign one, and every later reader then sees the new value. The
 * fields are listed in ASCII order of their names, which keeps a missing or duplicate entry easy
 * to spot when one is added.
 */
package app.resources;

/**
 * Layout resource ids, taken from the generated R. No layout id is held as a number, so each field
 * follows R.layout.
 */
public abstract class LayoutIds {
    /**
     * activity_chat and activity_chats differ only by a final "s" yet are distinct layouts; both
     * are plain ints, so choosing the wrong one still compiles.
     */
    public static int activity_chat = com.ralvenex.collaboration_chat.R.layout.activity_chat;
    public static int activity_chats = com.ralvenex.collaboration_chat.R.layout.activity_chats;
    public static int activity_profile = com.ralvenex.collaboration_chat.R.layout.activity_profile;
    public static int activity_staff_teams = com.ralvenex.collaboration_chat.R.layout.activity_staff_teams;
    public static int activity_team_details = com.ralvenex.collaboration_chat.R.layout.activity_team_details;
    public static int activity_voice_commands = com.ralvenex.collaboration_chat.R.layout.activity_voice_commands;
    /**
     * The four alert_dialog fields are separate layouts, each with its own id from R.layout.
     */
    public static int alert_dialog = com.ralvenex.collaboration_chat.R.layout.alert_dialog;
    public static int alert_dialog_single_confirm_button = com.ralvenex.collaboration_chat.R.layout.alert_dialog_single_confirm_button;
    public static int alert_dialog_stack_buttons = com.ralvenex.collaboration_chat.R.layout.alert_dialog_stack_buttons;
    public static int alert_dialog_yes_no = com.ralvenex.collaboration_chat.R.layout.alert_dialog_yes_no;
    public static int bottom_delegate_dialog = com.ralvenex.collaboration_chat.R.layout.bottom_delegate_dialog;
    public static int chat_view_holder = com.ralvenex.collaboration_chat.R.layout.chat_view_holder;
    public static int clear_feed_dialog = com.ralvenex.collaboration_chat.R.layout.clear_feed_dialog;
    public static int contact_view_holder = com.ralvenex.collaboration_chat.R.layout.contact_view_holder;
    public static int contacts_call_or_message_dialog = com.ralvenex.collaboration_chat.R.layout.contacts_call_or_message_dialog;
    public static int custom_tab = com.ralvenex.collaboration_chat.R.layout.custom_tab;
    public static int delete_chat_view_holder = com.ralvenex.collaboration_chat.R.layout.delete_chat_view_holder;
    public static int delete_or_recall_message_dialog = com.ralvenex.collaboration_chat.R.layout.delete_or_recall_message_dialog;
    public static int department_item = com.ralvenex.collaboration_chat.R.layout.department_item;
    public static int dialog_permissions = com.ralvenex.collaboration_chat.R.layout.dialog_permissions;
    public static int filter_item = com.ralvenex.collaboration_chat.R.layout.filter_item;
    public static int filtered_contact_view_holder = com.ralvenex.collaboration_chat.R.layout.filtered_contact_view_holder;
    /**
     * Each fragment_ field maps to the layout of the same name, and the singular and plural pairs
     * fragment_chat/fragment_chats and fragment_team/fragment_teams are separate ids.
     */
    public static int fragment_chat = com.ralvenex.collaboration_chat.R.layout.fragment_chat;
    public static int fragment_chats = com.ralvenex.collaboration_chat.R.layout.fragment_chats;
    public static int fragment_contacts = com.ralvenex.collaboration_chat.R.layout.fragment_contacts;
    public static int fragment_delete_chats = com.ralvenex.collaboration_chat.R.layout.fragment_delete_chats;
    public static int fragment_departments = com.ralvenex.collaboration_chat.R.layout.fragment_departments;
    public static int fragment_filter = com.ralvenex.collaboration_chat.R.layout.fragment_filter;
    public static int fragment_group_settings = com.ralvenex.collaboration_chat.R.layout.fragment_group_settings;
    public static int fragment_select_filter = com.ralvenex.collaboration_chat.R.layout.fragment_select_filter;
    public static int fragment_select_organization = com.ralvenex.collaboration_chat.R.layout.fragment_select_organization;
    public static int fragment_staff_teams_view_pager = com.ralvenex.collaboration_chat.R.layout.fragment_staff_teams_view_pager;
    public static int fragment_team = com.ralvenex.collaboration_chat.R.layout.fragment_team;
    public static int fragment_teams = com.ralvenex.collaboration_chat.R.layout.fragment_teams;
    public static int group_participant_view_holder = com.ralvenex.collaboration_chat.R.layout.group_participant_view_holder;
    public static int item_loading = com.ralvenex.collaboration_chat.R.layout.item_loading;
    public static int item_spinner_select_unit = com.ralvenex.collaboration_chat.R.layout.item_spinner_select_unit;
    /**
     * The message_ layouts are separate ids for event, received and sent items, with urgent and
     * plain variants of the last two.
     */
    public static int message_event_view_holder = com.ralvenex.collaboration_chat.R.layout.message_event_view_holder;
    public static int message_received_urgent_view_holder = com.ralvenex.collaboration_chat.R.layout.message_received_urgent_view_holder;
    public static int message_received_view_holder = com.ralvenex.collaboration_chat.R.layout.message_received_view_holder;
    public static int message_sent_urgent_view_holder = com.ralvenex.collaboration_chat.R.layout.message_sent_urgent_view_holder;
    public static int message_sent_view_holder = com.ralvenex.collaboration_chat.R.layout.message_sent_view_holder;
    public static int non_group_participant_item = com.ralvenex.collaboration_chat.R.layout.non_group_participant_item;
    /**
     * organization_item, organization_list_item and organizations_item are three distinct layouts
     * whose names differ only slightly.
     */
    public static int organization_item = com.ralvenex.collaboration_chat.R.layout.organization_item;
    public static int organization_list_item = com.ralvenex.collaboration_chat.R.layout.organization_list_item;
    public static int organizations_item = com.ralvenex.collaboration_chat.R.layout.organizations_item;
    public static int read_by_view_holder = com.ralvenex.collaboration_chat.R.layout.read_by_view_holder;
    public static int role_item = com.ralvenex.collaboration_chat.R.layout.role_item;
    public static int show_staff_item = com.ralvenex.collaboration_chat.R.layout.show_staff_item;
    public static int team_item = com.ralvenex.collaboration_chat.R.layout.team_item;
    public static int team_role_view_holder = com.ralvenex.collaboration_chat.R.layout.team_role_view_holder;
    public static int team_user_view_holder = com.ralvenex.collaboration_chat.R.layout.team_user_view_holder;
    public static int team_view_holder = com.ralvenex.collaboration_chat.R.layout.team_view_holder;
    public static int voice_commands_dialog = com.ralvenex.collaboration_chat.R.layout.voice_commands_dialog;
    /**
     * voice_commands_dialog sorts before voiceassistant_participant_view_holder because "_" comes
     * before "a" in ASCII; new fields should follow the same ordering.
     */
    public static int voiceassistant_participant_view_holder = com.ralvenex.collaboration_chat.R.layout.voiceassistant_participant_view_holder;
}
