/*
 * Binds TopicalEntry rows with a rank number, title, read and participation counts, and a follow
 * button. convert runs after the base class binds the row and treats an entry with id 0 as an
 * add-new-topic row. It colors the rank by position and finishes with onBindItem, which styles the
 * follow button from isHasFollow. setWidth only controls whether the rank number is hidden.
 */
package app.ui.adapter2;

import android.content.Context;
import android.graphics.Color;

import app.topical.TopicalEntry;
import app.util2.AppHelper;

import com.app.ThisAppApplication;
import com.taltetro.pullrecycleview.adapter.BaseViewHolder2;
import com.melnefen.wmjx.R;

import list.adapter.ReadStateAdapter;

/**
 *
 * 话题列表adapter
 */
public class TopicAdapter extends ReadStateAdapter<TopicalEntry> {


    /**
     * Only compared with -1, which hides the rank number. It defaults to 0, so the rank shows
     * until setWidth(-1) is called.
     */
    private int width;

    public TopicAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getItemType(int position, TopicalEntry list) {
        return R.layout.freely_listoftopic_list_item_layout;
    }

    @Override
    protected void convert(BaseViewHolder2 holder, TopicalEntry data, int position) {
        // The base class binds first; this method then sets the row's own fields.
        super.convert(holder, data, position);

        if (width == -1)
            holder.setVisible(R.id.num_id, false);


        holder.setText(R.id.title_id, data.getTitle());
        holder.setText(R.id.read_num_id,data.getView() + "阅读");
        // partake is turned into a string and shortened by formatLongNum before the participation
        // suffix is added.
        holder.setText(R.id.hot_num_id,AppHelper.formatLongNum(data.getPartake()+"",false)+"参与");
        // An id of 0 marks a placeholder row. Its count text, set just above, is overwritten with
        // an add-topic prompt, and the tag, read count and follow button are hidden.
        if (data.getId() == 0) {
            holder.setText(R.id.hot_num_id,"点击添加新话题");
            holder.setVisible(R.id.tag_id, false);
            holder.setVisible(R.id.read_num_id, false);
            holder.setVisible(R.id.add_bt_id, false);
        } else {
            holder.setVisible(R.id.add_bt_id, true);
            holder.setVisible(R.id.tag_id, true);
            holder.setVisible(R.id.read_num_id, true);
        }


        // Positions 0 to 3, shown as ranks 1 to 4, get #eb522d; all later rows get #e59d37.
        if (position < 4) {
            holder.setTextColor(R.id.num_id,Color.parseColor("#eb522d"));
        } else {
            holder.setTextColor(R.id.num_id,Color.parseColor("#e59d37"));
        }
        holder.setText(R.id.num_id,(position + 1) + "");
        // A new child click listener is attached to the follow button on every bind.
        holder.setOnChildClickListener(R.id.add_bt_id, new OnItemChildClickListener());

        onBindItem(holder, data, position);
    }

    public void setWidth(int width) {
        this.width = width;
    }




    @Override
    protected  void onBindItem(BaseViewHolder2 holder, TopicalEntry item, int position)
    {

        // Both branches set the background, text color and text, so a recycled row never keeps the
        // other follow state.
        if (item.isHasFollow()) {
            holder.setBackgroundResource(R.id.add_bt_id,R.drawable.circle_add_yes_bt_bg);
            holder.setTextColor(R.id.add_bt_id,ThisAppApplication.getInstance().getResources().getColor(R.color.circle_add_yes_text_color));
            holder.setText(R.id.add_bt_id,"已关注");
        } else {
            holder.setBackgroundResource(R.id.add_bt_id,R.drawable.circle_add_no_bt_bg);
            holder.setTextColor(R.id.add_bt_id,ThisAppApplication.getInstance().getResources().getColor(R.color.circle_add_no_text_color));
            holder.setText(R.id.add_bt_id,"+关注");
        }

    }

}
