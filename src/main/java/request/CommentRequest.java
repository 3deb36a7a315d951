package request;

/**
 * Body of the civilization-practice list requests (messages of a topic, question list, area
 * list ...). Fields left unset are null and left out of the JSON.
 */
public class CommentRequest {
    private Integer tid;
    private Integer qid;
    private Integer cid;
    private Integer page;
    private Integer pagesize;

    public void setTid(Integer tid) {
        this.tid = tid;
    }

    public void setQid(Integer qid) {
        this.qid = qid;
    }

    public void setCid(Integer cid) {
        this.cid = cid;
    }

    public void setPage(Integer page) {
        this.page = page;
    }

    public void setPagesize(Integer pagesize) {
        this.pagesize = pagesize;
    }
}
