/*
 * Holds a table of named int ids as public static final fields that other code reads by name; the
 * class has no behaviour and no instances. Most fields are compile-time constants, so javac copies
 * their values into each caller's class file. Nine fields (gray_333333, red_BF171F, the six
 * viewfinder_ fields and white) are blank finals filled in by the static initializer at the end,
 * so callers read them from this class at run time. Values rise strictly in declaration order, so
 * no two fields share an id, but the numbering has gaps. Several names differ only by letter case
 * or an underscore and still hold different ids.
 */
package app.resid;

/**
 * Declared final and given only a private constructor, so it can be neither subclassed nor
 * instantiated; every member is static and is reached as ColorResources.name.
 */
public final class ColorResources {

    /**
     * Without this empty private constructor javac would add a public default one, and callers
     * could create instances that carry no state.
     */
    private ColorResources() {}

    /**
     * ORANGE_FF694E and orange_FF694E further down are separate fields because Java names are
     * case-sensitive: the upper-case one is 2131099729 and the lower-case one 2131100929. Picking
     * the wrong spelling silently yields a different id, and the same holds for ORANGE_FFD293
     * (2131099730) and orange_FFD293 (2131100932).
     */
    public static final int ORANGE_FF694E = 2131099729;
    public static final int ORANGE_FFD293 = 2131099730;
    /**
     * Values follow the order of the names, with upper-case before lower-case as in ASCII, which
     * is why the ORANGE_ names come before every abc_ name. The sequence has gaps, here from
     * 2131099730 to 2131099741, so an id cannot be worked out from its neighbour.
     */
    public static final int abc_background_cache_hint_selector_material_dark = 2131099741;
    public static final int abc_background_cache_hint_selector_material_light = 2131099742;
    public static final int abc_btn_colored_borderless_text_material = 2131099743;
    public static final int abc_btn_colored_text_material = 2131099744;
    public static final int abc_color_highlight_material = 2131099745;
    public static final int abc_decor_view_status_guard = 2131099746;
    public static final int abc_decor_view_status_guard_light = 2131099747;
    public static final int abc_hint_foreground_material_dark = 2131099748;
    public static final int abc_hint_foreground_material_light = 2131099749;
    public static final int abc_primary_text_disable_only_material_dark = 2131099750;
    public static final int abc_primary_text_disable_only_material_light = 2131099751;
    public static final int abc_primary_text_material_dark = 2131099752;
    public static final int abc_primary_text_material_light = 2131099753;
    public static final int abc_search_url_text = 2131099754;
    public static final int abc_search_url_text_normal = 2131099755;
    public static final int abc_search_url_text_pressed = 2131099756;
    public static final int abc_search_url_text_selected = 2131099757;
    public static final int abc_secondary_text_material_dark = 2131099758;
    public static final int abc_secondary_text_material_light = 2131099759;
    public static final int abc_tint_btn_checkable = 2131099760;
    public static final int abc_tint_default = 2131099761;
    public static final int abc_tint_edittext = 2131099762;
    public static final int abc_tint_seek_thumb = 2131099763;
    public static final int abc_tint_spinner = 2131099764;
    public static final int abc_tint_switch_track = 2131099765;
    public static final int accent_material_dark = 2131099766;
    public static final int accent_material_light = 2131099767;
    public static final int addio_ing = 2131099777;
    public static final int androidx_core_ripple_material_light = 2131099803;
    public static final int androidx_core_secondary_text_default_material_light = 2131099804;
    /**
     * Every field with a literal initializer is a constant variable: javac inlines the literal
     * into each class that uses it. After a value such as this one changes, all those classes must
     * be recompiled, or they keep the old id.
     */
    public static final int background_floating_material_dark = 2131099825;
    public static final int background_floating_material_light = 2131099826;
    public static final int background_material_dark = 2131099828;
    public static final int background_material_light = 2131099829;
    public static final int bg_user = 2131099833;
    public static final int black = 2131099834;
    /**
     * The numeric suffix is sorted as text, not as a number: black333333_alpha_40 is 2131099838,
     * _5 is 2131099839 and _50 is 2131099840, so id order does not follow the numeric size of the
     * suffix.
     */
    public static final int black333333_alpha_10 = 2131099835;
    public static final int black333333_alpha_20 = 2131099836;
    public static final int black333333_alpha_30 = 2131099837;
    public static final int black333333_alpha_40 = 2131099838;
    public static final int black333333_alpha_5 = 2131099839;
    public static final int black333333_alpha_50 = 2131099840;
    public static final int black333333_alpha_60 = 2131099841;
    public static final int black333333_alpha_70 = 2131099842;
    public static final int black333333_alpha_80 = 2131099843;
    public static final int black333333_alpha_90 = 2131099844;
    public static final int black_201A1A = 2131099845;
    public static final int black_333333 = 2131099846;
    public static final int black_454141 = 2131099847;
    public static final int black_4a000000 = 2131099848;
    public static final int black_787878 = 2131099849;
    /**
     * black_alpha12 (2131099850) and black_alpha_12 (2131099858) differ only by an underscore yet
     * hold different ids. The same pairing exists for 15, 20, 40 and 50, while 60 and 80 exist
     * only without the underscore and 10 and 5 only with it.
     */
    public static final int black_alpha12 = 2131099850;
    public static final int black_alpha15 = 2131099851;
    public static final int black_alpha20 = 2131099852;
    public static final int black_alpha40 = 2131099853;
    public static final int black_alpha50 = 2131099854;
    public static final int black_alpha60 = 2131099855;
    public static final int black_alpha80 = 2131099856;
    public static final int black_alpha_10 = 2131099857;
    public static final int black_alpha_12 = 2131099858;
    public static final int black_alpha_15 = 2131099859;
    public static final int black_alpha_20 = 2131099860;
    public static final int black_alpha_40 = 2131099861;
    public static final int black_alpha_5 = 2131099862;
    public static final int black_alpha_50 = 2131099863;
    public static final int black_bcbcbc = 2131099864;
    public static final int black_opacity_70 = 2131099865;
    /**
     * The text after blue_ has no arithmetic link to the value: blue_0058FF holds 2131099867, so
     * the suffix cannot be used to compute or check the id.
     */
    public static final int blue_00265E = 2131099866;
    public static final int blue_0058FF = 2131099867;
    public static final int blue_0066FF = 2131099868;
    public static final int blue_00C5FF = 2131099869;
    public static final int blue_00E8ED = 2131099870;
    public static final int blue_0c1f41 = 2131099871;
    public static final int blue_0f479b = 2131099872;
    public static final int blue_202e60aa = 2131099873;
    public static final int blue_2567D4 = 2131099874;
    public static final int blue_2957c5 = 2131099875;
    public static final int blue_2E61AA = 2131099876;
    /**
     * No field holds 2131099877, the value between blue_2E61AA and blue_2F5FA8, and 2131099893
     * before blue_4778C4 is likewise unused. The compiler does not reject two fields with the same
     * value, so a new literal has to be compared against every other field.
     */
    public static final int blue_2F5FA8 = 2131099878;
    public static final int blue_2c8fff = 2131099879;
    public static final int blue_2c8fff_alpha_10 = 2131099880;
    /**
     * blue_2e60aa and blue_2E61AA above differ in case and in one digit of the suffix, and hold
     * 2131099881 and 2131099876 respectively.
     */
    public static final int blue_2e60aa = 2131099881;
    public static final int blue_3181df = 2131099882;
    public static final int blue_31D6FF = 2131099883;
    public static final int blue_3366FF = 2131099884;
    public static final int blue_3567B0 = 2131099885;
    public static final int blue_3655e1 = 2131099886;
    public static final int blue_3A87DD = 2131099887;
    /**
     * blue_3B87DD (2131099888) and blue_3b87dd (2131099890) differ only in letter case, so each
     * spelling resolves to its own id.
     */
    public static final int blue_3B87DD = 2131099888;
    public static final int blue_3B87DD_alpha_10 = 2131099889;
    public static final int blue_3b87dd = 2131099890;
    public static final int blue_3b87dd_alpha40 = 2131099891;
    public static final int blue_4072BD = 2131099892;
    public static final int blue_4778C4 = 2131099894;
    public static final int blue_4C8FDF = 2131099895;
    public static final int blue_508BF4 = 2131099896;
    public static final int blue_5989D7 = 2131099897;
    public static final int blue_7139FF = 2131099898;
    public static final int blue_87bbf5 = 2131099899;
    public static final int blue_93F1FF = 2131099900;
    public static final int blue_9dc3ee = 2131099901;
    public static final int blue_C74BFF = 2131099902;
    public static final int blue_D9E8F8 = 2131099903;
    public static final int blue_alpha10 = 2131099904;
    public static final int blue_f2f8ff = 2131099905;
    public static final int bright_foreground_disabled_material_dark = 2131099915;
    public static final int bright_foreground_disabled_material_light = 2131099916;
    public static final int bright_foreground_inverse_material_dark = 2131099917;
    public static final int bright_foreground_inverse_material_light = 2131099918;
    public static final int bright_foreground_material_dark = 2131099919;
    public static final int bright_foreground_material_light = 2131099920;
    public static final int brownness_6A471A = 2131099925;
    public static final int brownness_755123 = 2131099926;
    public static final int brownness_7E6633 = 2131099927;
    public static final int brownness_A77C46 = 2131099928;
    public static final int brownness_AA875C = 2131099929;
    public static final int brownness_B28F64 = 2131099930;
    public static final int brownness_BC924D = 2131099931;
    public static final int brownness_E1D6C1 = 2131099932;
    public static final int brownness_E6D2B1 = 2131099933;
    public static final int button_material_dark = 2131099936;
    public static final int button_material_light = 2131099937;
    public static final int c_black = 2131099946;
    public static final int cardview_dark_background = 2131099950;
    public static final int cardview_light_background = 2131099951;
    public static final int cardview_shadow_end_color = 2131099952;
    public static final int cardview_shadow_start_color = 2131099953;
    public static final int colorAccent = 2131099965;
    public static final int colorPrimary = 2131099973;
    public static final int colorPrimaryDark = 2131099974;
    public static final int color_93f1ff = 2131099978;
    public static final int color_E3E3E3 = 2131099979;
    public static final int color_FFFBC9 = 2131099980;
    public static final int color_black_444444 = 2131099982;
    public static final int color_d8d8d8 = 2131099992;
    /**
     * color_eeeeee is 2131099993 while gray_eeeeee below is 2131100153, so a shared suffix does
     * not mean a shared id.
     */
    public static final int color_eeeeee = 2131099993;
    public static final int color_ffe670 = 2131099994;
    public static final int dim_foreground_disabled_material_dark = 2131100071;
    public static final int dim_foreground_disabled_material_light = 2131100072;
    public static final int dim_foreground_material_dark = 2131100073;
    public static final int dim_foreground_material_light = 2131100074;
    public static final int error_color_material_dark = 2131100097;
    public static final int error_color_material_light = 2131100098;
    public static final int f1f1f1_alpha_60 = 2131100101;
    public static final int foreground_material_dark = 2131100116;
    public static final int foreground_material_light = 2131100117;
    public static final int gray666666_alpha_50 = 2131100127;
    public static final int gray_20333333 = 2131100128;
    /**
     * Declared without an initializer, so it is a blank final and not a constant variable. The
     * static block gives it 2131100129, between gray_20333333 (2131100128) and gray_666666
     * (2131100131). Because it is not a constant expression it cannot be used as a switch case
     * label, unlike its neighbours.
     */
    public static final int gray_333333;
    public static final int gray_666666 = 2131100131;
    public static final int gray_666666_alpha_50 = 2131100132;
    public static final int gray_666666_alpha_60 = 2131100133;
    public static final int gray_949494 = 2131100135;
    public static final int gray_969696 = 2131100136;
    public static final int gray_999999 = 2131100137;
    public static final int gray_9da0ab = 2131100138;
    public static final int gray_A6B4CA = 2131100139;
    public static final int gray_B4B4B4 = 2131100140;
    public static final int gray_CBDCEF = 2131100141;
    public static final int gray_E8E8E8 = 2131100142;
    public static final int gray_F2F2F2 = 2131100143;
    public static final int gray_b1b1b1 = 2131100144;
    public static final int gray_bbbbbb = 2131100145;
    public static final int gray_c9c9c9 = 2131100146;
    public static final int gray_c9c9c9_alpha_50 = 2131100147;
    public static final int gray_d3d3d3 = 2131100148;
    public static final int gray_d9d9d9 = 2131100149;
    public static final int gray_e4e4e4 = 2131100151;
    public static final int gray_eeeeee = 2131100153;
    public static final int gray_text_setting = 2131100155;
    public static final int green_00eecb = 2131100156;
    public static final int green_26da2a = 2131100157;
    public static final int green_58CC77 = 2131100158;
    public static final int green_6400ffff = 2131100159;
    public static final int highlighted_text_material_dark = 2131100167;
    public static final int highlighted_text_material_light = 2131100168;
    public static final int item_bg = 2131100179;
    public static final int item_bg_textcolor_gray = 2131100180;
    /**
     * The values jump from 2131100180 at item_bg_textcolor_gray to 2131100672 here, and no field
     * in this class lies in between.
     */
    public static final int material_blue_grey_800 = 2131100672;
    public static final int material_blue_grey_900 = 2131100673;
    public static final int material_blue_grey_950 = 2131100674;
    public static final int material_deep_teal_200 = 2131100676;
    public static final int material_deep_teal_500 = 2131100677;
    public static final int material_grey_100 = 2131100744;
    public static final int material_grey_300 = 2131100745;
    public static final int material_grey_50 = 2131100746;
    public static final int material_grey_600 = 2131100747;
    public static final int material_grey_800 = 2131100748;
    public static final int material_grey_850 = 2131100749;
    public static final int material_grey_900 = 2131100750;
    public static final int notification_action_color_filter = 2131100926;
    public static final int notification_icon_bg_color = 2131100927;
    public static final int orange_FF694E = 2131100929;
    public static final int orange_FFAA4F = 2131100930;
    public static final int orange_FFC67C = 2131100931;
    public static final int orange_FFD293 = 2131100932;
    public static final int orange_FFDA6A = 2131100933;
    public static final int orange_FFDD21 = 2131100934;
    public static final int orange_e9723e = 2131100935;
    /**
     * pointColor (2131100957) and point_color (2131100958) are neighbouring but distinct ids; code
     * that mixes the two spellings reads two different entries.
     */
    public static final int pointColor = 2131100957;
    public static final int point_color = 2131100958;
    public static final int primary_dark_material_dark = 2131100961;
    public static final int primary_dark_material_light = 2131100962;
    public static final int primary_material_dark = 2131100963;
    public static final int primary_material_light = 2131100964;
    public static final int primary_text_default_material_dark = 2131100965;
    public static final int primary_text_default_material_light = 2131100966;
    public static final int primary_text_disabled_material_dark = 2131100967;
    public static final int primary_text_disabled_material_light = 2131100968;
    public static final int punch = 2131101012;
    public static final int red = 2131101019;
    public static final int red_A8161C = 2131101020;
    /**
     * A blank final like gray_333333: the static block sets it to 2131101021, one below
     * red_BF171F_alpha. Callers read it from this class at run time rather than keeping a copied
     * literal.
     */
    public static final int red_BF171F;
    public static final int red_BF171F_alpha = 2131101022;
    public static final int red_BF171F_alpha_03 = 2131101023;
    public static final int red_BF171F_alpha_10 = 2131101024;
    public static final int red_E25252 = 2131101025;
    public static final int red_EF120E = 2131101026;
    public static final int red_F8534F = 2131101027;
    public static final int red_btn_bg_color = 2131101028;
    public static final int red_dd6b55 = 2131101029;
    public static final int red_ef556e = 2131101030;
    public static final int regionCenterColor = 2131101035;
    public static final int regionEndColor = 2131101036;
    public static final int regionStartColor = 2131101037;
    public static final int ripple_color = 2131101038;
    public static final int ripple_material_dark = 2131101039;
    public static final int ripple_material_light = 2131101040;
    public static final int secondary_text_default_material_dark = 2131101052;
    public static final int secondary_text_default_material_light = 2131101053;
    public static final int secondary_text_disabled_material_dark = 2131101054;
    public static final int secondary_text_disabled_material_light = 2131101055;
    /**
     * Another jump, from 2131101055 at secondary_text_disabled_material_light to 2131101283, with
     * no field in between.
     */
    public static final int switch_thumb_disabled_material_dark = 2131101283;
    public static final int switch_thumb_disabled_material_light = 2131101284;
    public static final int switch_thumb_material_dark = 2131101285;
    public static final int switch_thumb_material_light = 2131101286;
    public static final int switch_thumb_normal_material_dark = 2131101287;
    public static final int switch_thumb_normal_material_light = 2131101288;
    public static final int tooltip_background_dark = 2131101316;
    public static final int tooltip_background_light = 2131101317;
    /**
     * transment and transparent are two separate fields with consecutive ids 2131101319 and
     * 2131101320.
     */
    public static final int transment = 2131101319;
    public static final int transparent = 2131101320;
    public static final int txt_selector_blue_a40 = 2131101321;
    public static final int txt_selector_blue_black = 2131101322;
    public static final int txt_selector_sync_activity = 2131101323;
    public static final int txt_speed_current = 2131101324;
    public static final int txt_speed_normal = 2131101325;
    /**
     * The six viewfinder_ fields are blank finals set in the static block to 2131101364,
     * 2131101365, 2131101367, 2131101368, 2131101371 and 2131101372. The skipped values
     * 2131101366, 2131101369, 2131101370 and 2131101373 belong to no field here. Reading any of
     * these fields from another class makes the JVM initialize ColorResources first if it has not
     * already.
     */
    public static final int viewfinder_corner;
    public static final int viewfinder_frame;
    public static final int viewfinder_laser;
    public static final int viewfinder_mask;
    public static final int viewfinder_result_point_color;
    public static final int viewfinder_text_color;
    /**
     * white is a blank final set to 2131101374, directly below white_20fefefe at 2131101375. The
     * many white_ variants below are ordinary compile-time constants with their own ids.
     */
    public static final int white;
    public static final int white_20fefefe = 2131101375;
    public static final int white_30ffffff = 2131101376;
    public static final int white_C1CDE5 = 2131101377;
    public static final int white_EFEFEF = 2131101378;
    public static final int white_EFF0F2 = 2131101379;
    public static final int white_F9F9F9 = 2131101380;
    public static final int white_FBFBFB = 2131101381;
    /**
     * white_alpha05 (2131101382) and white_alpha_05 (2131101387) differ only by an underscore, and
     * white_alpha_5 (2131101396) is a third separate field, so 05 and 5 are not interchangeable.
     */
    public static final int white_alpha05 = 2131101382;
    public static final int white_alpha10 = 2131101383;
    public static final int white_alpha15 = 2131101384;
    public static final int white_alpha20 = 2131101385;
    public static final int white_alpha_00 = 2131101386;
    public static final int white_alpha_05 = 2131101387;
    public static final int white_alpha_10 = 2131101388;
    public static final int white_alpha_12 = 2131101389;
    public static final int white_alpha_15 = 2131101390;
    public static final int white_alpha_20 = 2131101391;
    public static final int white_alpha_25 = 2131101392;
    public static final int white_alpha_30 = 2131101393;
    public static final int white_alpha_40 = 2131101394;
    public static final int white_alpha_48 = 2131101395;
    /**
     * _5 sorts as text after _48 and before _50, which is why this id, 2131101396, sits between
     * theirs.
     */
    public static final int white_alpha_5 = 2131101396;
    public static final int white_alpha_50 = 2131101397;
    public static final int white_alpha_60 = 2131101398;
    public static final int white_alpha_70 = 2131101399;
    public static final int white_alpha_80 = 2131101400;
    public static final int white_alpha_90 = 2131101401;
    public static final int white_alpha_99 = 2131101402;
    public static final int white_cee1f7 = 2131101403;
    public static final int white_d1d1d1 = 2131101404;
    public static final int white_dadfe6 = 2131101405;
    public static final int white_e3e3e3 = 2131101406;
    public static final int white_e5e5e5 = 2131101407;
    public static final int white_e5f8ff = 2131101408;
    public static final int white_f1f1f1 = 2131101409;
    public static final int white_f2f8ff = 2131101410;
    public static final int white_f6f6f6 = 2131101411;
    public static final int white_fafafa = 2131101412;
    public static final int white_fefefe = 2131101413;
    public static final int white_fffdf2 = 2131101414;
    public static final int white_fffefe = 2131101415;
    /**
     * white_opacity_100 (2131101419) sits between white_opacity_10 and white_opacity_12 because
     * the suffixes are ordered as text; white_opacity_0 and white_opacity_1 likewise come before
     * white_opacity_10.
     */
    public static final int white_opacity_0 = 2131101416;
    public static final int white_opacity_1 = 2131101417;
    public static final int white_opacity_10 = 2131101418;
    public static final int white_opacity_100 = 2131101419;
    public static final int white_opacity_12 = 2131101420;
    public static final int white_opacity_20 = 2131101421;
    public static final int white_opacity_25 = 2131101422;
    public static final int white_opacity_30 = 2131101423;
    public static final int white_opacity_35 = 2131101424;
    public static final int white_opacity_40 = 2131101425;
    public static final int white_opacity_45 = 2131101426;
    public static final int white_opacity_5 = 2131101427;
    public static final int white_opacity_50 = 2131101428;
    public static final int white_opacity_55 = 2131101429;
    public static final int white_opacity_60 = 2131101430;
    public static final int white_opacity_65 = 2131101431;
    public static final int white_opacity_70 = 2131101432;
    public static final int white_opacity_75 = 2131101433;
    public static final int white_opacity_80 = 2131101434;
    public static final int white_opacity_85 = 2131101435;
    public static final int white_opacity_90 = 2131101436;
    public static final int white_opacity_95 = 2131101437;
    /**
     * yello_f7deb6 lacks the second w and so sorts before every yellow_ field; it must be
     * referenced by this exact name.
     */
    public static final int yello_f7deb6 = 2131101452;
    public static final int yellow_8e6927 = 2131101453;
    public static final int yellow_CB9E56 = 2131101454;
    public static final int yellow_DBB300 = 2131101455;
    public static final int yellow_FDE583 = 2131101456;
    public static final int yellow_FF842E = 2131101457;
    /**
     * yellow_FFE944 (2131101458) and yellow_ffe944 (2131101463) differ only in letter case and are
     * distinct ids.
     */
    public static final int yellow_FFE944 = 2131101458;
    public static final int yellow_FFEECB = 2131101459;
    public static final int yellow_dbd130 = 2131101460;
    public static final int yellow_ff9000 = 2131101461;
    public static final int yellow_ffa836 = 2131101462;
    public static final int yellow_ffe944 = 2131101463;
    public static final int yellow_fffc04 = 2131101464;

    // Assigned here so these ids are not inlined as compile-time constants
    static {
        // The static initializer runs once, when ColorResources is first initialized, and assigns
        // each of the nine blank finals exactly once. The compiler rejects the class if any blank
        // final is left unassigned or assigned twice. Unlike the literals above, a change to one
        // of these values reaches callers without recompiling them, because they hold a field
        // reference instead of a copied constant.
        gray_333333 = 2131100129;
        red_BF171F = 2131101021;
        viewfinder_corner = 2131101364;
        viewfinder_frame = 2131101365;
        viewfinder_laser = 2131101367;
        viewfinder_mask = 2131101368;
        viewfinder_result_point_color = 2131101371;
        viewfinder_text_color = 2131101372;
        white = 2131101374;
    }
}
