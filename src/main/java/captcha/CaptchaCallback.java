package captcha;

/**
 * Receives the outcome of the image captcha shown by ICodeVerificationDialog. The screens that
 * ask for an SMS code implement it (AppBaseActivity and its subclasses).
 */
public interface CaptchaCallback {

    /**
     * The captcha was passed; the three values are the challenge, the validate token and the
     * seccode that the server handed out.
     */
    void onShareCallback(String challenge, String validate, String seccode);

    /**
     * The captcha check failed.
     */
    void onCaptchaResult(boolean success);
}
