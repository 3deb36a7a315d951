// Part of the click-captcha stand-in (see CaptchaPresenter): the contract between the presenter and
// the dialog that shows it, kept beside the presenter so that the stand-in compiles on its own.
package captcha;

import java.util.List;

/**
 * What CaptchaPresenter shows: a new captcha, and the outcome of a check. ICodeVerificationDialog
 * implements it.
 */
public interface CaptchaView {

    /** src is the picture to tap on, templates[0] shows the characters to tap, in order (PNG). */
    void onCaptchaLoaded(byte[] src, List<byte[]> templates);

    void onVerifyFailure(boolean success);

    /** The captcha was passed; the tokens go on to CaptchaCallback.onShareCallback. */
    void onVerifySuccess(String challenge, String validate, String seccode);
}
