/*
 * Banner over FeedItem entries that inflates a fresh image page for each position. Each page loads
 * the item's face image after AppHelper prefixes relative paths with the host, and each title
 * shows the item's title. Auto-play starts when the view is attached to a window and stops when it
 * is detached, so it only runs while attached.
 */
package com.app.ui.fragment.orange;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.ThisAppApplication;
import com.app.ui.view.banner.widget.Banner.BaseIndicatorBanner;
import com.melnefen.wmjx.R;

import app.feed.FeedItem;

import app.util2.AppHelper;
import app.util2.ViewUtils;

public class OrangeAppImageBanner extends BaseIndicatorBanner<FeedItem, OrangeAppImageBanner> {

    public OrangeAppImageBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public View getItemView(int position) {

        // Inflated with a null parent, so every call builds a new, unattached view.
        View view = View.inflate(context, R.layout.include_banner_image_layout, null);
        ImageView imageView = (ImageView) ViewUtils.findView(view, R.id.banner_img_id);
        ThisAppApplication.showImageCover(AppHelper.prependHostIfRelative(dataList.get(position).getFace()), imageView);
        return view;
    }

    @Override
    protected void onAttachedToWindow() {
        startAutoPlay();
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAutoPlay();
        super.onDetachedFromWindow();
    }

    @Override
    public void bindTitle(TextView title, int position) {
        // The title text is set before the base binding runs.
        title.setText(dataList.get(position).getTitle());
        super.bindTitle(title, position);
    }
}
