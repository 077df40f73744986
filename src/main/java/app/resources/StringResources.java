/*
 * Maps each string name to a fixed int identifier, with one public static int field per name, so
 * code can refer to a string by a number instead of by its text. The class holds only these fields
 * and has no methods. Reading a field needs no instance, and because the class is abstract it
 * cannot be created with new. The numbers form one unbroken run from 2131755008 to 2131755511.
 * Sorting the fields by value puts their names in character-code order, even where the order of
 * declaration differs. The fields are not final, so each value is set when the class is
 * initialized and stays as written unless some code assigns to it.
 */
package app.resources;

/**
 * Identifiers of the string resources.
 */
public abstract class StringResources {

    /**
     * This is the lowest number in the run, 2131755008; each later name in sorted order takes the
     * next integer, so abc_action_bar_up_description below is 2131755009. The field is not final,
     * so it is not a compile-time constant: it cannot serve as a case label in a switch, and each
     * reader loads its current value at run time instead of having 2131755008 inlined.
     */
    public static int abc_action_bar_home_description = 2131755008;
    public static int abc_action_bar_up_description = 2131755009;

    /**
     * abc_action_menu_overflow_description takes 2131755010 because "abc_action_m" sorts after
     * "abc_action_b", as 'm' follows 'b'.
     */
    public static int abc_action_menu_overflow_description = 2131755010;

    public static int abc_action_mode_done = 2131755011;

    /**
     * abc_activity_chooser_view_see_all (2131755012) sorts before
     * abc_activitychooserview_choose_application (2131755013) because the underscore after
     * "activity" has character code 95, lower than the 'c' (99) at the same position in the other
     * name.
     */
    public static int abc_activity_chooser_view_see_all = 2131755012;
    public static int abc_activitychooserview_choose_application = 2131755013;
    /**
     * abc_capital_off (2131755014) comes before abc_capital_on (2131755015) because 'f' precedes
     * 'n' in the third-to-last letter pair.
     */
    public static int abc_capital_off = 2131755014;
    public static int abc_capital_on = 2131755015;

    /**
     * The nine menu shortcut labels take 2131755016 through 2131755024, ordered alt, ctrl, delete,
     * enter, function, meta, shift, space, sym by their letters. To keep the run sorted and
     * unbroken, a name inserted among them shifts every later value up by one.
     */
    public static int abc_menu_alt_shortcut_label = 2131755016;
    public static int abc_menu_ctrl_shortcut_label = 2131755017;
    public static int abc_menu_delete_shortcut_label = 2131755018;
    public static int abc_menu_enter_shortcut_label = 2131755019;
    public static int abc_menu_function_shortcut_label = 2131755020;
    public static int abc_menu_meta_shortcut_label = 2131755021;
    public static int abc_menu_shift_shortcut_label = 2131755022;
    public static int abc_menu_space_shortcut_label = 2131755023;
    public static int abc_menu_sym_shortcut_label = 2131755024;

    /**
     * abc_prepend_shortcut_label gets 2131755025, directly after the menu labels, since 'p'
     * follows 'm' after the shared "abc_" prefix.
     */
    public static int abc_prepend_shortcut_label = 2131755025;

    /**
     * abc_search_hint (2131755026) precedes the five abc_searchview_ fields (2131755027 to
     * 2131755031) by the same rule as at abc_activity_chooser_view_see_all: '_' (95) sorts below
     * 'v' (118).
     */
    public static int abc_search_hint = 2131755026;

    public static int abc_searchview_description_clear = 2131755027;
    public static int abc_searchview_description_query = 2131755028;
    public static int abc_searchview_description_search = 2131755029;
    public static int abc_searchview_description_submit = 2131755030;
    public static int abc_searchview_description_voice = 2131755031;

    /**
     * The larger value is declared first here. The longer name holds 2131755033 and
     * abc_shareactionprovider_share_with holds 2131755032, because a name that is a prefix of
     * another sorts first. Declaration order has no effect on the values, so reading the lines top
     * to bottom is not a reliable guide to numeric order.
     */
    public static int abc_shareactionprovider_share_with_application = 2131755033;
    public static int abc_shareactionprovider_share_with = 2131755032;

