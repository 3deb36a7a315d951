package app.ui.content;

import android.content.Context;

import com.app.ThisAppApplication;
import com.taltetro.pullrecycleview.adapter.BaseViewHolder2;
import com.melnefen.wmjx.R;

import app.skin.theme.SkinManager;
import app.util2.AppUtils;
import util.StringUtils2;
import bean.WzArticleBean;
import list.adapter.ReadStateAdapter;

/**
 * Renders report list rows with title, category label, handling status and time. Read state is
 * loaded once, under a fixed key, in the constructor. In convert, the category comes from the
 * question type and the status label and colour come from rtype, with colours switched to night
 * variants while a skin is applied. After super.convert, read colouring is applied to the time and
 * title, keyed by tid.
 */
public class WzListAdapter extends ReadStateAdapter<WzArticleBean> {

    public WzListAdapter(Context context) {
        super(context);

        // Must run before binding so that applyReadTextColor can tell which tids were already
        // read.
        loadReadState("_TAKE_Read");
    }

    @Override
    protected void convert(BaseViewHolder2 holder, WzArticleBean item, int position) {

        // The hits view exists in the layout but is always hidden here.
        holder.setVisible(R.id.wz_list_item_hits_id_id, false);

        holder.setText(R.id.wz_column_item_title_id, AppUtils.toUtf8String(item.getTitle()));

        String wzlx = item.getQuestionType();
        // The default label means "complaint/report". Question type "2" gives "good deeds" and "3"
        // gives "civilized tourism". Any other value, including null or empty, keeps the default.
        String title = "投诉举报";
        if (!StringUtils2.isEmpty(wzlx) && wzlx.equals("2")) {
            title = "好人好事";
        }
        if (!StringUtils2.isEmpty(wzlx) && wzlx.equals("3")) {
            title = "文明旅游";
        }
        holder.setText(R.id.wz_list_item_type_id, title);

        String rtype = item.getRtype();
        // rtype "1" shows "replied" and "2" shows "transferred". Anything else, including null,
        // shows "processing". Each case picks a night colour when SkinManager reports an applied
        // skin, otherwise a day colour.
        if (!StringUtils2.isEmpty(rtype) && rtype.equals("1")) {
            holder.setText(R.id.wz_list_item_iscomment_id, "已回复");
            if (SkinManager.getInstance().isSkinApplied()) {
                holder.setTextColor(R.id.wz_list_item_iscomment_id, ThisAppApplication.getInstance().getResources().getColor(R.color.skin_wz_hf_color_night));
            } else {
                holder.setTextColor(R.id.wz_list_item_iscomment_id, ThisAppApplication.getInstance().getResources().getColor(R.color.skin_wz_hf_color));
            }
        } else if (!StringUtils2.isEmpty(rtype) && rtype.equals("2")) {
            holder.setText(R.id.wz_list_item_iscomment_id, "已转办");
            if (SkinManager.getInstance().isSkinApplied()) {
                holder.setTextColor(R.id.wz_list_item_iscomment_id, ThisAppApplication.getInstance().getResources().getColor(R.color.skin_wz_zb_color_night));
            } else {
                holder.setTextColor(R.id.wz_list_item_iscomment_id, ThisAppApplication.getInstance().getResources().getColor(R.color.skin_wz_zb_color));
            }
        } else {
            holder.setText(R.id.wz_list_item_iscomment_id, "处理中");
            if (SkinManager.getInstance().isSkinApplied()) {
                holder.setTextColor(R.id.wz_list_item_iscomment_id, ThisAppApplication.getInstance().getResources().getColor(R.color.skin_day_app_color_night));
            } else {
                holder.setTextColor(R.id.wz_list_item_iscomment_id, ThisAppApplication.getInstance().getResources().getColor(R.color.skin_day_app_color));
            }
        }


        holder.setText(R.id.wz_list_item_time_id, item.getIntime());

        // The read-state colours are set after the base convert, so for the time and title views
        // they are the last colours written.
        super.convert(holder, item, position);

        applyReadTextColor(holder, R.id.wz_list_item_time_id, item.getTid());
        applyReadTextColor(holder, R.id.wz_column_item_title_id, item.getTid());

    }


    @Override
    protected int getItemType(int position, WzArticleBean item) {

        return R.layout.wz_list_item_notimg_layout;
    }
}
