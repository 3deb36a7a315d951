/*
 * Shows up to nine thumbnails from a NineGridAdapter as ImageView children in a grid. setAdapter
 * creates the views, picks the column and row counts, sends clicks back to the adapter and loads
 * each thumbnail through the static ImageLoader shared by all instances. onMeasure derives a
 * square cell size from the width, and onLayout places the cells row by row. A missing or empty
 * list hides the view.
 */
package com.app.ui.view.gridimageview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

import ninegrid.ImageInfo;
import ninegrid.NineGridAdapter;

/**
 * Lays out up to nine pictures: one picture alone at two thirds of the width, four in a 2 x 2
 * square, otherwise rows of three square cells. Cells load through the app-wide ImageLoader.
 */
public class NineGridView extends ViewGroup {
    private static final int MAX_COUNT = 9;

    /** Loads one url into a cell. */
    public interface ImageLoader {
        void displayImage(Context context, ImageView imageView, String url);
    }

    /**
     * Shared by all instances; with none set, cells are created without loading an image.
     */
    private static ImageLoader imageLoader;

    private NineGridAdapter adapter;
    private List<ImageInfo> images;
    /**
     * 3 dp between cells, turned into pixels.
     */
    private final int gridSpacing;
    private int columns;
    private int rows;
    private int cellSize;

    public NineGridView(Context context) {
        this(context, null);
    }

    public NineGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NineGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        gridSpacing = (int) (3 * context.getResources().getDisplayMetrics().density);
    }

    public static void setImageLoader(ImageLoader loader) {
        imageLoader = loader;
    }

    public static ImageLoader getImageLoader() {
        return imageLoader;
    }

    public void setAdapter(NineGridAdapter adapter) {
        this.adapter = adapter;
        removeAllViews();
        images = adapter == null ? null : adapter.getImageInfo();
        if (images == null || images.isEmpty()) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        // Pictures past the ninth get no cell, but the click handler still receives the whole
        // list.
        int count = Math.min(images.size(), MAX_COUNT);
        // Example: 4 gives 2 columns and 2 rows, 5 gives 3 and 2, 2 gives 2 and 1, 1 gives 1 and
        // 1.
        columns = count == 4 ? 2 : Math.min(count, 3);
        rows = (count + columns - 1) / columns;
        for (int i = 0; i < count; i++) {
            final int index = i;
            ImageView imageView = adapter.generateImageView(getContext());
            imageView.setOnClickListener(v -> this.adapter.onImageItemClick(getContext(), this, index, images));
            addView(imageView);
            if (imageLoader != null) {
                imageLoader.displayImage(getContext(), imageView, images.get(i).getThumbnailUrl());
            }
        }
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = 0;
        int count = getChildCount();
        if (count > 0) {
            int available = width - getPaddingLeft() - getPaddingRight();
            // One picture gets two thirds of the inner width. Every other count uses a third of it
            // less the two gaps, even the 2 x 2 square. Example: 300 px available and 9 px spacing
            // give (300 - 18) / 3 = 94, and two rows make 94 * 2 + 9 = 197 plus padding.
            cellSize = count == 1 ? available * 2 / 3 : (available - gridSpacing * 2) / 3;
            height = cellSize * rows + gridSpacing * (rows - 1) + getPaddingTop() + getPaddingBottom();
            int spec = MeasureSpec.makeMeasureSpec(cellSize, MeasureSpec.EXACTLY);
            for (int i = 0; i < count; i++) {
                getChildAt(i).measure(spec, spec);
            }
        }
        // The width is taken from the spec as it stands; the height follows the rows.
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            // columns comes from setAdapter and cellSize from onMeasure, so layout depends on both
            // having run.
            int row = i / columns;
            int column = i % columns;
            int left = getPaddingLeft() + column * (cellSize + gridSpacing);
            int top = getPaddingTop() + row * (cellSize + gridSpacing);
            child.layout(left, top, left + cellSize, top + cellSize);
        }
    }
}
