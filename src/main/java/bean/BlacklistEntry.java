package bean;

import db.ColumnAnnotation;
import db.DbTable;

import dbtype.ColumnMode;

/**
 * A user on the logged-in user's blacklist, kept in table black_list so that screens can tell
 * without asking the server; id is the blacklisted user's id, pid is filled by auto increment.
 */
@DbTable("black_list")
public class BlacklistEntry {

    @ColumnAnnotation(ColumnMode.AUTO_INCREMENT)
    private int pid;
    private int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
