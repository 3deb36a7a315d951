/*
 * Lays out a list of image URLs as either one large image or a grid of square cells, two per row,
 * in a vertical LinearLayout. Sizes depend on the view's width, known only after a measure with a
 * usable width spec: setList stores the list and, once the width is known, computes cell sizes and
 * layout params and rebuilds the rows, while onMeasure replays setList the first time a positive
 * width arrives. Grid ImageViews are reused from a pool of detached views, a single image reuses
 * one view, and each view gets touch dimming, click tracking and an id from its URL hash before
 * loading.
 */
package com.app.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.app.ThisAppApplication;
import com.melnefen.wmjx.R;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import app.analytics.ClickTracker;

/**
 * 管理动态图片及图片点击事件
 */
public class DynamicImageViewLayout extends LinearLayout {

    private List<String> imagesList;
    private int measuredWidth = 0;
    private List<ImageView> imageViewPool = new ArrayList<>();
    private ImageView singleImageView;

    private int imageSize = 0;
    /**
     * Field initialisers run after the LinearLayout constructor, so getContext is already set; 6dp
     * becomes 18px at density 3.
     */
    private int spacing = dpToPx(getContext(), 6);
    private int columns = 2;
    private int maxImageHeight; // 单图的最大高度

    private LinearLayout.LayoutParams singleImageParams;
    private LinearLayout.LayoutParams leadingImageParams;
    private LinearLayout.LayoutParams imageParams;
    private LinearLayout.LayoutParams rowParams;

    public DynamicImageViewLayout(Context context) {
        super(context);
    }

    public DynamicImageViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Empties every row first so its ImageViews lose their parent and count as free in the pool,
     * then removes the rows themselves.
     */
    private void clearChildren(ViewGroup viewGroup) {
        for (int i = 0; i < viewGroup.getChildCount(); ++i) {
            if (getChildAt(i) instanceof ViewGroup) {
                ((ViewGroup) getChildAt(i)).removeAllViews();
            }
        }
        removeAllViews();
    }

