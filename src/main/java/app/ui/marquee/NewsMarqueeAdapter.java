/*
 * Fills a scrolling marquee row with an article's title and its author's avatar, showing a
 * placeholder image until the avatar loads.
 */
package app.ui.marquee;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.article.NewsArticle;
import app.core.KtUtilsKt;

import com.app.ui.view.marqueeview.MarqueeBaseAdapter;
import com.app.ui.view.marqueeview.XMarqueeView;
import com.melnefen.wmjx.R;

import java.util.List;

public class NewsMarqueeAdapter extends MarqueeBaseAdapter<NewsArticle> {

    public NewsMarqueeAdapter(List<NewsArticle> data) {
        super(data);
    }

    /**
     * 需要自定义滚动信息View内部的属性信息，并在对应属性中填充数据.
     *
     */
    @Override
    public void bindView(View parent, View itemLayout, int pos) {
        ImageView face = (ImageView) itemLayout.findViewById(R.id.face_id);
        TextView nick = (TextView) itemLayout.findViewById(R.id.title_id);
        // A position past the end of the data leaves the row unchanged.
        if (data.size() > pos) {
            nick.setText(data.get(pos).getTitle());
            // The placeholder drawable is shown while the image loads.
            KtUtilsKt.loadImageWithPlaceholder(face,data.get(pos).getUser().getFace(), R.drawable.skin_user_center_face);
        }
    }

    @Override
    public View createView(XMarqueeView parent) {
        // Inflated with no parent, so the marquee view attaches the row itself.
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.news_item_spacial_autoscroll_layout, null);
    }

}
