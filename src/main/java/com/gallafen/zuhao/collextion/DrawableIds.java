/*
 * Holds a fixed table of int identifiers, one public static final field per drawable name, with no
 * methods and no mutable state, so callers read the fields directly. Most fields carry an
 * initializer with a literal, which makes them compile-time constants that javac copies into each
 * caller's class file; a changed value reaches a caller only after that caller is recompiled. Five
 * fields (icon_android, icon_ios, icon_pc, icon_tick_empty_s, icon_tick_s) are blank finals set in
 * the static block at the end. Reads of those go through this class at run time and trigger its
 * initialization. Across all fields the values rise strictly in declaration order, which is also
 * name order, so no value repeats.
 */
package com.gallafen.zuhao.collextion;

/**
 * The class declares static fields and one static initializer and nothing else, so no behaviour
 * depends on an instance. Being final, it cannot be subclassed.
 */
public final class DrawableIds {


    /**
     * The abc_ run takes consecutive values with no gaps. Its 86 fields run from 2131230727 up to
     * abc_vector_test at 2131230812, so each field is the previous one plus 1.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230727;

    public static final int abc_action_bar_item_background_material = 2131230728;

    public static final int abc_btn_borderless_material = 2131230729;

    public static final int abc_btn_check_material = 2131230730;

    public static final int abc_btn_check_material_anim = 2131230731;

    public static final int abc_btn_check_to_on_mtrl_000 = 2131230732;

    public static final int abc_btn_check_to_on_mtrl_015 = 2131230733;

    public static final int abc_btn_colored_material = 2131230734;

    public static final int abc_btn_default_mtrl_shape = 2131230735;

    public static final int abc_btn_radio_material = 2131230736;

    public static final int abc_btn_radio_material_anim = 2131230737;

    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230738;

    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230739;

    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230740;

    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230741;

    public static final int abc_cab_background_internal_bg = 2131230742;

    public static final int abc_cab_background_top_material = 2131230743;

    public static final int abc_cab_background_top_mtrl_alpha = 2131230744;

    public static final int abc_control_background_material = 2131230745;

    public static final int abc_dialog_material_background = 2131230746;

    public static final int abc_edit_text_material = 2131230747;

    public static final int abc_ic_ab_back_material = 2131230748;

    public static final int abc_ic_arrow_drop_right_black_24dp = 2131230749;

    public static final int abc_ic_clear_material = 2131230750;

    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230751;

    public static final int abc_ic_go_search_api_material = 2131230752;

    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230753;

    public static final int abc_ic_menu_cut_mtrl_alpha = 2131230754;

    public static final int abc_ic_menu_overflow_material = 2131230755;

    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230756;

    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230757;

    public static final int abc_ic_menu_share_mtrl_alpha = 2131230758;

    public static final int abc_ic_search_api_material = 2131230759;

    public static final int abc_ic_star_black_16dp = 2131230760;

    public static final int abc_ic_star_black_36dp = 2131230761;

    public static final int abc_ic_star_black_48dp = 2131230762;

    public static final int abc_ic_star_half_black_16dp = 2131230763;

    public static final int abc_ic_star_half_black_36dp = 2131230764;

    public static final int abc_ic_star_half_black_48dp = 2131230765;

    public static final int abc_ic_voice_search_api_material = 2131230766;

    public static final int abc_item_background_holo_dark = 2131230767;

    public static final int abc_item_background_holo_light = 2131230768;

    public static final int abc_list_divider_material = 2131230769;

    public static final int abc_list_divider_mtrl_alpha = 2131230770;

    public static final int abc_list_focused_holo = 2131230771;

    public static final int abc_list_longpressed_holo = 2131230772;

    public static final int abc_list_pressed_holo_dark = 2131230773;

    public static final int abc_list_pressed_holo_light = 2131230774;

    public static final int abc_list_selector_background_transition_holo_dark = 2131230775;

    public static final int abc_list_selector_background_transition_holo_light = 2131230776;

    public static final int abc_list_selector_disabled_holo_dark = 2131230777;

    public static final int abc_list_selector_disabled_holo_light = 2131230778;

    public static final int abc_list_selector_holo_dark = 2131230779;

    public static final int abc_list_selector_holo_light = 2131230780;

    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230781;

    public static final int abc_popup_background_mtrl_mult = 2131230782;

    public static final int abc_ratingbar_indicator_material = 2131230783;

    public static final int abc_ratingbar_material = 2131230784;

    public static final int abc_ratingbar_small_material = 2131230785;

    public static final int abc_scrubber_control_off_mtrl_alpha = 2131230786;

    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230787;

    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230788;

    public static final int abc_scrubber_primary_mtrl_alpha = 2131230789;

    public static final int abc_scrubber_track_mtrl_alpha = 2131230790;

    public static final int abc_seekbar_thumb_material = 2131230791;

    public static final int abc_seekbar_tick_mark_material = 2131230792;

    public static final int abc_seekbar_track_material = 2131230793;

    public static final int abc_spinner_mtrl_am_alpha = 2131230794;

    public static final int abc_spinner_textfield_background_material = 2131230795;

    public static final int abc_switch_thumb_material = 2131230796;

    public static final int abc_switch_track_mtrl_alpha = 2131230797;

    public static final int abc_tab_indicator_material = 2131230798;

    public static final int abc_tab_indicator_mtrl_alpha = 2131230799;

    public static final int abc_text_cursor_material = 2131230800;

    public static final int abc_text_select_handle_left_mtrl_dark = 2131230801;

    public static final int abc_text_select_handle_left_mtrl_light = 2131230802;

    public static final int abc_text_select_handle_middle_mtrl_dark = 2131230803;

    public static final int abc_text_select_handle_middle_mtrl_light = 2131230804;

    public static final int abc_text_select_handle_right_mtrl_dark = 2131230805;

    public static final int abc_text_select_handle_right_mtrl_light = 2131230806;

    public static final int abc_textfield_activated_mtrl_alpha = 2131230807;

    public static final int abc_textfield_default_mtrl_alpha = 2131230808;

    public static final int abc_textfield_search_activated_mtrl_alpha = 2131230809;

    public static final int abc_textfield_search_default_mtrl_alpha = 2131230810;

    public static final int abc_textfield_search_material = 2131230811;

    /**
     * The value 2131230813 is not used by any field, so the next run starts two steps above this
     * one.
     */
    public static final int abc_vector_test = 2131230812;