    public static int abc_toolbar_collapse_description = 2131755034;
    /**
     * about is 2131755035, right after abc_toolbar_collapse_description at 2131755034, because
     * "abo" sorts after "abc" ('o' is 111, 'c' is 99).
     */
    public static int about = 2131755035;
    public static int add_delegate = 2131755036;
    /**
     * add_user (2131755038) is declared above add_participant (2131755037); the value follows the
     * name, where 'p' precedes 'u', and not the line position.
     */
    public static int add_user = 2131755038;
    public static int add_participant = 2131755037;
    /**
     * address (2131755039) comes before address_value (2131755040) by the prefix rule.
     */
    public static int address = 2131755039;
    public static int address_value = 2131755040;
    public static int alerts_of_type = 2131755041;
    public static int all = 2131755042;

    /**
     * The five all_ fields take 2131755043 to 2131755047, just above all at 2131755042, again
     * because the shorter prefix sorts first.
     */
    public static int all_departments = 2131755043;
    public static int all_from = 2131755044;
    public static int all_staff = 2131755045;
    public static int all_teams = 2131755046;
    public static int all_units = 2131755047;

    /**
     * androidx_startup is 2131755048, after all_units, because "an" sorts after "al" ('n' follows
     * 'l').
     */
    public static int androidx_startup = 2131755048;
    /**
     * Code that needs this field only reads it. Since it is public, static and not final, an
     * assignment such as StringResources.app_name = 0 would change the value seen by every later
     * reader in the same class loader.
     */
    public static int app_name = 2131755049;
    public static int app_name_login = 2131755050;
    public static int app_name_navigation = 2131755051;
    /**
     * appbar_scrolling_view_behavior (2131755052) sorts before application_name (2131755053)
     * because 'b' precedes 'l' after the shared "app".
     */
    public static int appbar_scrolling_view_behavior = 2131755052;
    /**
     * Reading any of these non-constant static fields first triggers initialization of the class,
     * which assigns every value in this declaration sequence before the read completes.
     */
    public static int application_name = 2131755053;
    public static int assignments = 2131755054;
    public static int at = 2131755055;
    public static int attachment_no_license = 2131755056;
    public static int attachment_received = 2131755057;
    public static int audio_attachment = 2131755058;
    public static int availability_status = 2131755059;
    public static int basic_user_dialog_notification = 2131755060;
    public static int basic_user_group_creation_warning = 2131755061;
    public static int bottom_sheet_behavior = 2131755062;
    public static int bottomsheet_action_collapse = 2131755063;
    public static int bottomsheet_action_expand = 2131755064;
    public static int bottomsheet_action_expand_halfway = 2131755065;
    public static int bottomsheet_drag_handle_clicked = 2131755066;
    public static int bottomsheet_drag_handle_content_description = 2131755067;
    public static int broken_availability = 2131755068;
    /**
     * build_date (2131755069) precedes button_cancel (2131755070) because "bui" sorts before
     * "but".
     */
    public static int build_date = 2131755069;
    public static int button_cancel = 2131755070;
    public static int button_save = 2131755071;
    public static int call = 2131755072;
    public static int call_from = 2131755073;

    /**
     * call_id is 2131755074, after call_from (2131755073). The seven call_notification_ fields
     * fill 2131755075 to 2131755081, and calling lands at 2131755082 because "call_" ('_' is 95)
     * sorts before "calli" ('i' is 105).
     */
    public static int call_id = 2131755074;
    public static int call_notification_answer_action = 2131755075;
    public static int call_notification_answer_video_action = 2131755076;
    public static int call_notification_decline_action = 2131755077;
    public static int call_notification_hang_up_action = 2131755078;
    public static int call_notification_incoming_text = 2131755079;
    public static int call_notification_ongoing_text = 2131755080;
    public static int call_notification_screening_text = 2131755081;
    public static int calling = 2131755082;
    /**
     * cancel (2131755083) and cancel_text (2131755084) precede the cannot_ fields (2131755085 to
     * 2131755092) because "canc" sorts before "cann".
     */
    public static int cancel = 2131755083;
    public static int cancel_text = 2131755084;
    public static int cannot_delegate_basic_user = 2131755085;
    public static int cannot_delegate_none_user = 2131755086;
    public static int cannot_delegate_offline_user = 2131755087;
    public static int cannot_delegate_own_user = 2131755088;
    public static int cannot_select_own_user = 2131755089;
    public static int cannot_select_user_without_byod_claim = 2131755090;
    public static int cannot_select_user_without_same_affiliated_or_assigned_organization = 2131755091;
    public static int cannot_send_attachments = 2131755092;

