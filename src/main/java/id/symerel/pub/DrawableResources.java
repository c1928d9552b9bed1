/*
 * Holds a flat table of named integer values, one public static final int per name, with no
 * methods and no instance state. Callers read the values directly by field name, and nothing here
 * looks them up, checks them or changes them. Every initializer is an integer literal, so each
 * field is a compile-time constant that javac copies into any class that refers to it. Such a
 * class keeps the old number until it is recompiled. Values rise strictly in declaration order,
 * which also follows the alphabetical order of the names, so no two fields share a value.
 */
package id.symerel.pub;

/**
 * Declared final, so it cannot be subclassed. It has no explicit constructor, so the compiler's
 * default one exists, but an instance would carry nothing because every member is static. All 211
 * fields are constant variables, so they may be used as case labels in a switch. Because their
 * values are pairwise distinct, a switch that lists any set of them has no duplicate labels.
 */
public final class DrawableResources {
    /**
     * Lowest value in the table. The highest, on the last field, is 2131165530. That is a span of
     * 341 values for 211 fields, so 130 numbers inside the range have no name here, and a value
     * cannot be worked out from a field's position.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131165190;

    public static final int abc_action_bar_item_background_material = 2131165191;

    public static final int abc_btn_borderless_material = 2131165192;

    public static final int abc_btn_check_material = 2131165193;

    public static final int abc_btn_check_material_anim = 2131165194;

    public static final int abc_btn_check_to_on_mtrl_000 = 2131165195;

    public static final int abc_btn_check_to_on_mtrl_015 = 2131165196;

    public static final int abc_btn_colored_material = 2131165197;

    public static final int abc_btn_default_mtrl_shape = 2131165198;

    public static final int abc_btn_radio_material = 2131165199;

    public static final int abc_btn_radio_material_anim = 2131165200;

    public static final int abc_btn_radio_to_on_mtrl_000 = 2131165201;

    public static final int abc_btn_radio_to_on_mtrl_015 = 2131165202;

    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131165203;

    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131165204;

    public static final int abc_cab_background_internal_bg = 2131165205;

    public static final int abc_cab_background_top_material = 2131165206;

    public static final int abc_cab_background_top_mtrl_alpha = 2131165207;

    public static final int abc_control_background_material = 2131165208;

    public static final int abc_dialog_material_background = 2131165209;

    public static final int abc_edit_text_material = 2131165210;

    public static final int abc_ic_ab_back_material = 2131165211;

    public static final int abc_ic_arrow_drop_right_black_24dp = 2131165212;

    public static final int abc_ic_clear_material = 2131165213;

    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131165214;

    public static final int abc_ic_go_search_api_material = 2131165215;

    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131165216;

    public static final int abc_ic_menu_cut_mtrl_alpha = 2131165217;

    public static final int abc_ic_menu_overflow_material = 2131165218;

    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131165219;

    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131165220;

    public static final int abc_ic_menu_share_mtrl_alpha = 2131165221;

    public static final int abc_ic_search_api_material = 2131165222;

    public static final int abc_ic_star_black_16dp = 2131165223;

    public static final int abc_ic_star_black_36dp = 2131165224;

    public static final int abc_ic_star_black_48dp = 2131165225;

    public static final int abc_ic_star_half_black_16dp = 2131165226;

    public static final int abc_ic_star_half_black_36dp = 2131165227;

    public static final int abc_ic_star_half_black_48dp = 2131165228;

    public static final int abc_ic_voice_search_api_material = 2131165229;

    public static final int abc_item_background_holo_dark = 2131165230;

    public static final int abc_item_background_holo_light = 2131165231;

    public static final int abc_list_divider_material = 2131165232;

    public static final int abc_list_divider_mtrl_alpha = 2131165233;

    public static final int abc_list_focused_holo = 2131165234;

    public static final int abc_list_longpressed_holo = 2131165235;

    public static final int abc_list_pressed_holo_dark = 2131165236;

    public static final int abc_list_pressed_holo_light = 2131165237;

    public static final int abc_list_selector_background_transition_holo_dark = 2131165238;

    public static final int abc_list_selector_background_transition_holo_light = 2131165239;

    public static final int abc_list_selector_disabled_holo_dark = 2131165240;

    public static final int abc_list_selector_disabled_holo_light = 2131165241;

    public static final int abc_list_selector_holo_dark = 2131165242;

    public static final int abc_list_selector_holo_light = 2131165243;

    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131165244;

    public static final int abc_popup_background_mtrl_mult = 2131165245;

    public static final int abc_ratingbar_indicator_material = 2131165246;

    public static final int abc_ratingbar_material = 2131165247;

    public static final int abc_ratingbar_small_material = 2131165248;

    public static final int abc_scrubber_control_off_mtrl_alpha = 2131165249;

    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131165250;

    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131165251;

    public static final int abc_scrubber_primary_mtrl_alpha = 2131165252;

    public static final int abc_scrubber_track_mtrl_alpha = 2131165253;

    public static final int abc_seekbar_thumb_material = 2131165254;

    public static final int abc_seekbar_tick_mark_material = 2131165255;

    public static final int abc_seekbar_track_material = 2131165256;

    public static final int abc_spinner_mtrl_am_alpha = 2131165257;

    public static final int abc_spinner_textfield_background_material = 2131165258;

    public static final int abc_switch_thumb_material = 2131165259;

    public static final int abc_switch_track_mtrl_alpha = 2131165260;

    public static final int abc_tab_indicator_material = 2131165261;

    public static final int abc_tab_indicator_mtrl_alpha = 2131165262;

    public static final int abc_text_cursor_material = 2131165263;

    public static final int abc_text_select_handle_left_mtrl_dark = 2131165264;

    public static final int abc_text_select_handle_left_mtrl_light = 2131165265;

    public static final int abc_text_select_handle_middle_mtrl_dark = 2131165266;

    public static final int abc_text_select_handle_middle_mtrl_light = 2131165267;

    public static final int abc_text_select_handle_right_mtrl_dark = 2131165268;

    public static final int abc_text_select_handle_right_mtrl_light = 2131165269;

    public static final int abc_textfield_activated_mtrl_alpha = 2131165270;

    public static final int abc_textfield_default_mtrl_alpha = 2131165271;

    public static final int abc_textfield_search_activated_mtrl_alpha = 2131165272;

    public static final int abc_textfield_search_default_mtrl_alpha = 2131165273;

    public static final int abc_textfield_search_material = 2131165274;

    /**
     * The first 86 fields, from the first through this one, form one unbroken run from 2131165190
     * to 2131165275, and each is exactly one more than the one before.
     */
    public static final int abc_vector_test = 2131165275;