    /**
     * The aliwx_s001 to aliwx_s099 run is also consecutive, so a field's value is 2131230813 plus
     * its three-digit suffix. For example, aliwx_s001 gives 2131230814, aliwx_s050 gives
     * 2131230863 and aliwx_s099 gives 2131230912.
     */
    public static final int aliwx_s001 = 2131230814;

    public static final int aliwx_s002 = 2131230815;

    public static final int aliwx_s003 = 2131230816;

    public static final int aliwx_s004 = 2131230817;

    public static final int aliwx_s005 = 2131230818;

    public static final int aliwx_s006 = 2131230819;

    public static final int aliwx_s007 = 2131230820;

    public static final int aliwx_s008 = 2131230821;

    public static final int aliwx_s009 = 2131230822;

    public static final int aliwx_s010 = 2131230823;

    public static final int aliwx_s011 = 2131230824;

    public static final int aliwx_s012 = 2131230825;

    public static final int aliwx_s013 = 2131230826;

    public static final int aliwx_s014 = 2131230827;

    public static final int aliwx_s015 = 2131230828;

    public static final int aliwx_s016 = 2131230829;

    public static final int aliwx_s017 = 2131230830;

    public static final int aliwx_s018 = 2131230831;

    public static final int aliwx_s019 = 2131230832;

    public static final int aliwx_s020 = 2131230833;

    public static final int aliwx_s021 = 2131230834;

    public static final int aliwx_s022 = 2131230835;

