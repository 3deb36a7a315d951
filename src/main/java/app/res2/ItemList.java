/*
 * A plain mutable holder that pairs a typed list with a separately kept count and two flags,
 * enabled by default and unselected.
 */
package app.res2;

import java.util.List;

public class ItemList<T> {
    public int count;
    public List<T> items;
    public boolean enabled = true;
    public boolean selected = false;
}
