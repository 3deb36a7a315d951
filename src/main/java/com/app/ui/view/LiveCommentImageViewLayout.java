package com.app.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.app.ThisAppApplication;

import java.util.ArrayList;
import java.util.List;

import app.util2.AppHelper;
import program.Media;

/**
 * The pictures of a live comment: one large image, or a grid of three columns for more.
 */
public class LiveCommentImageViewLayout extends ViewGroup {

    public interface OnItemClickListener {
        void onItemClick(LiveCommentImageViewLayout layout, View itemView, int position, float x, float y);

        void onItemLongClick(View itemView, int position, float x, float y);
    }

    private final int spacing;
    private List<Media> images = new ArrayList<>();
    private OnItemClickListener listener;
    private float touchX;
    private float touchY;

    public LiveCommentImageViewLayout(Context context) {
        this(context, null);
    }

    public LiveCommentImageViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        spacing = (int) (4 * getResources().getDisplayMetrics().density);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public List<Media> getImagesList() {
        return images;
    }

    public void setList(List<Media> list) {
        images = list == null ? new ArrayList<>() : list;
        removeAllViews();
        for (int i = 0; i < images.size(); i++) {
            final int position = i;
            ImageView image = new ImageView(getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            image.setOnTouchListener((v, e) -> {
                if (e.getAction() == MotionEvent.ACTION_DOWN) {
                    touchX = e.getRawX();
                    touchY = e.getRawY();
                }
                return false;
            });
            image.setOnClickListener(v -> {
                if (listener != null) listener.onItemClick(this, v, position, touchX, touchY);
            });
            image.setOnLongClickListener(v -> {
                if (listener != null) listener.onItemLongClick(v, position, touchX, touchY);
                return true;
            });
            addView(image);
            Media media = images.get(i);
            String url = media.getThumbnail() != null ? media.getThumbnail() : media.getFile();
            ThisAppApplication.showImageAuto(AppHelper.prependBaseUrl(url), image);
        }
    }

    private int columns() {
        return getChildCount() == 1 ? 1 : getChildCount() == 4 ? 2 : 3;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int count = getChildCount();
        if (count == 0) {
            setMeasuredDimension(width, 0);
            return;
        }
        int cols = columns();
        int cell = count == 1 ? width * 2 / 3 : (width - spacing * 2) / 3;
        int rows = (count + cols - 1) / cols;
        int spec = MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY);
        for (int i = 0; i < count; i++) getChildAt(i).measure(spec, spec);
        setMeasuredDimension(width, rows * cell + (rows - 1) * spacing);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cols = columns();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int size = child.getMeasuredWidth();
            int left = (i % cols) * (size + spacing);
            int top = (i / cols) * (size + spacing);
            child.layout(left, top, left + size, top + size);
        }
    }
}
