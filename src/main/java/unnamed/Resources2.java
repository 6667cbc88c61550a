/*
 * Holds named integer constants, grouped by kind into nested classes for colors, drawables, ids,
 * layouts, strings and one styleable table, so that other code can refer to each value by name
 * instead of by a raw number. There are no methods and no shared state beyond these fields. Every
 * int field is a compile-time constant that javac copies into each class that reads it, so after
 * changing a value every class that uses it must be recompiled too. Within each group the values
 * share their upper sixteen bits, 0x7f0a in Colors and 0x7f02 in Drawables for example, so no
 * value in one group can equal a value in another.
 */
package unnamed;

/**
 * Works only as a namespace: the outer class declares no fields of its own, and callers reach each
 * value through two levels, such as Resources2.Colors.mui_c0 or Resources2.Ids.fragment_container.
 * Being final, it cannot be subclassed to shadow a group, so a new constant belongs in the nested
 * class matching its kind and prefix.
 */
public final class Resources2 {
    /**
     * Every value here starts with 0x7f0a and the names are in alphabetical order, which also
     * matches ascending value from 0x7f0a0051 to 0x7f0a006b, with the single exception of
     * mui_color_text_b3 further down.
     */
    public static final class Colors {
        public static final int mui_background = 0x7f0a0051;
        public static final int mui_border = 0x7f0a0052;
        public static final int mui_btn_pressed_bg_dark = 0x7f0a0053;
        public static final int mui_btn_pressed_bg_light_normal = 0x7f0a0054;
        public static final int mui_btn_pressed_bg_light_pressed = 0x7f0a0055;
        /**
         * Each suffixed form such as mui_c0_a40 (0x7f0a0057) and mui_c0_a80 (0x7f0a0058) is its
         * own constant, not an offset applied to its base name; mui_c0 + 1 happens to equal
         * mui_c0_a40, but mui_c1 + 1 equals mui_c1_a10, so arithmetic on the base cannot select a
         * particular suffix.
         */
        public static final int mui_c0 = 0x7f0a0056;
        public static final int mui_c0_a40 = 0x7f0a0057;
        public static final int mui_c0_a80 = 0x7f0a0058;
        public static final int mui_c1 = 0x7f0a0059;
        public static final int mui_c1_a10 = 0x7f0a005a;
        public static final int mui_c1_a20 = 0x7f0a005b;
        public static final int mui_c1_a30 = 0x7f0a005c;
        public static final int mui_c1_a40 = 0x7f0a005d;
        public static final int mui_c1_a80 = 0x7f0a005e;
        public static final int mui_c2 = 0x7f0a005f;
        public static final int mui_c2_a95 = 0x7f0a0060;
        public static final int mui_c3 = 0x7f0a0061;
        public static final int mui_c4 = 0x7f0a0062;
        public static final int mui_c5 = 0x7f0a0063;
        public static final int mui_c6 = 0x7f0a0064;
        public static final int mui_c7 = 0x7f0a0065;
        public static final int mui_c7_a10 = 0x7f0a0066;
        public static final int mui_c7_a85 = 0x7f0a0067;
        public static final int mui_c8 = 0x7f0a0068;
        public static final int mui_c9 = 0x7f0a0069;
        /**
         * This entry breaks the ascending run: it is listed between 0x7f0a0069 and 0x7f0a006a but
         * holds 0x7f0a00b9. Code that treats the Colors values as one contiguous block from 0x51
         * to 0x6b in the low bits would leave it out.
         */
        public static final int mui_color_text_b3 = 0x7f0a00b9;
        /**
         * The two navi_menu_item entries continue the run at 0x7f0a006a and 0x7f0a006b. They
         * belong to Colors and are separate from the navi_menu_* names in Strings, which start
         * with 0x7f0e.
         */
        public static final int navi_menu_item_normal = 0x7f0a006a;
        public static final int navi_menu_item_pressed = 0x7f0a006b;
    }
    /**
     * Every value starts with 0x7f02, and the names are alphabetical with ascending values. The
     * values skip in places, for example from gray_track at 0x7f0200dc to ic_launcher at
     * 0x7f0200f5, so they cannot be used as dense array indexes or counted from the first value.
     */
    public static final class Drawables {
        /**
         * Despite its name, color_thumb is a Drawables constant with prefix 0x7f02, so it never
         * equals any Colors value, all of which start with 0x7f0a.
         */
        public static final int color_thumb = 0x7f020074;
        public static final int gray_track = 0x7f0200dc;
        public static final int ic_launcher = 0x7f0200f5;
        public static final int sgroove_copy = 0x7f0201aa;
        public static final int stoggle_copy1 = 0x7f0201b3;
        public static final int switch_thumb = 0x7f0201b4;
        public static final int switch_track = 0x7f0201b5;
        public static final int tm_black_coner_shap = 0x7f0201bc;
        public static final int tm_common_loading_style_cat = 0x7f0201f2;
        public static final int tm_common_loading_style_item = 0x7f0201f3;
        public static final int tm_icon_messsage = 0x7f020203;
        /**
         * These frames are ordered as text, not as numbers: _10 through _19 follow _1 directly. So
         * _1 is 0x7f020206, _10 is 0x7f020207 and _2 is 0x7f020211, and the value for frame n
         * cannot be computed as a base plus n. Code that plays the frames in numeric order has to
         * name each constant.
         */
        public static final int tm_loading_cat_1 = 0x7f020206;
        public static final int tm_loading_cat_10 = 0x7f020207;
        public static final int tm_loading_cat_11 = 0x7f020208;
        public static final int tm_loading_cat_12 = 0x7f020209;
        public static final int tm_loading_cat_13 = 0x7f02020a;
        public static final int tm_loading_cat_14 = 0x7f02020b;
        public static final int tm_loading_cat_15 = 0x7f02020c;
        public static final int tm_loading_cat_16 = 0x7f02020d;
        public static final int tm_loading_cat_17 = 0x7f02020e;
        public static final int tm_loading_cat_18 = 0x7f02020f;
        public static final int tm_loading_cat_19 = 0x7f020210;
        public static final int tm_loading_cat_2 = 0x7f020211;
        public static final int tm_loading_cat_20 = 0x7f020212;
        public static final int tm_loading_cat_3 = 0x7f020213;
        public static final int tm_loading_cat_4 = 0x7f020214;
        public static final int tm_loading_cat_5 = 0x7f020215;
        public static final int tm_loading_cat_6 = 0x7f020216;
        public static final int tm_loading_cat_7 = 0x7f020217;
        public static final int tm_loading_cat_8 = 0x7f020218;
        public static final int tm_loading_cat_9 = 0x7f020219;
        /**
         * The item frames _1 to _5 hold 0x7f02021a to 0x7f02021e in numeric order, because
         * single-digit suffixes sort the same way as text and as numbers.
         */
        public static final int tm_loading_item_1 = 0x7f02021a;
        public static final int tm_loading_item_2 = 0x7f02021b;
        public static final int tm_loading_item_3 = 0x7f02021c;
        public static final int tm_loading_item_4 = 0x7f02021d;
        public static final int tm_loading_item_5 = 0x7f02021e;
        /**
         * The values jump here from 0x7f02021e to 0x7f020221, another place where neighbouring
         * names do not hold neighbouring values.
         */
        public static final int tm_maintab_item_pressed_rect = 0x7f020221;
        public static final int tm_maintab_trans_rect = 0x7f020222;
        public static final int tm_mui_bg_grey_shape = 0x7f020223;
        public static final int tm_mui_bg_input = 0x7f020224;
        public static final int tm_mui_bg_input_normal = 0x7f020225;
        public static final int tm_mui_bg_spinner = 0x7f020226;
        /**
         * Each red-button name is a separate constant with its own value, from tm_mui_btn_red at
         * 0x7f020227 to tm_mui_btn_red_pressed at 0x7f02022e; the base name is not derived from
         * its suffixed forms.
         */
        public static final int tm_mui_btn_red = 0x7f020227;
        public static final int tm_mui_btn_red_disabled = 0x7f020228;
        public static final int tm_mui_btn_red_light = 0x7f020229;
        public static final int tm_mui_btn_red_light_disabled = 0x7f02022a;
        public static final int tm_mui_btn_red_light_normal = 0x7f02022b;
        public static final int tm_mui_btn_red_light_pressed = 0x7f02022c;
        public static final int tm_mui_btn_red_normal = 0x7f02022d;
        public static final int tm_mui_btn_red_pressed = 0x7f02022e;
        public static final int tm_mui_btn_white = 0x7f02022f;
        public static final int tm_mui_btn_white_disable = 0x7f020230;
        public static final int tm_mui_btn_white_normal = 0x7f020231;
        public static final int tm_mui_btn_white_pressed = 0x7f020232;
        public static final int tm_mui_c0_rect = 0x7f020233;
        public static final int tm_mui_c1_a80_rect = 0x7f020234;
        public static final int tm_mui_cent_line_with_gap_a20 = 0x7f020235;
        public static final int tm_mui_cent_line_with_gap_a40 = 0x7f020236;
        public static final int tm_mui_check_off = 0x7f020237;
        public static final int tm_mui_check_off_disable = 0x7f020238;
        public static final int tm_mui_check_on = 0x7f020239;
        public static final int tm_mui_check_on_disable = 0x7f02023a;
        public static final int tm_mui_checkbox_0_selector = 0x7f02023b;
        public static final int tm_mui_dashline = 0x7f02023c;
        public static final int tm_mui_light_red_btn_text_selector = 0x7f02023d;
        public static final int tm_mui_line_cl2 = 0x7f02023e;
        public static final int tm_mui_loading_default_grey_cat = 0x7f02023f;
        public static final int tm_mui_main_tab_btn_down = 0x7f020240;
        public static final int tm_mui_main_tab_btn_up = 0x7f020241;
        public static final int tm_mui_more_btn_down = 0x7f020242;
        public static final int tm_mui_more_btn_up = 0x7f020243;
        public static final int tm_mui_no_new_album_icon = 0x7f020244;
        public static final int tm_mui_radiobutton_0_selector = 0x7f020245;
        public static final int tm_mui_radiobutton_off = 0x7f020246;
        public static final int tm_mui_radiobutton_off_disable = 0x7f020247;
        public static final int tm_mui_radiobutton_on = 0x7f020248;
        public static final int tm_mui_radiobutton_on_disable = 0x7f020249;
        public static final int tm_mui_red_btn_pic_disabled = 0x7f02024a;
        public static final int tm_mui_red_btn_pic_normal = 0x7f02024b;
        public static final int tm_mui_red_btn_pic_pressed = 0x7f02024c;
        public static final int tm_mui_switch_off = 0x7f02024d;
        /**
         * The thumb entries fill 0x7f02024e to 0x7f020251 and the track entries fill 0x7f020252 to
         * 0x7f020256. In each set the _selector name sorts after the _on forms, so it holds the
         * highest value of its set.
         */
        public static final int tm_mui_switch_thumb_disabled = 0x7f02024e;
        public static final int tm_mui_switch_thumb_on = 0x7f02024f;
        public static final int tm_mui_switch_thumb_on_disabled = 0x7f020250;
        public static final int tm_mui_switch_thumb_selector = 0x7f020251;
        public static final int tm_mui_switch_track_off = 0x7f020252;
        public static final int tm_mui_switch_track_off_disabled = 0x7f020253;
        public static final int tm_mui_switch_track_on = 0x7f020254;
        public static final int tm_mui_switch_track_on_disabled = 0x7f020255;
        public static final int tm_mui_switch_track_selector = 0x7f020256;
        public static final int tm_mui_system_btn_selector = 0x7f020257;
        public static final int tm_mui_tab_bar_indicator = 0x7f020258;
        public static final int tm_mui_xlistview_footer_shadow = 0x7f020259;
        public static final int tm_mui_xlistview_header_shadow = 0x7f02025a;
        public static final int tm_navi_menu_item_bg = 0x7f02025b;
    }
    /**
     * Every value starts with 0x7f0c. Unlike the other groups, the source order here is neither
     * alphabetical (loadingView_cat follows loadingView_cat_with_bg) nor ascending (menu_home_text
     * at 0x7f0c028c comes before menu_item_home at 0x7f0c028a). Lookups should therefore go by
     * name, not by position or by neighbouring values.
     */
    public static final class Ids {
        /**
         * The upper-case STYLE_* names are ordinary int ids, with consecutive values 0x7f0c0025 to
         * 0x7f0c0027, far below the loadingView_* ids. They are not enum members and cannot be
         * used in a switch over an enum.
         */
        public static final int STYLE_CAT = 0x7f0c0025;
        public static final int STYLE_CAT_WITH_BG = 0x7f0c0026;
        public static final int STYLE_ITEM = 0x7f0c0027;
        public static final int fragment_container = 0x7f0c0046;
        /**
         * The three loadingView ids are consecutive, but their values run in the order
         * cat_with_bg, item, cat (0x27a, 0x27b, 0x27c in the low bits), which is not the order
         * their names suggest.
         */
        public static final int loadingView_cat_with_bg = 0x7f0c027a;
        public static final int loadingView_item = 0x7f0c027b;
        public static final int loadingView_cat = 0x7f0c027c;
        /**
         * The menu ids come in blocks, each made of an item id followed by its icon and text ids:
         * refresh 0x7f0c027d to 0x7f0c027f, share 0x0280 to 0x0282, message 0x0283 to 0x0286
         * including menu_message_count, search 0x0287 to 0x0289, and home 0x028a to 0x028c. The
         * source lists them in a different order.
         */
        public static final int menu_home_icon = 0x7f0c028b;
        public static final int menu_home_text = 0x7f0c028c;
        public static final int menu_item_home = 0x7f0c028a;
        public static final int menu_item_message = 0x7f0c0283;
        public static final int menu_item_refresh = 0x7f0c027d;
        public static final int menu_item_search = 0x7f0c0287;
        public static final int menu_item_share = 0x7f0c0280;
        public static final int menu_message_count = 0x7f0c0286;
        public static final int menu_message_icon = 0x7f0c0284;
        public static final int menu_message_text = 0x7f0c0285;
        public static final int menu_refresh_icon = 0x7f0c027e;
        public static final int menu_refresh_text = 0x7f0c027f;
        public static final int menu_search_icon = 0x7f0c0288;
        public static final int menu_search_text = 0x7f0c0289;
        public static final int menu_share_icon = 0x7f0c0281;
        public static final int menu_share_text = 0x7f0c0282;
        /**
         * The tm_scroll_tab ids fill 0x7f0c02a0 to 0x7f0c02a4 with no gap. In value order they run
         * menu_btn, scrollview, container, layout, cursor, which is not the order they are listed
         * in.
         */
        public static final int tm_scroll_tab_container = 0x7f0c02a2;
        public static final int tm_scroll_tab_cursor = 0x7f0c02a4;
        public static final int tm_scroll_tab_layout = 0x7f0c02a3;
        public static final int tm_scroll_tab_menu_btn = 0x7f0c02a0;
        public static final int tm_scroll_tab_scrollview = 0x7f0c02a1;
        /**
         * The wuse ids fall into two ranges: wuse_tab_gridview_text and wuse_tab_gridview_line
         * hold 0x7f0c028d and 0x7f0c028e, while the wuse_main_* ids hold 0x7f0c02a5 to 0x7f0c02a8.
         * wuse_tab_gridview_line is listed between the two ranges.
         */
        public static final int wuse_main_scroll_tab_background = 0x7f0c02a5;
        public static final int wuse_main_tab_gridview_title = 0x7f0c02a6;
        public static final int wuse_main_tab_menu_close_btn = 0x7f0c02a7;
        public static final int wuse_tab_gridview_line = 0x7f0c028e;
        public static final int wuse_main_tab_gridview = 0x7f0c02a8;
        public static final int wuse_tab_gridview_text = 0x7f0c028d;
        /**
         * The footer ids fill 0x7f0c028f to 0x7f0c0295 and the header ids fill 0x7f0c0296 to
         * 0x7f0c029f, each range with no gap, although neither set is listed in value order. Only
         * the header has the no_more ids.
         */
        public static final int xlistview_footer_content = 0x7f0c028f;
        public static final int xlistview_footer_hint_more_btn = 0x7f0c0293;
        public static final int xlistview_footer_hint_textview = 0x7f0c0292;
        public static final int xlistview_footer_hint_title = 0x7f0c0295;
        public static final int xlistview_footer_loading_status = 0x7f0c0291;
        public static final int xlistview_footer_progressbar = 0x7f0c0294;
        public static final int xlistview_footer_shadow = 0x7f0c0290;
        public static final int xlistview_header_content = 0x7f0c0296;
        public static final int xlistview_header_hint_more_btn = 0x7f0c029b;
        public static final int xlistview_header_hint_textview = 0x7f0c029a;
        public static final int xlistview_header_hint_title = 0x7f0c0298;
        public static final int xlistview_header_loading_status = 0x7f0c0299;
        public static final int xlistview_header_no_more = 0x7f0c029d;
        public static final int xlistview_header_no_more_image = 0x7f0c029e;
        public static final int xlistview_header_no_more_text = 0x7f0c029f;
        public static final int xlistview_header_progressbar = 0x7f0c029c;
        public static final int xlistview_header_shadow = 0x7f0c0297;
    }
    /**
     * Every value starts with 0x7f03, and the names are alphabetical with ascending values.
     * activity_muitest at 0x7f030013 sits far below the tm_* layouts, which run from 0x7f0300e7 to
     * 0x7f0300ef; no constant here holds 0x7f0300ea.
     */
    public static final class Layouts {
        public static final int activity_muitest = 0x7f030013;
        public static final int tm_loading_dialog = 0x7f0300e7;
        public static final int tm_loading_view = 0x7f0300e8;
        public static final int tm_mui_actionbar_navi_menu = 0x7f0300e9;
        public static final int tm_mui_main_tab_grid_item = 0x7f0300eb;
        public static final int tm_mui_xlistview_footer = 0x7f0300ec;
        public static final int tm_mui_xlistview_header = 0x7f0300ed;
        public static final int tm_scroll_tab = 0x7f0300ee;
        public static final int tm_scroll_tab_menu = 0x7f0300ef;
    }
    /**
     * Every value starts with 0x7f0e. The iconfont_* names are alphabetical with ascending values
     * but skip often, for example iconfont_chanpincanshu at 0x7f0e005f and iconfont_chiping at
     * 0x7f0e0061. A loop from the first value to the last would therefore pass numbers that no
     * constant here names.
     */
    public static final class Strings {
        public static final int iconfont_add = 0x7f0e0053;
        public static final int iconfont_all_orders = 0x7f0e0054;
        public static final int iconfont_anzhuogengduo = 0x7f0e0055;
        public static final int iconfont_anzhuoxiala = 0x7f0e0056;
        public static final int iconfont_back = 0x7f0e0057;
        public static final int iconfont_back3 = 0x7f0e0058;
        public static final int iconfont_back4 = 0x7f0e0059;
        public static final int iconfont_baocundaozhuomian = 0x7f0e005a;
        public static final int iconfont_biaochi = 0x7f0e005b;
        public static final int iconfont_biaoqing = 0x7f0e005c;
        public static final int iconfont_category = 0x7f0e005d;
        public static final int iconfont_chakan = 0x7f0e005e;
        public static final int iconfont_chanpincanshu = 0x7f0e005f;
        public static final int iconfont_chiping = 0x7f0e0061;
        public static final int iconfont_cuowu = 0x7f0e0063;
        public static final int iconfont_daifahuo = 0x7f0e0064;
        public static final int iconfont_daifukuan = 0x7f0e0065;
        public static final int iconfont_daipingjia = 0x7f0e0066;
        public static final int iconfont_daishouhuo = 0x7f0e0067;
        public static final int iconfont_datumoshi = 0x7f0e0068;
        public static final int iconfont_delete_2 = 0x7f0e0069;
        public static final int iconfont_delivered_orders = 0x7f0e006a;
        public static final int iconfont_dianhua = 0x7f0e006b;
        public static final int iconfont_dianpu = 0x7f0e006c;
        public static final int iconfont_dianpushouye = 0x7f0e006d;
        public static final int iconfont_dianzan = 0x7f0e006e;
        public static final int iconfont_dingwei = 0x7f0e006f;
        public static final int iconfont_erweima = 0x7f0e0071;
        public static final int iconfont_fandouer = 0x7f0e0072;
        public static final int iconfont_faner = 0x7f0e0073;
        public static final int iconfont_fangxiang1 = 0x7f0e0074;
        public static final int iconfont_fangxiang2 = 0x7f0e0075;
        public static final int iconfont_fangxiang3 = 0x7f0e0076;
        public static final int iconfont_fangxiang4 = 0x7f0e0077;
        public static final int iconfont_fanhui1 = 0x7f0e0078;
        public static final int iconfont_fanhui2 = 0x7f0e0079;
        public static final int iconfont_fanhui3 = 0x7f0e007a;
        public static final int iconfont_fanhui4 = 0x7f0e007b;
        public static final int iconfont_fanhui5 = 0x7f0e007c;
        public static final int iconfont_fanhui6 = 0x7f0e007d;
        public static final int iconfont_fanhui7 = 0x7f0e007e;
        public static final int iconfont_fanhui8 = 0x7f0e007f;
        public static final int iconfont_fenlei = 0x7f0e0081;
        /**
         * Several icons come as a plain name and a _selected name with adjacent values, such as
         * iconfont_fu at 0x7f0e0084 and iconfont_fu_selected at 0x7f0e0085. The pairing exists
         * only in the names, so code that switches between the two has to name both constants.
         */
        public static final int iconfont_fu = 0x7f0e0084;
        public static final int iconfont_fu_selected = 0x7f0e0085;
        public static final int iconfont_fun = 0x7f0e0086;
        public static final int iconfont_fun_selected = 0x7f0e0087;
        public static final int iconfont_gengduo = 0x7f0e0089;
        public static final int iconfont_gongnengjianyi = 0x7f0e008a;
        public static final int iconfont_goumai = 0x7f0e008b;
        public static final int iconfont_gouwuche = 0x7f0e008d;
        public static final int iconfont_gouwuchexuanzhong = 0x7f0e008e;
        public static final int iconfont_guanyuwo = 0x7f0e008f;
        public static final int iconfont_guanzhu = 0x7f0e0090;
        public static final int iconfont_guanzhu1 = 0x7f0e0091;
        public static final int iconfont_guanzhudianpu = 0x7f0e0092;
        public static final int iconfont_guanzhuxuanzhong = 0x7f0e0095;
        public static final int iconfont_home = 0x7f0e0096;
        public static final int iconfont_homepage = 0x7f0e0097;
        public static final int iconfont_homepage_selected = 0x7f0e0098;
        public static final int iconfont_hongbao = 0x7f0e0099;
        public static final int iconfont_horn = 0x7f0e009a;
        public static final int iconfont_huanyipi = 0x7f0e009b;
        public static final int iconfont_huidaodingbu = 0x7f0e009d;
        public static final int iconfont_huiyuan = 0x7f0e009e;
        public static final int iconfont_huiyuanqia = 0x7f0e009f;
        public static final int iconfont_jiancai = 0x7f0e00a1;
        public static final int iconfont_jifen = 0x7f0e00a2;
        public static final int iconfont_jifen1 = 0x7f0e00a3;
        public static final int iconfont_jindianzi = 0x7f0e00a4;
        public static final int iconfont_jinrudianpu = 0x7f0e00a5;
        public static final int iconfont_jisutuikuan = 0x7f0e00a6;
        public static final int iconfont_ju = 0x7f0e00a7;
        public static final int iconfont_kefuyouxian = 0x7f0e00a8;
        public static final int iconfont_laba = 0x7f0e00a9;
        public static final int iconfont_laiwang = 0x7f0e00aa;
        public static final int iconfont_lianjie = 0x7f0e00ac;
        public static final int iconfont_liebiaomoshi = 0x7f0e00ad;
        public static final int iconfont_liebiaomoshi2 = 0x7f0e00ae;
        public static final int iconfont_liebiaoshitu = 0x7f0e00af;
        public static final int iconfont_mail = 0x7f0e00b0;
        public static final int iconfont_mao = 0x7f0e00b1;
        public static final int iconfont_maotou = 0x7f0e00b2;
        public static final int iconfont_mcart = 0x7f0e00b3;
        public static final int iconfont_mcart_selected = 0x7f0e00b4;
        public static final int iconfont_message = 0x7f0e00b5;
        public static final int iconfont_mima = 0x7f0e00b6;
        public static final int iconfont_my = 0x7f0e00b7;
        public static final int iconfont_my_selected = 0x7f0e00b8;
        /**
         * iconfont_nianhuo holds 0x7f0e00b9, the same low sixteen bits as Colors.mui_color_text_b3
         * at 0x7f0a00b9. The two values still differ because their upper sixteen bits differ,
         * which shows why the low bits alone never identify a constant.
         */
        public static final int iconfont_nianhuo = 0x7f0e00b9;
        public static final int iconfont_nianhuo1 = 0x7f0e00ba;
        public static final int iconfont_nianhuo2 = 0x7f0e00bb;
        public static final int iconfont_nianhuoxuanzhong = 0x7f0e00bc;
        public static final int iconfont_nianhuoxuanzhong1 = 0x7f0e00bd;
        public static final int iconfont_nianhuoxuanzhong2 = 0x7f0e00be;
        public static final int iconfont_orders = 0x7f0e00bf;
        public static final int iconfont_paishe = 0x7f0e00c0;
        public static final int iconfont_paishexuanzhong = 0x7f0e00c1;
        public static final int iconfont_paixing = 0x7f0e00c2;
        public static final int iconfont_pay_orders = 0x7f0e00c3;
        public static final int iconfont_pengyouquan = 0x7f0e00c4;
        public static final int iconfont_personal = 0x7f0e00c5;
        public static final int iconfont_personal_selected = 0x7f0e00c6;
        public static final int iconfont_pinglun = 0x7f0e00c7;
        public static final int iconfont_pinpaizhuanxiang = 0x7f0e00c8;
        
