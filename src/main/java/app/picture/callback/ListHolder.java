/*
 * Generic holder whose setItems takes an ArrayList of items and an isExceed flag.
 */
package app.picture.callback;

import java.util.ArrayList;

public class ListHolder<T>{

    public void setItems(ArrayList<T> list, boolean isExceed) {
        throw null;
    }
}
