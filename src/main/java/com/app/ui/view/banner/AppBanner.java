/*
 * Pages a list of image URL strings through the indicator banner. setImages hands the list to
 * setSource and setAutoPlay its flag to setAutoScrollEnable, both returning the banner for
 * chaining. Each page is a centre-cropped image view loaded from the URL at its position.
 */
package com.app.ui.view.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.app.ThisAppApplication;
import com.app.ui.view.banner.widget.Banner.BaseIndicatorBanner;

import java.util.List;

import app.util2.AppHelper;

/**
 * Banner of plain image URLs (setImages), one picture a page.
 */
public class AppBanner extends BaseIndicatorBanner<String, AppBanner> {
    public AppBanner(Context context) {
        super(context);
    }

    public AppBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AppBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public AppBanner setImages(List<String> images) {
        return setSource(images);
    }

    @Override
    public AppBanner setLoop(boolean loop) {
        // Returns the banner typed as AppBanner, so chained calls keep the subclass type.
        return super.setLoop(loop);
    }

    public AppBanner setAutoPlay(boolean autoPlay) {
        return setAutoScrollEnable(autoPlay);
    }

    @Override
    public View createItemView(int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The URL passes through AppHelper.prependHostIfRelative before showImageCover loads it
        // into the view.
        ThisAppApplication.showImageCover(AppHelper.prependHostIfRelative(dataList.get(position)), imageView);
        return imageView;
    }
}
