/*
 * Shows an animated GIF through android.graphics.Movie, and falls back to a static bitmap when the
 * resource does not decode as a movie. Playback is driven by the clock: startTime marks the start,
 * and each onDraw picks the frame from elapsed uptime modulo duration, then asks for the next
 * animation frame while the view is visible. onMeasure compares the movie's own size with exact
 * measure specs to get scale, and onDraw draws with the inverse of that scale. playCount caps the
 * number of loops.
 */
package com.example.yougusdk.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;

import androidx.annotation.FloatRange;
import androidx.appcompat.widget.AppCompatImageView;

import resid.GifStyleable;

public class GifImageView extends AppCompatImageView {
    public Movie movie;
    /**
     * Cleared by getCurrentFrameTime once playCount loops have elapsed; onDraw then draws the
     * current frame without scheduling another.
     */
    public volatile boolean playing;
    public int duration;
    public long startTime;
    @FloatRange(from = 0f, to = 1f)
    public float percent;
    public float widthScale = 1f;
    public float heightScale = 1f;
    public float scale = 1f;
    /**
     * -1 means loop with no limit; other values are compared against completed loops.
     */
    public int playCount = -1;
    public boolean visible = true;
    public boolean autoPlay;
    public boolean endLastFrame = false;

    public GifImageView(Context context) {
        this(context, null);
    }

