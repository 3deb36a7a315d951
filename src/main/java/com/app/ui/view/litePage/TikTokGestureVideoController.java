/*
 * Abstract base controller that turns touches on the controller view into player gestures through
 * a GestureDetector. A confirmed single tap toggles the controls, a double tap calls
 * onDoubleTapAction, and a drag seeks or changes window brightness or music volume, with a
 * CenterView showing the icon and value. onDown takes a snapshot of volume and brightness,
 * onScroll picks the gesture once per drag, and the adjust methods work from the total drag since
 * the down event. A seek is applied only when the finger lifts.
 */
package com.app.ui.view.litePage;

import android.content.Context;
import android.media.AudioManager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dueeeke.videoplayer.controller.BaseVideoController;
import com.dueeeke.videoplayer.widget.CenterView;
import com.melnefen.wmjx.R;

import app.screen.ScreenUtils2;

public abstract class TikTokGestureVideoController extends BaseVideoController {

    protected CenterView centerView;
    protected AudioManager audioManager;

    /**
     * 手势是否可以拖动
     */
    protected boolean gestureEnabled;
    /**
     * 是否在滑动中
     */
    protected boolean seeking;
    /**
     * 触屏时记录的音量
     */
    protected int startVolume;
    /**
     * 触屏时记录的亮度
     */
    protected float startBrightness;
    /**
     * 调整进度的时候，记录点击位置的进度。
     */
    protected int seekTarget;

    protected GestureDetector gestureDetector;

    public TikTokGestureVideoController(@NonNull Context context) {
        super(context);
    }

