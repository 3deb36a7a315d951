/*
 * Feeds a banner with plain string lines, building each page by inflating the item layout and
 * writing data.get(position) into its title. setTextColor only affects views built after it is
 * called.
 */
package app.wz;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.melnefen.wmjx.R;

import java.util.List;

import banner.SimpleBaseAdapter;

public class NewsEditAdapter extends SimpleBaseAdapter<String> {
    private int textColor = -1;

    public NewsEditAdapter(Context context, List<String> data) {
        super(context, data);
    }

    @Override
    public View getItemView(int position) {
        View convertView = inflateView(R.layout.jxtt_news_edit_bv_item_layout);
        TextView title = (TextView) convertView.findViewById(R.id.title_id);
        // Any color other than -1 is applied. -1, the default, keeps the layout's text color.
        if (textColor != -1){
            title.setTextColor(textColor);
        }

        title.setText(data.get(position));
        
        return convertView;
    }

    public String getItemAt(int pos) {
        return data.get(pos);
    }

    /**
     * Because -1 is the sentinel, opaque white (0xFFFFFFFF, which equals -1) cannot be applied
     * through this setter.
     */
    public void setTextColor(int color) {
        this.textColor = color;
    }
}
