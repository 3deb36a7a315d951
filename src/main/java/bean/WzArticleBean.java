package bean;

/**
 * One item of the civilised-take question list (qtlist): its id, title, question type ("2" good
 * deeds, "3" civilised travel, else complaint), reply type ("1" replied, "2" transferred) and time.
 */
public class WzArticleBean {
    private int tid;
    private String title;
    private String questionType;
    private String rtype;
    private String intime;

    public int getTid() {
        return tid;
    }

    public String getTitle() {
        return title;
    }

    public String getQuestionType() {
        return questionType;
    }

    public String getRtype() {
        return rtype;
    }

    public String getIntime() {
        return intime;
    }
}
