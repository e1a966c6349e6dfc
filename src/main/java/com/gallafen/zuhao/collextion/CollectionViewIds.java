/*
 * Re-exports, under the collextion package, view identifiers from the imported R.id class as 323
 * public static final int fields. Each field is initialized straight from the R.id field of the
 * same name, with no arithmetic, lookup or renaming, so a field here always holds exactly the
 * value of its R.id counterpart. The class has no methods and no instance state, and callers read
 * these fields where they would otherwise read R.id. Every initializer names an R.id field
 * directly, so the file compiles only while each listed identifier still exists in R.id.
 */
package com.gallafen.zuhao.collextion;

import com.gallafen.zuhao.R;

/**
 * Being final, the class cannot be subclassed. It declares no constructor, so Java supplies a
 * public no-argument one, but an instance carries nothing and every use goes through the static
 * fields. Declaring a second field with a name already used here is a compile error, and the
 * fields follow no overall ordering, so search the whole file before adding one.
 */
public final class CollectionViewIds {

    /**
     * Whether these fields are compile-time constants follows R.id. If its fields are constant
     * variables, these are too, get inlined into callers and can serve as switch labels. Otherwise
     * they are all assigned together when this class is initialized on the first read of any
     * field, and each then holds the value R.id had at that moment.
     */
    public static final int btn_cancel = R.id.btn_cancel;

    public static final int ll_operation_panel = R.id.ll_operation_panel;

    public static final int ll_item = R.id.ll_item;

    public static final int tv_selected_count = R.id.tv_selected_count;

    public static final int view_pager = R.id.view_pager;

    /**
     * Case matters: rentCount copies R.id.rentCount, and a spelling such as rent_count would name
     * a different R.id field, so keep each field name identical to its source.
     */
    public static final int rentCount = R.id.rentCount;

    public static final int certification = R.id.certification;

    public static final int collection_toolbar_btn = R.id.collection_toolbar_btn;

    public static final int gameRunOs = R.id.gameRunOs;

    /**
     * goodsImage, goodsImageShade and goodsImageShadeText share a prefix but are three separate
     * R.id entries; picking the wrong one still compiles and simply yields a different id.
     */
    public static final int goodsImage = R.id.goodsImage;

    public static final int goodsImageShade = R.id.goodsImageShade;

    public static final int goodsImageShadeText = R.id.goodsImageShadeText;

    public static final int goodsName = R.id.goodsName;

    public static final int goodsPrice = R.id.goodsPrice;

    public static final int goodsRentInfo = R.id.goodsRentInfo;

    public static final int goodsStatus = R.id.goodsStatus;

    public static final int goodsTags = R.id.goodsTags;

    public static final int sellerAvatar = R.id.sellerAvatar;

    public static final int sellerName = R.id.sellerName;

    /**
     * line1 and line3 are present with no line2 between them, so code referring to
     * CollectionViewIds.line2 would not compile even if R.id.line2 exists; the field has to be
     * added here first.
     */
    public static final int line1 = R.id.line1;

    public static final int line3 = R.id.line3;

    public static final int text = R.id.text;

    /**
     * text2 is its own entry and is not derived from text; each field copies only its namesake, so
     * no rule in this class relates their values.
     */
    public static final int text2 = R.id.text2;

    public static final int top = R.id.top;

    public static final int item_touch_helper_previous_elevation = R.id.item_touch_helper_previous_elevation;

    public static final int collection_toolbar_title = R.id.collection_toolbar_title;

    public static final int tabLayout = R.id.tabLayout;

    public static final int auto = R.id.auto;

    public static final int tick = R.id.tick;

    public static final int none = R.id.none;

    public static final int normal = R.id.normal;

    public static final int tv_title = R.id.tv_title;

    public static final int ghost_view = R.id.ghost_view;

    public static final int action_bar = R.id.action_bar;

    /**
     * This begins the accessibility_custom_action_ series: 32 fields numbered 0 through 31, each
     * number appearing exactly once, spread through the file in no numeric order. Here 21 comes
     * first, followed by 9, 8, 11 and 12, while the last seven, 22, 25, 30, 31, 4, 5 and 6, sit
     * together further down. To check whether a number is covered, search the whole file rather
     * than the nearby fields.
     */
    public static final int accessibility_custom_action_21 = R.id.accessibility_custom_action_21;

