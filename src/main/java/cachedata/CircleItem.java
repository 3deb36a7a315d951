package cachedata;

/**
 * A row of the publish screen's circle list: the chosen circle's id and name, and the row type
 * (1 for the circle the post is published in).
 */
public class CircleItem {

    private int id;
    private String name;
    private int type;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
