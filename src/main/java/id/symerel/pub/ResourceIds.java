/*
 * Keeps a static int copy of view ids from the R class of this same package (R is used unqualified
 * and nothing is imported), so other code can name an id as ResourceIds.X instead of R.id.X. Each
 * field's initializer reads the R.id field of exactly the same name, so within one build the two
 * always hold the same value. There are no methods and no mutable state, and the only runtime work
 * is class initialization, which runs the initializers top to bottom. Ids for the app's own widget
 * layouts come first, then a long, mostly alphabetical run of general ids.
 */
package id.symerel.pub;

/**
 * Final and without declared methods, the class does nothing beyond its field initializers.
 * Whether a field is a compile-time constant depends on its R.id source. If that R.id field is
 * itself a constant variable, javac inlines the value into every caller, and callers must be
 * rebuilt when ids change. If it is not, the value is read when ResourceIds is first initialized,
 * and the field cannot appear as a switch case label. Either way, removing or renaming an id in
 * the resources makes its line here stop compiling, so this file has to be edited together with
 * the resources.
 */
public final class ResourceIds {

    //common widgets resource ids
    public static final int tempo_preference_title = R.id.tempo_preference_title;
    /**
     * Together with tempo_preference_title above, these six ids cover the parts of one preference
     * row: title, summary, icon, switch, spinner and divider. findViewById returns null for any of
     * them that the inflated tree does not contain, so code handling a row without, for example, a
     * spinner must allow for null.
     */
    public static final int tempo_preference_summary = R.id.tempo_preference_summary;
    public static final int tempo_preference_icon = R.id.tempo_preference_icon;
    public static final int tempo_preference_switch = R.id.tempo_preference_switch;
    public static final int tempo_preference_spinner = R.id.tempo_preference_spinner;
    public static final int tempo_preference_divider = R.id.tempo_preference_divider;

    /**
     * The back and right sides each have two ids, one for a layout and one for an image, and the
     * right side also has a text id. The container and its image are separate views when both are
     * present, so a lookup must pick the one the caller actually means to change.
     */
    public static final int title_bar_root = R.id.title_bar_root;
    public static final int title_bar_back_layout = R.id.title_bar_back_layout;
    public static final int title_bar_back_img = R.id.title_bar_back_img;
    public static final int title_bar_title_text = R.id.title_bar_title_text;
    public static final int title_bar_right_text = R.id.title_bar_right_text;
    public static final int title_bar_right_layout = R.id.title_bar_right_layout;
    public static final int title_bar_right_img = R.id.title_bar_right_img;

    /**
     * public final static is the same set of modifiers as public static final above, in a
     * different order. Java gives both forms the same meaning, so the mixed spelling in this file
     * has no effect on behavior.
     */
    public final static int simple_options_dialog_text = R.id.simple_options_dialog_text;
    public final static int simple_options_dialog_left_btn = R.id.simple_options_dialog_left_btn;
    public final static int simple_options_dialog_right_btn = R.id.simple_options_dialog_right_btn;

    /**
     * The confirm dialog ids name the text inside each button (right_btn_text, left_btn_text),
     * while the simple options dialog above names the buttons themselves. A click listener must go
     * on whichever view the given layout makes clickable, and no field here shows which one that
     * is.
     */
    public final static int confirm_dialog_title_text = R.id.confirm_dialog_title_text;
    public final static int confirm_dialog_desc_text = R.id.confirm_dialog_desc_text;
    public final static int confirm_dialog_right_btn_text = R.id.confirm_dialog_right_btn_text;
    public final static int confirm_dialog_left_btn_text = R.id.confirm_dialog_left_btn_text;

    /**
     * Single id for a loading title. Like every other field, it is only usable on a view tree
     * inflated from a layout that declares it.
     */
    public final static int loading_title = R.id.loading_title;

    /**
     * The first, second and third option ids form four parallel groups (layout, radio, text,
     * desc). Index-based code must keep them in step: index 1 maps to second_option_layout,
     * second_option_radio, second_option_text and second_option_desc, and index 2 to the third_
     * set. No group has an index 3.
     */
    public final static int first_option_layout = R.id.first_option_layout;
    public final static int second_option_layout = R.id.second_option_layout;
    public final static int third_option_layout = R.id.third_option_layout;

