/*
 * Persistent record mapped to the "history" table, holding a key string and a pid that the column
 * annotation marks as auto-increment.
 */
package app.search;

import db.ColumnAnnotation;
import db.DbTable;
import dbtype.ColumnMode;

@DbTable("history")
public class HistoryRecord {

    public String getKey() {
        return key;
    }

    public int getPid() {
        return pid;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    private String key;

    @ColumnAnnotation(ColumnMode.AUTO_INCREMENT)
    private int pid;
}
