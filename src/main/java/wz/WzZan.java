package wz;

/**
 * A vote on an official's answer: the answer id and the vote type (1 support, 2 criticise,
 * 3 reject).
 */
public class WzZan {
    private int id;
    private int type;

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setType(int type) {
        this.type = type;
    }
}