        /**
         * No constant here holds 0x7f0e00c9 to 0x7f0e00cb, so iconfont_quanbudingdan is not
         * iconfont_pinpaizhuanxiang plus one.
         */
        public static final int iconfont_quanbudingdan = 0x7f0e00cc;
        public static final int iconfont_quanbushangpin = 0x7f0e00ce;
        public static final int iconfont_rate_orders = 0x7f0e00cf;
        public static final int iconfont_received_orders = 0x7f0e00d0;
        public static final int iconfont_refresh = 0x7f0e00d1;
        public static final int iconfont_refund_orders = 0x7f0e00d2;
        public static final int iconfont_sanjiao1 = 0x7f0e00d3;
        public static final int iconfont_sanjiao2 = 0x7f0e00d4;
        public static final int iconfont_sanjiao3 = 0x7f0e00d5;
        public static final int iconfont_sanjiao4 = 0x7f0e00d6;
        public static final int iconfont_saoma = 0x7f0e00d7;
        public static final int iconfont_scan = 0x7f0e00d8;
        public static final int iconfont_search = 0x7f0e00d9;
        public static final int iconfont_shanchu = 0x7f0e00da;
        public static final int iconfont_shanchu1 = 0x7f0e00db;
        public static final int iconfont_shanchu2 = 0x7f0e00dc;
        public static final int iconfont_shangsheng = 0x7f0e00dd;
        public static final int iconfont_share = 0x7f0e00de;
        public static final int iconfont_shengbo = 0x7f0e00df;
        public static final int iconfont_shengritequan = 0x7f0e00e0;
        public static final int iconfont_shijian = 0x7f0e00e1;
        public static final int iconfont_shoucang = 0x7f0e00e2;
        
