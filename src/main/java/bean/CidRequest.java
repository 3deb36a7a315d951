package bean;

/**
 * Body of the districts request: the id of the city whose districts are listed, sent as "cid".
 */
public class CidRequest {
    private String cid;

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }
}