    public static final int accessibility_custom_action_9 = R.id.accessibility_custom_action_9;

    public static final int accessibility_custom_action_8 = R.id.accessibility_custom_action_8;

    public static final int accessibility_custom_action_11 = R.id.accessibility_custom_action_11;

    public static final int accessibility_custom_action_12 = R.id.accessibility_custom_action_12;

    public static final int save_scale_type = R.id.save_scale_type;

    public static final int submit_area = R.id.submit_area;

    public static final int blocking = R.id.blocking;

    public static final int loading_progress = R.id.loading_progress;

    public static final int loading_text = R.id.loading_text;

    public static final int accessibility_custom_action_18 = R.id.accessibility_custom_action_18;

    public static final int empty_view_content = R.id.empty_view_content;

    public static final int tab_layout_container = R.id.tab_layout_container;

    /**
     * accessibility_custom_action_0 is the lowest number of the series, and none above 31 is
     * declared, so a reference such as CollectionViewIds.accessibility_custom_action_32 fails to
     * compile.
     */
    public static final int accessibility_custom_action_0 = R.id.accessibility_custom_action_0;

    public static final int accessibility_custom_action_29 = R.id.accessibility_custom_action_29;

    public static final int accessibility_custom_action_14 = R.id.accessibility_custom_action_14;

    public static final int accessibility_custom_action_15 = R.id.accessibility_custom_action_15;

    public static final int gif = R.id.gif;

    public static final int accessibility_custom_action_17 = R.id.accessibility_custom_action_17;

    /**
     * container, content and contentPanel are three distinct entries despite the shared stem; each
     * copies only the R.id field with its exact name.
     */
    public static final int container = R.id.container;

    public static final int content = R.id.content;

    public static final int contentPanel = R.id.contentPanel;

    public static final int accessibility_custom_action_28 = R.id.accessibility_custom_action_28;

    public static final int checkbox = R.id.checkbox;

    public static final int image = R.id.image;

    public static final int accessibility_custom_action_26 = R.id.accessibility_custom_action_26;

    public static final int left = R.id.left;

    public static final int accessibility_custom_action_2 = R.id.accessibility_custom_action_2;

    public static final int tv_prompt = R.id.tv_prompt;

    public static final int tv_refresh_head = R.id.tv_refresh_head;

    public static final int right_side = R.id.right_side;

    /**
     * empty_view and empty_view_content, declared further up, are separate fields, as are tv_count
     * here and tv_selected_count near the top; similar names never alias each other in this class.
     */
    public static final int empty_view = R.id.empty_view;

    public static final int tv_count = R.id.tv_count;

    public static final int spacer = R.id.spacer;

    public static final int visible = R.id.visible;

    public static final int original = R.id.original;

    public static final int center = R.id.center;

    public static final int invisible = R.id.invisible;

    public static final int accessibility_custom_action_23 = R.id.accessibility_custom_action_23;

    public static final int accessibility_custom_action_7 = R.id.accessibility_custom_action_7;

    public static final int parallax = R.id.parallax;

    public static final int masked = R.id.masked;

    public static final int lottie_layer_name = R.id.lottie_layer_name;

    public static final int layout_selected = R.id.layout_selected;

    public static final int layout_title = R.id.layout_title;

    public static final int restart = R.id.restart;

    public static final int accessibility_custom_action_27 = R.id.accessibility_custom_action_27;

    public static final int tool_bar = R.id.tool_bar;

    public static final int accessibility_custom_action_20 = R.id.accessibility_custom_action_20;

    public static final int uikit_toolbar_container = R.id.uikit_toolbar_container;

    public static final int search_bar = R.id.search_bar;

    public static final int tab_red_point = R.id.tab_red_point;

    public static final int video_play_button = R.id.video_play_button;

    public static final int view_albums_selected_bg = R.id.view_albums_selected_bg;

    public static final int list_item = R.id.list_item;

    public static final int ll_content = R.id.ll_content;

    /**
     * backgroud keeps the exact spelling of its R.id field; changing the spelling on one side only
     * leaves an initializer that names no existing field and stops compilation.
     */
    public static final int backgroud = R.id.backgroud;

    public static final int uniform = R.id.uniform;

