/*
 * Serializable profile of a user holding counters, display strings, a location and share info. Its
 * follow state is read from the local database rather than from a field. isHasFollow queries on
 * every call through isFollow and returns false when no user is logged in. setHasFollow writes
 * through, saving a FollowRecord for true and deleting by id for false. Both helpers read the
 * current id, so setId should run before either follow accessor. Only getFace_md derives a value,
 * falling back to face.
 */
package bean;

import user.UserManager;

import app.bean.follow.GeoLocation;

import util.StringUtils2;

import com.app.ThisAppApplication;
import com.app.bean.user.FollowRecord;

import share.ShareInfo;

import java.io.Serializable;
import java.util.List;

import db.DbQuery;
import db.QueryBuilder;

public class UserProfile implements Serializable {
    private String autograph;
    private String cover;
    private String face;
    private String face_md;
    private int fans;
    private String field;
    private int id;
    private int ident;
    private int idols;
    private int likes;
    private String nick;
    private int view;
    private GeoLocation location;
    private ShareInfo share;
    private int works;
    private int myself;
    private boolean hasFollow;

    /**
     * Removes FollowRecord rows whose id column equals this profile's id; setHasFollow(false)
     * calls it.
     */
    private void delete(){
        ThisAppApplication.getDatabase().delete(new QueryBuilder(FollowRecord.class).whereEquals("id",id));
    }

    /**
     * Returns false when logged out. Otherwise it returns true when at least one FollowRecord
     * matches id; a null query result counts as not followed.
     */
    private boolean isFollow(){
        if(!UserManager.getInstance().isLoggedIn()){
            return false;
        }
        List<FollowRecord> list = ThisAppApplication.getDatabase().query(new DbQuery<FollowRecord>(FollowRecord.class).whereEquals("id",id));
        if(list != null && list.size() > 0){
            return true;
        }

        return false;
    }

    /**
     * Builds a new record with its topic id set to this profile's id and its follow flag set to 1,
     * then hands it to the database to save.
     */
    private void save(){
        FollowRecord record = new FollowRecord();
        record.setTopic_id(id);
        record.setIsFollow(1);
        ThisAppApplication.getDatabase().save(record);
    }

    public String getAutograph() {
        return autograph;
    }

    public String getCover() {
        return cover;
    }

    public String getFace() {
        return face;
    }

    public String getFace_md() {
        // Emptiness is decided by StringUtils2.isEmpty. Example: an empty face_md with face set
        // returns face; a non-empty face_md returns face_md.
        if(!StringUtils2.isEmpty(face_md)){
            return face_md;
        }

        return face;
    }

    public int getFans() {
        return fans;
    }

    public String getField() {
        return field;
    }

    public int getId() {
        return id;
    }

    public int getIdent() {
        return ident;
    }

    public int getIdols() {
        return idols;
    }

    public int getLikes() {
        return likes;
    }

    public GeoLocation getLocation() {
        return location;
    }

    public int getMyself() {
        return myself;
    }

    public String getNick() {
        return nick;
    }

    public ShareInfo getShare() {
        return share;
    }

    public int getView() {
        return view;
    }

    public int getWorks() {
        return works;
    }

    /**
     * Does not read the stored flag; it asks the database on each call, so the result reflects
     * records saved by any profile with the same id.
     */
    public boolean isHasFollow() {
        return isFollow();
    }

    public void setAutograph(String autograph) {
        this.autograph = autograph;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setFace(String face) {
        this.face = face;
    }

    public void setFace_md(String face_md) {
        this.face_md = face_md;
    }

    public void setFans(int fans) {
        this.fans = fans;
    }

    public void setField(String field) {
        this.field = field;
    }

    /**
     * Besides storing the flag, this has a database side effect, so any mapper or deserializer
     * that calls setters will also save or delete records.
     */
    public void setHasFollow(boolean hasFollow) {
        this.hasFollow = hasFollow;
        if(hasFollow){
            save();
        }else{
            delete();
        }
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIdent(int ident) {
        this.ident = ident;
    }

    public void setIdols(int idols) {
        this.idols = idols;
    }

    public void setLikes(int likes) {
        this.likes = likes;
    }

    public void setLocation(GeoLocation location) {
        this.location = location;
    }

    public void setMyself(int myself) {
        this.myself = myself;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setShare(ShareInfo share) {
        this.share = share;
    }

    public void setView(int view) {
        this.view = view;
    }

    public void setWorks(int works) {
        this.works = works;
    }
}