    public static final int aliwx_s023 = 2131230836;

    public static final int aliwx_s024 = 2131230837;

    public static final int aliwx_s025 = 2131230838;

    public static final int aliwx_s026 = 2131230839;

    public static final int aliwx_s027 = 2131230840;

    public static final int aliwx_s028 = 2131230841;

    public static final int aliwx_s029 = 2131230842;

    public static final int aliwx_s030 = 2131230843;

    public static final int aliwx_s031 = 2131230844;

    public static final int aliwx_s032 = 2131230845;

    public static final int aliwx_s033 = 2131230846;

    public static final int aliwx_s034 = 2131230847;

    public static final int aliwx_s035 = 2131230848;

    public static final int aliwx_s036 = 2131230849;

    public static final int aliwx_s037 = 2131230850;

    public static final int aliwx_s038 = 2131230851;

    public static final int aliwx_s039 = 2131230852;

    public static final int aliwx_s040 = 2131230853;

    public static final int aliwx_s041 = 2131230854;

    public static final int aliwx_s042 = 2131230855;

    public static final int aliwx_s043 = 2131230856;

    public static final int aliwx_s044 = 2131230857;

    public static final int aliwx_s045 = 2131230858;

    public static final int aliwx_s046 = 2131230859;

    public static final int aliwx_s047 = 2131230860;

    public static final int aliwx_s048 = 2131230861;

    public static final int aliwx_s049 = 2131230862;

    public static final int aliwx_s050 = 2131230863;

    public static final int aliwx_s051 = 2131230864;

    public static final int aliwx_s052 = 2131230865;

    public static final int aliwx_s053 = 2131230866;

    public static final int aliwx_s054 = 2131230867;

    public static final int aliwx_s055 = 2131230868;

    public static final int aliwx_s056 = 2131230869;

    public static final int aliwx_s057 = 2131230870;

    public static final int aliwx_s058 = 2131230871;

    public static final int aliwx_s059 = 2131230872;

    public static final int aliwx_s060 = 2131230873;

    public static final int aliwx_s061 = 2131230874;

    public static final int aliwx_s062 = 2131230875;

    public static final int aliwx_s063 = 2131230876;

    public static final int aliwx_s064 = 2131230877;

    public static final int aliwx_s065 = 2131230878;

    public static final int aliwx_s066 = 2131230879;

    public static final int aliwx_s067 = 2131230880;

    public static final int aliwx_s068 = 2131230881;

    public static final int aliwx_s069 = 2131230882;

    public static final int aliwx_s070 = 2131230883;

    public static final int aliwx_s071 = 2131230884;

    public static final int aliwx_s072 = 2131230885;

    public static final int aliwx_s073 = 2131230886;

    public static final int aliwx_s074 = 2131230887;

    public static final int aliwx_s075 = 2131230888;

    public static final int aliwx_s076 = 2131230889;

    public static final int aliwx_s077 = 2131230890;

    public static final int aliwx_s078 = 2131230891;

    public static final int aliwx_s079 = 2131230892;

    public static final int aliwx_s080 = 2131230893;

    public static final int aliwx_s081 = 2131230894;

    public static final int aliwx_s082 = 2131230895;

    public static final int aliwx_s083 = 2131230896;

    public static final int aliwx_s084 = 2131230897;

    public static final int aliwx_s085 = 2131230898;

    public static final int aliwx_s086 = 2131230899;

    public static final int aliwx_s087 = 2131230900;

    public static final int aliwx_s088 = 2131230901;

    public static final int aliwx_s089 = 2131230902;

    public static final int aliwx_s090 = 2131230903;

    public static final int aliwx_s091 = 2131230904;

    public static final int aliwx_s092 = 2131230905;

    public static final int aliwx_s093 = 2131230906;

    public static final int aliwx_s094 = 2131230907;

    public static final int aliwx_s095 = 2131230908;

    public static final int aliwx_s096 = 2131230909;

    public static final int aliwx_s097 = 2131230910;

