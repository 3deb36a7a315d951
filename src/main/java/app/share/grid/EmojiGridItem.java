/*
 * Holds one text cell for a paged grid, showing either its text or a delete icon according to the
 * deletable flag; setItemView applies that to a cell view, while getItemName and setIcon supply
 * nothing.
 */
package app.share.grid;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melnefen.wmjx.R;
import com.wihaohao.PageGridView;

public class EmojiGridItem implements PageGridView.ItemModel {
    private boolean deletable;

    public boolean isDeletable() {
        return this.deletable;
    }

    public String text;

    @Override
    public void setItemView(View view) {
        TextView nameView = ((TextView) view.findViewById(R.id.name));
        ImageView deleteView = ((ImageView) view.findViewById(R.id.del_id));
        // A deletable cell hides the name view without setting its text, so only the delete icon
        // is shown.
        if (isDeletable()) {
            deleteView.setVisibility(View.VISIBLE);
            nameView.setVisibility(View.GONE);
            return;
        }
        deleteView.setVisibility(View.GONE);
        nameView.setVisibility(View.VISIBLE);
        nameView.setText(this.text);
    }

    @Override
    public String getItemName() {
        return null;
    }

    public String getText() {
        return this.text;
    }

    public void setDeletable(boolean deletable) {
        this.deletable = deletable;
    }

    public void setText(String text) {
        this.text = text;
    }

    @Override
    public void setIcon(ImageView imageView) {


    }
}
