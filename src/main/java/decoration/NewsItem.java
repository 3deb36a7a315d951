package decoration;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A divider under each item of a vertical list but the last; setDivider sets its colour resource
 * and thickness in pixels.
 */
public class NewsItem extends ListItemDecoration {

    public NewsItem(Context context) {
        super(context, RecyclerView.VERTICAL);
    }

    public NewsItem setDivider(int colorRes, int size) {
        setDivider(colorRes, size, 0, 0);
        return this;
    }
}