    /**
     * Radio ids follow the same first, second and third order as the layouts above, so a selected
     * index taken from one group can be used directly in the others.
     */
    public final static int first_option_radio = R.id.first_option_radio;
    public final static int second_option_radio = R.id.second_option_radio;
    public final static int third_option_radio = R.id.third_option_radio;

    public final static int first_option_text = R.id.first_option_text;
    public final static int second_option_text = R.id.second_option_text;
    public final static int third_option_text = R.id.third_option_text;

    /**
     * The desc ids close the four parallel groups, 12 fields in total, three per group.
     */
    public final static int first_option_desc = R.id.first_option_desc;
    public final static int second_option_desc = R.id.second_option_desc;
    public final static int third_option_desc = R.id.third_option_desc;

    /**
     * The web view dialog has a title, the view itself and a close button. Only dialog_web_view
     * carries no suffix naming its role.
     */
    public final static int dialog_web_view_title = R.id.dialog_web_view_title;
    public final static int dialog_web_view = R.id.dialog_web_view;
    public final static int dialog_web_view_close_btn = R.id.dialog_web_view_close_btn;

    /**
     * The custom option has a layout, a radio and an edit text, but no text or desc id. It sits
     * outside the first, second and third groups, so loops over those indexes never reach it.
     */
    public final static int custom_option_layout = R.id.custom_option_layout;
    public final static int custom_option_radio = R.id.custom_option_radio;
    public final static int custom_option_edit_text = R.id.custom_option_edit_text;

    /**
     * The calendar dialog names its confirm button ok, while the date chooser below uses set_btn
     * and the number picker uses set_btn as well. No single id covers every dialog's confirm
     * action, so each dialog's handler has to check its own field.
     */
    public final static int dialog_calendar_picker = R.id.dialog_calendar_picker;
    public final static int dialog_calendar_cancel = R.id.dialog_calendar_cancel;
    public final static int dialog_calendar_ok = R.id.dialog_calendar_ok;

    /**
     * Four date chooser ids: title, picker, cancel button and set button. The cancel and set pair
     * matches the naming used by the number picker below.
     */
    public final static int date_chooser_title = R.id.date_chooser_title;
    public final static int date_chooser_picker = R.id.date_chooser_picker;
    public final static int date_chooser_cancel_btn = R.id.date_chooser_cancel_btn;
    public final static int date_chooser_set_btn = R.id.date_chooser_set_btn;

    /**
     * number_picker is both the id of the picker view and the prefix of the four ids after it. A
     * title, desc, cancel and set button sit around the picker in the same shape as the date
     * chooser.
     */
    public final static int number_picker = R.id.number_picker;
    public final static int number_picker_title = R.id.number_picker_title;
    public final static int number_picker_desc = R.id.number_picker_desc;
    public final static int number_picker_cancel_btn = R.id.number_picker_cancel_btn;
    public final static int number_picker_set_btn = R.id.number_picker_set_btn;

    /**
     * The spinner group pairs a title and icon with a list view id. The list view id is separate
     * from the tempo_preference_spinner id used for the preference row.
     */
    public final static int spinner_title = R.id.spinner_title;
    public final static int spinner_listview = R.id.spinner_listview;
    public final static int spinner_icon = R.id.spinner_icon;

    /**
     * These preference ids have no tempo_ prefix and are a family apart from the tempo_preference_
     * row ids at the top. One family's field will not find a view in the other's layout.
     */
    public final static int preference_root_layout = R.id.preference_root_layout;
    public final static int preference_right_img = R.id.preference_right_img;

    /* Facebook messager ui */
    public static final int messenger_send_button = R.id.messenger_send_button;

