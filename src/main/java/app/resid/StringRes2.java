/*
 * Collects string resource ids for recording, scanning, upload, login and dialog messages as
 * constants equal to their R fields, so callers name this class rather than R. Each value is a
 * resource id, not text: it becomes text through a Context's getString or through an API that
 * accepts a resource id. Being static final ints, the values do not change at run time.
 */
package app.resid;

import com.melnefen.wmjx.R;

/**
 * Holds string ids under the names the code reads; each is the field of R.
 */
public final class StringRes2 {

    private StringRes2() {
    }

    /**
     * The authorized prompts come in a plain form and a "not remind" form, each with a variant
     * ending in scan, four ids in all.
     */
    public static final int authorized_prompt = R.string.authorized_prompt;
    public static final int authorized_prompt_is_not_remind = R.string.authorized_prompt_is_not_remind;
    public static final int authorized_prompt_is_not_remind_scan = R.string.authorized_prompt_is_not_remind_scan;
    public static final int authorized_prompt_scan = R.string.authorized_prompt_scan;
    /**
     * Two background music ids cover transcoding, one unsupported and one finished; the two
     * failed-fetch ids follow further down.
     */
    public static final int background_music_does_not_support_transcoding = R.string.background_music_does_not_support_transcoding;
    public static final int background_music_transcoding_finish = R.string.background_music_transcoding_finish;
    public static final int data_parsing_error = R.string.data_parsing_error;
    /**
     * The labels of a dialog's two buttons.
     */
    public static final int dialog_cancel = R.string.dialog_cancel;
    public static final int dialog_confirm = R.string.dialog_confirm;
    public static final int exit_the_recording = R.string.exit_the_recording;
    public static final int exit_the_scan = R.string.exit_the_scan;
    public static final int failed_to_get_background_music = R.string.failed_to_get_background_music;
    public static final int failed_to_get_background_music_classification = R.string.failed_to_get_background_music_classification;
    /**
     * File messages: a missing file, then an upload's failure and success; its in-progress message
     * comes later.
     */
    public static final int file_does_not_exist = R.string.file_does_not_exist;
    public static final int file_uploaded_fail = R.string.file_uploaded_fail;
    public static final int file_uploaded_succeed = R.string.file_uploaded_succeed;
    public static final int out_of_the_tape = R.string.out_of_the_tape;
    public static final int please_do_not_repeat_the_submission = R.string.please_do_not_repeat_the_submission;
    public static final int reading_complete_tip = R.string.reading_complete_tip;
    public static final int recording_has_been_suspended = R.string.recording_has_been_suspended;
    /**
     * Login results, one id for failure and one for success.
     */
    public static final int request_login_error = R.string.request_login_error;
    public static final int request_login_succeed = R.string.request_login_succeed;
    public static final int save_the_work_succeed = R.string.save_the_work_succeed;
    public static final int start_record_time = R.string.start_record_time;
    public static final int submitted_entries = R.string.submitted_entries;
    public static final int sure_about_re_recording = R.string.sure_about_re_recording;
    public static final int team_success = R.string.team_success;
    public static final int the_audio_path_cannot_be_empty = R.string.the_audio_path_cannot_be_empty;
    public static final int the_file_is_being_uploaded = R.string.the_file_is_being_uploaded;
    public static final int the_start_recording = R.string.the_start_recording;
    /**
     * Recording failures: no microphone permission, then a failed voice recording.
     */
    public static final int toast_no_microphone_permission = R.string.toast_no_microphone_permission;
    public static final int toast_sorry_voice_record_fail = R.string.toast_sorry_voice_record_fail;
}
