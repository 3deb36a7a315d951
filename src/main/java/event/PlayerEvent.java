package event;

/**
 * A video player event posted on EventBus: a code (366004 ... 366010 for the player callbacks),
 * a type, and a value that goes with it (buffer percent, view count text ...).
 */
public class PlayerEvent {
    public int code;
    public int type;
    public Object value;

    public int getCode() {
        return code;
    }

    public PlayerEvent setCode(int code) {
        this.code = code;
        return this;
    }

    public int getType() {
        return type;
    }

    public PlayerEvent setType(int type) {
        this.type = type;
        return this;
    }

    public Object getValue() {
        return value;
    }

    public PlayerEvent setValue(Object value) {
        this.value = value;
        return this;
    }
}