    public GifImageView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public GifImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs, defStyleAttr);
    }

    public final void initAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray a = context.obtainStyledAttributes(attrs, GifStyleable.GifImageView, defStyleAttr, 0);
        int resId = a.getResourceId(GifStyleable.GifImageView_gif_src, 0);
        autoPlay = a.getBoolean(GifStyleable.GifImageView_auto_play, false);
        playCount = a.getInt(GifStyleable.GifImageView_play_count, -1);
        endLastFrame = a.getBoolean(GifStyleable.GifImageView_end_last_frame, false);
        // A resId of 0 means no gif_src attribute, so nothing is decoded and the view acts as a
        // plain image view.
        if (resId > 0) {
            if (autoPlay) {
                startTime = SystemClock.uptimeMillis();
                playing = true;
            }
            movie = decodeRawMovie(resId);
            Bitmap bitmap = null;
            // The bitmap is decoded only when the movie fails; if both fail, no image is set and
            // duration is not changed.
            if (movie == null && (bitmap = BitmapFactory.decodeResource(getResources(), resId)) != null) {
                setImageBitmap(bitmap);
            } else if (movie != null) {
                // A reported duration of 0 is replaced by 1000 ms, so elapsed time still maps to
                // loops and playCount can expire.
                duration = movie.duration() == 0 ? 1000 : movie.duration();
                requestLayout();
            }
            if (autoPlay) {
                playCount = playCount;
                // startTime is taken again after decoding, so decode time does not count toward
                // the first loop.
                startTime = SystemClock.uptimeMillis();
                playing = true;
                invalidate();
            }
        }
        a.recycle();
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    private Movie decodeRawMovie(int resId) {
        // The stream is closed in finally even if decodeStream throws, and errors from close are
        // ignored.
        InputStream is = getResources().openRawResource(resId);
        try {
            return Movie.decodeStream(is);
        } finally {
            try {
                is.close();
            } catch (IOException ignored) {
            }
        }
    }

    public int getDuration() {
        // Returns the movie's own duration, which can be 0 even where the duration field was set
        // to 1000.
        if (movie != null) {
            return movie.duration();
        }
        return 0;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (movie != null) {
            if (playing) {
                movie.setTime(getCurrentFrameTime());
                canvas.save();
                // scale is the larger ratio of movie size to measured size, so dividing by it fits
                // the movie inside both exact sides; a 200x100 GIF in an exact 100x100 view gives
                // scale 2 and draws at 100x50.
                canvas.scale(1 / scale, 1 / scale);
                movie.draw(canvas, 0, 0);
                canvas.restore();
                if (visible) {
                    // The next frame is requested only while visible; startTime keeps its value,
                    // so after the view is hidden and shown again playback jumps ahead by the
                    // hidden time.
                    postInvalidateOnAnimation();
                }
            } else {
                // When not playing, this draws whatever time was last set, either by setPercent or
                // by the final played frame.
                canvas.save();
                canvas.scale(1 / scale, 1 / scale);
                movie.draw(canvas, 0, 0);
                canvas.restore();
            }
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int width, height;
        if (movie != null) {
            width = movie.width();
            height = movie.height();
            if (widthMode == MeasureSpec.EXACTLY) {
                // widthScale and heightScale keep their earlier values (1 at first) when a mode is
                // not EXACTLY.
                widthScale = 1f * width / widthSize;
            }
            if (heightMode == MeasureSpec.EXACTLY) {
                heightScale = 1f * height / heightSize;
            }
            scale = Math.max(widthScale, heightScale);
            if (widthMode == MeasureSpec.EXACTLY) {
                width = widthSize;
            }
            if (heightMode == MeasureSpec.EXACTLY) {
                height = heightSize;
            }
            // Any dimension not EXACTLY takes the movie's own size, without applying an AT_MOST
            // limit.
            setMeasuredDimension(width, height);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public final void onScreenStateChanged(int screenState) {
        super.onScreenStateChanged(screenState);
        // visible is shared by three callbacks, and whichever fires last sets it.
        visible = screenState == SCREEN_STATE_ON;
        if (visible) {
            postInvalidateOnAnimation();
        }
    }

    @Override
    public final void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        visible = visibility == View.VISIBLE;
        if (visible) {
            postInvalidateOnAnimation();
        }
    }

    @Override
    public final void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        visible = visibility == View.VISIBLE;
        if (visible) {
            postInvalidateOnAnimation();
        }
    }

    // Position within the current loop; stops playback once playCount loops have elapsed.
    private int getCurrentFrameTime() {
        int loopNumber;
        if (duration == 0) {
            return 0;
        }
        long now = SystemClock.uptimeMillis();
        long dTime = now - startTime;
        // With duration 1000 and 2500 ms elapsed, loopNumber is 2 and the time is 500 (percent
        // 0.5); if playCount is 2, playback stops and returns duration when endLastFrame is set,
        // or 0 otherwise.
        loopNumber = (int) (dTime / duration);
        if (playCount != -1 && (loopNumber >= playCount)) {
            playing = false;
            return endLastFrame ? duration : 0;
        }
        dTime = dTime % duration;
        this.percent = 1f * dTime / duration;
        return (int) dTime;
    }

    public void setGifResource(final int resId) {
        // This sets playing only when autoPlay is on; otherwise onDraw draws a still frame.
        if (autoPlay) {
            startTime = SystemClock.uptimeMillis();
            playing = true;
        }
        movie = decodeRawMovie(resId);
        Bitmap bitmap = null;
        if (movie == null && (bitmap = BitmapFactory.decodeResource(getResources(), resId)) != null) {
            setImageBitmap(bitmap);
        } else if (movie != null) {
            duration = movie.duration() == 0 ? 1000 : movie.duration();
            requestLayout();
        }
    }

    /**
     * Ignored until a movie is loaded; while playing, onDraw replaces this time with the clock
     * time on the next frame.
     */
    public void setPercent(@FloatRange(from = 0.0f, to = 1.0f) float percent) {
        if (movie != null && duration > 0) {
            this.percent = percent;
            movie.setTime((int) (duration * percent));
            if (visible) {
                postInvalidateOnAnimation();
            }
        }
    }

    public void setGifResource(String filePath) {
        // Unlike the resource form, loading from a file always starts playback whatever autoPlay
        // is.
        movie = Movie.decodeFile(filePath);
        startTime = SystemClock.uptimeMillis();
        playing = true;
        Bitmap bitmap = null;
        if (movie == null && (bitmap = BitmapFactory.decodeFile(filePath)) != null) {
            setImageBitmap(bitmap);
        } else if (movie != null) {
            duration = movie.duration() == 0 ? 1000 : movie.duration();
            requestLayout();
        }
    }
}
