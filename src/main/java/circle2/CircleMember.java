/*
 * Row mapping for the circle_add table that Circle writes to and queries. Each save adds one row,
 * which is later matched by circle_id.
 */
package circle2;

import db.ColumnAnnotation;
import db.DbTable;

import dbtype.ColumnMode;

@DbTable("circle_add")
public class CircleMember {
    /**
     * pid has no accessors; its value comes from the auto-increment column mode on insert.
     */
    @ColumnAnnotation(ColumnMode.AUTO_INCREMENT)
    private int pid;
    private Integer circle_id;
    private Boolean isJoin;

    public Integer getCircle_id() {
        return circle_id;
    }

    public Boolean getIsJoin() {
        return isJoin;
    }

    public void setCircle_id(Integer circle_id) {
        this.circle_id = circle_id;
    }

    public void setIsJoin(Boolean join) {
        isJoin = join;
    }
}
