package network;

/**
 * Outcome of an {@link HttpRequest}: start, then either the response body or the failure.
 */
public interface HttpCallback {

    void onRequestStart();

    void onRequestSuccess(String response);

    void onRequestFailed(Throwable e);
}
