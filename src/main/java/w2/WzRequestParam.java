package w2;

/**
 * JSON body of the question lists: the column id and the page; fields left unset are not sent.
 */
public class WzRequestParam {
    private Integer id;
    private Integer page;
    private Integer pagesize;

    public void setId(Integer id) {
        this.id = id;
    }

    public void setPage(Integer page) {
        this.page = page;
    }

    public void setPagesize(Integer pagesize) {
        this.pagesize = pagesize;
    }
}
