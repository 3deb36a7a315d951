package civilized;

/**
 * An official's reply to a report: who answered, the text and the date.
 */
public class ReplyItem {
    private String officer;
    private String text;
    private String dateline;

    public String getOfficer() {
        return officer;
    }

    public String getText() {
        return text;
    }

    public String getDateline() {
        return dateline;
    }
}
