package wz;

import app.forum.bean.Draft;

/**
 * A comment on a wz post: the draft plus the post id, the commenter's nickname and the post type
 * (1 = leader message).
 */
public class WzComment extends Draft {
    private int id;
    private int type;
    private String nickname;

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getNickname() {
        return nickname;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
