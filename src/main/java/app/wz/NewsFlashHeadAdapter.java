/*
 * Banner adapter over AdEntry items that inflates a fresh title-only page for each position and
 * shows that entry's title.
 */
package app.wz;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.melnefen.wmjx.R;

import java.util.List;

import app.model5.AdEntry;
import banner.SimpleBaseAdapter;

public class NewsFlashHeadAdapter extends SimpleBaseAdapter<AdEntry> {
        
    public NewsFlashHeadAdapter(Context context, List<AdEntry> data) {
        super(context, data);
    }

    @Override
    public View getItemView(int position) {
        View convertView = inflateView(R.layout.jxtt_news_flash_head_bv_item_layout);
        TextView title = (TextView) convertView.findViewById(R.id.title_id);
        title.setText(data.get(position).getTitle());
        return convertView;
    }
    
    /**
     * Returns the raw entry by index; an index outside the list throws from List.get.
     */
    public AdEntry getItemAt(int pos) {
        return data.get(pos);
    }
}
