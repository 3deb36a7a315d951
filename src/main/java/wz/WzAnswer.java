package wz;

/**
 * An official's answer to a wz post: officer and text come Base64-encoded; zan, pz and bhs count
 * the support, criticism and rejection votes; evaluate is this user's vote (0 = none); myd the
 * satisfaction percentage.
 */
public class WzAnswer {
    private int id;
    private String officer;
    private String text;
    private String dateLine;
    private int zan;
    private int pz;
    private int bhs;
    private int evaluate;
    private double myd;

    public int getId() {
        return id;
    }

    public String getOfficer() {
        return officer;
    }

    public String getText() {
        return text;
    }

    public String getDateLine() {
        return dateLine;
    }

    public int getZan() {
        return zan;
    }

    public int getPz() {
        return pz;
    }

    public int getBhs() {
        return bhs;
    }

    public int getEvaluate() {
        return evaluate;
    }

    public double getMyd() {
        return myd;
    }
}
