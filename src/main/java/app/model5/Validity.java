package app.model5;

import java.io.Serializable;

/**
 * The time window of an ad or a feed item: start and end in seconds. Outside it the entry is not
 * shown.
 */
public class Validity implements Serializable {
    private long start;
    private long end;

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
}
