/*
 * Fills a scrolling marquee row with an article's title, its author's nickname and avatar, and
 * makes the row tappable. A tap opens the article by its type and id, then records the click with
 * the analytics tracker.
 */
package app.ui.marquee;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.analytics.ClickTracker;
import app.article.NewsArticle;
import app.core.KtUtilsKt;
import app.util2.AppHelper;

import com.app.ui.view.marqueeview.MarqueeBaseAdapter;
import com.app.ui.view.marqueeview.XMarqueeView;
import com.melnefen.wmjx.R;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;

import java.util.List;

public class TopicMarqueeAdapter extends MarqueeBaseAdapter<NewsArticle> {

    public TopicMarqueeAdapter(List<NewsArticle> data) {
        super(data);
    }
    @QtDataInstrumented
    private void onItemClick(int pos,View parent,View v){
        // The numeric id is turned into a string by concatenation with an empty string.
        AppHelper.openByType(data.get(pos).getType(),""+data.get(pos).getId(),parent.getContext(),false);
        // The click is recorded after the article has been opened.
        ClickTracker.trackClick(v);
    }
    /**
     * 需要自定义滚动信息View内部的属性信息，并在对应属性中填充数据.
     *
     */
    @Override
    public void bindView(View parent, View itemLayout, int pos) {
        ImageView face = (ImageView) itemLayout.findViewById(R.id.face);
        TextView nick = (TextView) itemLayout.findViewById(R.id.nick);
        TextView txt = (TextView) itemLayout.findViewById(R.id.txt);
        // A position past the end of the data leaves the row without new content or a new
        // listener.
        if (data.size() > pos) {
            txt.setText(data.get(pos).getTitle());
            nick.setText(data.get(pos).getUser().getNick());
            KtUtilsKt.loadImageWithPlaceholder(face,data.get(pos).getUser().getFace(), R.drawable.skin_user_center_face);
            // The listener sits on this row's own layout, so a tap acts on the position bound to
            // that row.
            itemLayout.setOnClickListener(v -> {
                // The row's layout is passed as the parent, so its context is used to open the
                // article.
                onItemClick(pos,itemLayout,v);
            });
        }
    }

    @Override
    public View createView(XMarqueeView parent) {
        // Same row layout as the comment marquee, inflated with no parent.
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.topicals_ads_item_comment_layout, null);
    }

}
