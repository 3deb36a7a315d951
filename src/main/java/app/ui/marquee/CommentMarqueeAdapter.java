/*
 * Fills a scrolling marquee row with a comment's text, its author's nickname and the author's
 * avatar image.
 */
package app.ui.marquee;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.forum.bean.Comment;

import com.app.ThisAppApplication;
import com.app.ui.view.marqueeview.MarqueeBaseAdapter;
import com.app.ui.view.marqueeview.XMarqueeView;
import com.melnefen.wmjx.R;

import java.util.List;

public class CommentMarqueeAdapter extends MarqueeBaseAdapter<Comment> {

    public CommentMarqueeAdapter(List<Comment> data) {
        super(data);
    }

    /**
     * 需要自定义滚动信息View内部的属性信息，并在对应属性中填充数据.
     *
     */
    @Override
    public void bindView(View parent, View itemLayout, int pos) {
        // The row layout must contain views with these ids, as inflated in createView.
        ImageView face = (ImageView) itemLayout.findViewById(R.id.face);
        TextView nick = (TextView) itemLayout.findViewById(R.id.nick);
        TextView txt = (TextView) itemLayout.findViewById(R.id.txt);
        // A position past the end of the data leaves the row's views as they were.
        if (data.size() > pos) {
            txt.setText(data.get(pos).getContent());
            nick.setText(data.get(pos).getUser().getNick());
            ThisAppApplication.showImagePreview(data.get(pos).getUser().getFace(), face);
        }
    }

    @Override
    public View createView(XMarqueeView parent) {
        // Inflated with no parent, so the marquee view attaches the row itself.
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.topicals_ads_item_comment_layout, null);
    }

}
