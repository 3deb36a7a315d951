package wz;

import java.util.List;

/**
 * One round of a wz post's handling: the officials' answers (hf) and the asker's evaluations (pj).
 */
public class WzAnswerGroup {
    private List<WzAnswer> hf;
    private List<WzEvaluate> pj;

    public List<WzAnswer> getHf() {
        return hf;
    }

    public List<WzEvaluate> getPj() {
        return pj;
    }
}
