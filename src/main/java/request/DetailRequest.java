package request;

/**
 * Body of the topic detail request: the topic id.
 */
public class DetailRequest {
    private int tid;

    public void setTid(int tid) {
        this.tid = tid;
    }
}
