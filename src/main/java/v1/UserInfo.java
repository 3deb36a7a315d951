package v1;

/**
 * A short-video author's profile (selfies/users/{id}): id, nick, avatar ("face"), signature
 * ("autograph"), whether the viewer follows them (follow, 1 yes), the likes they received
 * (beLikes), the counts of those they follow (idols) and of their fans, and of their works and
 * liked videos.
 */
public class UserInfo {
    private int id;
    private String nick;
    private String face;
    private String autograph;
    private int follow;
    private int beLikes;
    private int idols;
    private int fans;
    private int works;
    private int likes;

    public int getId() {
        return id;
    }

    public String getNick() {
        return nick;
    }

    public String getFace() {
        return face;
    }

    public String getAutograph() {
        return autograph;
    }

    public int getFollow() {
        return follow;
    }

    public int getBeLikes() {
        return beLikes;
    }

    public int getIdols() {
        return idols;
    }

    public int getFans() {
        return fans;
    }

    public int getWorks() {
        return works;
    }

    public int getLikes() {
        return likes;
    }
}
