package app.model.post;

/**
 * A self-media topic type of the "topics/type" list: id and name, one tab each.
 */
public class TopicItem {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
