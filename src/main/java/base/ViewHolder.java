/*
 * getView finds a child by id once with findViewById and caches it by id. The typed getters narrow
 * that result with an unchecked cast, so asking for the wrong type throws ClassCastException at
 * the call site.
 */
package base;

import android.util.SparseArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Row holder of BaseAdapter; finds each child view once and keeps it.
 */
public class ViewHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> views = new SparseArray<>();

    public ViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int id) {
        View view = views.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            // An id that isn't found caches null, so it is looked up again on the next call.
            views.put(id, view);
        }
        return (T) view;
    }

    public TextView getTextView(int id) {
        return getView(id);
    }

    public Button getButton(int id) {
        return getView(id);
    }

    public ImageView getImageView(int id) {
        return getView(id);
    }

    public ImageView getIconView(int id) {
        return getView(id);
    }

    public ConstraintLayout getConstraintLayout(int id) {
        return getView(id);
    }

    /**
     * Returns this so several setText calls can be chained.
     */
    public ViewHolder setText(int id, CharSequence text) {
        getTextView(id).setText(text);
        return this;
    }
}
