/*
 * Data holder extending IdEntity with a face string, a title string and an int type, each exposed
 * through a getter and setter pair.
 */
package app.search;

import model.IdEntity;

public class ItemFaceTitle extends IdEntity {

    private String Face;
    private String Title;
    private int Type;

    public String getFace() {
        return Face;
    }

    public String getTitle() {
        return Title;
    }

    public int getType() {
        return Type;
    }


    public void setFace(String face) {
        Face = face;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public void setType(int type) {
        Type = type;
    }


}
