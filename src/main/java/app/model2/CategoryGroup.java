/*
 * Serializable named group of Category entries, with public fields and getters.
 */
package app.model2;

import java.io.Serializable;
import java.util.List;

public class CategoryGroup implements Serializable {
    public String name;
    public List<Category> items;

    public List<Category> getItems() {
        return items;
    }

    public String getName() {
        return name;
    }
}
