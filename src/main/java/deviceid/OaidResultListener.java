/*
 * Callback for an OAID request: the id on success, the cause on failure.
 */
package deviceid;

/**
 * Result of NewsLinkUtils.requestOaid.
 */
public interface OaidResultListener {
    void onOaidReceived(String oaid);

    void onOaidFailed(Exception e);
}