    /**
     * These two fields, 2131165276 and 2131165277, continue the opening run directly, so the first
     * break in the numbering comes only after them.
     */
    public static final int avd_hide_password = 2131165276;

    public static final int avd_show_password = 2131165277;

    /**
     * Not contiguous with the previous field, because 2131165277 is followed by 2131165280 and two
     * values are skipped. Had the numbering stayed consecutive, this field, the 89th, would hold
     * 2131165278. Adding an offset to an earlier field's value therefore does not reach this one.
     */
    public static final int btn_checkbox_checked_mtrl = 2131165280;

    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131165281;

    public static final int btn_checkbox_unchecked_mtrl = 2131165282;

    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131165283;

    public static final int btn_radio_off_mtrl = 2131165284;

    public static final int btn_radio_off_to_on_mtrl_animation = 2131165285;

    public static final int btn_radio_on_mtrl = 2131165286;

    public static final int btn_radio_on_to_off_mtrl_animation = 2131165287;

    /**
     * Starts a consecutive run of 28 fields that ends at 2131165317, each one exactly one above
     * the field before it.
     */
    public static final int com_facebook_auth_dialog_background = 2131165290;

    public static final int com_facebook_auth_dialog_cancel_background = 2131165291;

    public static final int com_facebook_auth_dialog_header_background = 2131165292;

    public static final int com_facebook_button_background = 2131165293;

    public static final int com_facebook_button_icon = 2131165294;

    public static final int com_facebook_button_icon_blue = 2131165295;

    public static final int com_facebook_button_icon_white = 2131165296;

    public static final int com_facebook_button_like_background = 2131165297;

    public static final int com_facebook_button_like_icon_selected = 2131165298;

    public static final int com_facebook_button_login_background = 2131165299;

    public static final int com_facebook_button_login_logo = 2131165300;

    public static final int com_facebook_button_login_silver_background = 2131165301;

    public static final int com_facebook_button_send_background = 2131165302;

