/*
 * Shows a list of image URLs as rows of image cells inside a vertical LinearLayout, each row a
 * horizontal LinearLayout. onMeasure records the available width in a static field shared by all
 * instances; setList then derives cell sizes from it, builds the layout params and calls
 * layoutImages, which fetches each cell from obtainImageView. Several images draw from a pool that
 * reuses detached views, while a lone image reuses one wider view. Padding, rounding, per-row
 * count, click and one-row settings are read only when setList rebuilds, so set them before
 * calling it.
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
import com.app.ui.view.roundimage.RoundedImageView;
import com.melnefen.wmjx.R;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import app.analytics.ClickTracker;

public class MultiImageViewLayout extends LinearLayout {

    /**
     * Stays 0 until setList runs with a known width; onMeasure treats 0 as the sign to retry
     * setList.
     */
    private int itemSize = 0; // 子控件边长

    private RoundedImageView singleImageView;

    private List<String> imageUrls;

    private int itemWidth;

    private LayoutParams singleImageParams;

    private LayoutParams imageParamsWithMargin;
    private LayoutParams leftImageParams;
    private LayoutParams rowParams;
    private boolean isOneRow;
    /**
     * Pooled cell views are never removed; a view is reusable whenever it has no parent.
     */
    private List<RoundedImageView> recycledViews = new ArrayList<>();

    /**
     * Gap in pixels, used as the left margin between cells and the top padding of every row after
     * the first.
     */
    private int imagePadding = dpToPx(getContext(), 4);

    /**
     * Static, so the first nonzero width measured by any instance is used by every instance and
     * never measured again.
     */
    public static int measuredWidth;

    private boolean rounded;

    /**
     * Used as the number of images per row.
     */
    private int maxRowCount = 4;

    private boolean notClickable;

    /**
     * Only compared against -1; any value of 0 or more makes newly created pooled views three
     * quarters as tall as a cell is wide.
     */
    private int oneRowHeight = -1;

    public MultiImageViewLayout(Context context) {
        super(context);
    }

    public MultiImageViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Images are detached from their rows before the rows are removed, because obtainImageView
     * reuses only views whose parent is null.
     */
    private void clearChildViews(ViewGroup viewGroup) {
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            if (getChildAt(i) instanceof ViewGroup) {
                ((ViewGroup) getChildAt(i)).removeAllViews();
            }
        }
        removeAllViews();
    }

    public interface OnItemClickListener {
    }

    /**
     * Adding 0.5 before truncation rounds to the nearest pixel, e.g. 3dp at density 1.5 gives 4.5
     * + 0.5 = 5.
     */
    private int dpToPx(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    private ImageView obtainImageView(final int position, boolean multi) {
        RoundedImageView imegeView = null;
        if (multi) {
            // 获取复用ImageView
            for (int i = 0; i < recycledViews.size(); i++) {

                // The first parentless pooled view wins; otherwise the variable is reset to null
                // so a new view is created below.
                if ((imegeView = recycledViews.get(i)).getParent() == null) {
                    break;
                } else {
                    imegeView = null;
                }
            }

            if (null == imegeView) {
                if (rounded) {
                    imegeView = new RoundedImageView(getContext());
                    imegeView.setCornerRadius(ThisAppApplication.getInstance().getResources()
                            .getDimensionPixelOffset(R.dimen.list_round_size));
                } else {
                    imegeView = new RoundedImageView(getContext());
                }
                imegeView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                if (oneRowHeight > -1) {
                    // Params are picked only when a view is created: position % maxRowCount == 0
                    // marks the first column and gets no left margin, e.g. with 4 per row position
                    // 5 gives 1 and gets the margin.
                    imegeView.setLayoutParams(position % maxRowCount == 0 ? leftImageParams : imageParamsWithMargin);
                    // E.g. a 261px cell gives 261 * 3 / 4 = 195px.
                    imegeView.getLayoutParams().height = (int) (leftImageParams.width * 3 / 4D);

                } else {
                    imegeView.setLayoutParams(position % maxRowCount == 0 ? leftImageParams : imageParamsWithMargin);
                }
                recycledViews.add(imegeView);
            }
        } else {
            if (singleImageView == null) {
                singleImageView = new RoundedImageView(getContext());
            }
            // With WRAP_CONTENT height, adjustViewBounds lets the single image's height follow its
            // aspect ratio, anchored at the top-left.
            singleImageView.setAdjustViewBounds(true);
            singleImageView.setScaleType(ImageView.ScaleType.FIT_START);
            singleImageView.setLayoutParams(singleImageParams);
            imegeView = singleImageView;
        }

        final RoundedImageView imageView = imegeView;
        final String url = imageUrls.get(position);

        if (!notClickable) {
            final float[] xy = new float[2];
            imageView.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Pressing darkens the image with a gray multiply filter and up or cancel
                    // clears it; returning false leaves the event to the click and long-click
                    // handlers.
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            imageView.setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
                            xy[0] = event.getX();
                            xy[1] = event.getY();
                            break;
                        case MotionEvent.ACTION_UP:
                        case MotionEvent.ACTION_CANCEL:
                            imageView.setColorFilter(0);
                            break;
                    }
                    return false;
                }
            });

            imageView.setOnClickListener(new OnClickListener() {
                @QtDataInstrumented
                @Override
                public void onClick(View v) {
                    ClickTracker.trackViewClick(v);
                }
            });
            imageView.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return false;
                }
            });
        }

        // The id comes from the URL's hash, so repeated URLs give repeated ids.
        imageView.setId(url.hashCode());
        imageView.setTag(R.id.FriendLife_Position, position);
        loadImage(url, imageView);
        return imageView;
    }

    public void loadImage(String url, RoundedImageView imageView) {
        ThisAppApplication.showImageSource(url, imageView);
    }

    /**
     * <pre>
     * setPxImagePadding;
     * @param pxImagePadding 单位dp
     * </pre>
     */
    public void setPxImagePadding(int pxImagePadding) {
        // Converted to pixels here; takes effect at the next setList because it is built into
        // itemSize and the params.
        this.imagePadding = dpToPx(this.getContext(), pxImagePadding);
    }

    public void setRound(boolean rounded) {
        this.rounded = rounded;
    }

    private void initLayoutParams() {
        singleImageParams = new LayoutParams(itemWidth, LayoutParams.WRAP_CONTENT);
        // Cells are 3:4 portrait; n cells plus n - 1 left margins fill the measured width.
        leftImageParams = new LayoutParams(itemSize, (int) (itemSize * 4 / 3D));
        imageParamsWithMargin = new LayoutParams(itemSize, (int) (itemSize * 4 / 3D));
        imageParamsWithMargin.setMargins(imagePadding, 0, 0, 0);

        rowParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    public void setMaxRowCount(int maxRowCount) {
        this.maxRowCount = maxRowCount;
    }

    private void layoutImages() {
        setOrientation(VERTICAL);
        clearChildViews(this);

        // Without a width only an empty placeholder is added; onMeasure later calls setList again
        // once a width is known.
        if (measuredWidth == 0) {
            addView(new View(getContext()));
            return;
        }

        if (imageUrls == null || imageUrls.size() == 0) {
            return;
        }

        int imageCount = imageUrls.size();

        // Ceiling division, e.g. 6 images at 4 per row gives 1 + 1 = 2 rows.
        int rows = imageCount / maxRowCount + ((imageCount % maxRowCount > 0) ? 1 : 0);
        int maxRow = maxRowCount;

        for (int i = 0; i < rows; i++) {
            if (isOneRow) {
                // For any i of 1 or more the product exceeds maxRowCount - 1, so one-row mode
                // keeps only the first row.
                if (i * maxRowCount > maxRowCount - 1) {
                    break;
                }
            }
            LinearLayout rowLayout = new LinearLayout(getContext());
            rowLayout.setOrientation(HORIZONTAL);
            rowLayout.setLayoutParams(rowParams);
            if (i != 0) {
                rowLayout.setPadding(0, imagePadding, 0, 0);
            }
            // The last row takes the remainder, e.g. 6 images at 4 per row leaves 2, while 8
            // leaves 0 and fills a whole row of 4.
            int columns = imageCount % maxRow == 0 ? maxRow : imageCount % maxRow;
            if (i != (rows - 1)) {
                columns = maxRow; // 只有最后一行可能不满
            }
            addView(rowLayout);
            for (int j = 0; j < columns; j++) {
                // A list of exactly one image takes the single-view path with the wider itemWidth.
                rowLayout.addView(obtainImageView(i * maxRowCount + j, imageCount > 1));
            }
        }
    }

    public void setNotClick(boolean notClickable) {
        this.notClickable = notClickable;
    }

    /**
     * Yields the bound for EXACTLY and AT_MOST and 0 for UNSPECIFIED, so a width is recorded only
     * when the parent sets a limit.
     */
    private int resolveSize(int referenceSize) {
        int size;
        int specMode = MeasureSpec.getMode(referenceSize);
        int specSize = MeasureSpec.getSize(referenceSize);

        switch (specMode) {
            case MeasureSpec.EXACTLY:
                size = specSize;
                break;
            case MeasureSpec.AT_MOST:
                size = specSize;
                break;
            case MeasureSpec.UNSPECIFIED:
            default:
                size = 0;
                break;
        }

        return size;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (measuredWidth == 0) {
            int wSize = resolveSize(widthMeasureSpec);
            if (wSize > 0) {
                measuredWidth = wSize;
            }
        }
        // Rebuilds a list that was set before the width was known; doing it before super.onMeasure
        // lets the new rows be measured in this same pass.
        if (measuredWidth > 0 && itemSize == 0 && imageUrls != null && imageUrls.size() > 0) {
            setList(imageUrls);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setIsOneRow(boolean isOneRow) {
        this.isOneRow = isOneRow;
    }

    /**
     * A null list is ignored and the previous list stays; the given list is kept by reference and
     * read again on each rebuild.
     */
    public void setList(List<String> lists) throws IllegalArgumentException {
        if (lists == null) {
            return;
        }

        imageUrls = lists;

        if (measuredWidth > 0) {
            // e.g. width 1080 with 4dp padding at density 3 (12px) and 4 per row: itemSize = (1080
            // - 36) / 4 = 261, cells 261 x 348, single image 540 wide.
            itemSize = ((measuredWidth - imagePadding * (maxRowCount - 1)) / maxRowCount);
            // The single image gets two cells' share of the width, half the row when 4 fit per
            // row.
            itemWidth = measuredWidth * 2 / maxRowCount;
            initLayoutParams();
        }

        layoutImages();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        // The listener is not stored; item clicks are not dispatched.
    }

    public void setOneRowHeight(int oneRowHeight) {
        this.oneRowHeight = oneRowHeight;
    }
}
