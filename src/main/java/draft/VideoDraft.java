/*
 * Mutable, serializable record of one video draft (id, title, file path and cover path), annotated
 * for the db layer with the table name litevideo_drafts. Three annotations steer that mapping: a
 * table name on the class, a column mode on pid and an ignore marker on isCheck.
 */
package draft;

import java.io.Serializable;

import db.DbIgnore;
import db.ColumnAnnotation;
import db.DbTable;
import dbtype.ColumnMode;

@DbTable("litevideo_drafts")
public class VideoDraft implements Serializable{

    /**
     * Carries the AUTO_INCREMENT column mode; in memory pid stays 0 until setPid is called.
     */
    @ColumnAnnotation(ColumnMode.AUTO_INCREMENT)
    private int pid;

    private String title;

    private String path;

    private String coverpath;

    /**
     * Marked DbIgnore, unlike the column-mapped fields around it.
     */
    @DbIgnore
    private boolean isCheck;

    /**
     * The accessor pair is isCheck()/setCheck(boolean), the usual boolean pattern for a property
     * named check rather than isCheck.
     */
    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public String getCoverpath() {
        return coverpath;
    }

    public void setCoverpath(String coverpath) {
        this.coverpath = coverpath;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