    public static int cellular = 2131755093;
    public static int channel_voice_service = 2131755094;
    public static int character_counter_content_description = 2131755095;
    public static int character_counter_overflowed_content_description = 2131755096;
    public static int character_counter_pattern = 2131755097;

    public static int chat = 2131755098;
    public static int chat_messages = 2131755099;
    public static int chat_with_basic_user = 2131755100;
    public static int chat_with_team = 2131755101;
    public static int chat_without_basic_user = 2131755102;
    public static int choose_a_file = 2131755103;
    public static int choose_attachments = 2131755104;
    public static int clear = 2131755105;
    public static int clear_feed_message_dialog_text = 2131755106;
    public static int clear_text_end_icon_content_description = 2131755107;
    public static int close = 2131755108;
    public static int collaborate_chats = 2131755109;
    public static int confirm = 2131755110;
    public static int confirm_text = 2131755111;
    public static int connecting = 2131755112;
    /**
     * contacts is 2131755114, one above the 2131755113 held by contact_delegate further down,
     * since "contact_" sorts before "contacts" ('_' is 95, 's' is 115).
     */
    public static int contacts = 2131755114;
    /**
     * context_delete, context_delete_all and context_delete_role (2131755116 to 2131755118) are
     * declared ahead of context_clear_feed (2131755115), which sorts first because 'c' precedes
     * 'd'. context_retry then resumes the run at 2131755119.
     */
    public static int context_delete = 2131755116;
    public static int context_delete_all = 2131755117;
    public static int context_delete_role = 2131755118;
    public static int context_clear_feed = 2131755115;

    public static int context_retry = 2131755119;
    public static int copy = 2131755120;
    public static int created_by = 2131755121;
    public static int critical = 2131755122;
    public static int csa_not_installed = 2131755123;

    public static int currently_unassigned_role = 2131755124;
    public static int delegate = 2131755125;
    public static int delegate_already_in_group = 2131755126;
    public static int delegate_selected = 2131755127;
    /**
     * delegate_title_string_selection (2131755129) is declared above delegate_title_string
     * (2131755128). The three delegate_title_string names order as the bare name first, then
     * "_selection", then "_with_options" (2131755130), since 's' precedes 'w'.
     */
    public static int delegate_title_string_selection = 2131755129;

    public static int delegate_title_string = 2131755128;
    public static int delegate_title_string_with_options = 2131755130;
    public static int delete = 2131755131;
    public static int delete_confirmation = 2131755132;
    public static int delete_conversations = 2131755133;
    public static int delete_group = 2131755134;
    public static int delete_group_messages_dialog_text = 2131755135;
    public static int delete_message_dialog_text = 2131755136;
    public static int delete_messages_dialog_text = 2131755137;
    public static int delete_messages_in_role_chat_dialog_text = 2131755138;
    public static int deleted_user = 2131755139;
    public static int delivered = 2131755140;
    /**
     * demo (2131755141) precedes department (2131755142) because 'm' comes before 'p' in "dem"
     * against "dep".
     */
    public static int demo = 2131755141;

    public static int department = 2131755142;
    public static int departments = 2131755143;
    public static int deselect_all = 2131755144;
    public static int details = 2131755145;
    public static int dismiss = 2131755146;
    public static int dnd_reason = 2131755147;
    public static int dnd_status_goes_to_available = 2131755148;
    public static int done = 2131755149;
    /**
     * contact_delegate sits among the d and e names but carries 2131755113, between connecting
     * (2131755112) and contacts (2131755114). Its place in the file changes neither its number nor
     * its sorted position.
     */
    public static int contact_delegate = 2131755113;
    public static int employees = 2131755150;
    public static int empty_group_name = 2131755151;
    public static int erase_chats_question = 2131755152;
    public static int error_a11y_label = 2131755153;
    public static int error_delete_conversations = 2131755154;
    public static int error_icon_content_description = 2131755155;

