package topic;

/**
 * A topic shown as a tag in the publish editors: the mark put before it ("#") and its title.
 */
public class TopicTag extends TopicItem {
    private String prefix;

    public TopicTag(String prefix, String title) {
        this.prefix = prefix;
        setTitle(title);
    }

    public String getPrefix() {
        return prefix;
    }
}
