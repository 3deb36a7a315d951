/*
 * Notice bean pairing an id, a user, a time string, content text and a Source, each with a plain
 * getter and setter. The Source field shares its type's name, so inside this class the bare name
 * refers to the field.
 */
package app.forum.bean;

public class Notice {

    private int id;
    private UserProfile User;
    private String Intime;
    private String Content;
    private Source Source;

    public int getId() {
        return id;
    }

    public UserProfile getUser() {
        return User;
    }

    public String getIntime() {
        return Intime;
    }

    public String getContent() {
        return Content;
    }

    public Source getSource() {
        return Source;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setUser(UserProfile user) {
        User = user;
    }

    public void setIntime(String intime) {
        Intime = intime;
    }

    public void setContent(String content) {
        Content = content;
    }

    public void setSource(Source source) {
        Source = source;
    }
}