    public static int expand_button_title = 2131755156;
    public static int expand_or_close = 2131755157;
    public static int export_log = 2131755158;
    public static int exposed_dropdown_menu_content_description = 2131755159;
    public static int external = 2131755160;
    public static int external_team_chat_disabled = 2131755161;
    public static int external_team_chat_no_advanced_users = 2131755162;
    public static int external_team_chat_users_in_dnd_busy = 2131755163;
    public static int fab_transformation_scrim_behavior = 2131755164;
    public static int fab_transformation_sheet_behavior = 2131755165;
    public static int field_cannot_be_empty = 2131755166;
    public static int file_size_exceeded = 2131755167;
    public static int filter = 2131755168;
    public static int forbidden_error_message = 2131755169;
    public static int forward_alert = 2131755170;

    /**
     * general_error_message is 2131755171, one above forward_alert (2131755170), as 'g' directly
     * follows 'f' and no name falls between them.
     */
    public static int general_error_message = 2131755171;
    public static int general_server_error_message = 2131755172;
    public static int group_actions = 2131755173;
    public static int group_now_private = 2131755174;
    public static int hide_bottom_view_on_scroll_behavior = 2131755175;
    public static int hide_offline = 2131755176;
    public static int high = 2131755177;
    /**
     * i_found_results (2131755178) follows high (2131755177) and precedes icon_content_description
     * (2131755180), because in "i_" the '_' (95) sorts below 'c' (99) in "ic".
     */
    public static int i_found_results = 2131755178;
    public static int i_found_results_all_org = 2131755179;
    public static int icon_content_description = 2131755180;
    public static int inboxes = 2131755181;
    public static int info = 2131755182;
    public static int internal = 2131755183;
    public static int internal_team_chat_empty = 2131755184;
    public static int internal_team_chat_title = 2131755185;

    public static int invalid_uri = 2131755186;
    public static int item_view_role_description = 2131755187;
    public static int join_team = 2131755188;
    public static int leave = 2131755189;
    public static int leave_group = 2131755190;
    public static int leave_group_confirmation = 2131755191;
    public static int license_link = 2131755192;
    public static int licenses = 2131755193;
    public static int location_role = 2131755194;
    public static int log_out = 2131755195;
    public static int log_size = 2131755196;
    public static int log_url = 2131755197;
    public static int logger_settings = 2131755198;
    public static int logger_settings_option = 2131755199;
    public static int logging_description = 2131755200;
    public static int login_submit_button = 2131755201;
    public static int logout = 2131755202;
    public static int logout_dialog_text = 2131755203;
    public static int low = 2131755204;
    /**
     * m3_exceed_max_badge_text_suffix (2131755205) follows low (2131755204). The digit '3' (51)
     * sorts below every lowercase letter, so the m3_ fields (2131755205 to 2131755220) all come
     * before mark_public (2131755221).
     */
    public static int m3_exceed_max_badge_text_suffix = 2131755205;

    public static int m3_ref_typeface_brand_medium = 2131755206;
    public static int m3_ref_typeface_brand_regular = 2131755207;
    public static int m3_ref_typeface_plain_medium = 2131755208;
    public static int m3_ref_typeface_plain_regular = 2131755209;
    /**
     * The emphasized easing names run 2131755210 (bare), 2131755211 (_accelerate), 2131755212
     * (_decelerate) and 2131755213 (_path_data), ordered by the first differing letters 'a', 'd',
     * 'p'.
     */
    public static int m3_sys_motion_easing_emphasized = 2131755210;
    public static int m3_sys_motion_easing_emphasized_accelerate = 2131755211;
    public static int m3_sys_motion_easing_emphasized_decelerate = 2131755212;

    public static int m3_sys_motion_easing_emphasized_path_data = 2131755213;
    public static int m3_sys_motion_easing_legacy = 2131755214;
    public static int m3_sys_motion_easing_legacy_accelerate = 2131755215;
    public static int m3_sys_motion_easing_legacy_decelerate = 2131755216;
    public static int m3_sys_motion_easing_linear = 2131755217;
    public static int m3_sys_motion_easing_standard = 2131755218;
    public static int m3_sys_motion_easing_standard_accelerate = 2131755219;
    public static int m3_sys_motion_easing_standard_decelerate = 2131755220;
    public static int mark_public = 2131755221;
    /**
     * material_clock_display_divider takes 2131755222, after mark_public, because "mark" sorts
     * before "mate" ('r' precedes 't').
     */
    public static int material_clock_display_divider = 2131755222;

