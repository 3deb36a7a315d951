/*
 * Serializable named list of string items, with public fields and getters.
 */
package app.model2;

import java.io.Serializable;
import java.util.List;

public class Category implements Serializable {

    public String name;
    public List<String> items;

    public List<String> getItems() {
        return items;
    }

    public String getName() {
        return name;
    }
}
