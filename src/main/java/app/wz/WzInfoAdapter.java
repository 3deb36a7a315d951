/*
 * Banner adapter whose pages each show one WzInfo record as a single formatted line. It inflates a
 * new item layout per position and reads the format from the wz_column_info_txt string resource.
 */
package app.wz;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.app.ThisAppApplication;
import com.melnefen.wmjx.R;

import java.util.List;

import banner.SimpleBaseAdapter;
import wzinfo.WzInfo;

public class WzInfoAdapter extends SimpleBaseAdapter<WzInfo> {
    private int textColor = -1;    
    public WzInfoAdapter(Context context, List<WzInfo> data) {
        super(context, data);
    }

    @Override
    public View getItemView(int position) {
        View convertView = inflateView(R.layout.advert_list_wz_info_bv_item_layout);
        TextView title = (TextView) convertView.findViewById(R.id.title_id);
        // Any color other than -1 is applied. The default -1 leaves the layout's own
        // color.
        if (textColor != -1){
            title.setTextColor(textColor);
        }
        WzInfo columnData = data.get(position);
        // The resource's pattern receives the city name, area name and allnum_jjcs in that order.
        // String.format fills them positionally, so a pattern with more than three specifiers
        // throws.
        String infoTitle = String.format(ThisAppApplication.getInstance().getResources().getString(R.string.wz_column_info_txt), columnData.getCityname(),columnData.getAreaname(),columnData.getAllnum_jjcs());
        title.setText(infoTitle);
        
        return convertView;
    }

}