    public static int material_clock_toggle_content_description = 2131755223;
    public static int material_hour_24h_suffix = 2131755224;
    public static int material_hour_selection = 2131755225;
    public static int material_hour_suffix = 2131755226;
    public static int material_minute_selection = 2131755227;
    public static int material_minute_suffix = 2131755228;
    public static int material_motion_easing_accelerated = 2131755229;
    public static int material_motion_easing_decelerated = 2131755230;
    public static int material_motion_easing_emphasized = 2131755231;
    public static int material_motion_easing_linear = 2131755232;

    public static int material_motion_easing_standard = 2131755233;
    public static int material_slider_range_end = 2131755234;
    public static int material_slider_range_start = 2131755235;
    public static int material_slider_value = 2131755236;
    public static int material_timepicker_am = 2131755237;

    public static int material_timepicker_clock_mode_description = 2131755238;
    public static int material_timepicker_hour = 2131755239;
    public static int material_timepicker_minute = 2131755240;
    public static int material_timepicker_pm = 2131755241;
    public static int material_timepicker_select_time = 2131755242;
    public static int material_timepicker_text_input_mode_description = 2131755243;
    public static int maximum_users_selected = 2131755244;
    /**
     * me (2131755245), me_with_colon (2131755246) and medium (2131755247) follow the prefix rule,
     * then '_' (95) sorting below 'd' (100).
     */
    public static int me = 2131755245;

    public static int me_with_colon = 2131755246;
    public static int medium = 2131755247;
    public static int members_outside_chat = 2131755248;
    public static int members_without_role = 2131755249;
    public static int message = 2131755250;
    public static int message_error = 2131755251;
    public static int message_not_read = 2131755252;
    public static int message_recalled = 2131755253;
    public static int message_sent = 2131755254;
    public static int message_specify = 2131755255;

    public static int message_status_read = 2131755256;
    public static int message_status_sending = 2131755257;
    public static int messaging_number = 2131755258;
    /**
     * The mtrl_ fields span 2131755259 to 2131755320 and follow messaging_number (2131755258),
     * since 't' sorts after 'e' in the second letter.
     */
    public static int mtrl_badge_numberless_content_description = 2131755259;
    public static int mtrl_checkbox_button_icon_path_checked = 2131755260;
    public static int mtrl_checkbox_button_icon_path_group_name = 2131755261;
    public static int mtrl_checkbox_button_icon_path_indeterminate = 2131755262;
    public static int mtrl_checkbox_button_icon_path_name = 2131755263;
    public static int mtrl_checkbox_button_path_checked = 2131755264;
    public static int mtrl_checkbox_button_path_group_name = 2131755265;
    public static int mtrl_checkbox_button_path_name = 2131755266;
    public static int mtrl_checkbox_button_path_unchecked = 2131755267;
    public static int mtrl_checkbox_state_description_checked = 2131755268;
    public static int mtrl_checkbox_state_description_indeterminate = 2131755269;
    public static int mtrl_checkbox_state_description_unchecked = 2131755270;
    public static int mtrl_chip_close_icon_content_description = 2131755271;

    public static int mtrl_exceed_max_badge_number_content_description = 2131755272;
    public static int mtrl_exceed_max_badge_number_suffix = 2131755273;
    public static int mtrl_picker_a11y_next_month = 2131755274;
    public static int mtrl_picker_a11y_prev_month = 2131755275;
    public static int mtrl_picker_announce_current_range_selection = 2131755276;
    public static int mtrl_picker_announce_current_selection = 2131755277;
    public static int mtrl_picker_announce_current_selection_none = 2131755278;
    public static int mtrl_picker_cancel = 2131755279;
    public static int mtrl_picker_confirm = 2131755280;
    public static int mtrl_picker_date_header_selected = 2131755281;
    public static int mtrl_picker_date_header_title = 2131755282;
    public static int mtrl_picker_date_header_unselected = 2131755283;
    public static int mtrl_picker_day_of_week_column_header = 2131755284;
    public static int mtrl_picker_end_date_description = 2131755285;
    public static int mtrl_picker_invalid_format = 2131755286;
    public static int mtrl_picker_invalid_format_example = 2131755287;
    public static int mtrl_picker_invalid_format_use = 2131755288;
    public static int mtrl_picker_invalid_range = 2131755289;

