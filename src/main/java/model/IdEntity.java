/*
 * Serializable base entity holding a single integer ID with a getter and setter.
 */
package model;

import java.io.Serializable;

public class IdEntity implements Serializable {
    private int ID;

    public int getID() {
        return ID;
    }

    public void setID(int id) {
        ID = id;
    }
}
