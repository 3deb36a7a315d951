/*
 * Collects the layout resource ids for the login confirmation, protocol, reading record, scan and
 * web view screens and three dialogs. Each constant equals its R field, so code can refer to this
 * class instead of R.
 */
package app.resid;

import com.melnefen.wmjx.R;

/**
 * Holds layout ids under the names the code reads; each is the field of R.
 */
public final class Layout2 {

    /**
     * Private because the class holds only constants and is not meant to be instantiated.
     */
    private Layout2() {
    }

    public static final int activity_confirm_login = R.layout.activity_confirm_login;
    public static final int activity_protocol = R.layout.activity_protocol;
    public static final int activity_reading_record = R.layout.activity_reading_record;
    public static final int activity_record_completed = R.layout.activity_record_completed;
    public static final int activity_scan_qrcode = R.layout.activity_scan_qrcode;
    public static final int activity_webview = R.layout.activity_webview;
    public static final int dialog_loading = R.layout.dialog_loading;
    public static final int dialog_select_music = R.layout.dialog_select_music;
    public static final int dialog_simple = R.layout.dialog_simple;
}