        public static final int iconfont_shoucangxuanzhong = 0x7f0e00e5;
        public static final int iconfont_shouhouwuyou = 0x7f0e00e6;
        public static final int iconfont_shouye = 0x7f0e00e7;
        public static final int iconfont_shouyexuanzhong = 0x7f0e00e8;
        public static final int iconfont_sousuo = 0x7f0e00e9;
        public static final int iconfont_tao = 0x7f0e00ea;
        
        public static final int iconfont_tianmaobao = 0x7f0e00ec;
        public static final int iconfont_tianmaofenqi = 0x7f0e00ed;
        public static final int iconfont_tianmaologo1 = 0x7f0e00ee;
        public static final int iconfont_tianmaoxingxiang1 = 0x7f0e00f0;
        
        public static final int iconfont_tibug = 0x7f0e00f2;
        public static final int iconfont_tishi = 0x7f0e00f3;
        public static final int iconfont_tuihuobaozhang = 0x7f0e00f4;
        public static final int iconfont_tuikuan = 0x7f0e00f5;
        public static final int iconfont_tuwenxiangqing = 0x7f0e00f6;
        public static final int iconfont_voice = 0x7f0e00f7;
        public static final int iconfont_wangwang = 0x7f0e00f8;
        public static final int iconfont_weixin = 0x7f0e00f9;
        public static final int iconfont_weixuanzhongyuanquan = 0x7f0e00fa;
        public static final int iconfont_wentifankui = 0x7f0e00fb;
        public static final int iconfont_wo = 0x7f0e00fc;
        public static final int iconfont_wodexuanzhong = 0x7f0e00fd;
        public static final int iconfont_xiajiang = 0x7f0e00fe;
        public static final int iconfont_xianshihoumai = 0x7f0e00ff;
        public static final int iconfont_xiaoxi = 0x7f0e0101;
        public static final int iconfont_xinlang = 0x7f0e0103;
        public static final int iconfont_xinxi = 0x7f0e0104;
        public static final int iconfont_xiugaioryijian = 0x7f0e0105;
        public static final int iconfont_xuanzhong = 0x7f0e0106;
        public static final int iconfont_xuanzhuan = 0x7f0e0107;
        public static final int iconfont_yiguanzhu = 0x7f0e0108;
        
