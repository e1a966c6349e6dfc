/*
 * Holds named int id values, one public static final field per name, with no methods and no state
 * beyond these fields. Most fields are compile-time constants set where they are declared. Eight
 * are blank finals that the static block at the end assigns, so those eight are read from this
 * class at run time instead of being copied into the code that reads them. Fields are listed in
 * character-code order of their names, capitals first. Each value is larger than the one declared
 * above it, so no two names share an id.
 */
package com.gallafen.zuhao.res;

/**
 * Resource ids of the views used in layouts.
 */
public final class ViewIds {

    /**
     * The four ids with this prefix take the consecutive values 2131296257 to 2131296260. The next
     * field, accessibility_action_clickable_span, jumps to 2131296269, so the fields do not cover
     * every number in their range.
     */
    public static final int BaseQuickAdapter_databinding_support = 2131296257;
    public static final int BaseQuickAdapter_dragging_support = 2131296258;
    public static final int BaseQuickAdapter_swiping_support = 2131296259;
    public static final int BaseQuickAdapter_viewholder_support = 2131296260;
    /**
     * Field order follows the character codes of the names and values rise with it, which is why
     * the numbered ids below do not sit in numeric order of their suffixes.
     */
    public static final int accessibility_action_clickable_span = 2131296269;
    /**
     * The numeric suffix is not an offset from this id. _0 is 2131296270 and _1 is 2131296271, but
     * _10 follows at 2131296272 because '10' sorts before '2', so code that wants id n must pick
     * the field by name rather than add n to _0.
     */
    public static final int accessibility_custom_action_0 = 2131296270;
    public static final int accessibility_custom_action_1 = 2131296271;
    public static final int accessibility_custom_action_10 = 2131296272;
    public static final int accessibility_custom_action_11 = 2131296273;
    public static final int accessibility_custom_action_12 = 2131296274;
    public static final int accessibility_custom_action_13 = 2131296275;
    public static final int accessibility_custom_action_14 = 2131296276;
    public static final int accessibility_custom_action_15 = 2131296277;
    public static final int accessibility_custom_action_16 = 2131296278;
    public static final int accessibility_custom_action_17 = 2131296279;
    public static final int accessibility_custom_action_18 = 2131296280;
    public static final int accessibility_custom_action_19 = 2131296281;
    /**
     * The run resumes here after _19 (2131296281), so _2 is 2131296282. That is twelve above _0,
     * not two, and _3 waits until after _29.
     */
    public static final int accessibility_custom_action_2 = 2131296282;
    public static final int accessibility_custom_action_20 = 2131296283;
    public static final int accessibility_custom_action_21 = 2131296284;
    public static final int accessibility_custom_action_22 = 2131296285;
    public static final int accessibility_custom_action_23 = 2131296286;
    public static final int accessibility_custom_action_24 = 2131296287;
    public static final int accessibility_custom_action_25 = 2131296288;
    public static final int accessibility_custom_action_26 = 2131296289;
    public static final int accessibility_custom_action_27 = 2131296290;
    public static final int accessibility_custom_action_28 = 2131296291;
    public static final int accessibility_custom_action_29 = 2131296292;
    public static final int accessibility_custom_action_3 = 2131296293;
    public static final int accessibility_custom_action_30 = 2131296294;
    public static final int accessibility_custom_action_31 = 2131296295;
    public static final int accessibility_custom_action_4 = 2131296296;
    public static final int accessibility_custom_action_5 = 2131296297;
    public static final int accessibility_custom_action_6 = 2131296298;
    public static final int accessibility_custom_action_7 = 2131296299;
    public static final int accessibility_custom_action_8 = 2131296300;
    public static final int accessibility_custom_action_9 = 2131296301;
    /**
     * Every id is a plain int, so the compiler cannot tell one from another. Passing action_bar
     * where action_bar_container is meant compiles without complaint even though the two hold
     * 2131296304 and 2131296306.
     */
    public static final int action0 = 2131296303;
    public static final int action_bar = 2131296304;
    public static final int action_bar_activity_content = 2131296305;
    public static final int action_bar_container = 2131296306;
    public static final int action_bar_root = 2131296307;
    public static final int action_bar_spinner = 2131296308;
    public static final int action_bar_subtitle = 2131296309;
    public static final int action_bar_title = 2131296310;
    public static final int action_container = 2131296311;
    public static final int action_context_bar = 2131296312;
    public static final int action_divider = 2131296313;
    public static final int action_image = 2131296314;
    public static final int action_menu_divider = 2131296315;
    public static final int action_menu_presenter = 2131296316;
    public static final int action_mode_bar = 2131296317;
    public static final int action_mode_bar_stub = 2131296318;
    public static final int action_mode_close_button = 2131296319;
    public static final int action_text = 2131296320;
    public static final int actions = 2131296321;
    public static final int activity_chooser_view_content = 2131296322;
    public static final int add = 2131296323;
    public static final int album_cover = 2131296324;
    public static final int album_media_count = 2131296325;
    public static final int album_name = 2131296326;
    public static final int alertTitle = 2131296327;
    /**
     * Declared without an initializer, so this is a blank final that the static block assigns. It
     * is not a compile-time constant and cannot serve as a switch case label. It is read from this
     * class at run time, which first initializes the class.
     */
    public static final int anim_head_view;
    /**
     * Its value 2131296336 sits just above the 2131296333 that the static block gives
     * anim_head_view, so the ascending order holds across both kinds of field.
     */
    public static final int async = 2131296336;
    public static final int auto = 2131296337;
    public static final int blocking = 2131296343;
    public static final int bottom = 2131296344;
    public static final int bottom_toolbar = 2131296348;
    public static final int bottom_view = 2131296349;
    public static final int buttonPanel = 2131296369;
    public static final int button_apply = 2131296370;
    public static final int button_back = 2131296371;
    public static final int button_preview = 2131296372;
    public static final int cancel_action = 2131296373;
    public static final int center = 2131296376;
    public static final int check_view = 2131296382;
    public static final int checkbox = 2131296383;
    public static final int checked = 2131296384;
    public static final int chronometer = 2131296385;
    public static final int container = 2131296392;
    public static final int content = 2131296393;
    public static final int contentPanel = 2131296394;
    public static final int coordinator = 2131296397;
    public static final int custom = 2131296399;
    public static final int customPanel = 2131296400;
    public static final int decor_content_parent = 2131296401;
    public static final int defaultIndicator = 2131296402;
    public static final int default_activity_button = 2131296403;
    public static final int design_bottom_sheet = 2131296404;
    public static final int design_menu_item_action_area = 2131296405;
    public static final int design_menu_item_action_area_stub = 2131296406;
    public static final int design_menu_item_text = 2131296407;
    public static final int design_navigation_view = 2131296408;
    public static final int dialog_button = 2131296409;
    public static final int domainIndicator = 2131296416;
    public static final int edit_query = 2131296418;
    public static final int empty_view = 2131296419;
    public static final int empty_view_content = 2131296420;
    public static final int end = 2131296422;
    public static final int end_padder = 2131296423;
    public static final int expand_activities_button = 2131296430;
    public static final int expanded_menu = 2131296431;
    public static final int fill = 2131296432;
    public static final int filled = 2131296435;
    public static final int fixed = 2131296436;
    public static final int forever = 2131296438;
    public static final int ghost_view = 2131296440;
    public static final int gif = 2131296441;
    public static final int glide_custom_view_target_tag = 2131296442;
    public static final int gone = 2131296443;
    public static final int group_divider = 2131296453;
    public static final int home = 2131296458;
    public static final int icon = 2131296463;
    public static final int icon_group = 2131296464;
    public static final int image = 2131296467;
    public static final int image_view = 2131296468;
    public static final int immersion_fits_layout_overlap = 2131296469;
    public static final int immersion_navigation_bar_view = 2131296470;
    public static final int immersion_status_bar_view = 2131296471;
    public static final int info = 2131296473;
    public static final int invisible = 2131296474;
    public static final int italic = 2131296475;
    public static final int item_touch_helper_previous_elevation = 2131296476;
    public static final int iv_arrow_down = 2131296480;
    public static final int iv_close = 2131296485;
    public static final int iv_delete = 2131296486;
    public static final int iv_remove_img = 2131296503;
    public static final int iv_selected_img = 2131296504;
    public static final int labeled = 2131296509;
    public static final int largeLabel = 2131296510;
    public static final int layout_selected = 2131296514;
    public static final int layout_title = 2131296515;
    public static final int left = 2131296519;
    public static final int line1 = 2131296525;
    public static final int line3 = 2131296526;
    public static final int listMode = 2131296527;
    public static final int list_item = 2131296528;
    /**
     * Another blank final. Its value 2131296529, set in the static block, falls between list_item
     * (2131296528) and load_more_load_end_view (2131296533), matching its place in the name order.
     */
    public static final int ll_content;
    public static final int load_more_load_end_view = 2131296533;
    public static final int load_more_load_fail_view = 2131296534;
    public static final int load_more_loading_view = 2131296535;
    public static final int loading_progress = 2131296538;
    public static final int loading_text = 2131296539;
    public static final int lottie_layer_name = 2131296541;
    public static final int masked = 2131296548;
    public static final int media_actions = 2131296549;
    public static final int media_thumbnail = 2131296550;
    public static final int message = 2131296551;
    public static final int mini = 2131296553;
    public static final int mtrl_child_content_container = 2131296554;
    public static final int mtrl_internal_children_alpha_tag = 2131296555;
    public static final int multiply = 2131296556;
    public static final int navigation_header_container = 2131296560;
    public static final int new_line = 2131296562;
    public static final int none = 2131296563;
    public static final int normal = 2131296564;
    public static final int notification_background = 2131296565;
    public static final int notification_main_column = 2131296566;
    public static final int notification_main_column_container = 2131296567;
    public static final int off = 2131296568;
    public static final int on = 2131296569;
    public static final int original = 2131296570;
    public static final int originalLayout = 2131296571;
    public static final int outline = 2131296572;
    public static final int packed = 2131296573;
    public static final int pager = 2131296575;
    public static final int parallax = 2131296576;
    public static final int parent = 2131296577;
    public static final int parentPanel = 2131296578;
    public static final int parent_matrix = 2131296579;
    public static final int pb_loading = 2131296580;
    public static final int percent = 2131296583;
    public static final int picker_cancel = 2131296585;
    public static final int picker_submit = 2131296586;
    public static final int picker_title = 2131296587;
    public static final int pin = 2131296588;
    public static final int progress_circular = 2131296590;
    public static final int progress_horizontal = 2131296591;
    public static final int ptr_classic_header_rotate_view = 2131296593;
    public static final int ptr_classic_header_rotate_view_header_last_update = 2131296594;
    public static final int ptr_classic_header_rotate_view_header_text = 2131296595;
    public static final int ptr_classic_header_rotate_view_header_title = 2131296596;
    public static final int ptr_classic_header_rotate_view_progressbar = 2131296597;
    /**
     * Blank final set to 2131296598 in the static block, one below radio. Reading it from another
     * class does not copy the number into that class, so changing it needs no rebuild of the
     * readers, whereas a change to radio only reaches them once they are recompiled.
     */
    public static final int ptr_view;
    public static final int radio = 2131296599;
    /**
     * This is a different id from recyclerview on the next line, although the names differ only by
     * the underscore. This blank final gets 2131296601 and recyclerview holds 2131296602, so
     * choosing the wrong name compiles and yields the other id.
     */
    public static final int recycler_view;
    public static final int recyclerview = 2131296602;
    public static final int restart = 2131296606;
    public static final int reverse = 2131296607;
    public static final int right = 2131296608;
    public static final int right_icon = 2131296609;
    public static final int right_side = 2131296610;
    public static final int root = 2131296611;
    public static final int save_image_matrix = 2131296615;
    public static final int save_non_transition_alpha = 2131296616;
    public static final int save_scale_type = 2131296617;
    public static final int screen = 2131296618;
    public static final int scrollIndicatorDown = 2131296620;
    public static final int scrollIndicatorUp = 2131296621;
    public static final int scrollView = 2131296622;
    public static final int scrollable = 2131296624;
    public static final int search_badge = 2131296625;
    public static final int search_bar = 2131296626;
    public static final int search_button = 2131296627;
    public static final int search_close_btn = 2131296628;
    public static final int search_edit_frame = 2131296629;
    public static final int search_go_btn = 2131296630;
    public static final int search_mag_icon = 2131296631;
    public static final int search_plate = 2131296632;
    public static final int search_src_text = 2131296633;
    public static final int search_voice_btn = 2131296634;
    public static final int select_dialog_listview = 2131296635;
    public static final int selected = 2131296636;
    public static final int selected_album = 2131296637;
    public static final int selected_recycler_view = 2131296638;
    public static final int shortcut = 2131296642;
    public static final int size = 2131296646;
    public static final int smallLabel = 2131296648;
    public static final int snackbar_action = 2131296649;
    public static final int snackbar_text = 2131296650;
    public static final int space_status_bar_height = 2131296654;
    public static final int spacer = 2131296655;
    public static final int split_action_bar = 2131296656;
    public static final int spread = 2131296657;
    public static final int spread_inside = 2131296658;
    public static final int src_atop = 2131296659;
    public static final int src_in = 2131296660;
    public static final int src_over = 2131296661;
    public static final int start = 2131296663;
    /**
     * Blank final that the static block sets to 2131296664, which places it between start
     * (2131296663) and status_bar_latest_event_content (2131296665).
     */
    public static final int state_view;
    public static final int status_bar_latest_event_content = 2131296665;
    public static final int stretch = 2131296666;
    public static final int submenuarrow = 2131296667;
    public static final int submit_area = 2131296668;
    public static final int tabMode = 2131296672;
    public static final int tab_icon = 2131296673;
    public static final int tab_image_title = 2131296674;
    public static final int tab_red_point = 2131296676;
    public static final int tab_red_point_num = 2131296677;
    public static final int tab_title = 2131296678;
    /**
     * The tag_ fields step by one from 2131296679 to 2131296687. That includes tag_fragment, which
     * the static block fills in with 2131296683.
     */
    public static final int tag_accessibility_actions = 2131296679;
    public static final int tag_accessibility_clickable_spans = 2131296680;
    public static final int tag_accessibility_heading = 2131296681;
    public static final int tag_accessibility_pane_title = 2131296682;
    public static final int tag_fragment;
    public static final int tag_screen_reader_focusable = 2131296684;
    public static final int tag_transition_group = 2131296685;
    public static final int tag_unhandled_key_event_manager = 2131296686;
    public static final int tag_unhandled_key_listeners = 2131296687;
    public static final int text = 2131296688;
    public static final int text2 = 2131296689;
    public static final int textSpacerNoButtons = 2131296690;
    public static final int textSpacerNoTitle = 2131296691;
    public static final int text_input_password_toggle = 2131296693;
    public static final int textinput_counter = 2131296695;
    public static final int textinput_error = 2131296696;
    public static final int textinput_helper_text = 2131296697;
    public static final int time = 2131296702;
    public static final int title = 2131296704;
    public static final int titleDividerNoCustom = 2131296705;
    public static final int title_bar = 2131296706;
    public static final int title_template = 2131296708;
    /**
     * Blank final set to 2131296712. It is a separate id from top_toolbar (2131296715) and
     * bottom_toolbar (2131296348), so the three names are not aliases.
     */
    public static final int tool_bar;
    public static final int top = 2131296713;
    public static final int topPanel = 2131296714;
    public static final int top_toolbar = 2131296715;
    public static final int touch_outside = 2131296717;
    public static final int transition_current_scene = 2131296718;
    public static final int transition_layout_save = 2131296719;
    public static final int transition_position = 2131296720;
    public static final int transition_scene_layoutid_cache = 2131296721;
    public static final int transition_transform = 2131296722;
    public static final int tv_count = 2131296727;
    public static final int tv_prompt = 2131296755;
    /**
     * Blank final set to 2131296762 in the static block, which puts it between tv_prompt
     * (2131296755) and tv_title (2131296776). The other tv_ fields are compile-time constants.
     */
    public static final int tv_refresh_head;
    public static final int tv_title = 2131296776;
    /**
     * The uikit_ fields hold ten consecutive values, 2131296788 to 2131296797. The four fields
     * after them continue the run up to 2131296801.
     */
    public static final int uikit_bottom_line = 2131296788;
    public static final int uikit_empty_button = 2131296789;
    public static final int uikit_empty_icon = 2131296790;
    public static final int uikit_error_button = 2131296791;
    public static final int uikit_error_icon = 2131296792;
    public static final int uikit_progressBar = 2131296793;
    public static final int uikit_space_view = 2131296794;
    public static final int uikit_sub_empty_txt = 2131296795;
    public static final int uikit_sub_error_txt = 2131296796;
    public static final int uikit_toolbar_container = 2131296797;
    public static final int unchecked = 2131296798;
    public static final int uniform = 2131296799;
    public static final int unlabeled = 2131296800;
    public static final int up = 2131296801;
    /**
     * The two video_ ids are adjacent (2131296806 and 2131296807), while the gap before
     * view_albums_selected_bg (2131296809) again leaves a number with no field.
     */
    public static final int video_duration = 2131296806;
    public static final int video_play_button = 2131296807;
    public static final int view_albums_selected_bg = 2131296809;
    public static final int view_loading = 2131296811;
    public static final int view_offset_helper = 2131296812;
    public static final int visible = 2131296816;
    public static final int wrap = 2131296820;
    /**
     * Last and largest value in the class. Every value rises with name order and none repeats, so
     * an added field needs a number no other field holds, or two names would give the same id.
     */
    public static final int wrap_content = 2131296821;

    static {
        // Runs once, when the class is initialized, and assigns the eight blank finals declared
        // above. Java requires each of them to be assigned exactly once here, so dropping a line
        // or assigning a field twice stops compilation. Moving a value into its declaration would
        // turn that field into a compile-time constant that is copied into the classes reading it.
        anim_head_view = 2131296333;
        ll_content = 2131296529;
        ptr_view = 2131296598;
        recycler_view = 2131296601;
        state_view = 2131296664;
        tag_fragment = 2131296683;
        tool_bar = 2131296712;
        // Last of the eight assignments. The order of these lines does not change any result,
        // since none of them reads another field.
        tv_refresh_head = 2131296762;
    }

}
