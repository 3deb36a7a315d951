/*
 * Holds a fixed set of named int values in a final class that cannot be instantiated, read
 * statically as ViewIdRes.name. Fields come in two kinds: those initialized from literals, which
 * are compile-time constants, and blank finals such as btnLogin or tvTitle, which get their values
 * only in the static block at the end. Reading any blank final makes the JVM initialize the class
 * and run that block once, while reading only literal fields does not. The two kinds are
 * interleaved in one list, so whether a value can appear as a switch case label depends on each
 * field, not on its neighbours.
 */
package app.resid;

/**
 * Final with only a private constructor, so the class cannot be subclassed or instantiated and
 * exists only to hold the static fields below.
 */
public final class ViewIdRes {
	/**
	 * Private and empty so no instance can be created from outside; nothing in the class calls it.
	 */
	private ViewIdRes() {}
	
	/**
	 * Initialized from a literal, like every field down to btnCancelLogin, so CW270 (2131296287)
	 * and CW90 (2131296288) can be used directly as switch case labels and are copied into each
	 * using class when that class is compiled, which means a changed number only reaches users
	 * after they are recompiled.
	 */
	public static final int CW270 = 2131296287;
    public static final int CW90 = 2131296288;
    public static final int ChasingDots = 2131296289;
    public static final int Circle = 2131296290;
    public static final int CubeGrid = 2131296291;
    public static final int DoubleBounce = 2131296294;
    public static final int FadingCircle = 2131296297;
    public static final int FoldingCube = 2131296301;
    public static final int MultiplePulse = 2131296311;
    public static final int MultiplePulseRing = 2131296312;
    public static final int NO_DEBUG = 2131296314;
    public static final int Pulse = 2131296316;
    public static final int PulseRing = 2131296317;
    public static final int RotatingCircle = 2131296319;
    public static final int RotatingPlane = 2131296320;
    public static final int SHOW_ALL = 2131296322;
    public static final int SHOW_PATH = 2131296323;
    public static final int SHOW_PROGRESS = 2131296324;
    public static final int ThreeBounce = 2131296337;
    public static final int WanderingCubes = 2131296340;
    public static final int Wave = 2131296341;
    public static final int accelerate = 2131296342;
    public static final int accessibility_action_clickable_span = 2131296343;
    /**
     * Values follow the text order of the suffixes, not their numeric order: _0 is 2131296344, _1
     * is 2131296345 and _10 is 2131296346. Adding an index to the _0 value therefore does not
     * yield the matching field; index 2 gives 2131296346, which is the value of _10.
     */
    public static final int accessibility_custom_action_0 = 2131296344;
    public static final int accessibility_custom_action_1 = 2131296345;
    public static final int accessibility_custom_action_10 = 2131296346;
    public static final int accessibility_custom_action_11 = 2131296347;
    public static final int accessibility_custom_action_12 = 2131296348;
    public static final int accessibility_custom_action_13 = 2131296349;
    public static final int accessibility_custom_action_14 = 2131296350;
    public static final int accessibility_custom_action_15 = 2131296351;
    public static final int accessibility_custom_action_16 = 2131296352;
    public static final int accessibility_custom_action_17 = 2131296353;
    public static final int accessibility_custom_action_18 = 2131296354;
    public static final int accessibility_custom_action_19 = 2131296355;
    /**
     * _2 is 2131296356, eleven above _1's 2131296345, because _10 through _19 take the ten values
     * in between.
     */
    public static final int accessibility_custom_action_2 = 2131296356;
    public static final int accessibility_custom_action_20 = 2131296357;
    public static final int accessibility_custom_action_21 = 2131296358;
    public static final int accessibility_custom_action_22 = 2131296359;
    public static final int accessibility_custom_action_23 = 2131296360;
    public static final int accessibility_custom_action_24 = 2131296361;
    public static final int accessibility_custom_action_25 = 2131296362;
    public static final int accessibility_custom_action_26 = 2131296363;
    public static final int accessibility_custom_action_27 = 2131296364;
    public static final int accessibility_custom_action_28 = 2131296365;
    public static final int accessibility_custom_action_29 = 2131296366;
    public static final int accessibility_custom_action_3 = 2131296367;
    public static final int accessibility_custom_action_30 = 2131296368;
    public static final int accessibility_custom_action_31 = 2131296369;
    public static final int accessibility_custom_action_4 = 2131296370;
    public static final int accessibility_custom_action_5 = 2131296371;
    public static final int accessibility_custom_action_6 = 2131296372;
    public static final int accessibility_custom_action_7 = 2131296373;
    public static final int accessibility_custom_action_8 = 2131296374;
    public static final int accessibility_custom_action_9 = 2131296375;
    public static final int action0 = 2131296376;
    public static final int action_bar = 2131296380;
    public static final int action_bar_activity_content = 2131296381;
    public static final int action_bar_container = 2131296382;
    public static final int action_bar_root = 2131296383;
    public static final int action_bar_spinner = 2131296384;
    public static final int action_bar_subtitle = 2131296385;
    public static final int action_bar_title = 2131296386;
    public static final int action_container = 2131296387;
    public static final int action_context_bar = 2131296388;
    public static final int action_divider = 2131296389;
    public static final int action_image = 2131296391;
    public static final int action_menu_divider = 2131296392;
    public static final int action_menu_presenter = 2131296393;
    public static final int action_mode_bar = 2131296394;
    public static final int action_mode_bar_stub = 2131296395;
    public static final int action_mode_close_button = 2131296396;
    public static final int action_text = 2131296397;
    public static final int actions = 2131296400;
    public static final int activity_chooser_view_content = 2131296402;
    public static final int add = 2131296431;
    public static final int alertTitle = 2131296479;
    public static final int aligned = 2131296483;
    public static final int always = 2131296491;
    public static final int animateToEnd = 2131296495;
    public static final int animateToStart = 2131296496;
    public static final int asConfigured = 2131296556;
    public static final int async = 2131296557;
    public static final int autoComplete = 2131296572;
    public static final int autoCompleteToEnd = 2131296573;
    public static final int autoCompleteToStart = 2131296574;
    public static final int baseline = 2131296605;
    public static final int beginning = 2131296630;
    public static final int blocking = 2131296689;
    public static final int bottom = 2131296693;
    public static final int bounce = 2131296707;
    /**
     * Blank final: declared without a value and assigned exactly once in the static block, and the
     * class fails to compile if that assignment is removed or repeated. It is not a constant
     * expression, so code that branches on it must use if/else comparisons instead of a switch
     * case label, and it cannot be an annotation value.
     */
    public static final int btnCancelLogin;
    public static final int btnLogin;
    public static final int btnSelect;
    public static final int btnSubmitted;
    public static final int buttonPanel = 2131296819;
    public static final int cLStartRead = 2131296824;
    public static final int cancel_action = 2131296831;
    /**
     * Blank like btnCancelLogin while its neighbours cancel_action (2131296831) and center
     * (2131296845) are literals, so a switch may use those two as case labels but not captionView
     * (2131296835).
     */
    public static final int captionView;
    public static final int center = 2131296845;
    public static final int chain = 2131296853;
    public static final int checkbox = 2131296873;
    public static final int checked = 2131296874;
    public static final int chronometer = 2131296879;
    public static final int clActivityContent = 2131296896;
    /**
     * clRoot, clTop and clTopTitle take the consecutive values 2131296897 to 2131296899 from the
     * static block, directly after the literal clActivityContent at 2131296896.
     */
    public static final int clRoot;
    public static final int clTop;
    public static final int clTopTitle;
    public static final int collapseActionView = 2131296934;
    public static final int content = 2131297058;
    public static final int contentPanel = 2131297060;
    public static final int cos = 2131297078;
    public static final int custom = 2131297100;
    public static final int customPanel = 2131297101;
    public static final int dataBinding = 2131297109;
    public static final int decelerate = 2131297121;
    public static final int decelerateAndComplete = 2131297122;
    /**
     * decode, decode_failed and decode_succeeded get 2131297123 to 2131297125 in the static block,
     * between decelerateAndComplete (2131297122) and decor_content_parent (2131297126), which are
     * both literals.
     */
    public static final int decode;
    public static final int decode_failed;
    public static final int decode_succeeded;
    public static final int decor_content_parent = 2131297126;
    public static final int default_activity_button = 2131297127;
    public static final int deltaRelative = 2131297137;
    public static final int dialog_button = 2131297164;
    public static final int disableHome = 2131297173;
    public static final int dragDown = 2131297203;
    public static final int dragEnd = 2131297204;
    public static final int dragLeft = 2131297205;
    public static final int dragRight = 2131297206;
    public static final int dragStart = 2131297207;
    public static final int dragUp = 2131297208;
    public static final int easeIn = 2131297226;
    public static final int easeInOut = 2131297227;
    public static final int easeOut = 2131297228;
    public static final int edit_query = 2131297234;
    public static final int end = 2131297268;
    public static final int end_padder = 2131297271;
    public static final int expand_activities_button = 2131297293;
    public static final int expanded_menu = 2131297294;
    public static final int flip = 2131297351;
    public static final int forever = 2131297384;
    public static final int glide_custom_view_target_tag = 2131297439;
    public static final int gone = 2131297447;
    public static final int grid = 2131297459;
    public static final int group_divider = 2131297464;
    public static final int home = 2131297526;
    public static final int homeAsUp = 2131297527;
    public static final int honorRequest = 2131297528;
    public static final int icon = 2131297548;
    public static final int icon_group = 2131297553;
    public static final int ifRoom = 2131297561;
    public static final int ignore = 2131297562;
    public static final int ignoreRequest = 2131297563;
    public static final int image = 2131297565;
    public static final int imgIndicator;
    public static final int info = 2131297619;
    public static final int invisible = 2131297649;
    public static final int italic = 2131297656;
    public static final int item_touch_helper_previous_elevation = 2131297680;
    /**
     * Of the iv fields, eight are blank finals set in the static block; only ivSelect and ivTime
     * are literal constants.
     */
    public static final int ivBack;
    public static final int ivBackground;
    public static final int ivFreeRead;
    public static final int ivGifCountDown;
    public static final int ivLogo;
    public static final int ivPlay;
    /**
     * ivSelect (2131297697) and ivTime (2131297699) sit between the blank ivPlay (2131297696),
     * ivStartRead (2131297698) and ivTorch (2131297700), so within this group only these two can
     * be switch case labels.
     */
    public static final int ivSelect = 2131297697;
    public static final int ivStartRead;
    public static final int ivTime = 2131297699;
    public static final int ivTorch;
    public static final int jumpToEnd = 2131297769;
    public static final int jumpToStart = 2131297770;
    public static final int launch_product_query = 2131297800;
    public static final int layout = 2131297801;
    public static final int left = 2131297839;
    public static final int line = 2131297858;
    public static final int line1 = 2131297859;
    public static final int line3 = 2131297860;
    public static final int linear = 2131297861;
    public static final int listMode = 2131297864;
    public static final int list_item = 2131297866;
    /**
     * All six ll fields are blank finals, set to the consecutive values 2131297978 to 2131297983
     * in the static block.
     */
    public static final int llActivity;
    public static final int llCompleteRead;
    public static final int llReRecording;
    public static final int llSearch;
    public static final int llSelectBgm;
    public static final int llSyncActivity;
    public static final int media_actions = 2131298126;
    public static final int message = 2131298129;
    public static final int middle = 2131298135;
    public static final int motion_base = 2131298167;
    public static final int multiply = 2131298207;
    public static final int musicClass;
    public static final int never = 2131298253;
    public static final int none = 2131298286;
    public static final int normal = 2131298287;
    public static final int notification_background = 2131298297;
    public static final int notification_main_column = 2131298298;
    public static final int notification_main_column_container = 2131298299;
    public static final int off = 2131298319;
    public static final int on = 2131298320;
    public static final int onAttachStateChangeListener = 2131298321;
    public static final int onDateChanged = 2131298322;
    public static final int packed = 2131298358;
    public static final int parent = 2131298377;
    public static final int parentPanel = 2131298378;
    public static final int parentRelative = 2131298379;
    public static final int path = 2131298389;
    public static final int pathRelative = 2131298390;
    /**
     * Set to 2131298391 in the static block, between the literals pathRelative (2131298390) and
     * percent (2131298397).
     */
    public static final int pbLoading;
    public static final int percent = 2131298397;
    public static final int position = 2131298457;
    public static final int postLayout = 2131298458;
    public static final int progress_circular = 2131298477;
    public static final int progress_horizontal = 2131298481;
    public static final int quit;
    public static final int radio = 2131298585;
    public static final int rectangles = 2131298615;
    public static final int recyclerView = 2131298623;
    /**
     * recyclerViewMusic (2131298624) and recyclerViewTag (2131298625) are blank, while
     * recyclerView just above them is the literal 2131298623.
     */
    public static final int recyclerViewMusic;
    public static final int recyclerViewTag;
    public static final int restart_preview;
    public static final int return_scan_result = 2131298657;
    public static final int reverseSawtooth = 2131298659;
    public static final int right = 2131298662;
    public static final int right_icon = 2131298666;
    public static final int right_side = 2131298669;
    public static final int sawtooth = 2131298729;
    public static final int sbPlayProgress;
    public static final int screen = 2131298737;
    public static final int scrollIndicatorDown = 2131298739;
    public static final int scrollIndicatorUp = 2131298740;
    public static final int scrollView = 2131298742;
    
