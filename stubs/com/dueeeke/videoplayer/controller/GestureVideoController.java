// Stand-in for DKPlayer's GestureVideoController (com.dueeeke.videoplayer.controller): a
// controller that shows or hides itself on a tap, plays or pauses on a double tap and seeks when
// dragged sideways, with the target shown in a CenterView.
package com.dueeeke.videoplayer.controller;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.dueeeke.videoplayer.widget.CenterView;

public abstract class GestureVideoController extends BaseVideoController {

    protected GestureDetector gestureDetector;
    protected CenterView centerView;
    protected boolean gestureEnabled = true;
    /** Where a sideways drag will seek to, in ms. */
    protected int position;
    private boolean seeking;

    public GestureVideoController(Context context) {
        super(context);
    }

    public GestureVideoController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GestureVideoController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initView() {
        super.initView();
        centerView = new CenterView(getContext());
        centerView.setVisibility(GONE);
        addView(centerView);
        gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (controlsShown) hide(); else show();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (!locked) togglePlay();
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (!gestureEnabled || locked || e1 == null || player == null) return false;
                // In this stub every drag seeks, vertical ones too; DKPlayer's
                // GestureVideoController instead turns vertical drags into brightness or volume
                // changes.
                slideToChangePosition(e1.getX() - e2.getX());
                return true;
            }
        });
    }

    /** Moves the seek target by a drag of deltaX pixels (the whole width is 2 minutes). */
    protected void slideToChangePosition(float deltaX) {
        if (!seeking) {
            position = (int) player.getCurrentPosition();
            seeking = true;
        }
        int duration = (int) player.getDuration();
        int start = (int) player.getCurrentPosition();
        int target = (int) (start - deltaX / Math.max(getMeasuredWidth(), 1) * 120000);
        position = Math.max(0, Math.min(target, duration));
        centerView.setVisibility(VISIBLE);
        centerView.setProVisibility(GONE);
        centerView.setTextView(formatTime(position) + "/" + formatTime(duration));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = gestureDetector.onTouchEvent(event);
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            centerView.setVisibility(GONE);
            if (seeking) {
                player.seekTo(position);
                seeking = false;
            }
        }
        return handled || super.onTouchEvent(event);
    }
}
