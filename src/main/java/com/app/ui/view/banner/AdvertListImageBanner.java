/*
 * Pages a list of ContentItem ads through the indicator banner. For each position it builds a
 * centre-cropped image view and loads the item's banner URL into it, after
 * AppHelper.prependHostIfRelative. setAutoPlay only passes its flag to setAutoScrollEnable.
 */
package com.app.ui.view.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.app.ThisAppApplication;
import com.app.ui.view.banner.widget.Banner.BaseIndicatorBanner;

import app.model5.ContentItem;
import app.util2.AppHelper;

/**
 * Banner of list ads (ContentItem): each page shows the item's banner image.
 */
public class AdvertListImageBanner extends BaseIndicatorBanner<ContentItem, AdvertListImageBanner> {
    public AdvertListImageBanner(Context context) {
        super(context);
    }

    public AdvertListImageBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdvertListImageBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setAutoPlay(boolean autoPlay) {
        setAutoScrollEnable(autoPlay);
    }

    @Override
    public View createItemView(int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ContentItem item = dataList.get(position);
        // A null item still gets a page, just an empty image, so the pages line up with the list
        // positions.
        if (item != null) {
            ThisAppApplication.showImageCover(AppHelper.prependHostIfRelative(item.getBanner()), imageView);
        }
        return imageView;
    }
}