    public static final int accessibility_custom_action_1 = R.id.accessibility_custom_action_1;

    public static final int accessibility_custom_action_13 = R.id.accessibility_custom_action_13;

    public static final int uikit_error_icon = R.id.uikit_error_icon;

    public static final int search_plate = R.id.search_plate;

    public static final int multiply = R.id.multiply;

    public static final int accessibility_custom_action_10 = R.id.accessibility_custom_action_10;

    public static final int ptr_view = R.id.ptr_view;

    public static final int anim_head_view = R.id.anim_head_view;

    public static final int tab_image_title = R.id.tab_image_title;

    /**
     * recycler_view and recyclerview on the next line are two R.id entries, not one; code must use
     * the one whose value it needs, since this class does not link them.
     */
    public static final int recycler_view = R.id.recycler_view;

    public static final int recyclerview = R.id.recyclerview;

    public static final int media_thumbnail = R.id.media_thumbnail;

    public static final int iv_arrow_down = R.id.iv_arrow_down;

    public static final int iv_close = R.id.iv_close;

    public static final int iv_delete = R.id.iv_delete;

    public static final int accessibility_custom_action_19 = R.id.accessibility_custom_action_19;

    public static final int pin = R.id.pin;

    public static final int add = R.id.add;

    public static final int end = R.id.end;

    public static final int accessibility_custom_action_3 = R.id.accessibility_custom_action_3;

    /**
     * wrap_content and wrap at the end of the file are separate entries, as are start, end, left,
     * right, top and bottom elsewhere here; each is copied independently.
     */
    public static final int wrap_content = R.id.wrap_content;

    public static final int progress_circular = R.id.progress_circular;

    public static final int progress_horizontal = R.id.progress_horizontal;

    public static final int selected = R.id.selected;

    public static final int iv_selected_img = R.id.iv_selected_img;

    public static final int reverse = R.id.reverse;

    public static final int titleDividerNoCustom = R.id.titleDividerNoCustom;

    public static final int mtrl_child_content_container = R.id.mtrl_child_content_container;

    public static final int transition_current_scene = R.id.transition_current_scene;

    public static final int space_status_bar_height = R.id.space_status_bar_height;

    public static final int iv_remove_img = R.id.iv_remove_img;

    public static final int state_view = R.id.state_view;

    public static final int accessibility_custom_action_24 = R.id.accessibility_custom_action_24;

    public static final int transition_position = R.id.transition_position;

    public static final int accessibility_custom_action_16 = R.id.accessibility_custom_action_16;

    public static final int view_loading = R.id.view_loading;

    public static final int mtrl_internal_children_alpha_tag = R.id.mtrl_internal_children_alpha_tag;

    public static final int icon = R.id.icon;

    public static final int end_padder = R.id.end_padder;

    public static final int bottom_line = R.id.bottom_line;

    public static final int checked = R.id.checked;

    /**
     * The four BaseQuickAdapter_ fields keep the capitalized prefix of their R.id names verbatim;
     * like every field here they only copy an int and attach no behaviour.
     */
    public static final int BaseQuickAdapter_databinding_support = R.id.BaseQuickAdapter_databinding_support;

    public static final int BaseQuickAdapter_dragging_support = R.id.BaseQuickAdapter_dragging_support;

    public static final int BaseQuickAdapter_swiping_support = R.id.BaseQuickAdapter_swiping_support;

    public static final int BaseQuickAdapter_viewholder_support = R.id.BaseQuickAdapter_viewholder_support;

    /**
     * From about this point the fields run mostly in alphabetical order, with exceptions such as
     * check_view placed between album_name and alertTitle, so a name missing from its alphabetical
     * slot may still be declared elsewhere.
     */
    public static final int accessibility_action_clickable_span = R.id.accessibility_action_clickable_span;

    public static final int accessibility_custom_action_22 = R.id.accessibility_custom_action_22;

    public static final int accessibility_custom_action_25 = R.id.accessibility_custom_action_25;

    public static final int accessibility_custom_action_30 = R.id.accessibility_custom_action_30;

    public static final int accessibility_custom_action_31 = R.id.accessibility_custom_action_31;

    public static final int accessibility_custom_action_4 = R.id.accessibility_custom_action_4;

    public static final int accessibility_custom_action_5 = R.id.accessibility_custom_action_5;

