/*
 * Adapter for NewsArticle rows using one video layout. Binding only resizes the player container
 * through AppUtils.scaleViewHeight, using a width derived from the screen. No article data is
 * applied in this class.
 */
package app.ui.adapter2;

import android.content.Context;

import app.article.NewsArticle;
import app.util2.AppUtils;

import com.app.ThisAppApplication;
import com.taltetro.pullrecycleview.adapter.BaseViewHolder2;
import com.melnefen.wmjx.R;

import list.adapter.ReadStateAdapter;

public class VideoAdapter extends ReadStateAdapter<NewsArticle> {


    public VideoAdapter(Context cx) {
        super(cx);
    }

    @Override
    protected int getItemType(int position, NewsArticle list) {
        return R.layout.freely_list_video_item_layout;
    }

    @Override
    protected void convert(BaseViewHolder2 holder, NewsArticle data, int position) {

        // Twice space_12 is subtracted from two thirds of the screen width. A 1080 px screen with
        // a 36 px space gives 720 - 72 = 648.
        int width = ThisAppApplication.getInstance().getResources().getDimensionPixelOffset(R.dimen.space_12) * 2;
        AppUtils.scaleViewHeight(holder.getView(R.id.player_container_novideo), 1, 1, AppUtils.getScreenWidth() * 2 / 3 - width);
    }

}
