package wz;

/**
 * The server's answer to a wz vote or comment: its message.
 */
public class WzResponse {
    private String message;

    public String getMessage() {
        return message;
    }
}
