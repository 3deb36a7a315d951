package entity;

/**
 * A third-party account bound to the user: type 0 QQ, 1 WeChat, 2 Weibo, and its nickname.
 */
public class OAuthAccount {
    private int type;
    private String nick;

    public int getType() {
        return type;
    }

    public String getNick() {
        return nick;
    }
}
