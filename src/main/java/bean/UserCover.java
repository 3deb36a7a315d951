package bean;

/**
 * Body of the user-cover update (PUT users/cover): the url of the uploaded background image.
 */
public class UserCover {
    private String cover;

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }
}