    public static final int aliwx_s098 = 2131230911;

    /**
     * This is the last field of the aliwx_ run. The value 2131230913 is skipped before
     * avd_hide_password takes 2131230914.
     */
    public static final int aliwx_s099 = 2131230912;

    public static final int avd_hide_password = 2131230914;

    public static final int avd_show_password = 2131230915;

    /**
     * From here on the values still rise with the names but skip numbers, here jumping from
     * 2131230915 to 2131230928. The suffix arithmetic of the aliwx_ run does not apply past this
     * point.
     */
    public static final int bg_red_point = 2131230928;

    public static final int brvah_load_more_loading = 2131230939;

    /**
     * The four btn_checkbox_ fields are consecutive, from 2131230940 to 2131230943. The btn_radio_
     * fields resume at 2131230952, leaving 2131230944 to 2131230951 unused.
     */
    public static final int btn_checkbox_checked_mtrl = 2131230940;

    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230941;

    public static final int btn_checkbox_unchecked_mtrl = 2131230942;

    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230943;

    public static final int btn_radio_off_mtrl = 2131230952;

    public static final int btn_radio_off_to_on_mtrl_animation = 2131230953;

    public static final int btn_radio_on_mtrl = 2131230954;

    public static final int btn_radio_on_to_off_mtrl_animation = 2131230955;

    /**
     * Values 2131230956 to 2131230958 are unused between the btn_radio_ run and this field.
     */
    public static final int cloudgame_system_msgbox_bg = 2131230959;

    public static final int collection_btn_cancel_bg = 2131230960;

    public static final int collection_goods_os_tag_bg = 2131230961;

    public static final int collection_goods_shade_bg = 2131230962;

    public static final int collection_goods_shade_fg = 2131230963;

    public static final int common_btn_gradient_bg = 2131230964;

    /**
     * The values 2131230965 and 2131230966 are unused between common_btn_gradient_bg and this
     * field.
     */
    public static final int common_toast_bg = 2131230967;

    public static final int design_bottom_navigation_item_background = 2131230968;

    public static final int design_fab_background = 2131230969;

    public static final int design_ic_visibility = 2131230970;

    public static final int design_ic_visibility_off = 2131230971;

    public static final int design_password_eye = 2131230972;

    public static final int design_snackbar_background = 2131230973;

    /**
     * This field jumps from 2131230973 to 2131230988, skipping fourteen values.
     */
    public static final int ic_empty_zhihu = 2131230988;

    public static final int ic_gif = 2131230989;

    public static final int ic_mtrl_chip_checked_black = 2131230991;

    public static final int ic_mtrl_chip_checked_circle = 2131230992;

    public static final int ic_mtrl_chip_close_circle = 2131230993;

    public static final int ic_play_circle_outline_white_48dp = 2131230995;

    public static final int ic_preview_radio_off = 2131230996;

    public static final int ic_preview_radio_on = 2131230997;

    /**
     * The icon_ fields below mix initialized constants with blank finals, and both kinds keep the
     * shared ascending order. For example, 2131231000 here is followed by icon_android's
     * 2131231001 from the static block.
     */
    public static final int icon_add_pic_small = 2131231000;

    /**
     * This is a blank final, so the static block must assign it exactly once or compilation fails.
     * It is not a constant expression, so it cannot appear as a switch case label, whereas the
     * initialized fields around it can.
     */
    public static final int icon_android;

    public static final int icon_default_avatar = 2131231008;

    /**
     * This is a blank final like icon_android. Its value 2131231011 comes from the static block
     * and falls between icon_default_avatar (2131231008) and icon_loading_page (2131231012).
     */
    public static final int icon_ios;

    public static final int icon_loading_page = 2131231012;

    /**
     * This is a blank final set to 2131231013 in the static block. It falls between
     * icon_loading_page (2131231012) and icon_table_arrow (2131231017).
     */
    public static final int icon_pc;

    public static final int icon_table_arrow = 2131231017;

