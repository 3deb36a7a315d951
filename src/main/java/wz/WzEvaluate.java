package wz;

import java.util.List;

/**
 * The asker's evaluation of a round of answers: four ratings as numeric strings, a text, images
 * and the time (pjtime, seconds as a string).
 */
public class WzEvaluate {
    private String aqcl;
    private String cljg;
    private String lsjg;
    private String myzs;
    private String content;
    private String pjtime;
    private List<String> img_url;

    public String getAqcl() {
        return aqcl;
    }

    public String getCljg() {
        return cljg;
    }

    public String getLsjg() {
        return lsjg;
    }

    public String getMyzs() {
        return myzs;
    }

    public String getContent() {
        return content;
    }

    public String getPjtime() {
        return pjtime;
    }

    public List<String> getImg_url() {
        return img_url;
    }
}