    public static int mtrl_picker_navigate_to_current_year_description = 2131755290;
    public static int mtrl_picker_navigate_to_year_description = 2131755291;
    public static int mtrl_picker_out_of_range = 2131755292;
    public static int mtrl_picker_range_header_only_end_selected = 2131755293;
    public static int mtrl_picker_range_header_only_start_selected = 2131755294;
    public static int mtrl_picker_range_header_selected = 2131755295;
    public static int mtrl_picker_range_header_title = 2131755296;
    public static int mtrl_picker_range_header_unselected = 2131755297;
    public static int mtrl_picker_save = 2131755298;
    public static int mtrl_picker_start_date_description = 2131755299;

    public static int mtrl_picker_text_input_date_hint = 2131755300;
    public static int mtrl_picker_text_input_date_range_end_hint = 2131755301;
    public static int mtrl_picker_text_input_date_range_start_hint = 2131755302;
    public static int mtrl_picker_text_input_day_abbr = 2131755303;
    public static int mtrl_picker_text_input_month_abbr = 2131755304;
    public static int mtrl_picker_text_input_year_abbr = 2131755305;
    public static int mtrl_picker_today_description = 2131755306;
    public static int mtrl_picker_toggle_to_calendar_input_mode = 2131755307;
    public static int mtrl_picker_toggle_to_day_selection = 2131755308;
    public static int mtrl_picker_toggle_to_text_input_mode = 2131755309;
    public static int mtrl_picker_toggle_to_year_selection = 2131755310;
    public static int mtrl_switch_thumb_group_name = 2131755311;
    public static int mtrl_switch_thumb_path_checked = 2131755312;

    public static int mtrl_switch_thumb_path_morphing = 2131755313;
    public static int mtrl_switch_thumb_path_name = 2131755314;
    public static int mtrl_switch_thumb_path_pressed = 2131755315;
    public static int mtrl_switch_thumb_path_unchecked = 2131755316;
    public static int mtrl_switch_track_decoration_path = 2131755317;
    public static int mtrl_switch_track_path = 2131755318;
    public static int mtrl_timepicker_cancel = 2131755319;
    public static int mtrl_timepicker_confirm = 2131755320;
    /**
     * my_assignment is 2131755321, directly after mtrl_timepicker_confirm (2131755320), because
     * "my" sorts after "mt".
     */
    public static int my_assignment = 2131755321;
    public static int my_departments_and_units = 2131755322;
    public static int my_profile = 2131755323;
    public static int my_teams = 2131755324;
    public static int my_unit = 2131755325;
    public static int new_messages = 2131755326;
    public static int new_urgent_message = 2131755327;
    public static int new_urgent_messages = 2131755328;

    /**
     * no (2131755329) is followed by no_assignments_made_yet (2131755330) and no_asssignments_yet
     * (2131755331). "no_assi" sorts before "no_asss", and the two names are separate fields with
     * distinct numbers.
     */
    public static int no = 2131755329;
    public static int no_assignments_made_yet = 2131755330;
    public static int no_asssignments_yet = 2131755331;
    public static int no_contacts_warning = 2131755332;
    public static int no_internet_connection = 2131755333;
    public static int no_messages_warning = 2131755334;
    public static int no_results = 2131755335;
    public static int no_search_results = 2131755336;
    public static int no_team_members = 2131755337;
    public static int no_voice_numbers = 2131755338;
    public static int non_smart_device_users = 2131755339;
    public static int none_user_chat_error = 2131755340;
    public static int none_user_messaging_warning = 2131755341;
    public static int not_assigned_to_team = 2131755342;
    public static int not_licensed = 2131755343;
    public static int not_sent = 2131755344;
    public static int not_set = 2131755345;
    public static int notify_user_to_lock = 2131755346;
    public static int number_of_participants = 2131755347;
    public static int numeric_group = 2131755348;
    public static int offline = 2131755349;
    public static int on_call_role = 2131755350;
    public static int on_call_role_type = 2131755351;
    /**
     * The one_app_ fields fill 2131755352 to 2131755359. on_call_role (2131755350) and
     * on_call_role_type (2131755351) come before them because "on_" ('_' is 95) sorts below "one"
     * ('e' is 101).
     */
    public static int one_app_alerts = 2131755352;
    public static int one_app_ascom_login = 2131755353;
    public static int one_app_chats = 2131755354;
    public static int one_app_more = 2131755355;
    public static int one_app_patients = 2131755356;
    public static int one_app_staff_directory = 2131755357;
    public static int one_app_tasks = 2131755358;
    public static int one_app_wrong_path_for_activity = 2131755359;
    public static int only_pdf_error_message = 2131755360;