    public static final int search_badge = 2131298750;
    public static final int search_bar = 2131298751;
    public static final int search_button = 2131298752;
    public static final int search_close_btn = 2131298755;
    public static final int search_edit_frame = 2131298756;
    public static final int search_go_btn = 2131298759;
    public static final int search_mag_icon = 2131298765;
    public static final int search_plate = 2131298773;
    public static final int search_src_text = 2131298780;
    public static final int search_voice_btn = 2131298782;
    public static final int select_dialog_listview = 2131298803;
    public static final int shortcut = 2131298854;
    public static final int showCustom = 2131298856;
    public static final int showHome = 2131298857;
    public static final int showTitle = 2131298858;
    public static final int sin = 2131298862;
    public static final int spacer = 2131298907;
    public static final int spline = 2131298922;
    public static final int split_action_bar = 2131298923;
    public static final int spread = 2131298924;
    public static final int spread_inside = 2131298925;
    public static final int square = 2131298927;
    public static final int src_atop = 2131298928;
    public static final int src_in = 2131298929;
    public static final int src_over = 2131298930;
    public static final int standard = 2131298948;
    public static final int start = 2131298949;
    public static final int startHorizontal = 2131298950;
    public static final int startVertical = 2131298952;
    public static final int staticLayout = 2131298966;
    public static final int staticPostLayout = 2131298967;
    public static final int status_bar_latest_event_content = 2131298968;
    public static final int stop = 2131298971;
    public static final int submenuarrow = 2131298993;
    public static final int submit_area = 2131298994;
    public static final int surfaceView;
    public static final int tabMode = 2131299028;
    public static final int tag_accessibility_actions = 2131299032;
    public static final int tag_accessibility_clickable_spans = 2131299033;
    public static final int tag_accessibility_heading = 2131299034;
    public static final int tag_accessibility_pane_title = 2131299035;
    public static final int tag_screen_reader_focusable = 2131299042;
    public static final int tag_transition_group = 2131299045;
    public static final int tag_unhandled_key_event_manager = 2131299046;
    public static final int tag_unhandled_key_listeners = 2131299047;
    public static final int text = 2131299060;
    public static final int text2 = 2131299061;
    public static final int textSpacerNoButtons = 2131299063;
    public static final int textSpacerNoTitle = 2131299064;
    public static final int textWatcher = 2131299071;
    public static final int time = 2131299115;
    public static final int title = 2131299144;
    public static final int titleDividerNoCustom = 2131299149;
    public static final int title_template = 2131299158;
    public static final int top = 2131299188;
    public static final int topPanel = 2131299189;
    public static final int triangle = 2131299245;
    /**
     * Fifteen tv fields are blank finals; tvConsent, tvListen, tvNoActivity and tvSyncActivity are
     * the only literals in the group, along with tv_pause_continue.
     */
    public static final int tvActivityName;
    public static final int tvAddMusic;
    public static final int tvAuthor;
    public static final int tvCancel;
    public static final int tvCommitment;
    public static final int tvConfirm;
    /**
     * Literal 2131299261, lying between the blank tvConfirm (2131299260) and tvContent
     * (2131299262).
     */
    public static final int tvConsent = 2131299261;
    public static final int tvContent;
    public static final int tvCurDuring;
    public static final int tvEditTitle;
    public static final int tvListen = 2131299265;
    public static final int tvMusicName;
    public static final int tvNoActivity = 2131299267;
    public static final int tvResName;
    public static final int tvStartRead;
    public static final int tvSyncActivity = 2131299273;
    public static final int tvTime;
    public static final int tvTitle;
    public static final int tvTotalDuration;
    public static final int tv_pause_continue = 2131299334;
    public static final int unchecked = 2131299387;
    public static final int uniform = 2131299390;
    public static final int up = 2131299392;
    public static final int useLogo = 2131299395;
    public static final int viewBack;
    public static final int viewLine;
    public static final int visible = 2131299730;
    /**
     * Declared after visible yet given the lower value 2131299728 against visible's 2131299730, so
     * neither names nor values here may be assumed to follow declaration order.
     */
    public static final int viewfinderView;
     public static final int withText = 2131299881;
    public static final int wrap = 2131299892;
    public static final int wrap_content = 2131299893;
    /**
     * Its value 2131299962 is set in the static block, and it is 16,183,685 below
     * Integer.MAX_VALUE, so it fits in an int without wrapping to a negative number.
     */
    public static final int x5WebView;