    private int dpToPx(Context context, float f) {
        // Rounds to nearest: 6dp at density 2.625 is 15.75 + 0.5, truncated to 16.
        return (int) (f * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public void setOnItemClickListener(ItemClickListener listener) {
    }

    private ImageView createImageView(final int position, boolean multiImages) {
        ImageView imageView = null;
        if (multiImages) {
            // A pooled view is free once clearChildren detached it from its row; the first free
            // one is taken.
            for (int i = 0; i < imageViewPool.size(); i++) {
                if (imageViewPool.get(i).getParent() == null) {
                    imageView = imageViewPool.get(i);
                    break;
                }
            }
            if (imageView == null) {
                imageView = new ImageView(getContext());
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // Params are chosen only when a view is created: positions 0, 2, 4 (column 0) get
                // no left margin, others get the spacing margin. A reused view keeps the params it
                // was created with.
                imageView.setLayoutParams((position % columns == 0) ? leadingImageParams : imageParams);
                imageViewPool.add(imageView);
            }
        } else {
            if (singleImageView == null)
                singleImageView = new ImageView(getContext());
            singleImageView.setAdjustViewBounds(true);
            singleImageView.setScaleType(ImageView.ScaleType.FIT_START);
            singleImageView.setMaxHeight(maxImageHeight);
            singleImageView.setLayoutParams(singleImageParams);
            imageView = singleImageView;
        }
        final float[] x = new float[1];
        final float[] y = new float[1];
        final String imageUrl = imagesList.get(position);
        final ImageView finalImageView = imageView;
        // Returns false so click and long-click handling still receive the events; the gray
        // multiply filter only darkens while pressed and is cleared on up or cancel.
        imageView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        ((ImageView) view).setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
                        x[0] = event.getX();
                        y[0] = event.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        ((ImageView) view).setColorFilter(0);
                        break;
                }
                return false;
            }
        });
        imageView.setOnClickListener(new OnClickListener() {
            @QtDataInstrumented
            @Override
            public void onClick(View view) {
                ClickTracker.trackViewClick(view);
            }
        });
        imageView.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Not consuming the long press lets the click still fire on release.
                return false;
            }
        });
        // Equal URLs in one list give their views the same id; the tag stores the list index under
        // the FriendLife_Position key.
        imageView.setId(imageUrl.hashCode());
        imageView.setTag(R.id.FriendLife_Position, position);
        loadImage(imageUrl, imageView);
        return finalImageView;
    }

    private void createLayoutParams() {
        singleImageParams = new LinearLayout.LayoutParams(maxImageHeight,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        leadingImageParams = new LinearLayout.LayoutParams(imageSize, imageSize);
        imageParams = new LinearLayout.LayoutParams(imageSize, imageSize);
        imageParams.setMargins(spacing, 0, 0, 0);
        rowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
    }

    private void rebuildLayout() {
        setOrientation(VERTICAL);
        clearChildren(this);

        // Until a width is known, an empty placeholder View is the only child; onMeasure later
        // calls setList again to build the real content.
        if (measuredWidth == 0) {
            addView(new View(getContext()));
            return;
        }

        // An empty list leaves no children at all.
        if (imagesList == null || imagesList.size() == 0) return;
        if (imagesList.size() == 1) {
            addView(createImageView(0, false));
        } else {
            int imageSize = imagesList.size();
            // Here imageSize is the image count, shadowing the cell-size field. Rows round up: 5
            // images in 2 columns give 2 + 1 = 3 rows, the last holding 5 % 2 = 1 image.
            int rows = imageSize / columns + ((imageSize % columns) > 0 ? 1 : 0);
            for (int i = 0; i < rows; i++) {
                LinearLayout itemRow = new LinearLayout(getContext());
                itemRow.setOrientation(LinearLayout.HORIZONTAL);
                itemRow.setLayoutParams(rowParams);
                if (i != 0) {
                    // Top padding on every row but the first gives the vertical gap between rows.
                    itemRow.setPadding(0, spacing, 0, 0);
                }

                int columnsInThisRow = columns;
                if ((imageSize % columns) > 0 && i == (rows - 1)) {
                    columnsInThisRow = imageSize % columns;
                }
                addView(itemRow);

                int start = i * columns;
                for (int j = 0; j < columnsInThisRow; j++) {
                    itemRow.addView(createImageView(j + start, true));
                }
            }
        }
    }

    /**
     * Only an EXACTLY width counts: AT_MOST yields min(0, size), which is 0 for any non-negative
     * size, and UNSPECIFIED falls through to 0, so under those specs the width stays unknown and
     * only the placeholder shows.
     */
    private int measureSize(int measureSpec) {
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        int result = 0;
        switch (mode) {
            case MeasureSpec.EXACTLY:
                result = size;
                break;
            case MeasureSpec.AT_MOST:
                result = Math.min(0, size);
                break;
        }
        return result;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Runs only until a width is captured; measuredWidth is never reset, so later width
        // changes keep the first sizes. setList adds children here, before super measures them.
        if (measuredWidth == 0) {
            int measuredWidth = measureSize(widthMeasureSpec);
            if (measuredWidth > 0) {
                this.measuredWidth = measuredWidth;
                if (imagesList != null && imagesList.size() > 0) {
                    setList(imagesList);
                }
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void loadImage(String str, ImageView imageView) {
        ThisAppApplication.showImageCover(str, imageView);
    }

    /**
     * 根据图片列表填充布局
     */
    public void setList(List<String> list) throws IllegalArgumentException {
        // An empty list is accepted and clears the layout; only null is rejected.
        if (list == null)
            throw new IllegalArgumentException("imageList is null...");

        imagesList = list;
        if (measuredWidth > 0) {
            // Width 1080 with 18px spacing gives (1080 - 36) / 2 = 522px cells; a full row then
            // takes 522 + 18 + 522 = 1062px.
            int deltaWidth = measuredWidth - spacing * 2;
            imageSize = deltaWidth / columns;
            // With two columns this equals the full width, 1080 * 2 / 2 = 1080, used as both the
            // single image's width and its maximum height.
            maxImageHeight = measuredWidth * 2 / columns; // 单图的最大高度
            createLayoutParams();
        }

        rebuildLayout();
    }

    public List<String> getImagesList() {
        return imagesList;
    }

    public interface ItemClickListener {
    }

}
