/*
 * Pages AdEntry ads through the indicator banner. Each page is a centre-cropped image view loaded
 * from the entry's banner URL, after AppHelper.prependHostIfRelative, and bindTitle writes the
 * entry's title into the bar's text view. setAutoPlay and isAutoPlay write and read the base
 * banner's auto-scroll flag.
 */
package com.app.ui.view.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.ThisAppApplication;
import com.app.ui.view.banner.widget.Banner.BaseIndicatorBanner;

import app.model5.AdEntry;
import app.util2.AppHelper;

/**
 * Banner of ads: each page shows the ad's banner image, the bottom bar its title.
 */
public class AppImageBanner extends BaseIndicatorBanner<AdEntry, AppImageBanner> {
    public AppImageBanner(Context context) {
        super(context);
    }

    public AppImageBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AppImageBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setAutoPlay(boolean autoPlay) {
        setAutoScrollEnable(autoPlay);
    }

    public boolean isAutoPlay() {
        return isAutoScrollEnable();
    }

    @Override
    public View createItemView(int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        AdEntry entry = dataList.get(position);
        // A null entry gives a blank page rather than none, keeping the pages aligned with the
        // list.
        if (entry != null) {
            ThisAppApplication.showImageCover(AppHelper.prependHostIfRelative(entry.getBanner()), imageView);
        }
        return imageView;
    }

    @Override
    public void bindTitle(TextView title, int position) {
        AdEntry entry = dataList.get(position);
        // A missing entry or title sets empty text, so the title view shows nothing for that page.
        // The text is set before super.bindTitle runs.
        title.setText(entry == null || entry.getTitle() == null ? "" : entry.getTitle());
        super.bindTitle(title, position);
    }
}
