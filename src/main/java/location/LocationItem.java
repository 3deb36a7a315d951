package location;

import db.ColumnAnnotation;
import db.DbTable;

import dbtype.ColumnMode;

/**
 * An item the user starred, kept in table likes_table: the item's Id and Type (which screen opens
 * it), its Title, ReleaseTime and, for a video, its Video value; pid is filled by auto increment
 * and orders the list.
 */
@DbTable("likes_table")
public class LocationItem {

    @ColumnAnnotation(ColumnMode.AUTO_INCREMENT)
    private int pid;
    private int Id;
    private int Type;
    private String Title;
    private String ReleaseTime;
    private String Video;

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public int getType() {
        return Type;
    }

    public void setType(int type) {
        Type = type;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getReleaseTime() {
        return ReleaseTime;
    }

    public void setReleaseTime(String releaseTime) {
        ReleaseTime = releaseTime;
    }

    public String getVideo() {
        return Video;
    }

    public void setVideo(String video) {
        Video = video;
    }
}
