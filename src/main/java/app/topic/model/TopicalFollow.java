/*
 * Record mapped to the topicals_follows table. The column annotation marks pid as auto-increment,
 * and topical_id holds a topical id exposed through a getter and setter.
 */
package app.topic.model;

import db.ColumnAnnotation;
import db.DbTable;

import dbtype.ColumnMode;

@DbTable("topicals_follows")
public class TopicalFollow {

    @ColumnAnnotation(ColumnMode.AUTO_INCREMENT)
    private int pid;
    private int topical_id;

    public int getTopical_id() {
        return topical_id;
    }

    public void setTopical_id(int topical_id) {
        this.topical_id = topical_id;
    }

}
