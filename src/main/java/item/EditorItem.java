package item;

/**
 * A tag row under the editor: the picked circle (type 1) or a topic (type 2), with its id and
 * name.
 */
public class EditorItem {
    private int id;
    private int type;
    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
