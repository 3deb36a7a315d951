package contract;

/**
 * What ConfirmLoginPresenter tells the confirm-login screen of the reading SDK.
 */
public interface ConfirmLoginView {
    void showLoading();

    void hideLoading();

    /** The confirmation failed: the server's message (may be empty) and its code. */
    void onError(String message, int code);

    /** The scanned login was confirmed. */
    void onLoginSucceed();
}