    /**
     * This is a blank final set to 2131231018 in the static block. That value is one above
     * icon_table_arrow.
     */
    public static final int icon_tick_empty_s;

    /**
     * This is a blank final set to 2131231020 in the static block. It falls between
     * icon_tick_empty_s (2131231018) and im_icon_link_blue (2131231024), which leaves 2131231019
     * unused.
     */
    public static final int icon_tick_s;

    public static final int im_icon_link_blue = 2131231024;

    public static final int jiaoyimao = 2131231026;

    public static final int mtrl_snackbar_background = 2131231028;

    public static final int mtrl_tabs_default_indicator = 2131231029;

    /**
     * The nav_icon_ fields run from 2131231030 to 2131231033, then skip 2131231034 before
     * nav_icon_tick at 2131231035.
     */
    public static final int nav_icon_back = 2131231030;

    public static final int nav_icon_close = 2131231031;

    public static final int nav_icon_dele = 2131231032;

    public static final int nav_icon_fold = 2131231033;

    public static final int nav_icon_tick = 2131231035;

    public static final int nav_icon_tick_blue = 2131231036;

    public static final int nav_icon_unfold = 2131231037;

    public static final int navigation_empty_icon = 2131231038;

    /**
     * The notification_ run and notify_panel_notification_icon_bg take twelve consecutive values,
     * from 2131231039 to 2131231050.
     */
    public static final int notification_action_background = 2131231039;

    public static final int notification_bg = 2131231040;

    public static final int notification_bg_low = 2131231041;

    public static final int notification_bg_low_normal = 2131231042;

    public static final int notification_bg_low_pressed = 2131231043;

    public static final int notification_bg_normal = 2131231044;

    public static final int notification_bg_normal_pressed = 2131231045;

    public static final int notification_icon_background = 2131231046;

    public static final int notification_template_icon_bg = 2131231047;

    public static final int notification_template_icon_low_bg = 2131231048;

    public static final int notification_tile_bg = 2131231049;

    public static final int notify_panel_notification_icon_bg = 2131231050;

    public static final int nx_uicore_stateview_img_empty = 2131231051;

    public static final int permission_shape_wait_background = 2131231052;

    public static final int pic_icon_x_1 = 2131231053;

    /**
     * The value jumps from pic_icon_x_1's 2131231053 to 2131231059 here, and from 2131231059 to
     * 2131231082 at thz_icon_loading.
     */
    public static final int rotate_brvah_loading = 2131231059;

    public static final int thz_icon_loading = 2131231082;

    public static final int thz_icon_loading_anim = 2131231083;

    /**
     * The tooltip_frame_ pair takes 2131231084 and 2131231085. After it, 2131231086 is unused
     * before the uikit_ run.
     */
    public static final int tooltip_frame_dark = 2131231084;

    public static final int tooltip_frame_light = 2131231085;

    public static final int uikit_dialog_bg = 2131231087;

    public static final int uikit_dialog_left_btn_bg = 2131231088;

    /**
     * This is the largest value in the table, 2131231089; every other field, including the five
     * set in the static block, is smaller.
     */
    public static final int uikit_dialog_right_btn_bg = 2131231089;

    // Assigned at class initialization, so these are not compile-time constants
    static {
        // Each line of this block assigns one of the five blank finals once. None reads another
        // field, so the order of these lines does not change any result. The value 2131231001
        // keeps the ascending order by following icon_add_pic_small's 2131231000.
        icon_android = 2131231001;
        // The value 2131231011 follows icon_default_avatar's 2131231008 and precedes
        // icon_loading_page's 2131231012.
        icon_ios = 2131231011;
        // The value 2131231013 is one above icon_loading_page.
        icon_pc = 2131231013;
        // The value 2131231018 is one above icon_table_arrow's 2131231017.
        icon_tick_empty_s = 2131231018;
        // The value 2131231020 precedes im_icon_link_blue's 2131231024.
        icon_tick_s = 2131231020;
    }
}
