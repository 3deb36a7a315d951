/*
 * Binds forum threads into one of two row layouts, chosen by whether the thread carries a usable
 * image string. The parent binds first. Then the title, author, date, reply count and view count
 * are written. Last, onBindItem passes six text views and the thread ID to applyReadTextColor.
 */
package app.list;

import android.content.Context;
import android.widget.ImageView;

import com.app.ThisAppApplication;
import com.taltetro.pullrecycleview.adapter.BaseViewHolder2;
import com.melnefen.wmjx.R;

import app.bbs.BbsThread;
import app.util2.AppUtils;
import util.StringUtils2;
import list.adapter.ReadStateAdapter;

public class ColumnBbsAdapter extends ReadStateAdapter<BbsThread> {

    public ColumnBbsAdapter(Context context) {
        super(context);
        // Loaded once in the constructor, before any row is bound.
        loadReadState("_BBs_Read");
    }

    @Override
    protected void convert(BaseViewHolder2 holder, BbsThread t, int position) {
        super.convert(holder, t, position);
        String imgs = t.getImageUrls();
        // This test must stay identical to the one in getItemType so the views written here match
        // the inflated layout; for example "" or "x0" takes this branch and "a.jpg" takes the
        // image branch.
        if(StringUtils2.isEmpty(imgs)||imgs.endsWith("0")){
            holder.setText(R.id.column_item_top_id, t.getTitle());

        }else{
            ThisAppApplication.showImageCover(imgs,(ImageView) holder.getView(R.id.netimg_night_img_id));
            holder.setText(R.id.column_item_title_id, t.getTitle());
        }
        holder.setText(R.id.column_item_noimg_name_id, t.getAuthor());
        holder.setText(R.id.column_item_noimg_time_id, AppUtils.reformatDate(
       		 t.getDateline(),
                "yyyy-MM-dd"));
        holder.setText(R.id.column_item_noimg_pl_id, t.getReplies() + "");
        holder.setText(R.id.column_item_noimg_read_id, t.getViews() + "");

        onBindItem(holder, t, position);

    }

    @Override
    protected int getItemType(int position, BbsThread t) {
        String imgs = t.getImageUrls();
        if(StringUtils2.isEmpty(imgs)||imgs.endsWith("0")){

            return R.layout.melnefen_column_bbs_item_noimg_layout;
        }
        return R.layout.melnefen_column_bbs_item_oneimg_layout;
    }

    @Override
    protected void onBindItem(BaseViewHolder2 holder, BbsThread data,
            int position) {
    	   // Both title ids are listed, though each row's convert writes its title into only one
    	   // of them.
    	   applyReadTextColor(holder,  R.id.column_item_noimg_name_id, data.getID());

    	   applyReadTextColor(holder,  R.id.column_item_noimg_time_id, data.getID());

    	   applyReadTextColor(holder,  R.id.column_item_noimg_pl_id, data.getID());

    	   applyReadTextColor(holder,  R.id.column_item_noimg_read_id, data.getID());

       	   applyReadTextColor(holder,  R.id.column_item_title_id, data.getID());

    	   applyReadTextColor(holder,  R.id.column_item_top_id, data.getID());

    }

}
