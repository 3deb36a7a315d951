package request;

import app.forum.bean.Draft;

/**
 * A comment sent on a civilization-practice topic: a Draft (contentV3 and title, Base64-encoded
 * by the caller) with the topic id and the sender's nickname.
 */
public class SendCommentRequest extends Draft {
    private int id;
    private String nickname;

    public void setId(int id) {
        this.id = id;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
