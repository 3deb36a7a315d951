/*
 * Holds one listed entry as a mutable bean: an int id, a title, an intime stored as a long, three
 * separate face strings and an int reply, each returned exactly as set.
 */
package app.data;

public class FaceInfo {
    private int id;
    private String title;
    private long intime;
    /**
     * The three face values are separate fields rather than a list, so each slot is read and
     * written on its own, and any of them may be null while the others are set.
     */
    private String face_1;
    private String face_2;
    private String face_3;
    private int reply;

    public String getFace_1() {
        return face_1;
    }

    public String getFace_2() {
        return face_2;
    }

    public String getFace_3() {
        return face_3;
    }

    public int getId() {
        return id;
    }

    public long getIntime() {
        return intime;
    }

    public int getReply() {
        return reply;
    }

    public String getTitle() {
        return title;
    }

    public void setFace_1(String face_1) {
        this.face_1 = face_1;
    }

    public void setFace_2(String face_2) {
        this.face_2 = face_2;
    }

    public void setFace_3(String face_3) {
        this.face_3 = face_3;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIntime(long intime) {
        this.intime = intime;
    }

    public void setReply(int reply) {
        this.reply = reply;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
