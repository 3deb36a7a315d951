/*
 * Bean returned by Notice.getSource, extending IdEntity with an int type, a title and a time
 * string, each with a plain getter and setter.
 */
package app.forum.bean;

import model.IdEntity;

public class Source extends IdEntity {

    private int Type;
    private String Title;
    private String Intime;

    public String getIntime() {
        return Intime;
    }

    public String getTitle() {
        return Title;
    }

    public int getType() {
        return Type;
    }

    public void setIntime(String intime) {
        Intime = intime;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public void setType(int type) {
        Type = type;
    }
}
