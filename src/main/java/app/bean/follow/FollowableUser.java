/*
 * Represents a followable user whose follow flag is tied to locally stored FollowRecord rows.
 * Setting follow to 1 deletes and then saves a record; any other value only deletes. Reading
 * follow reports 1 whenever a matching record exists. The displayed name and picture are resolved
 * by fallback. The follow and remark lookups give false or null unless UserManager reports a
 * logged-in user.
 */
package app.bean.follow;

import com.app.ThisAppApplication;
import com.app.bean.user.FollowRecord;
import com.app.bean.user.UserRemark;

import util.StringUtils2;

import java.io.Serializable;
import java.util.List;

import db.DbQuery;
import db.QueryBuilder;

import user.UserManager;

public class FollowableUser implements Serializable {
    private int id;//关注的用户ID
    private String nick;//昵称
    private int ident;//身份
    private String face;//头像
    private int follow;//是否关注

    private String logo;//头像
    private String name;//昵称

    private void delete(){
        ThisAppApplication.getDatabase().delete(new QueryBuilder(FollowRecord.class).whereEquals("id", this.id));
    }

    private String getUserRemarks(){
        if(!UserManager.getInstance().isLoggedIn())return null;
        List<UserRemark> list = ThisAppApplication.getDatabase().query(new DbQuery<>(UserRemark.class).whereEquals("target", this.id));
        // Only the first matching remark is used. A null or empty result gives null, so getNick
        // falls through to nick.
        if(list != null && list.size() > 0){
            return list.get(0).getNick();
        }
        return null;
    }

    private boolean isFollow() {
        if(!UserManager.getInstance().isLoggedIn())return false;

        List<FollowRecord> records = ThisAppApplication.getDatabase().query(new DbQuery<>(FollowRecord.class).whereEquals("id", this.id));
        return records != null && records.size() > 0;
    }

    private void save(){
        this.delete();
        final FollowRecord record = new FollowRecord();
        record.setTopic_id(this.id);
        record.setIsFollow(1);
        ThisAppApplication.getDatabase().save(record);
    }

    public String getFace() {
        if(!StringUtils2.isEmpty(this.logo))
            return this.logo;
        return face;
    }

    /**
     * A stored record overrides the field, so a follow value of 0 still reads as 1 while a
     * matching record exists.
     */
    public int getFollow() {
        if(this.isFollow())
            return 1;
        return follow;
    }

    public int getId() {
        return id;
    }

    public int getIdent() {
        return ident;
    }

    /**
     * Order of preference: name if it is non-empty, then the local remark nickname, then nick.
     */
    public String getNick() {
        if(!StringUtils2.isEmpty(this.name))
            return this.name;

        String remark = this.getUserRemarks();
        if(!StringUtils2.isEmpty(remark))
            return remark;

        return nick;
    }

    public void setFace(String face) {
        this.face = face;
    }

    /**
     * The field is updated first and then the database is written, so every call to this setter
     * touches storage, even when the value has not changed.
     */
    public void setFollow(int follow) {
        this.follow = follow;

        if(this.follow == 1){
            this.save();
        }
        else{
            this.delete();
        }
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIdent(int ident) {
        this.ident = ident;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }
}
