/*
 * Shows a full-screen, swipeable preview of a post's pictures, fetched by the "id" intent extra.
 * Once the post loads, the picture list is stored and shared by the pager adapter and the page
 * listener, which keeps a title of the form position/total plus the picture's remark. Tapping a
 * photo toggles that title.
 */
package com.app.ui.activity.editer;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.app.ThisAppApplication;
import com.app.ui.activity.BaseActivity;
import com.app.ui.view.HackyViewPager;
import com.melnefen.wmjx.R;
import com.rxjava.rxlife.RxLife;

import java.util.List;

import app.model.post.AtlasPicture;
import app.model.post.Post;

import rxhttp.wrapper.param.RxHttp;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

import api.ApiUrls2;

public class EditorPreviewAtlasActivity extends BaseActivity<Post> implements ViewPager.OnPageChangeListener,
        PhotoViewAttacher.OnPhotoTapListener {
    private TextView titleView;
    private HackyViewPager pager;
    /**
     * Null until onDataLoaded runs. The adapter and onPageSelected read it only after the adapter
     * has been attached.
     */
    private List<AtlasPicture> pictures;

    private void onDataLoaded(Post post) throws Throwable {
        pictures = post.getPictures();
        // A null or empty list attaches no adapter, so the pager stays blank and the title stays
        // unchanged.
        if (pictures != null && pictures.size() > 0) {
            // The remark is appended with no separator. For example, five pictures whose first
            // remark is "A" give "1/5A".
            titleView.setText("1/" + pictures.size() + pictures.get(0).getRemark());
            titleView.setVisibility(View.VISIBLE);
            pager.setAdapter(new PicturePagerAdapter());
            pager.addOnPageChangeListener(this);
            pager.setCurrentItem(0);
        }
    }

    private void onLoadError(Throwable throwable) throws Throwable {
        showError(throwable);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Positions are zero-based. Position 2 of 5 shows "3/5" followed by that picture's remark.
        titleView.setText((position + 1) + "/" + pictures.size() + pictures.get(position).getRemark());
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }


    @Override
    public void onPhotoTap(View view, float x, float y) {
        // Each tap flips the title between visible and gone.
        if (titleView.getVisibility() == View.VISIBLE) {
            titleView.setVisibility(View.GONE);
            return;
        }
        titleView.setVisibility(View.VISIBLE);
    }

    @Override
    protected String getTitleText() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the base class sees the full-screen flag while it builds
        // the screen.
        fullScreen = true;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.editor_preview_atlas_main_layout;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        titleView = (TextView) findView(R.id.atlas_title_id);
        pager = (HackyViewPager) findView(R.id.atlas_page_id);
        requestData();
    }

    @Override
    protected void requestData() {
        // A missing "id" extra requests id 0.
        RxHttp.get(ApiUrls2.editorPath + "/news/" + getIntent().getIntExtra("id", 0))
            .toObservableResponse(Post.class)
            .to(RxLife.toMain(this))
            .subscribe(this::onDataLoaded, this::onLoadError);
    }


    /**
     * Creates one page per picture, and the inflated view itself serves as the page's key object.
     */
    private class PicturePagerAdapter extends PagerAdapter {
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The view is inflated without a parent and then added to the container by hand below.
            View view = getLayoutInflater().inflate(R.layout.melnefen_atlas_item_pic_layout, null);
            PhotoView photoview = (PhotoView) view.findViewById(R.id.picture_iv_item);
            photoview.setOnPhotoTapListener(EditorPreviewAtlasActivity.this);
            ThisAppApplication.showImageCover(pictures.get(position).getPicture(), photoview);
            container.addView(view);
            return view;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // This identity check works because instantiateItem returns the page view as its key.
            return view == object;
        }

        @Override
        public int getCount() {
            return pictures.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

}