    /**
     * The general run starts with names that begin in uppercase because uppercase letters sort
     * before lowercase in character order. After these come the lowercase names.
     */
    public static final int BOTTOM_END=R.id.BOTTOM_END;
    public static final int BOTTOM_START=R.id.BOTTOM_START;
    public static final int Both=R.id.Both;
    public static final int Butt=R.id.Butt;
    public static final int CCW=R.id.CCW;
    public static final int CW=R.id.CW;
    /**
     * Java names are case sensitive, so End and end, Start and start, Image and image, Text and
     * text, and None and none are all distinct fields. Each reads its own R.id entry, and swapping
     * one for its differently cased partner refers to a different id.
     */
    public static final int End=R.id.End;
    public static final int Image=R.id.Image;
    public static final int None=R.id.None;
    public static final int Percent=R.id.Percent;
    public static final int Round=R.id.Round;
    public static final int Square=R.id.Square;
    public static final int Start=R.id.Start;
    public static final int TOP_END=R.id.TOP_END;
    public static final int TOP_START=R.id.TOP_START;
    public static final int Text=R.id.Text;
    public static final int Value=R.id.Value;
    /**
     * This single clickable span id stands apart from the numbered custom action ids that follow
     * it.
     */
    public static final int accessibility_action_clickable_span=R.id.accessibility_action_clickable_span;
    /**
     * There are 32 custom action ids, numbered 0 through 31, and field i reads
     * R.id.accessibility_custom_action_i. Nothing here makes their int values consecutive, so
     * mapping an index such as 5 to an id has to go through the name
     * accessibility_custom_action_5, not through arithmetic on accessibility_custom_action_0.
     */
    public static final int accessibility_custom_action_0=R.id.accessibility_custom_action_0;
    public static final int accessibility_custom_action_1=R.id.accessibility_custom_action_1;
    public static final int accessibility_custom_action_2=R.id.accessibility_custom_action_2;
    public static final int accessibility_custom_action_3=R.id.accessibility_custom_action_3;
    public static final int accessibility_custom_action_4=R.id.accessibility_custom_action_4;
    public static final int accessibility_custom_action_5=R.id.accessibility_custom_action_5;
    public static final int accessibility_custom_action_6=R.id.accessibility_custom_action_6;
    public static final int accessibility_custom_action_7=R.id.accessibility_custom_action_7;
    public static final int accessibility_custom_action_8=R.id.accessibility_custom_action_8;
    public static final int accessibility_custom_action_9=R.id.accessibility_custom_action_9;
    public static final int accessibility_custom_action_10=R.id.accessibility_custom_action_10;
    public static final int accessibility_custom_action_11=R.id.accessibility_custom_action_11;
    public static final int accessibility_custom_action_12=R.id.accessibility_custom_action_12;
    public static final int accessibility_custom_action_13=R.id.accessibility_custom_action_13;
    public static final int accessibility_custom_action_14=R.id.accessibility_custom_action_14;
    public static final int accessibility_custom_action_15=R.id.accessibility_custom_action_15;
    public static final int accessibility_custom_action_16=R.id.accessibility_custom_action_16;
    public static final int accessibility_custom_action_17=R.id.accessibility_custom_action_17;
    public static final int accessibility_custom_action_18=R.id.accessibility_custom_action_18;
    public static final int accessibility_custom_action_19=R.id.accessibility_custom_action_19;
    public static final int accessibility_custom_action_20=R.id.accessibility_custom_action_20;
    public static final int accessibility_custom_action_21=R.id.accessibility_custom_action_21;
    public static final int accessibility_custom_action_22=R.id.accessibility_custom_action_22;
    public static final int accessibility_custom_action_23=R.id.accessibility_custom_action_23;
    public static final int accessibility_custom_action_24=R.id.accessibility_custom_action_24;
    public static final int accessibility_custom_action_25=R.id.accessibility_custom_action_25;
    public static final int accessibility_custom_action_26=R.id.accessibility_custom_action_26;
    public static final int accessibility_custom_action_27=R.id.accessibility_custom_action_27;
    public static final int accessibility_custom_action_28=R.id.accessibility_custom_action_28;
    public static final int accessibility_custom_action_29=R.id.accessibility_custom_action_29;
    public static final int accessibility_custom_action_30=R.id.accessibility_custom_action_30;
    public static final int accessibility_custom_action_31=R.id.accessibility_custom_action_31;
    /**
     * The action_ ids are plain mirrors of R.id entries with the same names. action0 is taken as
     * it stands, with no number pattern like the custom actions above.
     */
    public static final int action0=R.id.action0;
    public static final int action_bar=R.id.action_bar;
    public static final int action_bar_activity_content=R.id.action_bar_activity_content;
    public static final int action_bar_container=R.id.action_bar_container;
    public static final int action_bar_root=R.id.action_bar_root;
    public static final int action_bar_spinner=R.id.action_bar_spinner;
    public static final int action_bar_subtitle=R.id.action_bar_subtitle;
    public static final int action_bar_title=R.id.action_bar_title;
    public static final int action_container=R.id.action_container;
    public static final int action_context_bar=R.id.action_context_bar;
    public static final int action_divider=R.id.action_divider;
    public static final int action_image=R.id.action_image;
    public static final int action_menu_divider=R.id.action_menu_divider;
    public static final int action_menu_presenter=R.id.action_menu_presenter;
    public static final int action_mode_bar=R.id.action_mode_bar;
    public static final int action_mode_bar_stub=R.id.action_mode_bar_stub;
    public static final int action_mode_close_button=R.id.action_mode_close_button;
    public static final int action_text=R.id.action_text;
    public static final int actions=R.id.actions;
    public static final int activity_chooser_view_content=R.id.activity_chooser_view_content;
    public static final int add=R.id.add;
    public static final int adjust_height=R.id.adjust_height;
    public static final int adjust_width=R.id.adjust_width;
    public static final int alertTitle=R.id.alertTitle;
    public static final int async=R.id.async;
    public static final int auto=R.id.auto;
    public static final int automatic=R.id.automatic;
    public static final int blocking=R.id.blocking;
    /**
     * bottom is a view id, not a layout gravity value. Gravity.BOTTOM is 80, so passing this field
     * to setGravity would not request bottom alignment, and the same applies to top (Gravity.TOP
     * is 48) further down.
     */
    public static final int bottom=R.id.bottom;
    public static final int box_count=R.id.box_count;
    public static final int browser_actions_header_text=R.id.browser_actions_header_text;
    public static final int browser_actions_menu_item_icon=R.id.browser_actions_menu_item_icon;
    public static final int browser_actions_menu_item_text=R.id.browser_actions_menu_item_text;
    public static final int browser_actions_menu_items=R.id.browser_actions_menu_items;
    public static final int browser_actions_menu_view=R.id.browser_actions_menu_view;
    public static final int button=R.id.button;
    public static final int buttonPanel=R.id.buttonPanel;
    public static final int cancel_action=R.id.cancel_action;
    public static final int cancel_button=R.id.cancel_button;
    /**
     * center is an id, not Gravity.CENTER, which is 17. Alignment calls need the Gravity constant,
     * and view lookups need this field.
     */
    public static final int center=R.id.center;
    public static final int checkbox=R.id.checkbox;
    public static final int checked=R.id.checked;
    public static final int chip=R.id.chip;
    public static final int chip_group=R.id.chip_group;
    public static final int chronometer=R.id.chronometer;
    public static final int clear_text = R.id.clear_text;
    /**
     * The com_facebook_ prefixed ids mirror entries that exist in R.id only while the resources
     * declaring them are part of the build. If those resources are removed, every one of these
     * lines stops compiling.
     */
    public static final int com_facebook_body_frame=R.id.com_facebook_body_frame;
    public static final int com_facebook_button_xout=R.id.com_facebook_button_xout;
    public static final int com_facebook_device_auth_instructions=R.id.com_facebook_device_auth_instructions;
    public static final int com_facebook_fragment_container=R.id.com_facebook_fragment_container;
    public static final int com_facebook_login_fragment_progress_bar=R.id.com_facebook_login_fragment_progress_bar;
    public static final int com_facebook_smart_instructions_0=R.id.com_facebook_smart_instructions_0;
    public static final int com_facebook_smart_instructions_or=R.id.com_facebook_smart_instructions_or;
    public static final int com_facebook_tooltip_bubble_view_bottom_pointer=R.id.com_facebook_tooltip_bubble_view_bottom_pointer;
    public static final int com_facebook_tooltip_bubble_view_text_body=R.id.com_facebook_tooltip_bubble_view_text_body;
    public static final int com_facebook_tooltip_bubble_view_top_pointer=R.id.com_facebook_tooltip_bubble_view_top_pointer;
    public static final int confirm_button = R.id.confirm_button;
    public static final int confirmation_code = R.id.confirmation_code;
    public static final int container=R.id.container;
    /**
     * content reads R.id.content of this package. That is a different field from
     * android.R.id.content, the framework id of the root content view, and the two cannot be used
     * in place of each other.
     */
    public static final int content=R.id.content;
    public static final int contentPanel=R.id.contentPanel;
    public static final int coordinator=R.id.coordinator;
    public static final int custom=R.id.custom;
    public static final int customPanel=R.id.customPanel;
    public static final int cut = R.id.cut;
    public static final int dark=R.id.dark;
    public static final int date_picker_actions=R.id.date_picker_actions;
    public static final int decor_content_parent=R.id.decor_content_parent;
    public static final int default_activity_button=R.id.default_activity_button;
    public static final int design_bottom_sheet=R.id.design_bottom_sheet;
    public static final int design_menu_item_action_area=R.id.design_menu_item_action_area;
    public static final int design_menu_item_action_area_stub=R.id.design_menu_item_action_area_stub;
    public static final int design_menu_item_text=R.id.design_menu_item_text;
    public static final int design_navigation_view=R.id.design_navigation_view;
    public static final int dialog_button = R.id.dialog_button;
    public static final int display_always = R.id.display_always;
    public static final int down=R.id.down;
    public static final int dropdown_menu=R.id.dropdown_menu;
    public static final int edit_query = R.id.edit_query;
    public static final int end=R.id.end;
    public static final int end_padder=R.id.end_padder;
    public static final int expand_activities_button=R.id.expand_activities_button;
    public static final int expanded_menu=R.id.expanded_menu;
    public static final int fade=R.id.fade;
    /**
     * fill is an id, not the layout size ViewGroup.LayoutParams.FILL_PARENT, whose value is -1.
     */
    public static final int fill=R.id.fill;
    public static final int filled=R.id.filled;
    public static final int filter_chip=R.id.filter_chip;
    public static final int fixed=R.id.fixed;
    public static final int forever=R.id.forever;
    public static final int ghost_view=R.id.ghost_view;
    public static final int ghost_view_holder=R.id.ghost_view_holder;
    public static final int group_divider = R.id.group_divider;
    /**
     * home reads this package's R.id.home, not android.R.id.home. A check in onOptionsItemSelected
     * for the framework home item compares against android.R.id.home, so this field would not
     * match there.
     */
    public static final int home=R.id.home;
    public static final int icon=R.id.icon;
    public static final int icon_group=R.id.icon_group;
    public static final int icon_only=R.id.icon_only;
    public static final int image=R.id.image;
    public static final int info=R.id.info;
    public static final int inline=R.id.inline;
    /**
     * italic is an id, not Typeface.ITALIC, which is 2. normal below likewise differs from
     * Typeface.NORMAL, which is 0.
     */
    public static final int italic=R.id.italic;
    public static final int item_touch_helper_previous_elevation=R.id.item_touch_helper_previous_elevation;
    public static final int labeled=R.id.labeled;
    public static final int large=R.id.large;
    public static final int largeLabel=R.id.largeLabel;
    /**
     * left and right are ids, not Gravity.LEFT (3) or Gravity.RIGHT (5). left_bottom, left_top,
     * right_bottom and right_top are four separate corner ids with no shared value.
     */
    public static final int left=R.id.left;
    public static final int left_bottom = R.id.left_bottom;
    public static final int left_top = R.id.left_top;
    public static final int light=R.id.light;
    public static final int line1=R.id.line1;
    public static final int line3=R.id.line3;
    public static final int listMode=R.id.listMode;
    public static final int list_item=R.id.list_item;
    public static final int masked=R.id.masked;
    public static final int media_actions=R.id.media_actions;
    public static final int message=R.id.message;
    public static final int mini=R.id.mini;
    public static final int month_grid=R.id.month_grid;
    public static final int month_navigation_bar=R.id.month_navigation_bar;
    public static final int month_navigation_fragment_toggle=R.id.month_navigation_fragment_toggle;
    public static final int month_navigation_next=R.id.month_navigation_next;
    public static final int month_navigation_previous=R.id.month_navigation_previous;
    public static final int month_title=R.id.month_title;
    public static final int mtrl_calendar_day_selector_frame=R.id.mtrl_calendar_day_selector_frame;
    public static final int mtrl_calendar_days_of_week=R.id.mtrl_calendar_days_of_week;
    public static final int mtrl_calendar_frame=R.id.mtrl_calendar_frame;

