package collect;

/**
 * The item that a stats, collect or browse request names, posted as JSON: id, type (a
 * ChannelType index) and title.
 */
public class CollectItem {
    private Integer id;
    private int type;
    private String title;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