    public static int organization = 2131755361;
    public static int other_role = 2131755362;
    public static int overlay_permission_button_text = 2131755363;
    public static int overlay_permission_info = 2131755364;
    public static int password_toggle_content_description = 2131755365;
    /**
     * The four path_password_ fields take 2131755366 to 2131755369, with "eye" names before
     * "strike" names ('e' precedes 's').
     */
    public static int path_password_eye = 2131755366;
    public static int path_password_eye_mask_strike_through = 2131755367;
    public static int path_password_eye_mask_visible = 2131755368;
    public static int path_password_strike_through = 2131755369;
    public static int patient_app_missing_error = 2131755370;

    public static int patient_app_name = 2131755371;
    public static int pdf_attachment = 2131755372;
    public static int permission_dialog_title = 2131755373;
    public static int personal = 2131755374;
    public static int photo = 2131755375;
    public static int photo_attachment = 2131755376;
    public static int pin_logout_dialog_text = 2131755377;
    public static int preference_copied = 2131755378;
    public static int read_by = 2131755379;
    public static int recall = 2131755380;
    public static int recall_message = 2131755381;
    public static int recall_messages_dialog_text = 2131755382;
    public static int record = 2131755383;
    public static int record_audio_attachments = 2131755384;

    public static int record_video_attachments = 2131755385;
    public static int recording = 2131755386;
    public static int replying_as = 2131755387;
    public static int results = 2131755388;
    public static int role = 2131755389;
    public static int role_and_colon = 2131755390;
    public static int role_name = 2131755391;
    public static int role_type = 2131755392;
    public static int roles = 2131755393;
    public static int search_by_name_hint = 2131755394;
    public static int search_by_name_role_hint = 2131755395;
    public static int search_menu_title = 2131755396;
    public static int searchbar_scrolling_view_behavior = 2131755397;
    public static int searchview_clear_text_content_description = 2131755398;
    public static int searchview_navigation_content_description = 2131755399;

    public static int select_all = 2131755400;
    public static int select_chat = 2131755401;
    public static int select_department = 2131755402;
    public static int select_number = 2131755403;
    public static int select_options = 2131755404;
    public static int select_organization = 2131755405;
    public static int select_unit = 2131755406;
    public static int select_user = 2131755407;
    public static int send_from = 2131755408;
    public static int send_from_inbox = 2131755409;
    public static int send_message = 2131755410;
    public static int send_message_error_no_participants = 2131755411;
    public static int send_message_to_yourself_warning = 2131755412;
    public static int send_private_message = 2131755413;
    public static int send_to = 2131755414;
    public static int send_to_inbox = 2131755415;
    public static int sent = 2131755416;
    public static int sent_a_message = 2131755417;