    /**
     * The mtrl_ ids continue after a blank line, which has no effect. They depend on the same
     * resources as the mtrl_calendar_ ids above, so they are added or removed as one block.
     */
    public static final int mtrl_calendar_main_pane=R.id.mtrl_calendar_main_pane;
    public static final int mtrl_calendar_months=R.id.mtrl_calendar_months;
    public static final int mtrl_calendar_selection_frame=R.id.mtrl_calendar_selection_frame;
    public static final int mtrl_calendar_text_input_frame=R.id.mtrl_calendar_text_input_frame;
    public static final int mtrl_calendar_year_selector_frame=R.id.mtrl_calendar_year_selector_frame;
    public static final int mtrl_card_checked_layer_id=R.id.mtrl_card_checked_layer_id;
    public static final int mtrl_child_content_container=R.id.mtrl_child_content_container;
    public static final int mtrl_internal_children_alpha_tag=R.id.mtrl_internal_children_alpha_tag;
    public static final int mtrl_picker_fullscreen=R.id.mtrl_picker_fullscreen;
    public static final int mtrl_picker_header=R.id.mtrl_picker_header;
    public static final int mtrl_picker_header_selection_text=R.id.mtrl_picker_header_selection_text;
    public static final int mtrl_picker_header_title_and_selection=R.id.mtrl_picker_header_title_and_selection;
    public static final int mtrl_picker_header_toggle=R.id.mtrl_picker_header_toggle;
    public static final int mtrl_picker_text_input_date=R.id.mtrl_picker_text_input_date;
    public static final int mtrl_picker_text_input_range_end=R.id.mtrl_picker_text_input_range_end;
    public static final int mtrl_picker_text_input_range_start=R.id.mtrl_picker_text_input_range_start;
    public static final int mtrl_picker_title_text=R.id.mtrl_picker_title_text;
    /**
     * multiply, src_atop, src_in and src_over are int ids. PorterDuff.Mode values are enum
     * constants, so these fields cannot stand in for a blend mode and do not compile where one is
     * required.
     */
    public static final int multiply=R.id.multiply;
    public static final int navigation_header_container=R.id.navigation_header_container;
    public static final int never_display=R.id.never_display;
    /**
     * none uses spaces around the equals sign unlike its neighbors. The spacing changes nothing,
     * and none is still a different field from None above.
     */
    public static final int none = R.id.none;
    public static final int normal=R.id.normal;
    public static final int notification_background=R.id.notification_background;
    public static final int notification_main_column=R.id.notification_main_column;
    public static final int notification_main_column_container=R.id.notification_main_column_container;
    /**
     * off and on are two independent ids, not a boolean pair. Code that tests a view id has to
     * compare against each of them separately.
     */
    public static final int off = R.id.off;
    public static final int on = R.id.on;
    public static final int open_graph=R.id.open_graph;
    public static final int outline=R.id.outline;
    public static final int page=R.id.page;
    public static final int parallax=R.id.parallax;
    public static final int parentPanel=R.id.parentPanel;
    public static final int parent_layout=R.id.parent_layout;
    public static final int parent_matrix=R.id.parent_matrix;
    public static final int password_toggle=R.id.password_toggle;
    public static final int pin=R.id.pin;
    public static final int progress_bar=R.id.progress_bar;
    public static final int progress_circular=R.id.progress_circular;
    public static final int progress_horizontal=R.id.progress_horizontal;
    public static final int radio=R.id.radio;
    public static final int right=R.id.right;
    public static final int right_bottom = R.id.right_bottom;
    public static final int right_icon=R.id.right_icon;
    public static final int right_side=R.id.right_side;
    public static final int right_top = R.id.right_top;
    public static final int rounded=R.id.rounded;
    public static final int save_non_transition_alpha=R.id.save_non_transition_alpha;
    public static final int save_overlay_view=R.id.save_overlay_view;
    public static final int scale=R.id.scale;
    public static final int screen=R.id.screen;
    public static final int scrollIndicatorDown=R.id.scrollIndicatorDown;
    public static final int scrollIndicatorUp=R.id.scrollIndicatorUp;
    public static final int scrollView=R.id.scrollView;
    public static final int scrollable=R.id.scrollable;
    public static final int search_badge=R.id.search_badge;
    public static final int search_bar=R.id.search_bar;
    public static final int search_button=R.id.search_button;
    public static final int search_close_btn=R.id.search_close_btn;
    public static final int search_edit_frame=R.id.search_edit_frame;
    public static final int search_go_btn=R.id.search_go_btn;
    public static final int search_mag_icon=R.id.search_mag_icon;
    public static final int search_plate=R.id.search_plate;
    public static final int search_src_text=R.id.search_src_text;
    public static final int search_voice_btn=R.id.search_voice_btn;
    public static final int select_dialog_listview=R.id.select_dialog_listview;
    public static final int selected=R.id.selected;
    public static final int shortcut=R.id.shortcut;
    public static final int slide=R.id.slide;
    public static final int small=R.id.small;
    public static final int smallLabel=R.id.smallLabel;
    public static final int snackbar_action=R.id.snackbar_action;
    public static final int snackbar_text=R.id.snackbar_text;
    public static final int spacer=R.id.spacer;
    public static final int split_action_bar=R.id.split_action_bar;
    public static final int src_atop=R.id.src_atop;
    public static final int src_in=R.id.src_in;
    public static final int src_over=R.id.src_over;
    public static final int standard=R.id.standard;
    public static final int start=R.id.start;
    public static final int status_bar_latest_event_content=R.id.status_bar_latest_event_content;
    public static final int stretch=R.id.stretch;
    public static final int submenuarrow=R.id.submenuarrow;
    public static final int submit_area=R.id.submit_area;
    public static final int tabMode=R.id.tabMode;
    /**
     * The tag_ ids are ordinary int fields like the rest. Each holds only the value of the R.id
     * entry with the same name.
     */
    public static final int tag_accessibility_actions=R.id.tag_accessibility_actions;
    public static final int tag_accessibility_clickable_spans=R.id.tag_accessibility_clickable_spans;
    public static final int tag_accessibility_heading=R.id.tag_accessibility_heading;
    public static final int tag_accessibility_pane_title=R.id.tag_accessibility_pane_title;
    public static final int tag_screen_reader_focusable=R.id.tag_screen_reader_focusable;
    public static final int tag_transition_group=R.id.tag_transition_group;
    public static final int tag_unhandled_key_event_manager=R.id.tag_unhandled_key_event_manager;
    public static final int tag_unhandled_key_listeners=R.id.tag_unhandled_key_listeners;
    /**
     * These two test_checkbox ids are mirrored like any other. Keeping them here only requires
     * that their R.id entries exist in the build.
     */
    public static final int test_checkbox_android_button_tint=R.id.test_checkbox_android_button_tint;
    public static final int test_checkbox_app_button_tint=R.id.test_checkbox_app_button_tint;
    public static final int text=R.id.text;
    public static final int text2=R.id.text2;
    public static final int textSpacerNoButtons=R.id.textSpacerNoButtons;
    public static final int textSpacerNoTitle=R.id.textSpacerNoTitle;
    public static final int text_input_end_icon=R.id.text_input_end_icon;
    public static final int text_input_start_icon=R.id.text_input_start_icon;
    public static final int textinput_counter=R.id.textinput_counter;
    public static final int textinput_error=R.id.textinput_error;
    public static final int textinput_helper_text=R.id.textinput_helper_text;
    public static final int time=R.id.time;
    public static final int title=R.id.title;
    public static final int titleDividerNoCustom=R.id.titleDividerNoCustom;
    public static final int title_template=R.id.title_template;
    public static final int top=R.id.top;
    public static final int topPanel=R.id.topPanel;
    public static final int touch_outside=R.id.touch_outside;
    public static final int transition_current_scene=R.id.transition_current_scene;
    public static final int transition_layout_save=R.id.transition_layout_save;
    public static final int transition_position=R.id.transition_position;
    public static final int transition_scene_layoutid_cache=R.id.transition_scene_layoutid_cache;
    public static final int transition_transform=R.id.transition_transform;
    public static final int unchecked=R.id.unchecked;
    public static final int uniform=R.id.uniform;
    public static final int unknown=R.id.unknown;
    public static final int unlabeled=R.id.unlabeled;
    public static final int up=R.id.up;
    public static final int view_offset_helper=R.id.view_offset_helper;
    /**
     * visible is an id, not View.VISIBLE. View.VISIBLE is 0, so setVisibility(ResourceIds.visible)
     * would not make a view visible.
     */
    public static final int visible=R.id.visible;
    public static final int wide = R.id.wide;
    /**
     * wrap_content is an id field and has nothing to do with ViewGroup.LayoutParams.WRAP_CONTENT,
     * which is -2. Passing this field as a width or height would request a size equal to the id's
     * value instead of wrapping the content.
     */
    public static final int wrap_content=R.id.wrap_content;
}
