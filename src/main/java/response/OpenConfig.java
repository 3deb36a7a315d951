package response;

/**
 * Answer of the points mall's "open" endpoint: whether the mall is open.
 */
public class OpenConfig {
    private boolean open;

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }
}
