/*
 * Holds 888 public static int fields and nothing else, each naming one id. The ids run without
 * gaps or repeats from 2131034112 up to 2131034999, rising by one per field in the order written.
 * Code elsewhere reads a field to get its id; no method here looks one up, converts it or checks
 * it. The class is abstract, so it cannot be instantiated itself, and every field is reached
 * statically. The fields are not final, so the first read of any of them runs class
 * initialization, which assigns all 888 at once, and any later assignment is seen by every reader
 * after it.
 */
package app.resources;

// Color resource ids.
public abstract class ColorResources {
    /**
     * First field, so it holds the lowest id, 2131034112. Every later field equals this value plus
     * its position counted from zero. For example, abc_tint_switch_track is the 25th field, so its
     * value is 2131034112 + 24 = 2131034136, which is what its initializer says.
     */
    public static int abc_background_cache_hint_selector_material_dark = 2131034112;
    /**
     * In this adjacent _dark/_light pair the light name is one above the dark one, 2131034113
     * against 2131034112. The same one-step offset holds for the hint foreground, primary text and
     * secondary text pairs further down this abc_ run.
     */
    public static int abc_background_cache_hint_selector_material_light = 2131034113;
    /**
     * Because none of these fields is final, none is a constant variable. A field can't serve as a
     * switch case label or as an annotation element value. Its value is also not copied into other
     * classes at compile time, so a changed initializer here is what every reader sees.
     */
    public static int abc_btn_colored_borderless_text_material = 2131034114;
    /**
     * All 888 values are distinct, so a value maps back to exactly one field name. Reassigning a
     * field at run time to another field's value would make two names share an id, and nothing
     * here checks for that.
     */
    public static int abc_btn_colored_text_material = 2131034115;
    public static int abc_color_highlight_material = 2131034116;
    /**
     * Unlike its neighbours, this pair has no _dark suffix. The plain name takes the lower id,
     * 2131034117, and the _light name takes 2131034118.
     */
    public static int abc_decor_view_status_guard = 2131034117;
    public static int abc_decor_view_status_guard_light = 2131034118;
    public static int abc_hint_foreground_material_dark = 2131034119;
    public static int abc_hint_foreground_material_light = 2131034120;
    /**
     * The disable_only pair, 2131034121 and 2131034122, comes before the plain primary_text pair,
     * 2131034123 and 2131034124, because the longer names sort first at the character after
     * primary_text_.
     */
    public static int abc_primary_text_disable_only_material_dark = 2131034121;
    public static int abc_primary_text_disable_only_material_light = 2131034122;
    public static int abc_primary_text_material_dark = 2131034123;
    public static int abc_primary_text_material_light = 2131034124;
    /**
     * The base name comes first at 2131034125, and its three state-suffixed siblings follow at
     * 2131034126 to 2131034128. This matches text order, in which a name sorts before its own
     * extensions.
     */
    public static int abc_search_url_text = 2131034125;
    public static int abc_search_url_text_normal = 2131034126;
    public static int abc_search_url_text_pressed = 2131034127;
    public static int abc_search_url_text_selected = 2131034128;
    public static int abc_secondary_text_material_dark = 2131034129;
    public static int abc_secondary_text_material_light = 2131034130;
    /**
     * Six abc_tint_ fields take 2131034131 through 2131034136. These are the last ids of the abc_
     * run, which covers 25 fields from 2131034112.
     */
    public static int abc_tint_btn_checkable = 2131034131;
    public static int abc_tint_default = 2131034132;
    public static int abc_tint_edittext = 2131034133;
    public static int abc_tint_seek_thumb = 2131034134;
    public static int abc_tint_spinner = 2131034135;
    public static int abc_tint_switch_track = 2131034136;
    /**
     * The accent pair takes 2131034137 and 2131034138, dark before light, continuing straight on
     * from the abc_ run with no gap.
     */
    public static int accent_material_dark = 2131034137;
    public static int accent_material_light = 2131034138;
    /**
     * The two androidx_core_ fields take 2131034139 and 2131034140. Only a light name is present
     * for each, so they are not a dark/light pair.
     */
    public static int androidx_core_ripple_material_light = 2131034139;
    public static int androidx_core_secondary_text_default_material_light = 2131034140;
    /**
     * audio_done_button_states, at 2131034141, sits between androidx_core_ names and
     * avatarBackground in a single sequence. Snake-case and camel-case names are not numbered
     * separately.
     */
    public static int audio_done_button_states = 2131034141;
    public static int avatarBackground = 2131034142;
    /**
     * backgroundGrey (2131034143) and backgroundGreyDarker (2131034144) come before
     * background_floating_material_dark (2131034145). An uppercase letter has a lower character
     * code than the underscore, so the camel-case names sort first.
     */
    public static int backgroundGrey = 2131034143;
    public static int backgroundGreyDarker = 2131034144;
    /**
     * Four background_ fields, 2131034145 to 2131034148, form two dark/light pairs. In each pair
     * the light id is the dark id plus one.
     */
    public static int background_floating_material_dark = 2131034145;
    public static int background_floating_material_light = 2131034146;
    public static int background_material_dark = 2131034147;
    public static int background_material_light = 2131034148;
    /**
     * black is 2131034149, and the seven names that extend it, through black_border, take the next
     * seven ids, so the block spans 8 ids up to 2131034156.
     */
    public static int black = 2131034149;
    /**
     * The number inside each name plays no part in the id. blackOpacity12 through blackOpacity87
     * are simply 2131034150 to 2131034153 in listed order, so 87 does not map to any arithmetic on
     * the value.
     */
    public static int blackOpacity12 = 2131034150;
    public static int blackOpacity38 = 2131034151;
    public static int blackOpacity80 = 2131034152;
    public static int blackOpacity87 = 2131034153;
    public static int blackSubject = 2131034154;
    public static int blackTransparent99 = 2131034155;
    public static int black_border = 2131034156;
    /**
     * blueDark and blueLight (2131034157, 2131034158) come before blue_active and blue_inactive
     * (2131034159, 2131034160), again because uppercase letters sort ahead of the underscore.
     */
    public static int blueDark = 2131034157;
    public static int blueLight = 2131034158;
    public static int blue_active = 2131034159;
    public static int blue_inactive = 2131034160;
    /**
     * Three box_stroke_color names take 2131034161 to 2131034163. The plain name precedes its
     * _dark and _white extensions.
     */
    public static int box_stroke_color = 2131034161;
    public static int box_stroke_color_dark = 2131034162;
    public static int box_stroke_color_white = 2131034163;
    public static int brightOrange = 2131034164;
    /**
     * Six bright_foreground_ fields, 2131034165 to 2131034170, make three dark/light pairs, each
     * pair one id apart with dark first.
     */
    public static int bright_foreground_disabled_material_dark = 2131034165;
    public static int bright_foreground_disabled_material_light = 2131034166;
    public static int bright_foreground_inverse_material_dark = 2131034167;
    public static int bright_foreground_inverse_material_light = 2131034168;
    public static int bright_foreground_material_dark = 2131034169;
    public static int bright_foreground_material_light = 2131034170;
    /**
     * button_material_dark and button_material_light are 2131034171 and 2131034172. The next
     * field, button_rounded_text_states at 2131034173, follows because "m" sorts before "r".
     */
    public static int button_material_dark = 2131034171;
    public static int button_material_light = 2131034172;
    public static int button_rounded_text_states = 2131034173;
    /**
     * The three call_ names take 2131034174 to 2131034176 in text order: from_personal, then
     * notification_answer, then notification_decline.
     */
    public static int call_from_personal_background = 2131034174;
    public static int call_notification_answer_color = 2131034175;
    public static int call_notification_decline_color = 2131034176;
    /**
     * card_view_stroke_color, at 2131034177, precedes the four cardview_ fields (2131034178 to
     * 2131034181) because the underscore has a lower character code than "v".
     */
    public static int card_view_stroke_color = 2131034177;
    public static int cardview_dark_background = 2131034178;
    public static int cardview_light_background = 2131034179;
    public static int cardview_shadow_end_color = 2131034180;
    public static int cardview_shadow_start_color = 2131034181;
    public static int chatDarkGrey = 2131034182;
    /**
     * The color-prefixed camel-case run spans 28 fields, colorAccent at 2131034183 through
     * colorWhiteTransparent70 at 2131034210.
     */
    public static int colorAccent = 2131034183;
    public static int colorBlack = 2131034184;
    public static int colorBlackTransparent = 2131034185;
    public static int colorBlackTransparenter = 2131034186;
    /**
     * Eight colorBottomNavigation names take 2131034187 to 2131034194. For example,
     * colorBottomNavigationSelected is 2131034192 and its Background extension is 2131034193.
     */
    public static int colorBottomNavigationActiveColored = 2131034187;
    public static int colorBottomNavigationBackground = 2131034188;
    public static int colorBottomNavigationDisable = 2131034189;
    public static int colorBottomNavigationInactiveColored = 2131034190;
    public static int colorBottomNavigationNotification = 2131034191;
    public static int colorBottomNavigationSelected = 2131034192;
    public static int colorBottomNavigationSelectedBackground = 2131034193;
    public static int colorBottomNavigationText = 2131034194;
    public static int colorButtonDisabled = 2131034195;
    /**
     * colorDark is 2131034196, and its three extensions, GrayishViolet, Light and Red, take
     * 2131034197 to 2131034199.
     */
    public static int colorDark = 2131034196;
    public static int colorDarkGrayishViolet = 2131034197;
    public static int colorDarkLight = 2131034198;
    public static int colorDarkRed = 2131034199;
    public static int colorLightCyan = 2131034200;
    public static int colorLightGrey = 2131034201;
    public static int colorOrangeWarning = 2131034202;
    /**
     * colorPrimary (2131034203) and colorPrimaryPressed (2131034204) sit one apart. Any state
     * variant here is related to its base only by position, not by a computed offset.
     */
    public static int colorPrimary = 2131034203;
    public static int colorPrimaryPressed = 2131034204;
    public static int colorRed = 2131034205;
    public static int colorVeryLightGrey = 2131034206;
    /**
     * colorWhite, at 2131034207, is followed by three extensions up to colorWhiteTransparent70 at
     * 2131034210. After that come the snake-case color_grey_ names at 2131034211 and 2131034212.
     */
    public static int colorWhite = 2131034207;
    public static int colorWhiteOpacity74 = 2131034208;
    public static int colorWhiteTransparent = 2131034209;
    public static int colorWhiteTransparent70 = 2131034210;
    public static int color_grey_chat_background = 2131034211;
    public static int color_grey_medium_text = 2131034212;
    /**
     * Five dark-prefixed camel-case names run from darkBlue at 2131034213 to darkOrange at
     * 2131034217. darkGrey2 (2131034216) directly follows darkGrey (2131034215).
     */
    public static int darkBlue = 2131034213;
    public static int darkCyan = 2131034214;
    public static int darkGrey = 2131034215;
    public static int darkGrey2 = 2131034216;
    public static int darkOrange = 2131034217;
    public static int delimiter_color = 2131034218;
    /**
     * The design_ run covers 38 fields, from 2131034219 to 2131034256.
     */
    public static int design_bottom_navigation_shadow_color = 2131034219;
    public static int design_box_stroke_color = 2131034220;
    /**
     * Thirteen design_dark_default_color_ fields take 2131034221 to 2131034233. Each sits exactly
     * 13 ids below its design_default_color_ counterpart; for example, background is 2131034221
     * against 2131034234.
     */
    public static int design_dark_default_color_background = 2131034221;
    public static int design_dark_default_color_error = 2131034222;
    public static int design_dark_default_color_on_background = 2131034223;
    public static int design_dark_default_color_on_error = 2131034224;
    public static int design_dark_default_color_on_primary = 2131034225;
    public static int design_dark_default_color_on_secondary = 2131034226;
    public static int design_dark_default_color_on_surface = 2131034227;
    public static int design_dark_default_color_primary = 2131034228;
    public static int design_dark_default_color_primary_dark = 2131034229;
    public static int design_dark_default_color_primary_variant = 2131034230;
    public static int design_dark_default_color_secondary = 2131034231;
    public static int design_dark_default_color_secondary_variant = 2131034232;
    public static int design_dark_default_color_surface = 2131034233;
    /**
     * Thirteen design_default_color_ fields, 2131034234 to 2131034246, list the same suffixes in
     * the same order as the dark run above, which is why the 13-id offset holds. For example,
     * primary is 2131034228 against 2131034241.
     */
    public static int design_default_color_background = 2131034234;
    public static int design_default_color_error = 2131034235;
    public static int design_default_color_on_background = 2131034236;
    public static int design_default_color_on_error = 2131034237;
    public static int design_default_color_on_primary = 2131034238;
    public static int design_default_color_on_secondary = 2131034239;
    public static int design_default_color_on_surface = 2131034240;
    public static int design_default_color_primary = 2131034241;
    public static int design_default_color_primary_dark = 2131034242;
    public static int design_default_color_primary_variant = 2131034243;
    public static int design_default_color_secondary = 2131034244;
    public static int design_default_color_secondary_variant = 2131034245;
    public static int design_default_color_surface = 2131034246;
    public static int design_error = 2131034247;
    /**
     * Three design_fab_shadow_ fields (2131034248 to 2131034250) and four design_fab_stroke_
     * fields (2131034251 to 2131034254) follow each other. end sorts before mid, and mid sorts
     * before start and top.
     */
    public static int design_fab_shadow_end_color = 2131034248;
    public static int design_fab_shadow_mid_color = 2131034249;
    public static int design_fab_shadow_start_color = 2131034250;
    public static int design_fab_stroke_end_inner_color = 2131034251;
    public static int design_fab_stroke_end_outer_color = 2131034252;
    public static int design_fab_stroke_top_inner_color = 2131034253;
    public static int design_fab_stroke_top_outer_color = 2131034254;
    public static int design_icon_tint = 2131034255;
    public static int design_snackbar_background_color = 2131034256;
    /**
     * Four dim_foreground_ fields, 2131034257 to 2131034260, form two dark/light pairs one id
     * apart.
     */
    public static int dim_foreground_disabled_material_dark = 2131034257;
    public static int dim_foreground_disabled_material_light = 2131034258;
    public static int dim_foreground_material_dark = 2131034259;
    public static int dim_foreground_material_light = 2131034260;
    public static int disabled_color = 2131034261;
    public static int disabled_textview_selector = 2131034262;
    public static int done_button_states = 2131034263;
    public static int ellipsisColor = 2131034264;
    /**
     * errorLightYellow (2131034265) and errorYellow (2131034266) come before
     * error_color_material_dark and error_color_material_light (2131034267, 2131034268).
     */
    public static int errorLightYellow = 2131034265;
    public static int errorYellow = 2131034266;
    public static int error_color_material_dark = 2131034267;
    public static int error_color_material_light = 2131034268;
    public static int filter_button_border = 2131034269;
    public static int foreground_material_dark = 2131034270;
    public static int foreground_material_light = 2131034271;
    /**
     * The gray-spelled names (2131034272 to 2131034275) and the grey-spelled names (2131034276,
     * 2131034277) are separate fields with separate ids. Nothing in this code links grayText to
     * grey.
     */
    public static int grayBackground = 2131034272;
    public static int grayLabel = 2131034273;
    public static int grayText = 2131034274;
    public static int grayText44Opacity = 2131034275;
    public static int grey = 2131034276;
    public static int grey_divider = 2131034277;
    /**
     * highlighted_text_material_dark and highlighted_text_material_light are 2131034278 and
     * 2131034279, dark first as in the other pairs.
     */
    public static int highlighted_text_material_dark = 2131034278;
    public static int highlighted_text_material_light = 2131034279;
    public static int ic_launcher_background = 2131034280;
    public static int icon_check = 2131034281;
    public static int input_text_color_hint = 2131034282;
    /**
     * lightCyan through lightRed take 2131034283 to 2131034286, and light_button_background_states
     * follows at 2131034287. lightGrey2 directly follows lightGrey.
     */
    public static int lightCyan = 2131034283;
    public static int lightGrey = 2131034284;
    public static int lightGrey2 = 2131034285;
    public static int lightRed = 2131034286;
    public static int light_button_background_states = 2131034287;
    /**
     * The m3_ run starts here and holds 435 fields, 2131034288 through 2131034722, almost half of
     * the class.
     */
    public static int m3_appbar_overlay_color = 2131034288;
    public static int m3_assist_chip_icon_tint_color = 2131034289;
    public static int m3_assist_chip_stroke_color = 2131034290;
    public static int m3_bottom_sheet_drag_handle_color = 2131034291;
    /**
     * Five m3_button_ names take 2131034292 to 2131034296. m3_button_ripple_color (2131034295)
     * precedes its _selector extension (2131034296).
     */
    public static int m3_button_background_color_selector = 2131034292;
    public static int m3_button_foreground_color_selector = 2131034293;
    public static int m3_button_outline_color_selector = 2131034294;
    public static int m3_button_ripple_color = 2131034295;
    public static int m3_button_ripple_color_selector = 2131034296;
    public static int m3_calendar_item_disabled_text = 2131034297;
    public static int m3_calendar_item_stroke_color = 2131034298;
    public static int m3_card_foreground_color = 2131034299;
    public static int m3_card_ripple_color = 2131034300;
    public static int m3_card_stroke_color = 2131034301;
    /**
     * Two checkbox fields (2131034302, 2131034303) are followed by five m3_chip_ fields
     * (2131034304 to 2131034308).
     */
    public static int m3_checkbox_button_icon_tint = 2131034302;
    public static int m3_checkbox_button_tint = 2131034303;
    public static int m3_chip_assist_text_color = 2131034304;
    public static int m3_chip_background_color = 2131034305;
    public static int m3_chip_ripple_color = 2131034306;
    public static int m3_chip_stroke_color = 2131034307;
    public static int m3_chip_text_color = 2131034308;
    /**
     * Five m3_dark_ fields take 2131034309 to 2131034313. Their unprefixed partners are not at a
     * fixed distance: m3_dark_default_color_primary_text is 2131034309 and
     * m3_default_color_primary_text is 2131034314, but m3_dark_highlighted_text is 2131034311 and
     * m3_highlighted_text is 2131034332.
     */
    public static int m3_dark_default_color_primary_text = 2131034309;
    public static int m3_dark_default_color_secondary_text = 2131034310;
    public static int m3_dark_highlighted_text = 2131034311;
    public static int m3_dark_hint_foreground = 2131034312;
    public static int m3_dark_primary_text_disable_only = 2131034313;
    public static int m3_default_color_primary_text = 2131034314;
    public static int m3_default_color_secondary_text = 2131034315;
    /**
     * Ten m3_dynamic_ text fields take 2131034316 to 2131034325, with five dark names then five
     * unprefixed ones. Here the offset is a steady 5; for example, hint_foreground is 2131034319
     * dark against 2131034324.
     */
    public static int m3_dynamic_dark_default_color_primary_text = 2131034316;
    public static int m3_dynamic_dark_default_color_secondary_text = 2131034317;
    public static int m3_dynamic_dark_highlighted_text = 2131034318;
    public static int m3_dynamic_dark_hint_foreground = 2131034319;
    public static int m3_dynamic_dark_primary_text_disable_only = 2131034320;
    public static int m3_dynamic_default_color_primary_text = 2131034321;
    public static int m3_dynamic_default_color_secondary_text = 2131034322;
    public static int m3_dynamic_highlighted_text = 2131034323;
    public static int m3_dynamic_hint_foreground = 2131034324;
    public static int m3_dynamic_primary_text_disable_only = 2131034325;
    /**
     * The fab and efab selectors take 2131034326 to 2131034330. m3_elevated_chip_background_color
     * sits in between at 2131034327 because efab sorts before elevated and elevated sorts before
     * fab.
     */
    public static int m3_efab_ripple_color_selector = 2131034326;
    public static int m3_elevated_chip_background_color = 2131034327;
    public static int m3_fab_efab_background_color_selector = 2131034328;
    public static int m3_fab_efab_foreground_color_selector = 2131034329;
    public static int m3_fab_ripple_color_selector = 2131034330;
    public static int m3_filled_icon_button_container_color_selector = 2131034331;
    public static int m3_highlighted_text = 2131034332;
    public static int m3_hint_foreground = 2131034333;
    public static int m3_icon_button_icon_color_selector = 2131034334;
    /**
     * Ten navigation fields take 2131034335 to 2131034344: three for the bar, four for items and
     * three for the rail.
     */
    public static int m3_navigation_bar_item_with_indicator_icon_tint = 2131034335;
    public static int m3_navigation_bar_item_with_indicator_label_tint = 2131034336;
    public static int m3_navigation_bar_ripple_color_selector = 2131034337;
    public static int m3_navigation_item_background_color = 2131034338;
    public static int m3_navigation_item_icon_tint = 2131034339;
    public static int m3_navigation_item_ripple_color = 2131034340;
    public static int m3_navigation_item_text_color = 2131034341;
    public static int m3_navigation_rail_item_with_indicator_icon_tint = 2131034342;
    public static int m3_navigation_rail_item_with_indicator_label_tint = 2131034343;
    public static int m3_navigation_rail_ripple_color_selector = 2131034344;
    public static int m3_popupmenu_overlay_color = 2131034345;
    public static int m3_primary_text_disable_only = 2131034346;
    public static int m3_radiobutton_button_tint = 2131034347;
    public static int m3_radiobutton_ripple_tint = 2131034348;
    /**
     * The m3_ref_palette_ run holds 178 fields, from black at 2131034349 to white at 2131034526.
     * Twelve tonal runs sit between them.
     */
    public static int m3_ref_palette_black = 2131034349;
    /**
     * Twenty-four dynamic_neutral stops take 2131034350 to 2131034373 in text order, not numeric
     * order. So neutral100 (2131034352) gets a lower id than neutral12 (2131034353).
     */
    public static int m3_ref_palette_dynamic_neutral0 = 2131034350;
    public static int m3_ref_palette_dynamic_neutral10 = 2131034351;
    public static int m3_ref_palette_dynamic_neutral100 = 2131034352;
    public static int m3_ref_palette_dynamic_neutral12 = 2131034353;
    public static int m3_ref_palette_dynamic_neutral17 = 2131034354;
    public static int m3_ref_palette_dynamic_neutral20 = 2131034355;
    public static int m3_ref_palette_dynamic_neutral22 = 2131034356;
    public static int m3_ref_palette_dynamic_neutral24 = 2131034357;
    public static int m3_ref_palette_dynamic_neutral30 = 2131034358;
    /**
     * neutral4, at 2131034359, sits between neutral30 (2131034358) and neutral40 (2131034360).
     * Likewise neutral6 (2131034362) sits between neutral50 and neutral60.
     */
    public static int m3_ref_palette_dynamic_neutral4 = 2131034359;
    public static int m3_ref_palette_dynamic_neutral40 = 2131034360;
    public static int m3_ref_palette_dynamic_neutral50 = 2131034361;
    public static int m3_ref_palette_dynamic_neutral6 = 2131034362;
    public static int m3_ref_palette_dynamic_neutral60 = 2131034363;
    public static int m3_ref_palette_dynamic_neutral70 = 2131034364;
    public static int m3_ref_palette_dynamic_neutral80 = 2131034365;
    public static int m3_ref_palette_dynamic_neutral87 = 2131034366;
    public static int m3_ref_palette_dynamic_neutral90 = 2131034367;
    public static int m3_ref_palette_dynamic_neutral92 = 2131034368;
    public static int m3_ref_palette_dynamic_neutral94 = 2131034369;
    public static int m3_ref_palette_dynamic_neutral95 = 2131034370;
    public static int m3_ref_palette_dynamic_neutral96 = 2131034371;
    public static int m3_ref_palette_dynamic_neutral98 = 2131034372;
    public static int m3_ref_palette_dynamic_neutral99 = 2131034373;
    /**
     * The 24 dynamic_neutral_variant stops repeat the dynamic_neutral stop list, so each lies 24
     * ids above its partner. For example, variant0 is 2131034374 against 2131034350, and variant99
     * is 2131034397 against 2131034373.
     */
    public static int m3_ref_palette_dynamic_neutral_variant0 = 2131034374;
    public static int m3_ref_palette_dynamic_neutral_variant10 = 2131034375;
    public static int m3_ref_palette_dynamic_neutral_variant100 = 2131034376;
    public static int m3_ref_palette_dynamic_neutral_variant12 = 2131034377;
    public static int m3_ref_palette_dynamic_neutral_variant17 = 2131034378;
    public static int m3_ref_palette_dynamic_neutral_variant20 = 2131034379;
    public static int m3_ref_palette_dynamic_neutral_variant22 = 2131034380;
    public static int m3_ref_palette_dynamic_neutral_variant24 = 2131034381;
    public static int m3_ref_palette_dynamic_neutral_variant30 = 2131034382;
    public static int m3_ref_palette_dynamic_neutral_variant4 = 2131034383;
    public static int m3_ref_palette_dynamic_neutral_variant40 = 2131034384;
    public static int m3_ref_palette_dynamic_neutral_variant50 = 2131034385;
    public static int m3_ref_palette_dynamic_neutral_variant6 = 2131034386;
    public static int m3_ref_palette_dynamic_neutral_variant60 = 2131034387;
    public static int m3_ref_palette_dynamic_neutral_variant70 = 2131034388;
    public static int m3_ref_palette_dynamic_neutral_variant80 = 2131034389;
    public static int m3_ref_palette_dynamic_neutral_variant87 = 2131034390;
    public static int m3_ref_palette_dynamic_neutral_variant90 = 2131034391;
    public static int m3_ref_palette_dynamic_neutral_variant92 = 2131034392;
    public static int m3_ref_palette_dynamic_neutral_variant94 = 2131034393;
    public static int m3_ref_palette_dynamic_neutral_variant95 = 2131034394;
    public static int m3_ref_palette_dynamic_neutral_variant96 = 2131034395;
    public static int m3_ref_palette_dynamic_neutral_variant98 = 2131034396;
    public static int m3_ref_palette_dynamic_neutral_variant99 = 2131034397;
    /**
     * dynamic_primary has only 13 stops, 2131034398 to 2131034410. It lacks the 4, 6, 12, 17, 22,
     * 24, 87, 92, 94, 96 and 98 stops that the neutral runs carry.
     */
    public static int m3_ref_palette_dynamic_primary0 = 2131034398;
    public static int m3_ref_palette_dynamic_primary10 = 2131034399;
    public static int m3_ref_palette_dynamic_primary100 = 2131034400;
    public static int m3_ref_palette_dynamic_primary20 = 2131034401;
    public static int m3_ref_palette_dynamic_primary30 = 2131034402;
    public static int m3_ref_palette_dynamic_primary40 = 2131034403;
    public static int m3_ref_palette_dynamic_primary50 = 2131034404;
    public static int m3_ref_palette_dynamic_primary60 = 2131034405;
    public static int m3_ref_palette_dynamic_primary70 = 2131034406;
    public static int m3_ref_palette_dynamic_primary80 = 2131034407;
    public static int m3_ref_palette_dynamic_primary90 = 2131034408;
    public static int m3_ref_palette_dynamic_primary95 = 2131034409;
    public static int m3_ref_palette_dynamic_primary99 = 2131034410;
    /**
     * dynamic_secondary repeats the 13-stop list at 2131034411 to 2131034423, so each stop is 13
     * above its dynamic_primary partner; secondary40 is 2131034416 against primary40 at
     * 2131034403.
     */
    public static int m3_ref_palette_dynamic_secondary0 = 2131034411;
    public static int m3_ref_palette_dynamic_secondary10 = 2131034412;
    public static int m3_ref_palette_dynamic_secondary100 = 2131034413;
    public static int m3_ref_palette_dynamic_secondary20 = 2131034414;
    public static int m3_ref_palette_dynamic_secondary30 = 2131034415;
    public static int m3_ref_palette_dynamic_secondary40 = 2131034416;
    public static int m3_ref_palette_dynamic_secondary50 = 2131034417;
    public static int m3_ref_palette_dynamic_secondary60 = 2131034418;
    public static int m3_ref_palette_dynamic_secondary70 = 2131034419;
    public static int m3_ref_palette_dynamic_secondary80 = 2131034420;
    public static int m3_ref_palette_dynamic_secondary90 = 2131034421;
    public static int m3_ref_palette_dynamic_secondary95 = 2131034422;
    public static int m3_ref_palette_dynamic_secondary99 = 2131034423;
    /**
     * dynamic_tertiary continues the same 13-stop pattern at 2131034424 to 2131034436.
     */
    public static int m3_ref_palette_dynamic_tertiary0 = 2131034424;
    public static int m3_ref_palette_dynamic_tertiary10 = 2131034425;
    public static int m3_ref_palette_dynamic_tertiary100 = 2131034426;
    public static int m3_ref_palette_dynamic_tertiary20 = 2131034427;
    public static int m3_ref_palette_dynamic_tertiary30 = 2131034428;
    public static int m3_ref_palette_dynamic_tertiary40 = 2131034429;
    public static int m3_ref_palette_dynamic_tertiary50 = 2131034430;
    public static int m3_ref_palette_dynamic_tertiary60 = 2131034431;
    public static int m3_ref_palette_dynamic_tertiary70 = 2131034432;
    public static int m3_ref_palette_dynamic_tertiary80 = 2131034433;
    public static int m3_ref_palette_dynamic_tertiary90 = 2131034434;
    public static int m3_ref_palette_dynamic_tertiary95 = 2131034435;
    public static int m3_ref_palette_dynamic_tertiary99 = 2131034436;
    /**
     * The error palette has 13 stops, 2131034437 to 2131034449, and no dynamic_ counterpart.
     */
    public static int m3_ref_palette_error0 = 2131034437;
    public static int m3_ref_palette_error10 = 2131034438;
    public static int m3_ref_palette_error100 = 2131034439;
    public static int m3_ref_palette_error20 = 2131034440;
    public static int m3_ref_palette_error30 = 2131034441;
    public static int m3_ref_palette_error40 = 2131034442;
    public static int m3_ref_palette_error50 = 2131034443;
    public static int m3_ref_palette_error60 = 2131034444;
    public static int m3_ref_palette_error70 = 2131034445;
    public static int m3_ref_palette_error80 = 2131034446;
    public static int m3_ref_palette_error90 = 2131034447;
    public static int m3_ref_palette_error95 = 2131034448;
    public static int m3_ref_palette_error99 = 2131034449;
    /**
     * neutral uses the same 24-stop list as dynamic_neutral and sits exactly 100 ids higher. For
     * example, neutral0 is 2131034450 against 2131034350, and neutral99 is 2131034473 against
     * 2131034373.
     */
    public static int m3_ref_palette_neutral0 = 2131034450;
    public static int m3_ref_palette_neutral10 = 2131034451;
    public static int m3_ref_palette_neutral100 = 2131034452;
    public static int m3_ref_palette_neutral12 = 2131034453;
    public static int m3_ref_palette_neutral17 = 2131034454;
    public static int m3_ref_palette_neutral20 = 2131034455;
    public static int m3_ref_palette_neutral22 = 2131034456;
    public static int m3_ref_palette_neutral24 = 2131034457;
    public static int m3_ref_palette_neutral30 = 2131034458;
    public static int m3_ref_palette_neutral4 = 2131034459;
    public static int m3_ref_palette_neutral40 = 2131034460;
    public static int m3_ref_palette_neutral50 = 2131034461;
    public static int m3_ref_palette_neutral6 = 2131034462;
    public static int m3_ref_palette_neutral60 = 2131034463;
    public static int m3_ref_palette_neutral70 = 2131034464;
    public static int m3_ref_palette_neutral80 = 2131034465;
    public static int m3_ref_palette_neutral87 = 2131034466;
    public static int m3_ref_palette_neutral90 = 2131034467;
    public static int m3_ref_palette_neutral92 = 2131034468;
    public static int m3_ref_palette_neutral94 = 2131034469;
    public static int m3_ref_palette_neutral95 = 2131034470;
    public static int m3_ref_palette_neutral96 = 2131034471;
    public static int m3_ref_palette_neutral98 = 2131034472;
    public static int m3_ref_palette_neutral99 = 2131034473;
    /**
     * neutral_variant has only 13 stops (2131034474 to 2131034486), unlike its 24-stop dynamic
     * counterpart. So no single offset links them: neutral_variant20 is 2131034477 while
     * dynamic_neutral_variant20 is 2131034379.
     */
    public static int m3_ref_palette_neutral_variant0 = 2131034474;
    public static int m3_ref_palette_neutral_variant10 = 2131034475;
    public static int m3_ref_palette_neutral_variant100 = 2131034476;
    public static int m3_ref_palette_neutral_variant20 = 2131034477;
    public static int m3_ref_palette_neutral_variant30 = 2131034478;
    public static int m3_ref_palette_neutral_variant40 = 2131034479;
    public static int m3_ref_palette_neutral_variant50 = 2131034480;
    public static int m3_ref_palette_neutral_variant60 = 2131034481;
    public static int m3_ref_palette_neutral_variant70 = 2131034482;
    public static int m3_ref_palette_neutral_variant80 = 2131034483;
    public static int m3_ref_palette_neutral_variant90 = 2131034484;
    public static int m3_ref_palette_neutral_variant95 = 2131034485;
    public static int m3_ref_palette_neutral_variant99 = 2131034486;
    /**
     * primary, secondary and tertiary each take 13 ids, 2131034487 to 2131034525 in all. primary0
     * lies 89 above dynamic_primary0, because error, neutral and neutral_variant sit between them.
     */
    public static int m3_ref_palette_primary0 = 2131034487;
    public static int m3_ref_palette_primary10 = 2131034488;
    public static int m3_ref_palette_primary100 = 2131034489;
    public static int m3_ref_palette_primary20 = 2131034490;
    public static int m3_ref_palette_primary30 = 2131034491;
    public static int m3_ref_palette_primary40 = 2131034492;
    public static int m3_ref_palette_primary50 = 2131034493;
    public static int m3_ref_palette_primary60 = 2131034494;
    public static int m3_ref_palette_primary70 = 2131034495;
    public static int m3_ref_palette_primary80 = 2131034496;
    public static int m3_ref_palette_primary90 = 2131034497;
    public static int m3_ref_palette_primary95 = 2131034498;
    public static int m3_ref_palette_primary99 = 2131034499;
    public static int m3_ref_palette_secondary0 = 2131034500;
    public static int m3_ref_palette_secondary10 = 2131034501;
    public static int m3_ref_palette_secondary100 = 2131034502;
    public static int m3_ref_palette_secondary20 = 2131034503;
    public static int m3_ref_palette_secondary30 = 2131034504;
    public static int m3_ref_palette_secondary40 = 2131034505;
    public static int m3_ref_palette_secondary50 = 2131034506;
    public static int m3_ref_palette_secondary60 = 2131034507;
    public static int m3_ref_palette_secondary70 = 2131034508;
    public static int m3_ref_palette_secondary80 = 2131034509;
    public static int m3_ref_palette_secondary90 = 2131034510;
    public static int m3_ref_palette_secondary95 = 2131034511;
    public static int m3_ref_palette_secondary99 = 2131034512;
    public static int m3_ref_palette_tertiary0 = 2131034513;
    public static int m3_ref_palette_tertiary10 = 2131034514;
    public static int m3_ref_palette_tertiary100 = 2131034515;
    public static int m3_ref_palette_tertiary20 = 2131034516;
    public static int m3_ref_palette_tertiary30 = 2131034517;
    public static int m3_ref_palette_tertiary40 = 2131034518;
    public static int m3_ref_palette_tertiary50 = 2131034519;
    public static int m3_ref_palette_tertiary60 = 2131034520;
    public static int m3_ref_palette_tertiary70 = 2131034521;
    public static int m3_ref_palette_tertiary80 = 2131034522;
    public static int m3_ref_palette_tertiary90 = 2131034523;
    public static int m3_ref_palette_tertiary95 = 2131034524;
    public static int m3_ref_palette_tertiary99 = 2131034525;
    /**
     * white closes the palette run at 2131034526, mirroring black at its start.
     */
    public static int m3_ref_palette_white = 2131034526;
    public static int m3_selection_control_ripple_color_selector = 2131034527;
    public static int m3_simple_item_ripple_color = 2131034528;
    public static int m3_slider_active_track_color = 2131034529;
    /**
     * Each _legacy name directly follows its plain name, for example active_track_color at
     * 2131034529 and its legacy form at 2131034530. halo_color_legacy, at 2131034531, has no plain
     * partner.
     */
    public static int m3_slider_active_track_color_legacy = 2131034530;
    public static int m3_slider_halo_color_legacy = 2131034531;
    public static int m3_slider_inactive_track_color = 2131034532;
    public static int m3_slider_inactive_track_color_legacy = 2131034533;
    public static int m3_slider_thumb_color = 2131034534;
    public static int m3_slider_thumb_color_legacy = 2131034535;
    public static int m3_switch_thumb_tint = 2131034536;
    public static int m3_switch_track_tint = 2131034537;
    /**
     * The m3_sys_color_ run holds 160 fields, 2131034538 to 2131034697. In order they are dark
     * (34), dynamic_dark (34), dynamic_light (34), dynamic fixed (12), light (34) and fixed (12).
     */
    public static int m3_sys_color_dark_background = 2131034538;
    public static int m3_sys_color_dark_error = 2131034539;
    public static int m3_sys_color_dark_error_container = 2131034540;
    public static int m3_sys_color_dark_inverse_on_surface = 2131034541;
    public static int m3_sys_color_dark_inverse_primary = 2131034542;
    public static int m3_sys_color_dark_inverse_surface = 2131034543;
    public static int m3_sys_color_dark_on_background = 2131034544;
    public static int m3_sys_color_dark_on_error = 2131034545;
    public static int m3_sys_color_dark_on_error_container = 2131034546;
    public static int m3_sys_color_dark_on_primary = 2131034547;
    public static int m3_sys_color_dark_on_primary_container = 2131034548;
    public static int m3_sys_color_dark_on_secondary = 2131034549;
    public static int m3_sys_color_dark_on_secondary_container = 2131034550;
    public static int m3_sys_color_dark_on_surface = 2131034551;
    public static int m3_sys_color_dark_on_surface_variant = 2131034552;
    public static int m3_sys_color_dark_on_tertiary = 2131034553;
    public static int m3_sys_color_dark_on_tertiary_container = 2131034554;
    public static int m3_sys_color_dark_outline = 2131034555;
    public static int m3_sys_color_dark_outline_variant = 2131034556;
    public static int m3_sys_color_dark_primary = 2131034557;
    public static int m3_sys_color_dark_primary_container = 2131034558;
    public static int m3_sys_color_dark_secondary = 2131034559;
    public static int m3_sys_color_dark_secondary_container = 2131034560;
    public static int m3_sys_color_dark_surface = 2131034561;
    /**
     * The surface container levels follow text order, not brightness. surface_container
     * (2131034563), _high, _highest, _low and _lowest run to 2131034567, so highest sits between
     * high and low.
     */
    public static int m3_sys_color_dark_surface_bright = 2131034562;
    public static int m3_sys_color_dark_surface_container = 2131034563;
    public static int m3_sys_color_dark_surface_container_high = 2131034564;
    public static int m3_sys_color_dark_surface_container_highest = 2131034565;
    public static int m3_sys_color_dark_surface_container_low = 2131034566;
    public static int m3_sys_color_dark_surface_container_lowest = 2131034567;
    public static int m3_sys_color_dark_surface_dim = 2131034568;
    public static int m3_sys_color_dark_surface_variant = 2131034569;
    public static int m3_sys_color_dark_tertiary = 2131034570;
    public static int m3_sys_color_dark_tertiary_container = 2131034571;
    /**
     * dynamic_dark has the same 34 suffixes as dark, so each is 34 ids higher; background is
     * 2131034572 against 2131034538.
     */
    public static int m3_sys_color_dynamic_dark_background = 2131034572;
    public static int m3_sys_color_dynamic_dark_error = 2131034573;
    public static int m3_sys_color_dynamic_dark_error_container = 2131034574;
    public static int m3_sys_color_dynamic_dark_inverse_on_surface = 2131034575;
    public static int m3_sys_color_dynamic_dark_inverse_primary = 2131034576;
    public static int m3_sys_color_dynamic_dark_inverse_surface = 2131034577;
    public static int m3_sys_color_dynamic_dark_on_background = 2131034578;
    public static int m3_sys_color_dynamic_dark_on_error = 2131034579;
    public static int m3_sys_color_dynamic_dark_on_error_container = 2131034580;
    public static int m3_sys_color_dynamic_dark_on_primary = 2131034581;
    public static int m3_sys_color_dynamic_dark_on_primary_container = 2131034582;
    public static int m3_sys_color_dynamic_dark_on_secondary = 2131034583;
    public static int m3_sys_color_dynamic_dark_on_secondary_container = 2131034584;
    public static int m3_sys_color_dynamic_dark_on_surface = 2131034585;
    public static int m3_sys_color_dynamic_dark_on_surface_variant = 2131034586;
    public static int m3_sys_color_dynamic_dark_on_tertiary = 2131034587;
    public static int m3_sys_color_dynamic_dark_on_tertiary_container = 2131034588;
    public static int m3_sys_color_dynamic_dark_outline = 2131034589;
    public static int m3_sys_color_dynamic_dark_outline_variant = 2131034590;
    public static int m3_sys_color_dynamic_dark_primary = 2131034591;
    public static int m3_sys_color_dynamic_dark_primary_container = 2131034592;
    public static int m3_sys_color_dynamic_dark_secondary = 2131034593;
    public static int m3_sys_color_dynamic_dark_secondary_container = 2131034594;
    public static int m3_sys_color_dynamic_dark_surface = 2131034595;
    public static int m3_sys_color_dynamic_dark_surface_bright = 2131034596;
    public static int m3_sys_color_dynamic_dark_surface_container = 2131034597;
    public static int m3_sys_color_dynamic_dark_surface_container_high = 2131034598;
    public static int m3_sys_color_dynamic_dark_surface_container_highest = 2131034599;
    public static int m3_sys_color_dynamic_dark_surface_container_low = 2131034600;
    public static int m3_sys_color_dynamic_dark_surface_container_lowest = 2131034601;
    public static int m3_sys_color_dynamic_dark_surface_dim = 2131034602;
    public static int m3_sys_color_dynamic_dark_surface_variant = 2131034603;
    public static int m3_sys_color_dynamic_dark_tertiary = 2131034604;
    public static int m3_sys_color_dynamic_dark_tertiary_container = 2131034605;
    /**
     * dynamic_light repeats the 34 suffixes at 2131034606 to 2131034639, another 34 above
     * dynamic_dark.
     */
    public static int m3_sys_color_dynamic_light_background = 2131034606;
    public static int m3_sys_color_dynamic_light_error = 2131034607;
    public static int m3_sys_color_dynamic_light_error_container = 2131034608;
    public static int m3_sys_color_dynamic_light_inverse_on_surface = 2131034609;
    public static int m3_sys_color_dynamic_light_inverse_primary = 2131034610;
    public static int m3_sys_color_dynamic_light_inverse_surface = 2131034611;
    public static int m3_sys_color_dynamic_light_on_background = 2131034612;
    public static int m3_sys_color_dynamic_light_on_error = 2131034613;
    public static int m3_sys_color_dynamic_light_on_error_container = 2131034614;
    public static int m3_sys_color_dynamic_light_on_primary = 2131034615;
    public static int m3_sys_color_dynamic_light_on_primary_container = 2131034616;
    public static int m3_sys_color_dynamic_light_on_secondary = 2131034617;
    public static int m3_sys_color_dynamic_light_on_secondary_container = 2131034618;
    public static int m3_sys_color_dynamic_light_on_surface = 2131034619;
    public static int m3_sys_color_dynamic_light_on_surface_variant = 2131034620;
    public static int m3_sys_color_dynamic_light_on_tertiary = 2131034621;
    public static int m3_sys_color_dynamic_light_on_tertiary_container = 2131034622;
    public static int m3_sys_color_dynamic_light_outline = 2131034623;
    public static int m3_sys_color_dynamic_light_outline_variant = 2131034624;
    public static int m3_sys_color_dynamic_light_primary = 2131034625;
    public static int m3_sys_color_dynamic_light_primary_container = 2131034626;
    public static int m3_sys_color_dynamic_light_secondary = 2131034627;
    public static int m3_sys_color_dynamic_light_secondary_container = 2131034628;
    public static int m3_sys_color_dynamic_light_surface = 2131034629;
    public static int m3_sys_color_dynamic_light_surface_bright = 2131034630;
    public static int m3_sys_color_dynamic_light_surface_container = 2131034631;
    public static int m3_sys_color_dynamic_light_surface_container_high = 2131034632;
    public static int m3_sys_color_dynamic_light_surface_container_highest = 2131034633;
    public static int m3_sys_color_dynamic_light_surface_container_low = 2131034634;
    public static int m3_sys_color_dynamic_light_surface_container_lowest = 2131034635;
    public static int m3_sys_color_dynamic_light_surface_dim = 2131034636;
    public static int m3_sys_color_dynamic_light_surface_variant = 2131034637;
    public static int m3_sys_color_dynamic_light_tertiary = 2131034638;
    public static int m3_sys_color_dynamic_light_tertiary_container = 2131034639;
    /**
     * Twelve dynamic fixed fields take 2131034640 to 2131034651. The six on_ names come first,
     * since "o" sorts before "p", "s" and "t".
     */
    public static int m3_sys_color_dynamic_on_primary_fixed = 2131034640;
    public static int m3_sys_color_dynamic_on_primary_fixed_variant = 2131034641;
    public static int m3_sys_color_dynamic_on_secondary_fixed = 2131034642;
    public static int m3_sys_color_dynamic_on_secondary_fixed_variant = 2131034643;
    public static int m3_sys_color_dynamic_on_tertiary_fixed = 2131034644;
    public static int m3_sys_color_dynamic_on_tertiary_fixed_variant = 2131034645;
    public static int m3_sys_color_dynamic_primary_fixed = 2131034646;
    public static int m3_sys_color_dynamic_primary_fixed_dim = 2131034647;
    public static int m3_sys_color_dynamic_secondary_fixed = 2131034648;
    public static int m3_sys_color_dynamic_secondary_fixed_dim = 2131034649;
    public static int m3_sys_color_dynamic_tertiary_fixed = 2131034650;
    public static int m3_sys_color_dynamic_tertiary_fixed_dim = 2131034651;
    /**
     * light sits 46 above dynamic_light, not 34, because the 12 dynamic fixed fields lie between
     * the two runs. For example, background is 2131034652, and 2131034606 + 34 + 12 = 2131034652.
     */
    public static int m3_sys_color_light_background = 2131034652;
    public static int m3_sys_color_light_error = 2131034653;
    public static int m3_sys_color_light_error_container = 2131034654;
    public static int m3_sys_color_light_inverse_on_surface = 2131034655;
    public static int m3_sys_color_light_inverse_primary = 2131034656;
    public static int m3_sys_color_light_inverse_surface = 2131034657;
    public static int m3_sys_color_light_on_background = 2131034658;
    public static int m3_sys_color_light_on_error = 2131034659;
    public static int m3_sys_color_light_on_error_container = 2131034660;
    public static int m3_sys_color_light_on_primary = 2131034661;
    public static int m3_sys_color_light_on_primary_container = 2131034662;
    public static int m3_sys_color_light_on_secondary = 2131034663;
    public static int m3_sys_color_light_on_secondary_container = 2131034664;
    public static int m3_sys_color_light_on_surface = 2131034665;
    public static int m3_sys_color_light_on_surface_variant = 2131034666;
    public static int m3_sys_color_light_on_tertiary = 2131034667;
    public static int m3_sys_color_light_on_tertiary_container = 2131034668;
    public static int m3_sys_color_light_outline = 2131034669;
    public static int m3_sys_color_light_outline_variant = 2131034670;
    public static int m3_sys_color_light_primary = 2131034671;
    public static int m3_sys_color_light_primary_container = 2131034672;
    public static int m3_sys_color_light_secondary = 2131034673;
    public static int m3_sys_color_light_secondary_container = 2131034674;
    public static int m3_sys_color_light_surface = 2131034675;
    public static int m3_sys_color_light_surface_bright = 2131034676;
    public static int m3_sys_color_light_surface_container = 2131034677;
    public static int m3_sys_color_light_surface_container_high = 2131034678;
    public static int m3_sys_color_light_surface_container_highest = 2131034679;
    public static int m3_sys_color_light_surface_container_low = 2131034680;
    public static int m3_sys_color_light_surface_container_lowest = 2131034681;
    public static int m3_sys_color_light_surface_dim = 2131034682;
    public static int m3_sys_color_light_surface_variant = 2131034683;
    public static int m3_sys_color_light_tertiary = 2131034684;
    public static int m3_sys_color_light_tertiary_container = 2131034685;
    /**
     * The 12 fixed fields, 2131034686 to 2131034697, are 46 above their dynamic fixed partners,
     * since the 34 light fields lie between: 2131034640 + 12 + 34 = 2131034686.
     */
    public static int m3_sys_color_on_primary_fixed = 2131034686;
    public static int m3_sys_color_on_primary_fixed_variant = 2131034687;
    public static int m3_sys_color_on_secondary_fixed = 2131034688;
    public static int m3_sys_color_on_secondary_fixed_variant = 2131034689;
    public static int m3_sys_color_on_tertiary_fixed = 2131034690;
    public static int m3_sys_color_on_tertiary_fixed_variant = 2131034691;
    public static int m3_sys_color_primary_fixed = 2131034692;
    public static int m3_sys_color_primary_fixed_dim = 2131034693;
    public static int m3_sys_color_secondary_fixed = 2131034694;
    public static int m3_sys_color_secondary_fixed_dim = 2131034695;
    public static int m3_sys_color_tertiary_fixed = 2131034696;
    public static int m3_sys_color_tertiary_fixed_dim = 2131034697;
    /**
     * Six m3_tabs_ fields, 2131034698 to 2131034703, alternate each plain name with its _secondary
     * form.
     */
    public static int m3_tabs_icon_color = 2131034698;
    public static int m3_tabs_icon_color_secondary = 2131034699;
    public static int m3_tabs_ripple_color = 2131034700;
    public static int m3_tabs_ripple_color_secondary = 2131034701;
    public static int m3_tabs_text_color = 2131034702;
    public static int m3_tabs_text_color_secondary = 2131034703;
    public static int m3_text_button_background_color_selector = 2131034704;
    public static int m3_text_button_foreground_color_selector = 2131034705;
    public static int m3_text_button_ripple_color_selector = 2131034706;
    public static int m3_textfield_filled_background_color = 2131034707;
    public static int m3_textfield_indicator_text_color = 2131034708;
    public static int m3_textfield_input_text_color = 2131034709;
    public static int m3_textfield_label_color = 2131034710;
    public static int m3_textfield_stroke_color = 2131034711;
    /**
     * Ten m3_timepicker_ fields take 2131034712 to 2131034721.
     * m3_tonal_button_ripple_color_selector, at 2131034722, then closes the m3_ run.
     */
    public static int m3_timepicker_button_background_color = 2131034712;
    public static int m3_timepicker_button_ripple_color = 2131034713;
    public static int m3_timepicker_button_text_color = 2131034714;
    public static int m3_timepicker_clock_text_color = 2131034715;
    public static int m3_timepicker_display_background_color = 2131034716;
    public static int m3_timepicker_display_ripple_color = 2131034717;
    public static int m3_timepicker_display_text_color = 2131034718;
    public static int m3_timepicker_secondary_text_button_ripple_color = 2131034719;
    public static int m3_timepicker_secondary_text_button_text_color = 2131034720;
    public static int m3_timepicker_time_input_stroke_color = 2131034721;
    public static int m3_tonal_button_ripple_color_selector = 2131034722;
    /**
     * The material_ run holds 167 fields, 2131034723 to 2131034889. It opens with three blue_grey
     * shades, 800, 900 and 950.
     */
    public static int material_blue_grey_800 = 2131034723;
    public static int material_blue_grey_900 = 2131034724;
    public static int material_blue_grey_950 = 2131034725;
    public static int material_button_background_color_selector = 2131034726;
    public static int material_button_text_color_selector = 2131034727;
    public static int material_cursor_color = 2131034728;
    public static int material_deep_teal_200 = 2131034729;
    public static int material_deep_teal_500 = 2131034730;
    public static int material_divider_color = 2131034731;
    /**
     * Eight material_dynamic_color_ fields take 2131034732 to 2131034739: four dark then four
     * light, each dark name 4 below its light partner.
     */
    public static int material_dynamic_color_dark_error = 2131034732;
    public static int material_dynamic_color_dark_error_container = 2131034733;
    public static int material_dynamic_color_dark_on_error = 2131034734;
    public static int material_dynamic_color_dark_on_error_container = 2131034735;
    public static int material_dynamic_color_light_error = 2131034736;
    public static int material_dynamic_color_light_error_container = 2131034737;
    public static int material_dynamic_color_light_on_error = 2131034738;
    public static int material_dynamic_color_light_on_error_container = 2131034739;
    /**
     * Five 13-stop runs, neutral, neutral_variant, primary, secondary and tertiary, fill 65 ids
     * from 2131034740 to 2131034804. Each stop lies 13 above the same stop in the run before.
     */
    public static int material_dynamic_neutral0 = 2131034740;
    public static int material_dynamic_neutral10 = 2131034741;
    public static int material_dynamic_neutral100 = 2131034742;
    public static int material_dynamic_neutral20 = 2131034743;
    public static int material_dynamic_neutral30 = 2131034744;
    public static int material_dynamic_neutral40 = 2131034745;
    public static int material_dynamic_neutral50 = 2131034746;
    public static int material_dynamic_neutral60 = 2131034747;
    public static int material_dynamic_neutral70 = 2131034748;
    public static int material_dynamic_neutral80 = 2131034749;
    public static int material_dynamic_neutral90 = 2131034750;
    public static int material_dynamic_neutral95 = 2131034751;
    public static int material_dynamic_neutral99 = 2131034752;
    public static int material_dynamic_neutral_variant0 = 2131034753;
    public static int material_dynamic_neutral_variant10 = 2131034754;
    public static int material_dynamic_neutral_variant100 = 2131034755;
    public static int material_dynamic_neutral_variant20 = 2131034756;
    public static int material_dynamic_neutral_variant30 = 2131034757;
    public static int material_dynamic_neutral_variant40 = 2131034758;
    public static int material_dynamic_neutral_variant50 = 2131034759;
    public static int material_dynamic_neutral_variant60 = 2131034760;
    public static int material_dynamic_neutral_variant70 = 2131034761;
    public static int material_dynamic_neutral_variant80 = 2131034762;
    public static int material_dynamic_neutral_variant90 = 2131034763;
    public static int material_dynamic_neutral_variant95 = 2131034764;
    public static int material_dynamic_neutral_variant99 = 2131034765;
    public static int material_dynamic_primary0 = 2131034766;
    public static int material_dynamic_primary10 = 2131034767;
    public static int material_dynamic_primary100 = 2131034768;
    public static int material_dynamic_primary20 = 2131034769;
    public static int material_dynamic_primary30 = 2131034770;
    public static int material_dynamic_primary40 = 2131034771;
    public static int material_dynamic_primary50 = 2131034772;
    public static int material_dynamic_primary60 = 2131034773;
    public static int material_dynamic_primary70 = 2131034774;
    public static int material_dynamic_primary80 = 2131034775;
    public static int material_dynamic_primary90 = 2131034776;
    public static int material_dynamic_primary95 = 2131034777;
    public static int material_dynamic_primary99 = 2131034778;
    public static int material_dynamic_secondary0 = 2131034779;
    public static int material_dynamic_secondary10 = 2131034780;
    public static int material_dynamic_secondary100 = 2131034781;
    public static int material_dynamic_secondary20 = 2131034782;
    public static int material_dynamic_secondary30 = 2131034783;
    public static int material_dynamic_secondary40 = 2131034784;
    public static int material_dynamic_secondary50 = 2131034785;
    public static int material_dynamic_secondary60 = 2131034786;
    public static int material_dynamic_secondary70 = 2131034787;
    public static int material_dynamic_secondary80 = 2131034788;
    public static int material_dynamic_secondary90 = 2131034789;
    public static int material_dynamic_secondary95 = 2131034790;
    public static int material_dynamic_secondary99 = 2131034791;
    public static int material_dynamic_tertiary0 = 2131034792;
    public static int material_dynamic_tertiary10 = 2131034793;
    public static int material_dynamic_tertiary100 = 2131034794;
    public static int material_dynamic_tertiary20 = 2131034795;
    public static int material_dynamic_tertiary30 = 2131034796;
    public static int material_dynamic_tertiary40 = 2131034797;
    public static int material_dynamic_tertiary50 = 2131034798;
    public static int material_dynamic_tertiary60 = 2131034799;
    public static int material_dynamic_tertiary70 = 2131034800;
    public static int material_dynamic_tertiary80 = 2131034801;
    public static int material_dynamic_tertiary90 = 2131034802;
    public static int material_dynamic_tertiary95 = 2131034803;
    public static int material_dynamic_tertiary99 = 2131034804;
    /**
     * Seven material_grey_ fields take 2131034805 to 2131034811. grey_50 (2131034807) comes after
     * grey_300 (2131034806) because the names compare as text.
     */
    public static int material_grey_100 = 2131034805;
    public static int material_grey_300 = 2131034806;
    public static int material_grey_50 = 2131034807;
    public static int material_grey_600 = 2131034808;
    public static int material_grey_800 = 2131034809;
    public static int material_grey_850 = 2131034810;
    public static int material_grey_900 = 2131034811;
    /**
     * The four harmonized fields take 2131034812 to 2131034815, with each plain name before its
     * _container form.
     */
    public static int material_harmonized_color_error = 2131034812;
    public static int material_harmonized_color_error_container = 2131034813;
    public static int material_harmonized_color_on_error = 2131034814;
    public static int material_harmonized_color_on_error_container = 2131034815;
    /**
     * Ten material_on_ fields take 2131034816 to 2131034825: three each for background, primary
     * and surface, then material_on_surface_stroke last.
     */
    public static int material_on_background_disabled = 2131034816;
    public static int material_on_background_emphasis_high_type = 2131034817;
    public static int material_on_background_emphasis_medium = 2131034818;
    public static int material_on_primary_disabled = 2131034819;
    public static int material_on_primary_emphasis_high_type = 2131034820;
    public static int material_on_primary_emphasis_medium = 2131034821;
    public static int material_on_surface_disabled = 2131034822;
    public static int material_on_surface_emphasis_high_type = 2131034823;
    public static int material_on_surface_emphasis_medium = 2131034824;
    public static int material_on_surface_stroke = 2131034825;
    /**
     * The personalized run spans 52 fields, 2131034826 to 2131034877. Its double-underscore names
     * come first because the underscore sorts before "c".
     */
    public static int material_personalized__highlighted_text = 2131034826;
    public static int material_personalized__highlighted_text_inverse = 2131034827;
    /**
     * Forty-six material_personalized_color_ fields follow at 2131034828 to 2131034873. Four hint
     * and disable_only names close the run.
     */
    public static int material_personalized_color_background = 2131034828;
    public static int material_personalized_color_control_activated = 2131034829;
    public static int material_personalized_color_control_highlight = 2131034830;
    public static int material_personalized_color_control_normal = 2131034831;
    public static int material_personalized_color_error = 2131034832;
    public static int material_personalized_color_error_container = 2131034833;
    public static int material_personalized_color_on_background = 2131034834;
    public static int material_personalized_color_on_error = 2131034835;
    public static int material_personalized_color_on_error_container = 2131034836;
    public static int material_personalized_color_on_primary = 2131034837;
    public static int material_personalized_color_on_primary_container = 2131034838;
    public static int material_personalized_color_on_secondary = 2131034839;
    public static int material_personalized_color_on_secondary_container = 2131034840;
    public static int material_personalized_color_on_surface = 2131034841;
    public static int material_personalized_color_on_surface_inverse = 2131034842;
    public static int material_personalized_color_on_surface_variant = 2131034843;
    public static int material_personalized_color_on_tertiary = 2131034844;
    public static int material_personalized_color_on_tertiary_container = 2131034845;
    public static int material_personalized_color_outline = 2131034846;
    public static int material_personalized_color_outline_variant = 2131034847;
    public static int material_personalized_color_primary = 2131034848;
    public static int material_personalized_color_primary_container = 2131034849;
    public static int material_personalized_color_primary_inverse = 2131034850;
    public static int material_personalized_color_primary_text = 2131034851;
    public static int material_personalized_color_primary_text_inverse = 2131034852;
    public static int material_personalized_color_secondary = 2131034853;
    public static int material_personalized_color_secondary_container = 2131034854;
    public static int material_personalized_color_secondary_text = 2131034855;
    public static int material_personalized_color_secondary_text_inverse = 2131034856;
    public static int material_personalized_color_surface = 2131034857;
    public static int material_personalized_color_surface_bright = 2131034858;
    public static int material_personalized_color_surface_container = 2131034859;
    public static int material_personalized_color_surface_container_high = 2131034860;
    public static int material_personalized_color_surface_container_highest = 2131034861;
    public static int material_personalized_color_surface_container_low = 2131034862;
    public static int material_personalized_color_surface_container_lowest = 2131034863;
    public static int material_personalized_color_surface_dim = 2131034864;
    public static int material_personalized_color_surface_inverse = 2131034865;
    public static int material_personalized_color_surface_variant = 2131034866;
    public static int material_personalized_color_tertiary = 2131034867;
    public static int material_personalized_color_tertiary_container = 2131034868;
    public static int material_personalized_color_text_hint_foreground_inverse = 2131034869;
    public static int material_personalized_color_text_primary_inverse = 2131034870;
    public static int material_personalized_color_text_primary_inverse_disable_only = 2131034871;
    public static int material_personalized_color_text_secondary_and_tertiary_inverse = 2131034872;
    public static int material_personalized_color_text_secondary_and_tertiary_inverse_disabled = 2131034873;
    public static int material_personalized_hint_foreground = 2131034874;
    public static int material_personalized_hint_foreground_inverse = 2131034875;
    public static int material_personalized_primary_inverse_text_disable_only = 2131034876;
    public static int material_personalized_primary_text_disable_only = 2131034877;
    /**
     * Six material_slider_ fields take 2131034878 to 2131034883. Five material_timepicker_ fields
     * later take 2131034885 to 2131034889, ending the material_ run.
     */
    public static int material_slider_active_tick_marks_color = 2131034878;
    public static int material_slider_active_track_color = 2131034879;
    public static int material_slider_halo_color = 2131034880;
    public static int material_slider_inactive_tick_marks_color = 2131034881;
    public static int material_slider_inactive_track_color = 2131034882;
    public static int material_slider_thumb_color = 2131034883;
    public static int material_text_button_text_color_selector = 2131034884;
    public static int material_timepicker_button_background = 2131034885;
    public static int material_timepicker_button_stroke = 2131034886;
    public static int material_timepicker_clock_text_color = 2131034887;
    public static int material_timepicker_clockface = 2131034888;
    public static int material_timepicker_modebutton_tint = 2131034889;
    /**
     * Three camel-case names, menuDimColor, message_margin_grey and mostlyBlack, sit at 2131034890
     * to 2131034892 between the material_ and mtrl_ runs.
     */
    public static int menuDimColor = 2131034890;
    public static int message_margin_grey = 2131034891;
    public static int mostlyBlack = 2131034892;
    /**
     * The mtrl_ run holds 55 fields, 2131034893 to 2131034947, starting with eight mtrl_btn_ names
     * up to 2131034900.
     */
    public static int mtrl_btn_bg_color_selector = 2131034893;
    public static int mtrl_btn_ripple_color = 2131034894;
    public static int mtrl_btn_stroke_color_selector = 2131034895;
    public static int mtrl_btn_text_btn_bg_color_selector = 2131034896;
    public static int mtrl_btn_text_btn_ripple_color = 2131034897;
    public static int mtrl_btn_text_color_disabled = 2131034898;
    public static int mtrl_btn_text_color_selector = 2131034899;
    public static int mtrl_btn_transparent_bg_color = 2131034900;
    /**
     * Two calendar, two card_view, four chip and three choice_chip fields take 2131034901 to
     * 2131034911 in text order.
     */
    public static int mtrl_calendar_item_stroke_color = 2131034901;
    public static int mtrl_calendar_selected_range = 2131034902;
    public static int mtrl_card_view_foreground = 2131034903;
    public static int mtrl_card_view_ripple = 2131034904;
    public static int mtrl_chip_background_color = 2131034905;
    public static int mtrl_chip_close_icon_tint = 2131034906;
    public static int mtrl_chip_surface_color = 2131034907;
    public static int mtrl_chip_text_color = 2131034908;
    public static int mtrl_choice_chip_background_color = 2131034909;
    public static int mtrl_choice_chip_ripple_color = 2131034910;
    public static int mtrl_choice_chip_text_color = 2131034911;
    public static int mtrl_error = 2131034912;
    /**
     * Three fab fields (2131034913 to 2131034915) and three filled fields (2131034916 to
     * 2131034918) follow mtrl_error at 2131034912.
     */
    public static int mtrl_fab_bg_color_selector = 2131034913;
    public static int mtrl_fab_icon_text_color_selector = 2131034914;
    public static int mtrl_fab_ripple_color = 2131034915;
    public static int mtrl_filled_background_color = 2131034916;
    public static int mtrl_filled_icon_tint = 2131034917;
    public static int mtrl_filled_stroke_color = 2131034918;
    public static int mtrl_indicator_text_color = 2131034919;
    /**
     * Seven navigation fields take 2131034920 to 2131034926: four for the bar, then three for
     * items.
     */
    public static int mtrl_navigation_bar_colored_item_tint = 2131034920;
    public static int mtrl_navigation_bar_colored_ripple_color = 2131034921;
    public static int mtrl_navigation_bar_item_tint = 2131034922;
    public static int mtrl_navigation_bar_ripple_color = 2131034923;
    public static int mtrl_navigation_item_background_color = 2131034924;
    public static int mtrl_navigation_item_icon_tint = 2131034925;
    public static int mtrl_navigation_item_text_color = 2131034926;
    public static int mtrl_on_primary_text_btn_text_color_selector = 2131034927;
    public static int mtrl_on_surface_ripple_color = 2131034928;
    public static int mtrl_outlined_icon_tint = 2131034929;
    public static int mtrl_outlined_stroke_color = 2131034930;
    public static int mtrl_popupmenu_overlay_color = 2131034931;
    public static int mtrl_scrim_color = 2131034932;
    /**
     * Four switch fields take 2131034933 to 2131034936, and five tabs fields follow at 2131034937
     * to 2131034941.
     */
    public static int mtrl_switch_thumb_icon_tint = 2131034933;
    public static int mtrl_switch_thumb_tint = 2131034934;
    public static int mtrl_switch_track_decoration_tint = 2131034935;
    public static int mtrl_switch_track_tint = 2131034936;
    public static int mtrl_tabs_colored_ripple_color = 2131034937;
    public static int mtrl_tabs_icon_color_selector = 2131034938;
    public static int mtrl_tabs_icon_color_selector_colored = 2131034939;
    public static int mtrl_tabs_legacy_text_color_selector = 2131034940;
    public static int mtrl_tabs_ripple_color = 2131034941;
    public static int mtrl_text_btn_text_color_selector = 2131034942;
    /**
     * Five textinput fields, 2131034943 to 2131034947, close the mtrl_ run.
     */
    public static int mtrl_textinput_default_box_stroke_color = 2131034943;
    public static int mtrl_textinput_disabled_color = 2131034944;
    public static int mtrl_textinput_filled_box_default_background_color = 2131034945;
    public static int mtrl_textinput_focused_box_stroke_color = 2131034946;
    public static int mtrl_textinput_hovered_box_stroke_color = 2131034947;
    /**
     * A three-field run follows: the base name at 2131034948, then its Disabled and Pressed
     * variants at 2131034949 and 2131034950.
     */
    public static int mycoBlue = 2131034948;
    public static int mycoBlueDisabled = 2131034949;
    public static int mycoBluePressed = 2131034950;
    /**
     * Four notification_ fields take 2131034951 to 2131034954 in text order: action, icon,
     * icon_bg, then material background.
     */
    public static int notification_action_color_filter = 2131034951;
    public static int notification_icon = 2131034952;
    public static int notification_icon_bg_color = 2131034953;
    public static int notification_material_background_media_default_color = 2131034954;
    public static int on_call_role = 2131034955;
    /**
     * other_grey (2131034956) and other_grey_pressed (2131034957) sit one apart, the base name
     * first.
     */
    public static int other_grey = 2131034956;
    public static int other_grey_pressed = 2131034957;
    public static int patientsWidgetDivider = 2131034958;
    public static int pink = 2131034959;
    /**
     * The predefinedMessages dark and light names are 2131034960 and 2131034961, dark first.
     */
    public static int predefinedMessagesDarkGrey = 2131034960;
    public static int predefinedMessagesLightGrey = 2131034961;
    public static int preference_fallback_accent_color = 2131034962;
    /**
     * Eight primary_ fields, 2131034963 to 2131034970, form four dark/light pairs, each one id
     * apart.
     */
    public static int primary_dark_material_dark = 2131034963;
    public static int primary_dark_material_light = 2131034964;
    public static int primary_material_dark = 2131034965;
    public static int primary_material_light = 2131034966;
    public static int primary_text_default_material_dark = 2131034967;
    public static int primary_text_default_material_light = 2131034968;
    public static int primary_text_disabled_material_dark = 2131034969;
    public static int primary_text_disabled_material_light = 2131034970;
    /**
     * ripple_material_dark and ripple_material_light are 2131034971 and 2131034972. The role_chat
     * names follow at 2131034973 and 2131034974.
     */
    public static int ripple_material_dark = 2131034971;
    public static int ripple_material_light = 2131034972;
    public static int role_chat_state = 2131034973;
    public static int role_chat_text_state = 2131034974;
    /**
     * Four secondary_text_ fields take 2131034975 to 2131034978, default before disabled, dark
     * before light.
     */
    public static int secondary_text_default_material_dark = 2131034975;
    public static int secondary_text_default_material_light = 2131034976;
    public static int secondary_text_disabled_material_dark = 2131034977;
    public static int secondary_text_disabled_material_light = 2131034978;
    public static int section_grey = 2131034979;
    public static int strongRed = 2131034980;
    /**
     * Six switch_thumb_ fields take 2131034981 to 2131034986. disabled sorts before the plain
     * material name, which sorts before normal.
     */
    public static int switch_thumb_disabled_material_dark = 2131034981;
    public static int switch_thumb_disabled_material_light = 2131034982;
    public static int switch_thumb_material_dark = 2131034983;
    public static int switch_thumb_material_light = 2131034984;
    public static int switch_thumb_normal_material_dark = 2131034985;
    public static int switch_thumb_normal_material_light = 2131034986;
    public static int team_chats_title = 2131034987;
    public static int text_inactive = 2131034988;
    public static int text_input_end_icon_color_tint = 2131034989;
    public static int title_medium_gray = 2131034990;
    /**
     * The two toggle_button names (2131034991, 2131034992) and two tooltip names (2131034993,
     * 2131034994) each pair states or variants one id apart.
     */
    public static int toggle_button_background_states = 2131034991;
    public static int toggle_button_text_states = 2131034992;
    public static int tooltip_background_dark = 2131034993;
    public static int tooltip_background_light = 2131034994;
    /**
     * transparent is 2131034995, and four more fields follow before the run ends.
     */
    public static int transparent = 2131034995;
    public static int urgent_button_states = 2131034996;
    public static int veryDarkGrey = 2131034997;
    public static int veryLightGray = 2131034998;
    /**
     * Last field, holding the highest id, 2131034999. Integer.MAX_VALUE is 2147483647, so 16448648
     * more ids fit before an int overflows. A field appended here that keeps the run gapless would
     * take 2131035000.
     */
    public static int warning_bg_color = 2131034999;
}
