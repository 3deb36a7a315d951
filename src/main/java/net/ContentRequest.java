package net;

/**
 * A request whose body is one value, such as the phone number a verification code is sent to.
 */
public class ContentRequest {
    private String content;

    public ContentRequest(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