    public static final int accessibility_custom_action_6 = R.id.accessibility_custom_action_6;

    /**
     * action0 has its digit appended directly, unlike the underscored numbers of the
     * accessibility_custom_action_ series; it copies R.id.action0 and nothing else.
     */
    public static final int action0 = R.id.action0;

    public static final int action_bar_activity_content = R.id.action_bar_activity_content;

    public static final int action_bar_container = R.id.action_bar_container;

    public static final int action_bar_root = R.id.action_bar_root;

    public static final int action_bar_spinner = R.id.action_bar_spinner;

    public static final int action_bar_subtitle = R.id.action_bar_subtitle;

    public static final int action_bar_title = R.id.action_bar_title;

    public static final int action_container = R.id.action_container;

    public static final int action_context_bar = R.id.action_context_bar;

    public static final int action_divider = R.id.action_divider;

    public static final int action_image = R.id.action_image;

    public static final int action_menu_divider = R.id.action_menu_divider;

    public static final int action_menu_presenter = R.id.action_menu_presenter;

    public static final int action_mode_bar = R.id.action_mode_bar;

    public static final int action_mode_bar_stub = R.id.action_mode_bar_stub;

    public static final int action_mode_close_button = R.id.action_mode_close_button;

    public static final int action_text = R.id.action_text;

    public static final int actions = R.id.actions;

    public static final int activity_chooser_view_content = R.id.activity_chooser_view_content;

    public static final int album_media_count = R.id.album_media_count;

    public static final int album_name = R.id.album_name;

    public static final int check_view = R.id.check_view;

    public static final int alertTitle = R.id.alertTitle;

    public static final int album_cover = R.id.album_cover;

    public static final int async = R.id.async;

    public static final int bottom = R.id.bottom;

    public static final int chronometer = R.id.chronometer;

    public static final int bottom_toolbar = R.id.bottom_toolbar;

    public static final int bottom_view = R.id.bottom_view;

    public static final int buttonPanel = R.id.buttonPanel;

    public static final int button_apply = R.id.button_apply;

    public static final int button_back = R.id.button_back;

    public static final int button_preview = R.id.button_preview;

    /**
     * cancel_action here, picker_cancel below and btn_cancel at the top of the file are three
     * distinct ids.
     */
    public static final int cancel_action = R.id.cancel_action;

    public static final int coordinator = R.id.coordinator;

    public static final int custom = R.id.custom;

    public static final int customPanel = R.id.customPanel;

    public static final int decor_content_parent = R.id.decor_content_parent;

    public static final int defaultIndicator = R.id.defaultIndicator;

    public static final int default_activity_button = R.id.default_activity_button;

    public static final int design_bottom_sheet = R.id.design_bottom_sheet;

    public static final int design_menu_item_action_area = R.id.design_menu_item_action_area;

    public static final int design_menu_item_action_area_stub = R.id.design_menu_item_action_area_stub;

    public static final int design_menu_item_text = R.id.design_menu_item_text;

    public static final int design_navigation_view = R.id.design_navigation_view;

    public static final int dialog_button = R.id.dialog_button;

    public static final int domainIndicator = R.id.domainIndicator;

    public static final int edit_query = R.id.edit_query;

    public static final int expand_activities_button = R.id.expand_activities_button;

    public static final int expanded_menu = R.id.expanded_menu;

    public static final int fill = R.id.fill;

    public static final int filled = R.id.filled;

    public static final int fixed = R.id.fixed;

    public static final int forever = R.id.forever;

    /**
     * A field whose name contains tag, like this one, is a plain id int in this class; nothing
     * here stores, sets or reads a tag.
     */
    public static final int glide_custom_view_target_tag = R.id.glide_custom_view_target_tag;

    public static final int gone = R.id.gone;

    public static final int group_divider = R.id.group_divider;

    public static final int home = R.id.home;

    public static final int icon_group = R.id.icon_group;

    public static final int image_view = R.id.image_view;

    public static final int immersion_fits_layout_overlap = R.id.immersion_fits_layout_overlap;

    public static final int immersion_navigation_bar_view = R.id.immersion_navigation_bar_view;

    public static final int immersion_status_bar_view = R.id.immersion_status_bar_view;

    public static final int info = R.id.info;

    public static final int italic = R.id.italic;

