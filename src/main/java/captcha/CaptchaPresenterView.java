package captcha;

/**
 * The user's actions on a captcha view that go to its CaptchaPresenter.
 */
public interface CaptchaPresenterView {

    /** Asks for a new captcha. */
    void onRefresh();

    /** Sends the tapped points, "x,y," per point in tap order, to be checked. */
    void submitCode(String code);
}
