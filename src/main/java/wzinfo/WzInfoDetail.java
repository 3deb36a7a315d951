package wzinfo;

/**
 * Totals of the politics (wz) column header: questions (cs), answered (bj), in progress (zb) and
 * the traffic count (jjcs).
 */
public class WzInfoDetail {
    private String allnum_cs;
    private String allnum_bj;
    private String allnum_zb;
    private String allnum_jjcs;

    public String getAllnum_cs() {
        return allnum_cs;
    }

    public String getAllnum_bj() {
        return allnum_bj;
    }

    public String getAllnum_zb() {
        return allnum_zb;
    }

    public String getAllnum_jjcs() {
        return allnum_jjcs;
    }
}
