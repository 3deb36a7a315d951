/*
 * Describes one participant on top of BaseEntity: an activity count, an ID, a photo and a
 * nickname. Each is written by a setter with a capitalised parameter and read back unchanged by
 * its getter.
 */
package app.bean.volunteer;

import model.BaseEntity;

public class VolunteerMember extends BaseEntity {
    private int cnum;//参与活动数
    private int id;//ID
    private String photo;//头像
    private String uname;//参与者昵称

    public int getCnum() {
        return cnum;
    }

    public int getId() {
        return id;
    }

    public String getPhoto() {
        return photo;
    }

    public String getUname() {
        return uname;
    }

    public void setCnum(int Cnum) {
        this.cnum = Cnum;
    }

    public void setId(int Id) {
        this.id = Id;
    }

    public void setPhoto(String Photo) {
        this.photo = Photo;
    }

    public void setUname(String Uname) {
        this.uname = Uname;
    }
}
