/*
 * Renders candidates as a ranking table row: rank from the list position, candidate number, title,
 * and either the proportion or the vote count. Rank text color depends on the row index and on
 * whether SkinManager reports a skin applied; the ReadStateAdapter base convert runs last.
 */
package app.vote;

import android.content.Context;

import com.app.ThisAppApplication;
import com.taltetro.pullrecycleview.adapter.BaseViewHolder2;
import com.melnefen.wmjx.R;

import app.skin.theme.SkinManager;
import app.theme.ThemeSkinManager;
import util.StringUtils2;
import app.vote2.VoteCandidate;
import list.adapter.ReadStateAdapter;

public class VoteTranslateAdapter extends ReadStateAdapter<VoteCandidate> {

    public VoteTranslateAdapter(Context context) {
        super(context);
    }

    @Override
    protected void convert(BaseViewHolder2 baseViewHolder, VoteCandidate model, int position) {

        // Positions 0 to 2, the top three ranks, use the dominant color, or its night variant when
        // a skin is applied. Later rows use the list text color, which comes from
        // ThemeSkinManager's current skin pack when no skin is applied.
        if(position<3 ){
            if(SkinManager.getInstance().isSkinApplied()){
                baseViewHolder.setTextColor(R.id.vote_translate_item_txt1, ThisAppApplication.getInstance().getResources().getColor(R.color.skin_day_app_color_night));
            }else {
                baseViewHolder.setTextColor(R.id.vote_translate_item_txt1, ThisAppApplication.getInstance().getResources().getColor(R.color.app_dominant_color));
            }

        }else{
            if(SkinManager.getInstance().isSkinApplied()){
                baseViewHolder.setTextColor(R.id.vote_translate_item_txt1, ThisAppApplication.getInstance().getResources().getColor(R.color.skin_day_column_list_txt_color_night));
            }else {
                baseViewHolder.setTextColor(R.id.vote_translate_item_txt1, ThemeSkinManager.getInstance().getCurrentSkinPack().getColor(R.color.skin_day_column_list_txt_color));
            }
        }

        // Rank is one-based: position 0 shows 1. Appending an empty string turns each value into
        // text, so a null title shows as "null".
        baseViewHolder.setText(R.id.vote_translate_item_txt1,(position+1)+"");
        baseViewHolder.setText(R.id.vote_translate_item_txt2,model.getNumber()+"");
        baseViewHolder.setText(R.id.vote_translate_item_txt3,model.getTitle()+"");
        if(StringUtils2.isEmpty(model.getProportion())){
            baseViewHolder.setText(R.id.vote_translate_item_txt4,model.getVotes()+"");
        }else{
            baseViewHolder.setText(R.id.vote_translate_item_txt4,model.getProportion()+"");
        }

        super.convert(baseViewHolder, model, position);
    }

    // 返回值就是该条目布局的id
    @Override
    protected int getItemType(int position, VoteCandidate model) {
        return R.layout.vote_translate_item_layout;
    }
}
