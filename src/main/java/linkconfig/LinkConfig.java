package linkconfig;

import db.ColumnAnnotation;
import db.DbTable;
import dbtype.ColumnMode;

/**
 * The link settings that come with the skin of an app version: a name and its link. The table
 * holds only the latest answer; it is emptied before each one is stored.
 */
@DbTable("link_config")
public class LinkConfig {
    @ColumnAnnotation(ColumnMode.AUTO_INCREMENT)
    private int pid;
    private String name;
    private String link;

    public String getName() {
        return name;
    }

    public String getLink() {
        return link;
    }
}
