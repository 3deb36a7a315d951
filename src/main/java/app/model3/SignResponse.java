package app.model3;

/**
 * Answer to a sign-in: the message shown to the user.
 */
public class SignResponse {
    private String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
