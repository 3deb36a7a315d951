/*
 * Mutable holder that pairs an int address with an int id, each with a getter and setter.
 */
package app.model3;

public class AddressInfo {
    private int address;
    private int id;

    public int getAddress() {
        return address;
    }

    public int getId() {
        return id;
    }

    public void setAddress(int address) {
        this.address = address;
    }

    public void setId(int id) {
        this.id = id;
    }
}
