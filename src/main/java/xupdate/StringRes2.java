/*
 * Holds integer string resource IDs for the update UI: generic action bar, menu and search view
 * labels, a search menu title and a status bar overflow text, followed by update specific
 * messages. The class exposes only constants, and its private constructor prevents instances.
 */
package xupdate;

public final class StringRes2 {

    /**
     * The abc_ IDs form a consecutive run covering action bar navigation, overflow menu, chooser,
     * shortcut modifier labels, search view actions, sharing and toolbar collapse descriptions.
     */
    public static final int abc_action_bar_home_description = 2131886094;
    public static final int abc_action_bar_up_description = 2131886095;
    public static final int abc_action_menu_overflow_description = 2131886096;
    public static final int abc_action_mode_done = 2131886097;
    public static final int abc_activity_chooser_view_see_all = 2131886098;
    public static final int abc_activitychooserview_choose_application = 2131886099;
    public static final int abc_capital_off = 2131886100;
    public static final int abc_capital_on = 2131886101;
    public static final int abc_menu_alt_shortcut_label = 2131886102;
    public static final int abc_menu_ctrl_shortcut_label = 2131886103;
    public static final int abc_menu_delete_shortcut_label = 2131886104;
    public static final int abc_menu_enter_shortcut_label = 2131886105;
    public static final int abc_menu_function_shortcut_label = 2131886106;
    public static final int abc_menu_meta_shortcut_label = 2131886107;
    public static final int abc_menu_shift_shortcut_label = 2131886108;
    public static final int abc_menu_space_shortcut_label = 2131886109;
    public static final int abc_menu_sym_shortcut_label = 2131886110;
    public static final int abc_prepend_shortcut_label = 2131886111;
    public static final int abc_search_hint = 2131886112;
    public static final int abc_searchview_description_clear = 2131886113;
    public static final int abc_searchview_description_query = 2131886114;
    public static final int abc_searchview_description_search = 2131886115;
    public static final int abc_searchview_description_submit = 2131886116;
    public static final int abc_searchview_description_voice = 2131886117;
    public static final int abc_shareactionprovider_share_with = 2131886118;
    public static final int abc_shareactionprovider_share_with_application = 2131886119;
    public static final int abc_toolbar_collapse_description = 2131886120;
    public static final int search_menu_title = 2131886876;
    public static final int status_bar_notification_info_overflow = 2131887120;
    /**
     * The xupdate_ IDs also run consecutively, starting with status texts for connecting and a
     * completed download.
     */
    public static final int xupdate_connecting_service = 2131887343;
    public static final int xupdate_download_complete = 2131887344;

    /**
     * Check errors follow, named for an empty apk cache directory, an ignored version, empty JSON,
     * a failed request, no network, no new version, no Wi-Fi, a parse failure and an update
     * already in progress.
     */
    public static final int xupdate_error_check_apk_cache_dir_empty = 2131887345;

    public static final int xupdate_error_check_ignored_version = 2131887346;

    public static final int xupdate_error_check_json_empty = 2131887347;

    public static final int xupdate_error_check_net_request = 2131887348;

    public static final int xupdate_error_check_no_network = 2131887349;

    public static final int xupdate_error_check_no_new_version = 2131887350;

    public static final int xupdate_error_check_no_wifi = 2131887351;

    public static final int xupdate_error_check_parse = 2131887352;

    public static final int xupdate_error_check_updating = 2131887353;

    /**
     * Download and install failures come next, including denied download permission.
     */
    public static final int xupdate_error_download_failed = 2131887354;

    public static final int xupdate_error_download_permission_denied = 2131887355;

    public static final int xupdate_error_install_failed = 2131887356;

    /**
     * Prompt errors separate a destroyed activity from an unknown cause.
     */
    public static final int xupdate_error_prompt_activity_destroy = 2131887357;

    public static final int xupdate_error_prompt_unknown = 2131887358;

    /**
     * Label IDs for background update, downloading, ignore, install, new version size, ready to
     * update and update texts.
     */
    public static final int xupdate_lab_background_update = 2131887359;

    public static final int xupdate_lab_downloading = 2131887360;

    public static final int xupdate_lab_ignore = 2131887361;

    public static final int xupdate_lab_install = 2131887362;

    public static final int xupdate_lab_new_version_size = 2131887363;

    public static final int xupdate_lab_ready_update = 2131887364;

    public static final int xupdate_lab_update = 2131887365;

    /**
     * The remaining IDs cover starting a download and tips for a bad download URL or rejected
     * permissions.
     */
    public static final int xupdate_start_download = 2131887366;

    public static final int xupdate_tip_download_url_error = 2131887367;

    public static final int xupdate_tip_permissions_reject = 2131887368;

    private StringRes2() {
    }
}
