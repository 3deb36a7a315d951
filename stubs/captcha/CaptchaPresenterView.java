// Part of the click-captcha stand-in (see CaptchaPresenter): the contract between the presenter and
// the dialog that shows it, kept beside the presenter so that the stand-in compiles on its own.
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
