package callback;

/**
 * Receives the page scripts' calls to the JavaScript bridge's callback(data, cb): msg names the
 * call and data carries its value.
 */
public interface CallbackReceiver {
    void onCallback(String msg, String data);
}
