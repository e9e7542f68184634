/*
 * Holds the integer identifiers for the app's layout resources: one public static final int per
 * layout, with no methods and no other state. Each value pairs the fixed upper half 0x7f0c with a
 * lower half that counts up by one from 0x0000. The fields are listed in ascending character order
 * of their names, so a field's position in the list and its value agree. Code elsewhere passes
 * these ints to the platform's layout inflation calls, which look the number up in the packaged
 * resource table. Because every field is a compile-time constant, each caller keeps its own copy
 * of the number, fixed when that caller was compiled.
 */
package com.sun.common;

/**
 * Declared final and holding only static fields, so it is never subclassed and no instance is
 * needed; each field is read as R$layout.name.
 */
public final class R$layout {
    /**
     * _xpopup_adapter_text takes 0x0000 because the underscore, code 0x5F, sorts before every
     * lowercase letter, so the leading-underscore names come before the abc_ names. The twelfth of
     * them, _xpopup_part_shadow_popup_view, ends at 0x000b, and abc_action_bar_title_item
     * continues at 0x000c.
     */
    public static final int _xpopup_adapter_text = 0x7f0c0000;
    public static final int _xpopup_attach_impl_list = 0x7f0c0001;
    public static final int _xpopup_attach_popup_view = 0x7f0c0002;
    public static final int _xpopup_bottom_popup_view = 0x7f0c0003;
    public static final int _xpopup_center_impl_confirm = 0x7f0c0004;
    public static final int _xpopup_center_impl_list = 0x7f0c0005;
    public static final int _xpopup_center_impl_loading = 0x7f0c0006;
    public static final int _xpopup_center_popup_view = 0x7f0c0007;
    /**
     * To read a value from its position, count fields from the top: _xpopup_divider is the ninth
     * field, so its lower half is 8, written 0x0008.
     */
    public static final int _xpopup_divider = 0x7f0c0008;
    public static final int _xpopup_drawer_popup_view = 0x7f0c0009;
    public static final int _xpopup_image_viewer_popup_view = 0x7f0c000a;
    public static final int _xpopup_part_shadow_popup_view = 0x7f0c000b;
    /**
     * abc_action_bar_title_item begins the 28 abc_ names, 0x000c through 0x0027. Within them,
     * order again goes by character: abc_action_bar_title_item precedes
     * abc_action_bar_up_container because t sorts before u.
     */
    public static final int abc_action_bar_title_item = 0x7f0c000c;
    public static final int abc_action_bar_up_container = 0x7f0c000d;
    public static final int abc_action_menu_item_layout = 0x7f0c000e;
    public static final int abc_action_menu_layout = 0x7f0c000f;
    /**
     * Here the lower half rolls from 0x000f to 0x0010, which is 15 to 16. The sequence still rises
     * by exactly one per field, with no gaps, and that is what lets a value be derived from
     * position alone.
     */
    public static final int abc_action_mode_bar = 0x7f0c0010;
    public static final int abc_action_mode_close_item_material = 0x7f0c0011;
    public static final int abc_activity_chooser_view = 0x7f0c0012;
    public static final int abc_activity_chooser_view_list_item = 0x7f0c0013;
    public static final int abc_alert_dialog_button_bar_material = 0x7f0c0014;
    public static final int abc_alert_dialog_material = 0x7f0c0015;
    public static final int abc_alert_dialog_title_material = 0x7f0c0016;
    public static final int abc_cascading_menu_item_layout = 0x7f0c0017;
    public static final int abc_dialog_title_material = 0x7f0c0018;
    public static final int abc_expanded_menu_layout = 0x7f0c0019;
    /**
     * The four abc_list_menu_item_ names take 0x001a to 0x001d in the order checkbox, icon,
     * layout, radio, so the suffix after a shared prefix decides placement.
     */
    public static final int abc_list_menu_item_checkbox = 0x7f0c001a;
    public static final int abc_list_menu_item_icon = 0x7f0c001b;
    public static final int abc_list_menu_item_layout = 0x7f0c001c;
    public static final int abc_list_menu_item_radio = 0x7f0c001d;
    public static final int abc_popup_menu_header_item_layout = 0x7f0c001e;
    public static final int abc_popup_menu_item_layout = 0x7f0c001f;
    public static final int abc_screen_content_include = 0x7f0c0020;
    public static final int abc_screen_simple = 0x7f0c0021;
    public static final int abc_screen_simple_overlay_action_mode = 0x7f0c0022;
    public static final int abc_screen_toolbar = 0x7f0c0023;
    public static final int abc_search_dropdown_item_icons_2line = 0x7f0c0024;
    public static final int abc_search_view = 0x7f0c0025;
    public static final int abc_select_dialog_material = 0x7f0c0026;
    public static final int abc_tooltip = 0x7f0c0027;
    /**
     * activity_santa_homepage sits at 0x0028, which is 40, making it the forty-first field. The
     * activity_ names follow the abc_ names because abc and act first differ at b versus c.
     */
    public static final int activity_santa_homepage = 0x7f0c0028;
    public static final int activity_signin_christmas = 0x7f0c0029;
    public static final int activity_simple_play = 0x7f0c002a;
    public static final int activity_splash_other = 0x7f0c002b;
    /**
     * banner, at 0x002c, lands after all activity_ names and before
     * browser_actions_context_menu_page at 0x002d, because in the second position a sorts before
     * r.
     */
    public static final int banner = 0x7f0c002c;
    public static final int browser_actions_context_menu_page = 0x7f0c002d;
    public static final int browser_actions_context_menu_row = 0x7f0c002e;
    public static final int brvah_quick_view_load_more = 0x7f0c002f;
    /**
     * Names that start with c and a digit, such as c14item_area_title at 0x0030, come before c
     * names followed by a letter, since digit codes 0x30 to 0x39 are lower than letter codes. For
     * the same reason c14 precedes c19, and c19 precedes c1a.
     */
    public static final int c14item_area_title = 0x7f0c0030;
    public static final int c19activity_premium_header = 0x7f0c0031;
    public static final int c19keyboard_media_layout = 0x7f0c0032;
    public static final int c1activity_fu_base = 0x7f0c0033;
    public static final int c1chat_toolbar = 0x7f0c0034;
    public static final int c1clayout_navigation_call = 0x7f0c0035;
    public static final int c1dfragment_message = 0x7f0c0036;
    public static final int c1fragment_child_rank = 0x7f0c0037;
    public static final int c1lfragment_ranking = 0x7f0c0038;
    public static final int c1notification_custom_remote = 0x7f0c0039;
    public static final int c2activity_signin_gold = 0x7f0c003a;
    public static final int c2dialog_comments = 0x7f0c003b;
    public static final int c2eclose_camera_layout = 0x7f0c003c;
    public static final int c2fragment_me = 0x7f0c003d;
    public static final int c2layout_info_edit_headers = 0x7f0c003e;
    public static final int c2pitem_list_msg = 0x7f0c003f;
    public static final int c2wheader_quick_match = 0x7f0c0040;
    /**
     * Comparison is character by character, not numeric: c33layout_calling_menu at 0x0041 precedes
     * c34 and c3d, and c43activity_login at 0x004a lands after every c3 name even though 43 is
     * larger than 3.
     */
    public static final int c33layout_calling_menu = 0x7f0c0041;
    public static final int c34item_list_gift_pack = 0x7f0c0042;
    public static final int c3dactivity_videochat = 0x7f0c0043;
    public static final int c3dialog_homepage_block = 0x7f0c0044;
    public static final int c3dialog_update_comments = 0x7f0c0045;
    public static final int c3item_home_banner = 0x7f0c0046;
    public static final int c3layout_rechage_dialog = 0x7f0c0047;
    public static final int c3vactivity_official = 0x7f0c0048;
    public static final int c3witem_sign_record = 0x7f0c0049;
    public static final int c43activity_login = 0x7f0c004a;
    public static final int c4item_grid_infoedit_header = 0x7f0c004b;
    public static final int c4layout_info_edit_about = 0x7f0c004c;
    public static final int c4layout_navigation_record = 0x7f0c004d;
    public static final int c5activity_daily_rank = 0x7f0c004e;
    /**
     * To find the field for a number seen at run time, drop the upper 0x7f0c and convert the rest:
     * 0x004f is 79, so count 79 fields past the first to reach c5activity_main.
     */
    public static final int c5activity_main = 0x7f0c004f;
    public static final int c5cdialog_bind_phone_tip = 0x7f0c0050;
    public static final int c5clayout_bottom_dialog_call_type = 0x7f0c0051;
    public static final int c5layout_navigation_bind_phone = 0x7f0c0052;
    public static final int c65gift_spinner = 0x7f0c0053;
    public static final int c6adialog_issue = 0x7f0c0054;
    public static final int c6llayout_navigation_auto_reply = 0x7f0c0055;
    public static final int c75activity_splash = 0x7f0c0056;
    public static final int c7cactivity_language_choose_grid = 0x7f0c0057;
    /**
     * Once c7 is shared, the third character decides the order: c7factivity_calls_record takes
     * 0x0058 and c7keyboard_media_item takes 0x0059, because f sorts before k.
     */
    public static final int c7factivity_calls_record = 0x7f0c0058;
    public static final int c7keyboard_media_item = 0x7f0c0059;
    public static final int c7layout_navigation_settings = 0x7f0c005a;
    public static final int c7layout_svip_admission = 0x7f0c005b;
    public static final int c7wtoolbar_root = 0x7f0c005c;
    public static final int c7xdialog_report = 0x7f0c005d;
    public static final int c7yitem_premium_item = 0x7f0c005e;
    /**
     * Each field is static final with a constant initializer, so javac copies the number into
     * every class that reads it. Changing c86activity_miss_order here from 0x7f0c005f has no
     * effect on callers that are already compiled until they are rebuilt.
     */
    public static final int c86activity_miss_order = 0x7f0c005f;
    public static final int c8layout_dialog_recommend = 0x7f0c0060;
    public static final int c8pau_layout_dialog_match_success = 0x7f0c0061;
    public static final int c8wactivity_settings = 0x7f0c0062;
    /**
     * c9activity_store is 0x0063, which is 99, so it is the hundredth field. Hex 63 and decimal 99
     * look different, so convert both sides to the same base before matching a number.
     */
    public static final int c9activity_store = 0x7f0c0063;
    public static final int c9keyboard_bar_layout = 0x7f0c0064;
    public static final int c9layout_bottom_dialog_premium = 0x7f0c0065;
    public static final int c9zactivity_avatar_upload = 0x7f0c0066;
    public static final int ca1keyboard_emoticon_layout = 0x7f0c0067;
    public static final int cadialog_top_recharge_msg = 0x7f0c0068;
    public static final int calayout_dialog_recharge_gclid = 0x7f0c0069;
    public static final int cb3fragment_followed_list = 0x7f0c006a;
    public static final int cbglayout_navigation_premium = 0x7f0c006b;
    public static final int cblayout_navigation_lang = 0x7f0c006c;
    public static final int cblayout_nums_anim_anchor = 0x7f0c006d;
    /**
     * Looking up a value that has no matching entry in the packaged resource table makes the
     * platform throw Resources.NotFoundException, so every number here must agree with that table.
     * For example, cc2activity_search is 0x7f0c006e, index 110.
     */
    public static final int cc2activity_search = 0x7f0c006e;
    public static final int cc8keyboard_media_page = 0x7f0c006f;
    public static final int cccfragment_recycleview_refresh = 0x7f0c0070;
    public static final int ccgdialog_auto_reply = 0x7f0c0071;
    public static final int ccheader_msg = 0x7f0c0072;
    public static final int cchspin_kiss = 0x7f0c0073;
    public static final int ccmincome_list_item = 0x7f0c0074;
    public static final int cd3layout_navigation_report = 0x7f0c0075;
    public static final int cdactivity_watchlist = 0x7f0c0076;
    public static final int cdheader_ranking = 0x7f0c0077;
    public static final int cditem_private_video = 0x7f0c0078;
    public static final int cedialog_premium_tip = 0x7f0c0079;
    public static final int ceitem_list_gift_video_chat = 0x7f0c007a;
    public static final int celayout_info_edit_top_head = 0x7f0c007b;
    public static final int cepopup_card = 0x7f0c007c;
    public static final int cesvideochat_video_view_layout = 0x7f0c007d;
    public static final int ceview_live = 0x7f0c007e;
    public static final int cfdialog_vip = 0x7f0c007f;
    public static final int cfgactivity_video_pay = 0x7f0c0080;
    public static final int cfitem_ranking = 0x7f0c0081;
    public static final int cfldialog_vlog_instructions = 0x7f0c0082;
    public static final int cfvspin_box_detail = 0x7f0c0083;
    public static final int cg6item_list_singlechat = 0x7f0c0084;
    public static final int cgadialog_lucky_issue = 0x7f0c0085;
    public static final int cgdialog_spin_issue = 0x7f0c0086;
    /**
     * No two fields share a value, since each is one more than the field before it; if two names
     * held the same number, both would inflate the same layout.
     */
    public static final int chcactivity_login_info_edit = 0x7f0c0087;
    public static final int chgift_root = 0x7f0c0088;
    public static final int chitem_chat_thank_receive = 0x7f0c0089;
    public static final int chitem_language_choose = 0x7f0c008a;
    public static final int chitem_recharge = 0x7f0c008b;
    public static final int chlayout_navigation_voice = 0x7f0c008c;
    public static final int chpage_indicator_marker = 0x7f0c008d;
    /**
     * christmas_box at 0x008e precedes christmas_box_open_detail at 0x008f, because a name that is
     * a prefix of another sorts first. chspin_box then follows at 0x0090, because chr sorts before
     * chs.
     */
    public static final int christmas_box = 0x7f0c008e;
    public static final int christmas_box_open_detail = 0x7f0c008f;
    public static final int chspin_box = 0x7f0c0090;
    public static final int chxlayout_dialog_recharge = 0x7f0c0091;
    public static final int chzitem_list_pop = 0x7f0c0092;
    /**
     * ci5activity_easyrecyclerview, at 0x0093, leads the ci names because the digit 5 sorts before
     * every letter, the same rule that puts c14 first among the c names.
     */
    public static final int ci5activity_easyrecyclerview = 0x7f0c0093;
    public static final int cidialog_input = 0x7f0c0094;
    public static final int ciitem_list_diamond_gp_store = 0x7f0c0095;
    public static final int cilayout_float_window = 0x7f0c0096;
    public static final int citactivity_money_detail = 0x7f0c0097;
    public static final int cjgitem_pay_info = 0x7f0c0098;
    public static final int cjitem_grid_recommend = 0x7f0c0099;
    public static final int cjitem_list_video = 0x7f0c009a;
    public static final int cjlactivity_calling_wait = 0x7f0c009b;
    public static final int cjsitem_chat_receive = 0x7f0c009c;
    public static final int cjvideochat_animation_layout = 0x7f0c009d;
    public static final int ck3activity_homepage = 0x7f0c009e;
    public static final int ck4keyboard_emoticon_tabbar = 0x7f0c009f;
    public static final int ckitem_dialog_sign_record = 0x7f0c00a0;
    public static final int ckitem_list_gift = 0x7f0c00a1;
    public static final int cklayout_dialog_match_success = 0x7f0c00a2;
    public static final int cklayout_navigation_account = 0x7f0c00a3;
    public static final int cktitem_gift_received = 0x7f0c00a4;
    public static final int cl4keyboard_emoticon_tabbar_item = 0x7f0c00a5;
    public static final int clactivity_about = 0x7f0c00a6;
    public static final int clactivity_bottom_recharge_dialog = 0x7f0c00a7;
    public static final int cldialog_vip_bind_phone_tip = 0x7f0c00a8;
    public static final int clfactivity_photo = 0x7f0c00a9;
    public static final int clitem_room_msg_recv = 0x7f0c00aa;
    public static final int clnlayout_navigation_alive = 0x7f0c00ab;
    public static final int clqfragment_userlist = 0x7f0c00ac;
    public static final int cm4layout_record = 0x7f0c00ad;
    public static final int cm5dialog_handup_tip = 0x7f0c00ae;
    /**
     * cmactivity_quick_match_au at 0x00af and cwyactivity_quick_match_an at 0x010a share most of
     * their words but sit 91 values apart, because order depends on the leading characters, not on
     * shared words.
     */
    public static final int cmactivity_quick_match_au = 0x7f0c00af;
    public static final int cmheader_followed = 0x7f0c00b0;
    public static final int cmiitem_hot_list_singlechat = 0x7f0c00b1;
    public static final int cmitem_chat_warning = 0x7f0c00b2;
    public static final int cmitem_language_choose_dialog = 0x7f0c00b3;
    public static final int cmitem_list_official = 0x7f0c00b4;
    public static final int cmkactivity_premium_footer = 0x7f0c00b5;
    public static final int cmpdialog_query_order = 0x7f0c00b6;
    public static final int cn6ll_location = 0x7f0c00b7;
    public static final int cnactivity_auto_reply = 0x7f0c00b8;
    public static final int cndactivity_report = 0x7f0c00b9;
    public static final int cnfragment_tab_ranking = 0x7f0c00ba;
    public static final int cnlheader_homepage = 0x7f0c00bb;
    public static final int coactivity_chat = 0x7f0c00bc;
    public static final int colitem_group_chat_system = 0x7f0c00bd;
    /**
     * com_accountkit_activity_layout starts a run of 26 names sharing the com_accountkit_ prefix,
     * from 0x00be to 0x00d7. colitem_group_chat_system comes just before it because col sorts
     * before com.
     */
    public static final int com_accountkit_activity_layout = 0x7f0c00be;
    public static final int com_accountkit_confirmation_code_input = 0x7f0c00bf;
    public static final int com_accountkit_fragment_confirmation_code_bottom = 0x7f0c00c0;
    public static final int com_accountkit_fragment_confirmation_code_center = 0x7f0c00c1;
    public static final int com_accountkit_fragment_confirmation_code_top = 0x7f0c00c2;
    public static final int com_accountkit_fragment_email_login_bottom = 0x7f0c00c3;
    public static final int com_accountkit_fragment_email_login_center = 0x7f0c00c4;
    public static final int com_accountkit_fragment_email_login_text = 0x7f0c00c5;
    public static final int com_accountkit_fragment_email_login_top = 0x7f0c00c6;
    public static final int com_accountkit_fragment_email_verify_bottom = 0x7f0c00c7;
    public static final int com_accountkit_fragment_email_verify_center = 0x7f0c00c8;
    public static final int com_accountkit_fragment_error_bottom = 0x7f0c00c9;
    public static final int com_accountkit_fragment_error_center = 0x7f0c00ca;
    public static final int com_accountkit_fragment_phone_login_bottom = 0x7f0c00cb;
    public static final int com_accountkit_fragment_phone_login_center = 0x7f0c00cc;
    public static final int com_accountkit_fragment_phone_login_text = 0x7f0c00cd;
    public static final int com_accountkit_fragment_phone_login_top = 0x7f0c00ce;
    public static final int com_accountkit_fragment_resend_bottom = 0x7f0c00cf;
    public static final int com_accountkit_fragment_sending_code_center = 0x7f0c00d0;
    public static final int com_accountkit_fragment_sent_code_center = 0x7f0c00d1;
    public static final int com_accountkit_fragment_static_content = 0x7f0c00d2;
    public static final int com_accountkit_fragment_title = 0x7f0c00d3;
    public static final int com_accountkit_fragment_verified_code_center = 0x7f0c00d4;
    public static final int com_accountkit_fragment_verifying_code_center = 0x7f0c00d5;
    public static final int com_accountkit_phone_country_code_item_layout = 0x7f0c00d6;
    public static final int com_accountkit_phone_country_code_layout = 0x7f0c00d7;
    public static final int com_facebook_activity_layout = 0x7f0c00d8;
    public static final int com_facebook_device_auth_dialog_fragment = 0x7f0c00d9;
    public static final int com_facebook_login_fragment = 0x7f0c00da;
    public static final int com_facebook_smart_device_dialog_fragment = 0x7f0c00db;
    public static final int com_facebook_tooltip_bubble = 0x7f0c00dc;
    /**
     * common_problem, at 0x00dd, follows every com_ name because the underscore sorts before m, so
     * all names with the com_ prefix come before comm.
     */
    public static final int common_problem = 0x7f0c00dd;
    public static final int cp1layout_navigation_service = 0x7f0c00de;
    public static final int cpitem_grid_recommend_single = 0x7f0c00df;
    public static final int cpitem_list_gift_spin = 0x7f0c00e0;
    public static final int cpxdialog_record_tip = 0x7f0c00e1;
    public static final int cqactivity_account_gold = 0x7f0c00e2;
    public static final int cqactivity_block_record = 0x7f0c00e3;
    public static final int cqactivity_premium = 0x7f0c00e4;
    public static final int cqdialog_premium_notice = 0x7f0c00e5;
    public static final int cqfragment_video_chat_tab = 0x7f0c00e6;
    public static final int cqitem_block_record = 0x7f0c00e7;
    public static final int cqrbanner = 0x7f0c00e8;
    public static final int cquitem_radar_head = 0x7f0c00e9;
    public static final int critem_calls_record = 0x7f0c00ea;
    /**
     * csitem_bottom_tab, csitem_radar_heart_head and csitem_room_msg_send take 0x00eb, 0x00ec and
     * 0x00ed. radar and room first differ at their second letters, a before o, which fixes their
     * order.
     */
    public static final int csitem_bottom_tab = 0x7f0c00eb;
    public static final int csitem_radar_heart_head = 0x7f0c00ec;
    public static final int csitem_room_msg_send = 0x7f0c00ed;
    public static final int cslayout_bottom_dialog_pay_info = 0x7f0c00ee;
    public static final int ctdialog_choose_language = 0x7f0c00ef;
    public static final int ctdialog_radio = 0x7f0c00f0;
    public static final int ctfragment_income = 0x7f0c00f1;
    public static final int ctlayout_progress_recyclerview = 0x7f0c00f2;
    public static final int ctlayout_warning = 0x7f0c00f3;
    public static final int ctqlayout_wallet_footer = 0x7f0c00f4;
    public static final int ctvt_widget_live_view = 0x7f0c00f5;
    public static final int cu9activity_language_choose = 0x7f0c00f6;
    public static final int cuactivity_choose_country = 0x7f0c00f7;
    public static final int cuelayout_dialog_recharge_install = 0x7f0c00f8;
    public static final int culayout_dialog_recharge_detail = 0x7f0c00f9;
    public static final int cumdialog_sign_tip_glod = 0x7f0c00fa;
    public static final int custom_dialog = 0x7f0c00fb;
    public static final int cuuactivity_web = 0x7f0c00fc;
    public static final int cuvdialog_sign_tip = 0x7f0c00fd;
    /**
     * cv_layout_calendar_view and cv_week_bar come before cvactivity_bind_phone because the
     * underscore sorts before a.
     */
    public static final int cv_layout_calendar_view = 0x7f0c00fe;
    public static final int cv_week_bar = 0x7f0c00ff;
    /**
     * Between cv_week_bar at 0x00ff and cvactivity_bind_phone at 0x0100, the lower half carries
     * into a third hex digit and is still exactly one more than the field before it.
     */
    public static final int cvactivity_bind_phone = 0x7f0c0100;
    public static final int cveitem_list_follower = 0x7f0c0101;
    public static final int cvitem_language_choose_grid = 0x7f0c0102;
    public static final int cvlactivity_signin = 0x7f0c0103;
    public static final int cwactivity_account = 0x7f0c0104;
    public static final int cwckeyboard_recording_layout = 0x7f0c0105;
    public static final int cwfragment_hot = 0x7f0c0106;
    public static final int cwlayout_info_edit_mid_item = 0x7f0c0107;
    public static final int cwlgift_spinner_item = 0x7f0c0108;
    public static final int cwnlayout_navigation_block = 0x7f0c0109;
    public static final int cwyactivity_quick_match_an = 0x7f0c010a;
    public static final int cx9dialog_gift_tip = 0x7f0c010b;
    public static final int cxgitem_list_appsettings = 0x7f0c010c;
    public static final int cxitem_country = 0x7f0c010d;
    public static final int cxkeyboard_emoticon_item = 0x7f0c010e;
    public static final int cxlayout_navigation_store = 0x7f0c010f;
    public static final int cygquick_header = 0x7f0c0110;
    public static final int cyvideochat_action_layout = 0x7f0c0111;
    public static final int cz1dialog_card_issue = 0x7f0c0112;
    public static final int czagift_anim_root = 0x7f0c0113;
    public static final int cziactivity_feedback = 0x7f0c0114;
    public static final int czienglish_week_bar = 0x7f0c0115;
    public static final int czitem_gold_record = 0x7f0c0116;
    public static final int czitem_premium_weal = 0x7f0c0117;
    public static final int czvactivity_account_header = 0x7f0c0118;
    public static final int czxitem_chat_send = 0x7f0c0119;
    /**
     * design_bottom_navigation_item opens the d names at 0x011a, which is 282. The c names
     * therefore fill 0x0030 through 0x0119, 234 fields from c14item_area_title to
     * czxitem_chat_send.
     */
    public static final int design_bottom_navigation_item = 0x7f0c011a;
    public static final int design_bottom_sheet_dialog = 0x7f0c011b;
    public static final int design_layout_snackbar = 0x7f0c011c;
    public static final int design_layout_snackbar_include = 0x7f0c011d;
    public static final int design_layout_tab_icon = 0x7f0c011e;
    public static final int design_layout_tab_text = 0x7f0c011f;
    public static final int design_menu_item_action_area = 0x7f0c0120;
    public static final int design_navigation_item = 0x7f0c0121;
    public static final int design_navigation_item_header = 0x7f0c0122;
    public static final int design_navigation_item_separator = 0x7f0c0123;
    public static final int design_navigation_item_subheader = 0x7f0c0124;
    public static final int design_navigation_menu = 0x7f0c0125;
    public static final int design_navigation_menu_item = 0x7f0c0126;
    /**
     * design_text_input_password_icon, at 0x0127, closes the 14 design_ names that began at
     * 0x011a. dialog_gift_confirm follows because e sorts before i in the second position.
     */
    public static final int design_text_input_password_icon = 0x7f0c0127;
    public static final int dialog_gift_confirm = 0x7f0c0128;
    public static final int dialog_setting_app_language = 0x7f0c0129;
    public static final int dialog_sign_tip_christmas = 0x7f0c012a;
    public static final int empty_control_video = 0x7f0c012b;
    /**
     * environment_switcher_activity and its two item layouts take 0x012c to 0x012e.
     * empty_control_video precedes them because m sorts before n.
     */
    public static final int environment_switcher_activity = 0x7f0c012c;
    public static final int environment_switcher_item_environment = 0x7f0c012d;
    public static final int environment_switcher_item_module = 0x7f0c012e;
    public static final int item_material = 0x7f0c012f;
    public static final int item_material_only_icon = 0x7f0c0130;
    public static final int item_normal = 0x7f0c0131;
    public static final int layout_video_play_simple = 0x7f0c0132;
    /**
     * md_dialog_basic starts the md_ names, all of which come before the mdtp_ names at 0x0146
     * because the underscore sorts below t.
     */
    public static final int md_dialog_basic = 0x7f0c0133;
    public static final int md_dialog_basic_check = 0x7f0c0134;
    public static final int md_dialog_custom = 0x7f0c0135;
    public static final int md_dialog_input = 0x7f0c0136;
    public static final int md_dialog_input_check = 0x7f0c0137;
    public static final int md_dialog_list = 0x7f0c0138;
    public static final int md_dialog_list_check = 0x7f0c0139;
    public static final int md_dialog_progress = 0x7f0c013a;
    /**
     * The three md_dialog_progress names, 0x013a to 0x013c, show nested prefixes: each longer name
     * follows the shorter one it extends, so the plain name is lowest and the _horizontal form is
     * highest.
     */
    public static final int md_dialog_progress_indeterminate = 0x7f0c013b;
    public static final int md_dialog_progress_indeterminate_horizontal = 0x7f0c013c;
    public static final int md_listitem = 0x7f0c013d;
    public static final int md_listitem_multichoice = 0x7f0c013e;
    public static final int md_listitem_singlechoice = 0x7f0c013f;
    public static final int md_stub_actionbuttons = 0x7f0c0140;
    public static final int md_stub_progress = 0x7f0c0141;
    public static final int md_stub_progress_indeterminate = 0x7f0c0142;
    public static final int md_stub_progress_indeterminate_horizontal = 0x7f0c0143;
    public static final int md_stub_titleframe = 0x7f0c0144;
    public static final int md_stub_titleframe_lesspadding = 0x7f0c0145;
    public static final int mdtp_date_picker_dialog = 0x7f0c0146;
    /**
     * The _v2 suffix puts each variant directly after its base name: 0x0147 here, and the same
     * pattern holds for the header, selected-date, time-picker and title views.
     */
    public static final int mdtp_date_picker_dialog_v2 = 0x7f0c0147;
    public static final int mdtp_date_picker_header_view = 0x7f0c0148;
    public static final int mdtp_date_picker_header_view_v2 = 0x7f0c0149;
    public static final int mdtp_date_picker_selected_date = 0x7f0c014a;
    public static final int mdtp_date_picker_selected_date_v2 = 0x7f0c014b;
    public static final int mdtp_date_picker_view_animator = 0x7f0c014c;
    public static final int mdtp_date_time_picker_dialog = 0x7f0c014d;
    public static final int mdtp_done_button = 0x7f0c014e;
    public static final int mdtp_time_header_label = 0x7f0c014f;
    public static final int mdtp_time_picker_dialog = 0x7f0c0150;
    public static final int mdtp_time_picker_dialog_v2 = 0x7f0c0151;
    public static final int mdtp_time_title_view = 0x7f0c0152;
    public static final int mdtp_time_title_view_v2 = 0x7f0c0153;
    public static final int mdtp_year_label_text_view = 0x7f0c0154;
    /**
     * The six messenger_button_send_ entries, 0x0155 through 0x015a, differ only in their trailing
     * color and size words. They get consecutive values in the order blue_large, blue_round,
     * blue_small, white_large, white_round, white_small.
     */
    public static final int messenger_button_send_blue_large = 0x7f0c0155;
    public static final int messenger_button_send_blue_round = 0x7f0c0156;
    public static final int messenger_button_send_blue_small = 0x7f0c0157;
    public static final int messenger_button_send_white_large = 0x7f0c0158;
    public static final int messenger_button_send_white_round = 0x7f0c0159;
    public static final int messenger_button_send_white_small = 0x7f0c015a;
    public static final int mtrl_layout_snackbar = 0x7f0c015b;
    public static final int mtrl_layout_snackbar_include = 0x7f0c015c;
    /**
     * The notification_ names span 0x015d to 0x016b, fifteen fields, and notification_action
     * precedes notification_action_tombstone as the shorter prefix.
     */
    public static final int notification_action = 0x7f0c015d;
    public static final int notification_action_tombstone = 0x7f0c015e;
    public static final int notification_media_action = 0x7f0c015f;
    public static final int notification_media_cancel_action = 0x7f0c0160;
    public static final int notification_template_big_media = 0x7f0c0161;
    public static final int notification_template_big_media_custom = 0x7f0c0162;
    public static final int notification_template_big_media_narrow = 0x7f0c0163;
    public static final int notification_template_big_media_narrow_custom = 0x7f0c0164;
    public static final int notification_template_custom_big = 0x7f0c0165;
    public static final int notification_template_icon_group = 0x7f0c0166;
    public static final int notification_template_lines_media = 0x7f0c0167;
    public static final int notification_template_media = 0x7f0c0168;
    public static final int notification_template_media_custom = 0x7f0c0169;
    public static final int notification_template_part_chronometer = 0x7f0c016a;
    public static final int notification_template_part_time = 0x7f0c016b;
    /**
     * pager_navigator_layout and its _no_scroll form take 0x016c and 0x016d, with the longer name
     * right after the shorter one.
     */
    public static final int pager_navigator_layout = 0x7f0c016c;
    public static final int pager_navigator_layout_no_scroll = 0x7f0c016d;
    public static final int round_message_view = 0x7f0c016e;
    public static final int santa_header_homepage = 0x7f0c016f;
    public static final int select_dialog_item_material = 0x7f0c0170;
    public static final int select_dialog_multichoice_material = 0x7f0c0171;
    public static final int select_dialog_singlechoice_material = 0x7f0c0172;
    public static final int simple_video_layout_standard = 0x7f0c0173;
    /**
     * A layout id is a plain int, so it can be passed where an id of another resource type is
     * expected without a compile error; the mismatch shows up only when the platform looks it up.
     */
    public static final int support_simple_spinner_dropdown_item = 0x7f0c0174;
    /**
     * ui_attention and ui_find, at 0x0175 and 0x0176, lie between the support_ and video_ names,
     * because u sorts after s and before v.
     */
    public static final int ui_attention = 0x7f0c0175;
    public static final int ui_find = 0x7f0c0176;
    /**
     * The eight video_ names fill 0x0177 to 0x017e, and video_brightness leads them because b
     * sorts before l, p and v.
     */
    public static final int video_brightness = 0x7f0c0177;
    public static final int video_layout_ad = 0x7f0c0178;
    public static final int video_layout_custom = 0x7f0c0179;
    public static final int video_layout_normal = 0x7f0c017a;
    public static final int video_layout_sample_ad = 0x7f0c017b;
    public static final int video_layout_standard = 0x7f0c017c;
    public static final int video_progress_dialog = 0x7f0c017d;
    /**
     * video_volume_dialog is the last field, at 0x7f0c017e with lower half 382, giving 383 layout
     * ids in all. Since position and value are tied, any copy of one of these numbers held outside
     * this class must be checked again whenever this list changes.
     */
    public static final int video_volume_dialog = 0x7f0c017e;
}