    // Assigned at class initialization, so these are not compile-time constants
    static {
        // Every blank final declared above must be assigned exactly once in this block; leaving
        // one out or assigning one twice stops the class from compiling. A thread that reads one
        // of these fields while another thread is initializing the class waits until the block
        // finishes.
        btnCancelLogin = 2131296722;
        btnLogin = 2131296724;
        btnSelect = 2131296726;
        btnSubmitted = 2131296727;
        captionView = 2131296835;
        clRoot = 2131296897;
        clTop = 2131296898;
        clTopTitle = 2131296899;
        // These three assignments are consecutive values, matching the adjacent declarations of
        // decode, decode_failed and decode_succeeded above.
        decode = 2131297123;
        decode_failed = 2131297124;
        decode_succeeded = 2131297125;
        imgIndicator = 2131297595;
        ivBack = 2131297686;
        ivBackground = 2131297687;
        ivFreeRead = 2131297690;
        ivGifCountDown = 2131297691;
        ivLogo = 2131297694;
        ivPlay = 2131297696;
        ivStartRead = 2131297698;
        ivTorch = 2131297700;
        llActivity = 2131297978;
        llCompleteRead = 2131297979;
        llReRecording = 2131297980;
        llSearch = 2131297981;
        llSelectBgm = 2131297982;
        llSyncActivity = 2131297983;
        musicClass = 2131298208;
        pbLoading = 2131298391;
        quit = 2131298581;
        recyclerViewMusic = 2131298624;
        recyclerViewTag = 2131298625;
        restart_preview = 2131298648;
        sbPlayProgress = 2131298731;
        surfaceView = 2131299005;
        tvActivityName = 2131299253;
        tvAddMusic = 2131299254;
        tvAuthor = 2131299255;
        tvCancel = 2131299257;
        tvCommitment = 2131299259;
        tvConfirm = 2131299260;
        tvContent = 2131299262;
        tvCurDuring = 2131299263;
        tvEditTitle = 2131299264;
        tvMusicName = 2131299266;
        tvResName = 2131299268;
        tvStartRead = 2131299272;
        tvTime = 2131299274;
        tvTitle = 2131299275;
        tvTotalDuration = 2131299276;
        viewBack = 2131299703;
        viewLine = 2131299705;
        viewfinderView = 2131299728;
        // No assignment here reads another field, so the order of the lines in this block has no
        // effect on the resulting values.
        x5WebView = 2131299962;
    }
}
