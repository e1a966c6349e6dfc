/*
 * Declares named int id constants, each a literal with no logic. Same-named entries carry the same
 * numbers as in ToolbarIds, for example action_bar is 2131296304 in both, but the two classes are
 * separate copies, so editing one never updates the other. Because each field is a static final
 * int with a literal value, the compiler copies the number into every class that reads it, so
 * those classes must be recompiled after a value changes here.
 */
package no.belbezo.uicore.tablayout;

/**
 * Holds only static constants and no state, so no instance is needed to read them.
 */
public final class TabLayoutIds {

    /**
     * tab_title, tab_icon and the three entries at the end of the class are the tab-specific
     * group; by value they run from tab_icon at 2131296673 to tab_title at 2131296678, between
     * tabMode (2131296672) and tag_accessibility_actions (2131296679), so they do not overlap any
     * other value here.
     */
    public static final int tab_title = 2131296678;

    public static final int tab_icon  = 2131296673;
    /**
     * From here the values rise in declaration order, which follows the plain string order of the
     * names, so accessibility_custom_action_10 (2131296272) comes before
     * accessibility_custom_action_2 (2131296282).
     */
    public static final int accessibility_action_clickable_span=2131296269;
public static final int accessibility_custom_action_0=2131296270;
public static final int accessibility_custom_action_1=2131296271;
public static final int accessibility_custom_action_10=2131296272;
public static final int accessibility_custom_action_11=2131296273;
public static final int accessibility_custom_action_12=2131296274;
public static final int accessibility_custom_action_13=2131296275;
public static final int accessibility_custom_action_14=2131296276;
public static final int accessibility_custom_action_15=2131296277;
public static final int accessibility_custom_action_16=2131296278;
public static final int accessibility_custom_action_17=2131296279;
public static final int accessibility_custom_action_18=2131296280;
public static final int accessibility_custom_action_19=2131296281;
public static final int accessibility_custom_action_2=2131296282;
public static final int accessibility_custom_action_20=2131296283;
public static final int accessibility_custom_action_21=2131296284;
public static final int accessibility_custom_action_22=2131296285;
public static final int accessibility_custom_action_23=2131296286;
public static final int accessibility_custom_action_24=2131296287;
public static final int accessibility_custom_action_25=2131296288;
public static final int accessibility_custom_action_26=2131296289;
public static final int accessibility_custom_action_27=2131296290;
public static final int accessibility_custom_action_28=2131296291;
public static final int accessibility_custom_action_29=2131296292;
public static final int accessibility_custom_action_3=2131296293;
public static final int accessibility_custom_action_30=2131296294;
public static final int accessibility_custom_action_31=2131296295;
public static final int accessibility_custom_action_4=2131296296;
public static final int accessibility_custom_action_5=2131296297;
public static final int accessibility_custom_action_6=2131296298;
public static final int accessibility_custom_action_7=2131296299;
public static final int accessibility_custom_action_8=2131296300;
public static final int accessibility_custom_action_9=2131296301;
public static final int action_bar=2131296304;
public static final int action_bar_activity_content=2131296305;
public static final int action_bar_container=2131296306;
public static final int action_bar_root=2131296307;
public static final int action_bar_spinner=2131296308;
public static final int action_bar_subtitle=2131296309;
public static final int action_bar_title=2131296310;
public static final int action_container=2131296311;
public static final int action_context_bar=2131296312;
public static final int action_divider=2131296313;
public static final int action_image=2131296314;
public static final int action_menu_divider=2131296315;
public static final int action_menu_presenter=2131296316;
public static final int action_mode_bar=2131296317;
public static final int action_mode_bar_stub=2131296318;
public static final int action_mode_close_button=2131296319;
public static final int action_text=2131296320;
public static final int actions=2131296321;
public static final int activity_chooser_view_content=2131296322;
public static final int add=2131296323;
public static final int alertTitle=2131296327;
public static final int async=2131296336;
public static final int blocking=2131296343;
public static final int bottom=2131296344;
public static final int buttonPanel=2131296369;
/**
 * ToolbarIds declares none of center, fill, fixed or scrollable, so these names exist only in this
 * class.
 */
public static final int center=2131296376;
public static final int checkbox=2131296383;
public static final int checked=2131296384;
public static final int chronometer=2131296385;
public static final int content=2131296393;
public static final int contentPanel=2131296394;
public static final int custom=2131296399;
public static final int customPanel=2131296400;
public static final int decor_content_parent=2131296401;
public static final int default_activity_button=2131296403;
public static final int dialog_button=2131296409;
public static final int edit_query=2131296418;
public static final int end=2131296422;
public static final int expand_activities_button=2131296430;
public static final int expanded_menu=2131296431;
public static final int fill=2131296432;
public static final int fixed=2131296436;
public static final int forever=2131296438;
public static final int group_divider=2131296453;
public static final int home=2131296458;
public static final int icon=2131296463;
public static final int icon_group=2131296464;
public static final int image=2131296467;
public static final int info=2131296473;
public static final int italic=2131296475;
public static final int left=2131296519;
public static final int line1=2131296525;
public static final int line3=2131296526;
public static final int listMode=2131296527;
public static final int list_item=2131296528;
public static final int lottie_layer_name=2131296541;
public static final int message=2131296551;
public static final int multiply=2131296556;
public static final int none=2131296563;
public static final int normal=2131296564;
public static final int notification_background=2131296565;
public static final int notification_main_column=2131296566;
public static final int notification_main_column_container=2131296567;
public static final int off=2131296568;
public static final int on=2131296569;


public static final int parentPanel=2131296578;

public static final int progress_circular=2131296590;
public static final int progress_horizontal=2131296591;
public static final int radio=2131296599;
public static final int restart=2131296606;

public static final int reverse=2131296607;
public static final int right=2131296608;
public static final int right_icon=2131296609;
public static final int right_side=2131296610;
public static final int screen=2131296618;
public static final int scrollIndicatorDown=2131296620;
public static final int scrollIndicatorUp=2131296621;
public static final int scrollView=2131296622;
public static final int scrollable=2131296624;
public static final int search_badge=2131296625;
public static final int search_bar=2131296626;
public static final int search_button=2131296627;
public static final int search_close_btn=2131296628;
public static final int search_edit_frame=2131296629;
public static final int search_go_btn=2131296630;
public static final int search_mag_icon=2131296631;
public static final int search_plate=2131296632;
public static final int search_src_text=2131296633;
public static final int search_voice_btn=2131296634;
public static final int select_dialog_listview=2131296635;
public static final int shortcut=2131296642;
public static final int spacer=2131296655;
public static final int split_action_bar=2131296656;
public static final int src_atop=2131296659;
public static final int src_in=2131296660;
public static final int src_over=2131296661;
public static final int start=2131296663;
public static final int submenuarrow=2131296667;
public static final int submit_area=2131296668;
/**
 * The tab group's values fall between this one and the tag_ entries below, even though they are
 * declared elsewhere in the class.
 */
public static final int tabMode=2131296672;

public static final int tag_accessibility_actions=2131296679;
public static final int tag_accessibility_clickable_spans=2131296680;
public static final int tag_accessibility_heading=2131296681;
public static final int tag_accessibility_pane_title=2131296682;
public static final int tag_screen_reader_focusable=2131296684;
public static final int tag_transition_group=2131296685;
public static final int tag_unhandled_key_event_manager=2131296686;
public static final int tag_unhandled_key_listeners=2131296687;

public static final int text=2131296688;
public static final int text2=2131296689;

public static final int textSpacerNoButtons=2131296690;
public static final int textSpacerNoTitle=2131296691;
public static final int time=2131296702;
public static final int title=2131296704;
public static final int titleDividerNoCustom=2131296705;
public static final int title_template=2131296708;
public static final int top=2131296713;
public static final int topPanel=2131296714;
public static final int unchecked=2131296798;
public static final int uniform=2131296799;
public static final int up=2131296801;
public static final int wrap_content=2131296821;

/**
 * These are appended after the sorted run rather than placed by value; position in the class has
 * no effect on any number, so the order only aids reading.
 */
public static final int tab_image_title = 2131296674;
public static final int tab_red_point = 2131296676;
public static final int tab_red_point_num = 2131296677;




}
