package advert;

import java.io.Serializable;

import db.ColumnAnnotation;
import db.DbTable;
import dbtype.ColumnMode;

/**
 * The extend of a popup advert. The list fills align and display from the server, the feed sets
 * id, start, end and param before it is stored, and the local fields count how often it was shown.
 */
@DbTable("advert_record")
public class AdvertRecord implements Serializable {

    @ColumnAnnotation(ColumnMode.AUTO_INCREMENT)
    private int pid;
    private int id;
    private long start;
    private long end;
    private String param;
    private String align;
    // how many times the popup may be shown
    private int display = 1;
    private long localTime;
    private int localDisplay;

    public boolean hasDisplay() {
        return localDisplay < display;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public long getStart() {
        return start;
    }

    public void setStart(long start) {
        this.start = start;
    }

    public long getEnd() {
        return end;
    }

    public void setEnd(long end) {
        this.end = end;
    }

    public String getParam() {
        return param;
    }

    public void setParam(String param) {
        this.param = param;
    }

    public String getAlign() {
        return align;
    }

    public int getDisplay() {
        return display;
    }

    public long getLocalTime() {
        return localTime;
    }

    public void setLocalTime(long localTime) {
        this.localTime = localTime;
    }

    public int getLocalDisplay() {
        return localDisplay;
    }

    public void setLocalDisplay(int localDisplay) {
        this.localDisplay = localDisplay;
    }

    // a countdown ad's end (epoch seconds) and the colour of its countdown text
    private long time;
    private String color;

    public long getTime() {
        return time;
    }

    public String getColor() {
        return color;
    }
}