    public TikTokGestureVideoController(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TikTokGestureVideoController(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initView() {
        super.initView();

        // CenterView is created in code rather than taken from the layout, and stays hidden until
        // a drag shows it.
        centerView = new CenterView(getContext());
        centerView.setVisibility(GONE);
        addView(centerView);

        audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);

        gestureDetector = new GestureDetector(getContext(), new MyGestureListener());
        // Returning the detector's result here decides whether onTouchEvent still runs for the
        // event.
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return gestureDetector.onTouchEvent(event);
            }
        });

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean up = event.getAction() == MotionEvent.ACTION_UP;
        boolean cancel = event.getAction() == MotionEvent.ACTION_CANCEL;
        // Up and cancel are handled here only when the detector does not consume them: the center
        // view is hidden and a pending seek is applied on up but dropped on cancel, with seeking
        // cleared either way.
        if (!gestureDetector.onTouchEvent(event)) {
            if (up || cancel) {
                if (centerView.getVisibility() == VISIBLE) {
                    centerView.setVisibility(GONE);
                }
                if (seeking) {
                    if (up) {
                        player.seekTo(seekTarget);
                    }
                    seeking = false;
                }
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * Empty hook for subclasses; onDoubleTap calls it and consumes the tap.
     */
    protected void onDoubleTapAction() {
    }

    protected class MyGestureListener extends GestureDetector.SimpleOnGestureListener {
        /**
         * Per-drag flags reset in onDown; the first scroll sets exactly one of horizontalScroll,
         * brightnessScroll or volumeScroll.
         */
        private boolean firstScroll;
        private boolean horizontalScroll;
        private boolean brightnessScroll;
        private boolean volumeScroll;

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // Uses the base controller's controlsShown flag; returning true marks the tap as
            // handled.
            if (TikTokGestureVideoController.this.controlsShown) {
                hide();
            } else {
                show();
            }
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            onDoubleTapAction();
            return true;
        }

        @Override
        public boolean onDown(MotionEvent e) {
            // With gestures off or an edge touch the default onDown is used, and onScroll repeats
            // the same check, so that drag adjusts nothing.
            if (gestureEnabled && !ScreenUtils2.isEdge(getContext(), e)) {
                startVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                // screenBrightness is -1.0f (BRIGHTNESS_OVERRIDE_NONE) when the window has no
                // override; adjustBrightness maps that to 0.5.
                startBrightness = ScreenUtils2.scanForActivity(getContext()).getWindow().getAttributes().screenBrightness;
                //重置firstScroll和horizontalScroll的值
                firstScroll = true;
                horizontalScroll = false;
                brightnessScroll = false;
                volumeScroll = false;
                return true;
            }
            return super.onDown(e);
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if (!gestureEnabled || ScreenUtils2.isEdge(getContext(), e1))
                return super.onScroll(e1, e2, distanceX, distanceY);

            //滑动距离
            float deltaX = e1.getX() - e2.getX();
            // deltaX and deltaY are totals from the down point, positive for a leftward or upward
            // drag, while distanceX and distanceY cover only the latest step.
            float deltaY = e1.getY() - e2.getY();

            //第一次scroll执行
            if (firstScroll) {
                //是否是水平滚动
                horizontalScroll = Math.abs(distanceX) >= Math.abs(distanceY);

                // e1x takes e2's x; a point beyond half the screen width picks brightness,
                // otherwise volume.
                float e1x = e2.getX();
                if (!horizontalScroll) {
                    if ((e1x) > ScreenUtils2.getScreenWidth(getContext(), true) / 2) {
                        brightnessScroll = true;
                    } else {
                        volumeScroll = true;
                    }
                }

                firstScroll = false;
            }

            //如果是水平滚动
            if (horizontalScroll) {
                adjustProgress(deltaX);
            } else if (brightnessScroll) {
                adjustBrightness(deltaY);
            } else if (volumeScroll) {
                adjustVolume(deltaY);
            }
            return true;
        }
    }

    /**
     * 调节进度，
     * 快进慢退
     */
    protected void adjustProgress(float deltaX) {
        centerView.setVisibility(VISIBLE);
        hide();
        centerView.setProVisibility(GONE);
        // Example: width 1080 and a rightward drag of 540 give deltaX -540, so position is current
        // plus 60000; a full-width drag moves 120000.
        int v = getMeasuredWidth();
        int max = (int) player.getDuration();
        int current = (int) player.getCurrentPosition();
        int position = (int) (current + (-deltaX / v * 120000));
        // The icon compares the unclamped target with current, so it follows the drag direction
        // even when the target is clamped.
        if (position > current) {
            centerView.setIcon(R.drawable.dkplayer_ic_action_fast_forward);
        } else {
            centerView.setIcon(R.drawable.dkplayer_ic_action_fast_rewind);
        }

        // Clamping keeps seekTarget within 0 to max; setting seeking lets the lift in onTouchEvent
        // apply it.
        if (position > max) {
            position = max;
        }
        if (position < 0) {
            position = 0;
        }
        seekTarget = position;
        centerView.setTextView(formatTime(position) + "/" + formatTime(max));
        seeking = true;
    }

    /**
     * 调节亮度
     */
    protected void adjustBrightness(float deltaY) {
        centerView.setVisibility(VISIBLE);
        hide();
        centerView.setProVisibility(VISIBLE);
        Window window = ScreenUtils2.scanForActivity(getContext()).getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        centerView.setIcon(R.drawable.dkplayer_ic_action_brightness);
        int height = getMeasuredHeight();
        if (startBrightness == -1.0f) {
            startBrightness = 0.5f;
        }
        // Half the view height spans the whole 0 to 1 range. Example: start 0.5, height 1000 and
        // an upward drag of 250 give 0.5 + 0.5 = 1.0.
        float brightness = startBrightness + 2.0f * deltaY / height * 1.0f;
        if (brightness < 0) {
            brightness = 0f;
        }
        if (brightness > 1.0f) {
            brightness = 1.0f;
        }
        int percent = (int) (brightness * 100);
        centerView.setTextView(percent + "%");
        centerView.setProPercent(percent);
        // Writing the window attributes changes brightness for this window, not the system
        // setting.
        attributes.screenBrightness = brightness;
        window.setAttributes(attributes);
    }

    /**
     * 调节音量
     */
    protected void adjustVolume(float deltaY) {
        centerView.setVisibility(VISIBLE);
        hide();
        centerView.setProVisibility(VISIBLE);
        // streamVolume holds the maximum music volume, used both as the upper clamp and as the
        // scale for a drag.
        int streamVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int height = getMeasuredHeight();

        // Example: maximum 15, height 1000, startVolume 5 and an upward drag of 200 give 5 + 6 =
        // 11, shown as 73%.
        float deltaV = 2.0f * deltaY / height * streamVolume;
        float index = startVolume + deltaV;
        if (index > streamVolume) {
            index = streamVolume;
        }
        // Any index below 1 becomes 0 with the mute icon; the cast below truncates, so 10.9 sets
        // level 10.
        if (index < 1) {
            index = 0f;
            centerView.setIcon(R.drawable.dkplayer_ic_action_volume_off);
        } else {
            centerView.setIcon(R.drawable.dkplayer_ic_action_volume_up);
        }

        int percent = (int) (index / streamVolume * 100);
        centerView.setTextView(percent + "%");
        centerView.setProPercent(percent);
        // Flags 0 shows no system volume UI; the CenterView shows the level instead.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, (int) index, 0);
    }
}