    public static final int com_facebook_button_send_icon_blue = 2131165303;

    public static final int com_facebook_button_send_icon_white = 2131165304;

    public static final int com_facebook_close = 2131165305;

    public static final int com_facebook_favicon_blue = 2131165306;

    public static final int com_facebook_profile_picture_blank_portrait = 2131165307;

    public static final int com_facebook_profile_picture_blank_square = 2131165308;

    public static final int com_facebook_send_button_icon = 2131165309;

    public static final int com_facebook_tooltip_black_background = 2131165310;

    public static final int com_facebook_tooltip_black_bottomnub = 2131165311;

    public static final int com_facebook_tooltip_black_topnub = 2131165312;

    public static final int com_facebook_tooltip_black_xout = 2131165313;

    public static final int com_facebook_tooltip_blue_background = 2131165314;

    public static final int com_facebook_tooltip_blue_bottomnub = 2131165315;

    public static final int com_facebook_tooltip_blue_topnub = 2131165316;

    public static final int com_facebook_tooltip_blue_xout = 2131165317;

    /**
     * Continues the run above with no break, since 2131165317 is followed by 2131165318. Together
     * with the next 18 fields it extends the run to 2131165336, so 47 values from 2131165290 on
     * are contiguous.
     */
    public static final int common_full_open_on_phone = 2131165318;

    public static final int common_google_signin_btn_icon_dark = 2131165319;

    public static final int common_google_signin_btn_icon_dark_focused = 2131165320;

    public static final int common_google_signin_btn_icon_dark_normal = 2131165321;

    public static final int common_google_signin_btn_icon_dark_normal_background = 2131165322;

    public static final int common_google_signin_btn_icon_disabled = 2131165323;

    public static final int common_google_signin_btn_icon_light = 2131165324;

    public static final int common_google_signin_btn_icon_light_focused = 2131165325;

    public static final int common_google_signin_btn_icon_light_normal = 2131165326;

    public static final int common_google_signin_btn_icon_light_normal_background = 2131165327;

    public static final int common_google_signin_btn_text_dark = 2131165328;

    public static final int common_google_signin_btn_text_dark_focused = 2131165329;

    public static final int common_google_signin_btn_text_dark_normal = 2131165330;

    public static final int common_google_signin_btn_text_dark_normal_background = 2131165331;

    public static final int common_google_signin_btn_text_disabled = 2131165332;

    public static final int common_google_signin_btn_text_light = 2131165333;

    public static final int common_google_signin_btn_text_light_focused = 2131165334;

    public static final int common_google_signin_btn_text_light_normal = 2131165335;

    public static final int common_google_signin_btn_text_light_normal_background = 2131165336;

    /**
     * Resumes at 2131165339 after 2131165336, so two values between this group and the one above
     * have no name. The six fields of this group are consecutive up to 2131165344.
     */
    public static final int design_bottom_navigation_item_background = 2131165339;

    public static final int design_fab_background = 2131165340;

    public static final int design_ic_visibility = 2131165341;

    public static final int design_ic_visibility_off = 2131165342;

    public static final int design_password_eye = 2131165343;

    public static final int design_snackbar_background = 2131165344;

    /**
     * These two fields sit at 2131165346 and 2131165347, which leaves 2131165345 unnamed between
     * them and the previous group.
     */
    public static final int googleg_disabled_color_18 = 2131165346;

    public static final int googleg_standard_color_18 = 2131165347;

    /**
     * From here the numbering thins out. 2131165347 is followed by 2131165358, then 2131165363,
     * 2131165364, 2131165368 and 2131165383, so gaps of 10, 4, 0, 3 and 14 unnamed values separate
     * these entries.
     */
    public static final int ic_calendar_black_24dp = 2131165358;

    public static final int ic_clear_black_24dp = 2131165363;

    public static final int ic_close_gray = 2131165364;

    public static final int ic_edit_black_24dp = 2131165368;

    public static final int ic_keyboard_arrow_left_black_24dp = 2131165383;

    public static final int ic_keyboard_arrow_right_black_24dp = 2131165384;

    public static final int ic_launcher_white = 2131165385;

    public static final int ic_menu_arrow_down_black_24dp = 2131165392;

    public static final int ic_menu_arrow_up_black_24dp = 2131165393;

