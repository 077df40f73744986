/*
 * Holds 188 named int identifiers as public static fields of a class with no methods, so callers
 * read each one directly as DrawableResources.name. The values rise strictly in the order the
 * fields are declared, and that order is also sorted by name, so no two fields share a value. Runs
 * of consecutive numbers are broken by gaps: some numbers inside the covered range belong to no
 * field. Every value here is higher than every value in MotionResources, so the two classes never
 * hold the same number.
 */
package app.resources3;

/**
 * Being abstract, the class cannot be created with new, and no instance is needed because every
 * member is static. The fields are not final, so they are not compile-time constants. Any code
 * that can see them may assign a new value, and readers then get the changed value. They also
 * cannot serve as case labels in a switch statement.
 */
public abstract class DrawableResources {

	/**
	 * This opens a gap-free run of 79 fields ending at abc_vector_test. Each field is one more
	 * than the field above it, so the last is 2131165224 + 78 = 2131165302.
	 */
	public static int abc_ab_share_pack_mtrl_alpha = 2131165224;
	public static int abc_action_bar_item_background_material = 2131165225;
	public static int abc_btn_borderless_material = 2131165226;
	public static int abc_btn_check_material = 2131165227;
	public static int abc_btn_check_material_anim = 2131165228;
	public static int abc_btn_check_to_on_mtrl_000 = 2131165229;
	public static int abc_btn_check_to_on_mtrl_015 = 2131165230;
	public static int abc_btn_colored_material = 2131165231;
	public static int abc_btn_default_mtrl_shape = 2131165232;
	public static int abc_btn_radio_material = 2131165233;
	public static int abc_btn_radio_material_anim = 2131165234;
	public static int abc_btn_radio_to_on_mtrl_000 = 2131165235;
	public static int abc_btn_radio_to_on_mtrl_015 = 2131165236;
	public static int abc_btn_switch_to_on_mtrl_00001 = 2131165237;
	public static int abc_btn_switch_to_on_mtrl_00012 = 2131165238;
	public static int abc_cab_background_internal_bg = 2131165239;
	public static int abc_cab_background_top_material = 2131165240;
	public static int abc_cab_background_top_mtrl_alpha = 2131165241;
	public static int abc_control_background_material = 2131165242;
	public static int abc_dialog_material_background = 2131165243;
	public static int abc_edit_text_material = 2131165244;
	public static int abc_ic_ab_back_material = 2131165245;
	public static int abc_ic_arrow_drop_right_black_24dp = 2131165246;
	public static int abc_ic_clear_material = 2131165247;
	public static int abc_ic_commit_search_api_mtrl_alpha = 2131165248;
	public static int abc_ic_go_search_api_material = 2131165249;
	public static int abc_ic_menu_copy_mtrl_am_alpha = 2131165250;
	public static int abc_ic_menu_cut_mtrl_alpha = 2131165251;
	public static int abc_ic_menu_overflow_material = 2131165252;
	public static int abc_ic_menu_paste_mtrl_am_alpha = 2131165253;
	public static int abc_ic_menu_selectall_mtrl_alpha = 2131165254;
	public static int abc_ic_menu_share_mtrl_alpha = 2131165255;
	public static int abc_ic_search_api_material = 2131165256;
	public static int abc_ic_voice_search_api_material = 2131165257;
	public static int abc_item_background_holo_dark = 2131165258;
	public static int abc_item_background_holo_light = 2131165259;
	public static int abc_list_divider_material = 2131165260;
	public static int abc_list_divider_mtrl_alpha = 2131165261;
	public static int abc_list_focused_holo = 2131165262;
	public static int abc_list_longpressed_holo = 2131165263;
	public static int abc_list_pressed_holo_dark = 2131165264;
	public static int abc_list_pressed_holo_light = 2131165265;
	public static int abc_list_selector_background_transition_holo_dark = 2131165266;
	public static int abc_list_selector_background_transition_holo_light = 2131165267;
	public static int abc_list_selector_disabled_holo_dark = 2131165268;
	public static int abc_list_selector_disabled_holo_light = 2131165269;
	public static int abc_list_selector_holo_dark = 2131165270;
	public static int abc_list_selector_holo_light = 2131165271;
	public static int abc_menu_hardkey_panel_mtrl_mult = 2131165272;
	public static int abc_popup_background_mtrl_mult = 2131165273;
	public static int abc_ratingbar_indicator_material = 2131165274;
	public static int abc_ratingbar_material = 2131165275;
	public static int abc_ratingbar_small_material = 2131165276;
	public static int abc_scrubber_control_off_mtrl_alpha = 2131165277;
	public static int abc_scrubber_control_to_pressed_mtrl_000 = 2131165278;
	public static int abc_scrubber_control_to_pressed_mtrl_005 = 2131165279;
	public static int abc_scrubber_primary_mtrl_alpha = 2131165280;
	public static int abc_scrubber_track_mtrl_alpha = 2131165281;
	public static int abc_seekbar_thumb_material = 2131165282;
	public static int abc_seekbar_tick_mark_material = 2131165283;
	public static int abc_seekbar_track_material = 2131165284;
	public static int abc_spinner_mtrl_am_alpha = 2131165285;
	public static int abc_spinner_textfield_background_material = 2131165286;
	public static int abc_star_black_48dp = 2131165287;
	public static int abc_star_half_black_48dp = 2131165288;
	public static int abc_switch_thumb_material = 2131165289;
	public static int abc_switch_track_mtrl_alpha = 2131165290;
	public static int abc_tab_indicator_material = 2131165291;
	public static int abc_tab_indicator_mtrl_alpha = 2131165292;
	public static int abc_text_cursor_material = 2131165293;
	public static int abc_text_select_handle_left_mtrl = 2131165294;
	public static int abc_text_select_handle_middle_mtrl = 2131165295;
	public static int abc_text_select_handle_right_mtrl = 2131165296;
	public static int abc_textfield_activated_mtrl_alpha = 2131165297;
	public static int abc_textfield_default_mtrl_alpha = 2131165298;
	public static int abc_textfield_search_activated_mtrl_alpha = 2131165299;
	public static int abc_textfield_search_default_mtrl_alpha = 2131165300;
	public static int abc_textfield_search_material = 2131165301;
	public static int abc_vector_test = 2131165302;
	/**
	 * The value jumps from 2131165302 to 2131165310, leaving seven numbers that no field holds.
	 * Because of such gaps, a field's position cannot be computed by subtracting the first value.
	 */
	public static int avd_hide_password = 2131165310;
	public static int avd_show_password = 2131165311;
	/**
	 * After 2131165311 the next value is 2131165316, skipping four numbers. The eight btn_ fields
	 * then take the consecutive values 2131165316 through 2131165323.
	 */
	public static int btn_checkbox_checked_mtrl = 2131165316;
	public static int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131165317;
	public static int btn_checkbox_unchecked_mtrl = 2131165318;
	public static int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131165319;
	public static int btn_radio_off_mtrl = 2131165320;
	public static int btn_radio_off_to_on_mtrl_animation = 2131165321;
	public static int btn_radio_on_mtrl = 2131165322;
	public static int btn_radio_on_to_off_mtrl_animation = 2131165323;
	/**
	 * The largest jump so far: 2131165323 to 2131165355, so 31 numbers lie between and belong to
	 * no field here.
	 */
	public static int design_fab_background = 2131165355;
	public static int design_ic_visibility = 2131165356;
	public static int design_ic_visibility_off = 2131165357;
	public static int design_password_eye = 2131165358;
	public static int design_snackbar_background = 2131165359;
	/**
	 * This field stands alone between 2131165359 above and 2131165386 below. Neither neighbour is
	 * adjacent to its value.
	 */
	public static int ic_arrow_back_black_24 = 2131165373;
	/**
	 * These six fields take consecutive values 2131165386 to 2131165391, and each plain entry sits
	 * directly before its _low entry.
	 */
	public static int ic_call_answer = 2131165386;
	public static int ic_call_answer_low = 2131165387;
	public static int ic_call_answer_video = 2131165388;
	public static int ic_call_answer_video_low = 2131165389;
	public static int ic_call_decline = 2131165390;
	public static int ic_call_decline_low = 2131165391;
	/**
	 * Two adjacent values, 2131165401 and 2131165402, followed by a jump to 2131165427 for the
	 * keyboard entry.
	 */
	public static int ic_clear_black_24 = 2131165401;
	public static int ic_clock_black_24dp = 2131165402;
	public static int ic_keyboard_black_24dp = 2131165427;
	/**
	 * The ic_m3_ entries, 2131165431 to 2131165433, and the ic_mtrl_ entries, 2131165440 to
	 * 2131165443, form two separate runs with six unheld numbers between them.
	 */
	public static int ic_m3_chip_check = 2131165431;
	public static int ic_m3_chip_checked_circle = 2131165432;
	public static int ic_m3_chip_close = 2131165433;
	public static int ic_mtrl_checked_circle = 2131165440;
	public static int ic_mtrl_chip_checked_black = 2131165441;
	public static int ic_mtrl_chip_checked_circle = 2131165442;
	public static int ic_mtrl_chip_close_circle = 2131165443;
	public static int ic_search_black_24 = 2131165460;
	public static int indeterminate_static = 2131165472;
	/**
	 * This starts the longest unbroken stretch in the class. The 58 fields from
	 * m3_avd_hide_password through mtrl_tabs_default_indicator cover 2131165478 to 2131165535,
	 * since 2131165535 - 2131165478 + 1 = 58.
	 */
	public static int m3_avd_hide_password = 2131165478;
	public static int m3_avd_show_password = 2131165479;
	public static int m3_bottom_sheet_drag_handle = 2131165480;
	public static int m3_password_eye = 2131165481;
	public static int m3_popupmenu_background_overlay = 2131165482;
	public static int m3_radiobutton_ripple = 2131165483;
	public static int m3_selection_control_ripple = 2131165484;
	public static int m3_tabs_background = 2131165485;
	public static int m3_tabs_line_indicator = 2131165486;
	public static int m3_tabs_rounded_line_indicator = 2131165487;
	public static int m3_tabs_transparent_background = 2131165488;
	public static int material_cursor_drawable = 2131165489;
	public static int material_ic_calendar_black_24dp = 2131165490;
	public static int material_ic_clear_black_24dp = 2131165491;
	public static int material_ic_edit_black_24dp = 2131165492;
	public static int material_ic_keyboard_arrow_left_black_24dp = 2131165493;
	public static int material_ic_keyboard_arrow_next_black_24dp = 2131165494;
	public static int material_ic_keyboard_arrow_previous_black_24dp = 2131165495;
	public static int material_ic_keyboard_arrow_right_black_24dp = 2131165496;
	public static int material_ic_menu_arrow_down_black_24dp = 2131165497;
	public static int material_ic_menu_arrow_up_black_24dp = 2131165498;
	public static int mtrl_bottomsheet_drag_handle = 2131165499;
	/**
	 * The ten mtrl_checkbox_ fields run from 2131165500 to 2131165509 inside the long stretch.
	 * Adding a field between them would need a number outside that range to keep all values
	 * distinct.
	 */
	public static int mtrl_checkbox_button = 2131165500;
	public static int mtrl_checkbox_button_checked_unchecked = 2131165501;
	public static int mtrl_checkbox_button_icon = 2131165502;
	public static int mtrl_checkbox_button_icon_checked_indeterminate = 2131165503;
	public static int mtrl_checkbox_button_icon_checked_unchecked = 2131165504;
	public static int mtrl_checkbox_button_icon_indeterminate_checked = 2131165505;
	public static int mtrl_checkbox_button_icon_indeterminate_unchecked = 2131165506;
	public static int mtrl_checkbox_button_icon_unchecked_checked = 2131165507;
	public static int mtrl_checkbox_button_icon_unchecked_indeterminate = 2131165508;
	public static int mtrl_checkbox_button_unchecked_checked = 2131165509;
	public static int mtrl_dialog_background = 2131165510;
	public static int mtrl_dropdown_arrow = 2131165511;
	public static int mtrl_ic_arrow_drop_down = 2131165512;
	public static int mtrl_ic_arrow_drop_up = 2131165513;
	public static int mtrl_ic_cancel = 2131165514;
	public static int mtrl_ic_check_mark = 2131165515;
	public static int mtrl_ic_checkbox_checked = 2131165516;
	public static int mtrl_ic_checkbox_unchecked = 2131165517;
	public static int mtrl_ic_error = 2131165518;
	public static int mtrl_ic_indeterminate = 2131165519;
	public static int mtrl_navigation_bar_item_background = 2131165520;
	public static int mtrl_popupmenu_background = 2131165521;
	public static int mtrl_popupmenu_background_overlay = 2131165522;
	/**
	 * The ten mtrl_switch_thumb_ fields use 2131165523 to 2131165532. The two mtrl_switch_track
	 * fields follow directly at 2131165533 and 2131165534.
	 */
	public static int mtrl_switch_thumb = 2131165523;
	public static int mtrl_switch_thumb_checked = 2131165524;
	public static int mtrl_switch_thumb_checked_pressed = 2131165525;
	public static int mtrl_switch_thumb_checked_unchecked = 2131165526;
	public static int mtrl_switch_thumb_pressed = 2131165527;
	public static int mtrl_switch_thumb_pressed_checked = 2131165528;
	public static int mtrl_switch_thumb_pressed_unchecked = 2131165529;
	public static int mtrl_switch_thumb_unchecked = 2131165530;
	public static int mtrl_switch_thumb_unchecked_checked = 2131165531;
	public static int mtrl_switch_thumb_unchecked_pressed = 2131165532;
	public static int mtrl_switch_track = 2131165533;
	public static int mtrl_switch_track_decoration = 2131165534;
	public static int mtrl_tabs_default_indicator = 2131165535;
	/**
	 * The value is 2131165537, one number after the end of the long stretch, so 2131165536 is held
	 * by no field.
	 */
	public static int navigation_empty_icon = 2131165537;
	/**
	 * After 2131165537 the next value is 2131165543, a jump of six.
	 */
	public static int notification_action_background = 2131165543;
	/**
	 * The value 2131165544 lies between this field and the one above but is held by neither. The
	 * notification_bg fields then run consecutively to 2131165552.
	 */
	public static int notification_bg = 2131165545;
	public static int notification_bg_low = 2131165546;
	public static int notification_bg_low_normal = 2131165547;
	public static int notification_bg_low_pressed = 2131165548;
	public static int notification_bg_normal = 2131165549;
	public static int notification_bg_normal_pressed = 2131165550;
	public static int notification_icon_background = 2131165551;
	public static int notification_oversize_large_icon_bg = 2131165552;
	/**
	 * Here 2131165553 is skipped. The four fields from this one down to
	 * notify_panel_notification_icon_bg take 2131165554 to 2131165557.
	 */
	public static int notification_template_icon_bg = 2131165554;
	public static int notification_template_icon_low_bg = 2131165555;
	public static int notification_tile_bg = 2131165556;
	public static int notify_panel_notification_icon_bg = 2131165557;
	/**
	 * The value jumps from 2131165557 to 2131165609, so 51 numbers lie between. The last three
	 * fields take 2131165609 to 2131165611, and 2131165611 is the highest value in the class.
	 */
	public static int test_level_drawable = 2131165609;
	public static int tooltip_frame_dark = 2131165610;
	public static int tooltip_frame_light = 2131165611;
}
