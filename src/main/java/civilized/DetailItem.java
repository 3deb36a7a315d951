package civilized;

import java.util.List;

import share.ShareInfo;

/**
 * A civilised-behaviour report's detail (viewts): title, text, author, date and the officials'
 * answers. Texts come UTF-8 encoded as the list's other items; replies is the comment count as a
 * string.
 */
public class DetailItem {
    private String title;
    private String text;
    private String author;
    private String link;
    private String dateLine;
    private String replies;
    private ShareInfo share;
    private List<ReplyItem> answer;

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public String getAuthor() {
        return author;
    }

    public String getLink() {
        return link;
    }

    public String getDateLine() {
        return dateLine;
    }

    public String getReplies() {
        return replies;
    }

    public ShareInfo getShare() {
        return share;
    }

    public List<ReplyItem> getAnswer() {
        return answer;
    }
}