    /**
     * The four fields starting here are consecutive, from 2131165396 through 2131165399, and
     * follow a gap of two unnamed values after 2131165393.
     */
    public static final int ic_mtrl_checked_circle = 2131165396;

    public static final int ic_mtrl_chip_checked_black = 2131165397;

    public static final int ic_mtrl_chip_checked_circle = 2131165398;

    public static final int ic_mtrl_chip_close_circle = 2131165399;

    /**
     * Largest jump in the table, from 2131165399 on the previous field to 2131165440 here, with 40
     * unnamed values in between. From this field on, 9 + 9 + 1 + 12 = 31 fields run without a
     * break to 2131165470.
     */
    public static final int messenger_bubble_large_blue = 2131165440;

    public static final int messenger_bubble_large_white = 2131165441;

    public static final int messenger_bubble_small_blue = 2131165442;

    public static final int messenger_bubble_small_white = 2131165443;

    public static final int messenger_button_blue_bg_round = 2131165444;

    public static final int messenger_button_blue_bg_selector = 2131165445;

    public static final int messenger_button_send_round_shadow = 2131165446;

    public static final int messenger_button_white_bg_round = 2131165447;

    public static final int messenger_button_white_bg_selector = 2131165448;

    /**
     * Continues directly from 2131165448 on the field above. This group of nine ends at
     * 2131165457, and the single field after it, 2131165458, keeps the run going.
     */
    public static final int mtrl_dialog_background = 2131165449;

    public static final int mtrl_dropdown_arrow = 2131165450;

    public static final int mtrl_ic_arrow_drop_down = 2131165451;

    public static final int mtrl_ic_arrow_drop_up = 2131165452;

    public static final int mtrl_ic_cancel = 2131165453;

    public static final int mtrl_ic_error = 2131165454;

    public static final int mtrl_popupmenu_background = 2131165455;

    public static final int mtrl_popupmenu_background_dark = 2131165456;

    public static final int mtrl_tabs_default_indicator = 2131165457;

    public static final int navigation_empty_icon = 2131165458;

    /**
     * The twelve fields from here close the 31-value run at 2131165470. Every step through that
     * run is exactly one, so no value in it repeats.
     */
    public static final int notification_action_background = 2131165459;

    public static final int notification_bg = 2131165460;

    public static final int notification_bg_low = 2131165461;

    public static final int notification_bg_low_normal = 2131165462;

    public static final int notification_bg_low_pressed = 2131165463;

    public static final int notification_bg_normal = 2131165464;

    public static final int notification_bg_normal_pressed = 2131165465;

    public static final int notification_icon_background = 2131165466;

    public static final int notification_template_icon_bg = 2131165467;

    public static final int notification_template_icon_low_bg = 2131165468;

    public static final int notification_tile_bg = 2131165469;

    public static final int notify_panel_notification_icon_bg = 2131165470;

    /**
     * After 2131165470 the table becomes sparse again, with 2131165476, 2131165477 and then
     * 2131165488. These fields therefore cannot be found by counting on from the run above.
     */
    public static final int preference_triangle = 2131165476;

    public static final int right_arrow_gray = 2131165477;

    public static final int selector_preference_title = 2131165488;

    public static final int selector_transparent_item_box_dark = 2131165490;

    public static final int selector_transparent_item_box_light = 2131165491;

    public static final int selector_transparent_item_circle_dark = 2131165492;

    public static final int selector_transparent_item_circle_light = 2131165493;

    /**
     * This field holds 2131165495, and the next one holds 2131165512, so 16 values in between have
     * no name. The field after that holds 2131165515.
     */
    public static final int shape_blue_cursor = 2131165495;

    public static final int shape_setting_thumb = 2131165512;

    public static final int shape_white_bg_corner_16dp = 2131165515;

    /**
     * These three fields are consecutive, running from 2131165523 to 2131165525.
     */
    public static final int switch_track = 2131165523;

    public static final int switch_track_off = 2131165524;

    public static final int switch_track_on = 2131165525;

    public static final int test_custom_background = 2131165528;

    public static final int tooltip_frame_dark = 2131165529;

    /**
     * Highest value in the table, 2131165530, where the ascending order that runs through every
     * field ends. It is 16318117 below Integer.MAX_VALUE, 2147483647, so every value is positive
     * and fits in an int.
     */
    public static final int tooltip_frame_light = 2131165530;
}