    public static final int labeled = R.id.labeled;

    public static final int largeLabel = R.id.largeLabel;

    public static final int listMode = R.id.listMode;

    /**
     * The three load_more_ fields are adjacent; each resolves through its own R.id entry, so
     * removing one from R.id breaks only that initializer, yet that alone stops the whole file
     * from compiling.
     */
    public static final int load_more_load_end_view = R.id.load_more_load_end_view;

    public static final int load_more_load_fail_view = R.id.load_more_load_fail_view;

    public static final int load_more_loading_view = R.id.load_more_loading_view;

    public static final int media_actions = R.id.media_actions;

    public static final int message = R.id.message;

    public static final int mini = R.id.mini;

    public static final int navigation_header_container = R.id.navigation_header_container;

    public static final int new_line = R.id.new_line;

    public static final int notification_background = R.id.notification_background;

    public static final int notification_main_column = R.id.notification_main_column;

    public static final int notification_main_column_container = R.id.notification_main_column_container;

    public static final int off = R.id.off;

    public static final int on = R.id.on;

    public static final int originalLayout = R.id.originalLayout;

    public static final int outline = R.id.outline;

    public static final int packed = R.id.packed;

    /**
     * pager and view_pager near the top are two entries, and so are parent, parentPanel and
     * parent_matrix just below.
     */
    public static final int pager = R.id.pager;

    public static final int parent = R.id.parent;

    public static final int parentPanel = R.id.parentPanel;

    public static final int parent_matrix = R.id.parent_matrix;

    public static final int pb_loading = R.id.pb_loading;

    public static final int percent = R.id.percent;

    public static final int picker_cancel = R.id.picker_cancel;

    public static final int picker_submit = R.id.picker_submit;

    public static final int picker_title = R.id.picker_title;

    /**
     * ptr_classic_header_rotate_view and the four fields that extend its name are five separate
     * ids; a longer name is not derived from the shorter one, and none of them relates to ptr_view
     * declared earlier.
     */
    public static final int ptr_classic_header_rotate_view = R.id.ptr_classic_header_rotate_view;

    public static final int ptr_classic_header_rotate_view_header_last_update = R.id.ptr_classic_header_rotate_view_header_last_update;

    public static final int ptr_classic_header_rotate_view_header_text = R.id.ptr_classic_header_rotate_view_header_text;

    public static final int ptr_classic_header_rotate_view_header_title = R.id.ptr_classic_header_rotate_view_header_title;

    public static final int ptr_classic_header_rotate_view_progressbar = R.id.ptr_classic_header_rotate_view_progressbar;

    public static final int radio = R.id.radio;

    public static final int right = R.id.right;

    public static final int right_icon = R.id.right_icon;

    public static final int root = R.id.root;

    public static final int save_image_matrix = R.id.save_image_matrix;

    public static final int save_non_transition_alpha = R.id.save_non_transition_alpha;

    public static final int screen = R.id.screen;

    public static final int scrollIndicatorDown = R.id.scrollIndicatorDown;

    public static final int scrollIndicatorUp = R.id.scrollIndicatorUp;

    public static final int scrollView = R.id.scrollView;

    public static final int scrollable = R.id.scrollable;

    /**
     * search_badge through search_voice_btn are eight consecutive fields, with search_bar and
     * search_plate declared earlier in the file, making ten distinct search_ entries.
     */
    public static final int search_badge = R.id.search_badge;

    public static final int search_button = R.id.search_button;

    public static final int search_close_btn = R.id.search_close_btn;

    public static final int search_edit_frame = R.id.search_edit_frame;

    public static final int search_go_btn = R.id.search_go_btn;

    public static final int search_mag_icon = R.id.search_mag_icon;

    public static final int search_src_text = R.id.search_src_text;

    public static final int search_voice_btn = R.id.search_voice_btn;

    public static final int select_dialog_listview = R.id.select_dialog_listview;

    public static final int selected_album = R.id.selected_album;

    public static final int selected_recycler_view = R.id.selected_recycler_view;

    public static final int shortcut = R.id.shortcut;

    public static final int size = R.id.size;

    public static final int smallLabel = R.id.smallLabel;

    public static final int snackbar_action = R.id.snackbar_action;

    public static final int snackbar_text = R.id.snackbar_text;

