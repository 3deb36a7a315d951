package app.model3;

/**
 * A goods group of the points mall: shown in the sort popup with its name and face; its id picks
 * the goods list.
 */
public class MallGroup {
    private int id;
    private String name;
    private String face;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getFace() {
        return face;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setFace(String face) {
        this.face = face;
    }
}
