package news;

/**
 * An article of the editor's own article list: id, title, type, up to three cover images
 * (face_1 .. face_3), views, comments, send time (intime, seconds), review state ("examine":
 * -1, 0, or above 0) and whether it is recommended ("recommend" 1).
 */
public class NewsEntity {
    private int id;
    private String title;
    private int type;
    private String face_1;
    private String face_2;
    private String face_3;
    private int view;
    private int commentCount;
    private long intime;
    private int examine;
    private int recommend;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public String getFace_1() {
        return face_1;
    }

    public String getFace_2() {
        return face_2;
    }

    public String getFace_3() {
        return face_3;
    }

    public int getView() {
        return view;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public long getIntime() {
        return intime;
    }

    public int getExamine() {
        return examine;
    }

    public int getRecommend() {
        return recommend;
    }

    public void setRecommend(int recommend) {
        this.recommend = recommend;
    }
}
