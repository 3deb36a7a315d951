package captcha;

/**
 * Captcha kinds. The dialog hands the value, as a string, to CaptchaPresenter as the type key.
 */
public enum CaptchaType {
    /** Tap the characters in the given order. */
    CLICK(1);

    private final int value;

    CaptchaType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