    public static final int split_action_bar = R.id.split_action_bar;

    public static final int spread = R.id.spread;

    public static final int spread_inside = R.id.spread_inside;

    public static final int src_atop = R.id.src_atop;

    public static final int src_in = R.id.src_in;

    public static final int src_over = R.id.src_over;

    public static final int start = R.id.start;

    public static final int status_bar_latest_event_content = R.id.status_bar_latest_event_content;

    public static final int stretch = R.id.stretch;

    public static final int submenuarrow = R.id.submenuarrow;

    public static final int tabMode = R.id.tabMode;

    public static final int tab_icon = R.id.tab_icon;

    public static final int tab_red_point_num = R.id.tab_red_point_num;

    public static final int tab_title = R.id.tab_title;

    /**
     * The nine tag_ fields run consecutively up to tag_unhandled_key_listeners, and each is an int
     * copied from R.id like any other field here.
     */
    public static final int tag_accessibility_actions = R.id.tag_accessibility_actions;

    public static final int tag_accessibility_clickable_spans = R.id.tag_accessibility_clickable_spans;

    public static final int tag_accessibility_heading = R.id.tag_accessibility_heading;

    public static final int tag_accessibility_pane_title = R.id.tag_accessibility_pane_title;

    public static final int tag_fragment = R.id.tag_fragment;

    public static final int tag_screen_reader_focusable = R.id.tag_screen_reader_focusable;

    public static final int tag_transition_group = R.id.tag_transition_group;

    public static final int tag_unhandled_key_event_manager = R.id.tag_unhandled_key_event_manager;

    public static final int tag_unhandled_key_listeners = R.id.tag_unhandled_key_listeners;

    public static final int textSpacerNoButtons = R.id.textSpacerNoButtons;

    public static final int textSpacerNoTitle = R.id.textSpacerNoTitle;

    public static final int text_input_password_toggle = R.id.text_input_password_toggle;

    /**
     * textinput_counter, textinput_error and textinput_helper_text use a prefix without an
     * underscore, while text_input_password_toggle just above uses one; each must match its R.id
     * name exactly.
     */
    public static final int textinput_counter = R.id.textinput_counter;

    public static final int textinput_error = R.id.textinput_error;

    public static final int textinput_helper_text = R.id.textinput_helper_text;

    public static final int time = R.id.time;

    public static final int title = R.id.title;

    public static final int title_bar = R.id.title_bar;

    public static final int title_template = R.id.title_template;

    public static final int topPanel = R.id.topPanel;

    public static final int top_toolbar = R.id.top_toolbar;

    public static final int touch_outside = R.id.touch_outside;

    public static final int transition_layout_save = R.id.transition_layout_save;

    public static final int transition_scene_layoutid_cache = R.id.transition_scene_layoutid_cache;

    public static final int transition_transform = R.id.transition_transform;

    /**
     * uikit_bottom_line through uikit_sub_error_txt are eight consecutive uikit_ fields; together
     * with uikit_toolbar_container and uikit_error_icon earlier in the file, that makes ten.
     */
    public static final int uikit_bottom_line = R.id.uikit_bottom_line;

    public static final int uikit_empty_button = R.id.uikit_empty_button;

    public static final int uikit_empty_icon = R.id.uikit_empty_icon;

    public static final int uikit_error_button = R.id.uikit_error_button;

    public static final int uikit_progressBar = R.id.uikit_progressBar;

    public static final int uikit_space_view = R.id.uikit_space_view;

    public static final int uikit_sub_empty_txt = R.id.uikit_sub_empty_txt;

    public static final int uikit_sub_error_txt = R.id.uikit_sub_error_txt;

    /**
     * unchecked and unlabeled are separate entries from checked and labeled declared earlier; no
     * field here is computed from another, so no pairing or negation exists between them.
     */
    public static final int unchecked = R.id.unchecked;

    public static final int unlabeled = R.id.unlabeled;

    public static final int up = R.id.up;

    public static final int video_duration = R.id.video_duration;

    public static final int view_offset_helper = R.id.view_offset_helper;

    /**
     * wrap closes the list. A new field can go anywhere in the class body, because position has no
     * effect on its value or on initialization: each initializer reads only its own R.id field.
     */
    public static final int wrap = R.id.wrap;

}