        public static final int iconfont_youhuiquan = 0x7f0e010b;
        public static final int iconfont_yuyin = 0x7f0e010c;
        public static final int iconfont_yuyinsousuo = 0x7f0e010d;
        public static final int iconfont_zan = 0x7f0e010e;
        public static final int iconfont_zanxuanzhong = 0x7f0e010f;
        public static final int iconfont_zhongtumoshi = 0x7f0e0111;
        public static final int iconfont_zhuanfa = 0x7f0e0112;
        public static final int iconfont_zuji = 0x7f0e0113;
        /**
         * The five navi_menu strings fill 0x7f0e0190 to 0x7f0e0194 alphabetically: home, message,
         * refresh, search, share. The menu_item ids in Ids put refresh lowest and home highest, so
         * a table pairing each id with its label must be written out name by name and cannot use
         * matching offsets.
         */
        public static final int navi_menu_home = 0x7f0e0190;
        public static final int navi_menu_message = 0x7f0e0191;
        public static final int navi_menu_refresh = 0x7f0e0192;
        public static final int navi_menu_search = 0x7f0e0193;
        public static final int navi_menu_share = 0x7f0e0194;
        /**
         * The footer strings fill 0x7f0e02cf to 0x7f0e02d2 and the header strings fill 0x7f0e02d3
         * to 0x7f0e02da, each with no gap. Here, unlike the matching ids in Ids, both sets are
         * listed alphabetically with ascending values.
         */
        public static final int xlistview_footer_hint_ready = 0x7f0e02cf;
        public static final int xlistview_footer_pull_to_next_album = 0x7f0e02d0;
        public static final int xlistview_footer_release_to_next_album = 0x7f0e02d1;
        public static final int xlistview_footer_wuse_text = 0x7f0e02d2;
        public static final int xlistview_header_hint_loading = 0x7f0e02d3;
        public static final int xlistview_header_hint_normal = 0x7f0e02d4;
        public static final int xlistview_header_hint_ready = 0x7f0e02d5;
        public static final int xlistview_header_last_time = 0x7f0e02d6;
        public static final int xlistview_header_no_pre_album = 0x7f0e02d7;
        public static final int xlistview_header_pull_to_pre_album = 0x7f0e02d8;
        public static final int xlistview_header_release_to_pre_album = 0x7f0e02d9;
        public static final int xlistview_header_wuse_text = 0x7f0e02da;
    }
    /**
     * This group mixes a table with positions into that table. The array holds values with prefix
     * 0x7f01, and the two int constants after it are plain indexes 0 and 1 into that array,
     * outside the 0x7f range, so they are not comparable with the ids in the other groups.
     */
    public static final class Styleable {
        /**
         * This is the only field that is not a constant expression. A static final array reference
         * is not copied into callers the way the int constants are, so every read of an element
         * goes through this class at run time.
         */
        public static final int[] TMFlexibleLoadingView = {
            0x7f01006e, 0x7f01006f
        };
        /**
         * Each index must match a position in TMFlexibleLoadingView: indexing the array with
         * TMFlexibleLoadingView_lv_bgColor reads element 0, which is 0x7f01006e, and indexing it
         * with TMFlexibleLoadingView_lv_type reads element 1, which is 0x7f01006f. Reordering the
         * array without swapping these two values makes each name select the other's entry, and an
         * index of 2 or more throws ArrayIndexOutOfBoundsException.
         */
        public static final int TMFlexibleLoadingView_lv_bgColor = 0x00000000;
        public static final int TMFlexibleLoadingView_lv_type = 0x00000001;
    }
}