    public static int sent_an_urgent_message = 2131755418;
    public static int settings_dialog_title = 2131755419;
    public static int shared_from = 2131755420;
    public static int show_all_results = 2131755421;
    public static int show_results = 2131755422;
    public static int show_staff = 2131755423;
    public static int show_with_colon = 2131755424;
    public static int side_sheet_accessibility_pane_title = 2131755425;
    public static int side_sheet_behavior = 2131755426;
    public static int single_participant = 2131755427;
    public static int software_identifier = 2131755428;
    public static int software_identifier_value = 2131755429;
    public static int specific_selection = 2131755430;
    public static int specify_message = 2131755431;
    public static int specify_role_or_title = 2131755432;
    public static int specify_user = 2131755433;
    public static int staff_department_level = 2131755434;
    public static int staff_directory = 2131755435;
    public static int start_logging = 2131755436;
    public static int states = 2131755437;
    public static int states_history = 2131755438;
    public static int status_bar_notification_info_overflow = 2131755439;
    public static int stop_logging = 2131755440;
    public static int stopped = 2131755441;
    public static int summary_collapsed_preference_list = 2131755442;
    public static int take_photo_attachments = 2131755443;
    public static int team_chats = 2131755444;
    public static int teams = 2131755445;
    public static int test_environment = 2131755446;
    public static int timer_divider = 2131755447;
    public static int title = 2131755448;
    public static int to_with_colon = 2131755449;
    public static int today = 2131755450;
    public static int try_again = 2131755451;
    public static int unassigned = 2131755452;
    public static int unassigned_roles = 2131755453;
    public static int unauthorized_error_message = 2131755454;
    public static int unit = 2131755455;
    public static int unit_affiliation = 2131755456;
    public static int unit_role = 2131755457;
    public static int unit_roles = 2131755458;
    /**
     * unite_collaborate (2131755459) follows unit_roles (2131755458) because "unit_" sorts below
     * "unite". units_selected (2131755461) follows unite_identity_provider_app_name (2131755460)
     * because 'e' precedes 's'.
     */
    public static int unite_collaborate = 2131755459;
    public static int unite_identity_provider_app_name = 2131755460;
    public static int units_selected = 2131755461;
    public static int unlock = 2131755462;
    public static int unlock_pin_dialog_text = 2131755463;
    public static int upload_pdf = 2131755464;
    public static int urgent = 2131755465;
    public static int urgent_chat_messages = 2131755466;
    public static int urgent_message = 2131755467;
    public static int user_added = 2131755468;
    public static int user_added_to_group = 2131755469;
    public static int user_available = 2131755470;
    public static int user_busy = 2131755471;
    public static int user_call_error = 2131755472;
    public static int user_can_receive = 2131755473;
    public static int user_can_receive_urgent_messages = 2131755474;
    public static int user_can_receive_urgent_messages_and_calls = 2131755475;
    public static int user_cannot_receive_calls = 2131755476;
    public static int user_cannot_receive_messages = 2131755477;
    public static int user_cannot_receive_messages_calls = 2131755478;
    public static int user_changed_status = 2131755479;
    public static int user_contact = 2131755480;
    public static int user_dnd = 2131755481;
    public static int user_external_phone_number = 2131755482;
    public static int user_full_name = 2131755483;
    public static int user_joined_chat = 2131755484;
    public static int user_left_chat = 2131755485;
    public static int user_left_the_group = 2131755486;
    public static int user_logged_out = 2131755487;
    public static int user_message_error = 2131755488;
    public static int user_mobile_phone_number = 2131755489;
    public static int user_no_call_numbers_assigned = 2131755490;
    public static int user_not_logged_in = 2131755491;
    public static int user_offline = 2131755492;
    public static int user_phone_number = 2131755493;
    public static int user_profile = 2131755494;
    public static int user_removed_from_group = 2131755495;
    public static int user_requested = 2131755496;
    public static int user_tagged_notification_body = 2131755497;
    public static int user_without_call_id = 2131755498;
    /**
     * v7_preference_off (2131755499) and v7_preference_on (2131755500) come before version
     * (2131755501) because the digit '7' (55) sorts below 'e' (101).
     */
    public static int v7_preference_off = 2131755499;
    public static int v7_preference_on = 2131755500;
    public static int version = 2131755501;
    /**
     * versionName (2131755502) is the only mixed-case name here. It sorts after version by the
     * prefix rule and before video (2131755503) because 'e' precedes 'i'.
     */
    public static int versionName = 2131755502;
    public static int video = 2131755503;
    public static int video_attachment = 2131755504;
    public static int voice_calls = 2131755505;
    public static int voice_commands = 2131755506;
    public static int voice_service = 2131755507;
    public static int voice_service_running = 2131755508;
    public static int wrong_pin_try_again = 2131755509;
    public static int yes = 2131755510;
    /**
     * yesterday holds 2131755511, the top of the run and 503 above the base of 2131755008, so the
     * run holds 504 numbers. It stays below the int maximum of 2147483647, which leaves 15728136
     * further values before overflow.
     */
    public static int yesterday = 2131755511;
}
