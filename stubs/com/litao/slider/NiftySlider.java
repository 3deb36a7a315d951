// Stand-in for NiftySlider (com.litao.slider.NiftySlider): a horizontal slider drawn as an active
// track, a secondary (buffered) track, an inactive track and a round thumb, with touch and value
// listeners and an optional effect that animates it while it is dragged.
package com.litao.slider;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.litao.slider.effect.SliderEffect;

/**
 * Keeps the value, the buffered value and the sizes and colours that onDraw reads, and each setter
 * repaints; a drag turns the touch x across the padded width into a value, which changeValue
 * clamps, and tells the effect before the touch listener at its start and end.
 */
public class NiftySlider extends View {

    public interface OnSliderTouchListener {
        void onStartTrackingTouch(NiftySlider slider);

        void onStopTrackingTouch(NiftySlider slider);
    }

    public interface OnValueChangeListener {
        void onValueChange(NiftySlider slider, float value, boolean fromUser);
    }

    private static final String ANDROID = "http://schemas.android.com/apk/res/android";

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float valueFrom;
    private final float valueTo;
    private float value;
    private float secondaryValue;
    private int trackColor = 0xFF4A90E2;
    private int inactiveTrackColor = 0x33FFFFFF;
    private int thumbColor = Color.WHITE;
    private int trackHeight;
    private int thumbRadius;
    private boolean thumbVisible = true;
    private SliderEffect effect;
    private OnSliderTouchListener touchListener;
    private OnValueChangeListener valueChangeListener;

    public NiftySlider(Context context) {
        this(context, null);
    }

    public NiftySlider(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NiftySlider(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        valueFrom = attrs == null ? 0f : attrs.getAttributeFloatValue(ANDROID, "valueFrom", 0f);
        valueTo = attrs == null ? 100f : attrs.getAttributeFloatValue(ANDROID, "valueTo", 100f);
        value = attrs == null ? valueFrom : attrs.getAttributeFloatValue(ANDROID, "value", valueFrom);
        float density = getResources().getDisplayMetrics().density;
        trackHeight = Math.round(4 * density);
        thumbRadius = Math.round(8 * density);
    }

    public float getValue() {
        return value;
    }

    public float getValueTo() {
        return valueTo;
    }

    /** Moves the thumb to the value (kept within the range); the stand-in never animates it. */
    public void setValue(float newValue, boolean animated) {
        changeValue(newValue, false);
    }

    private void changeValue(float newValue, boolean fromUser) {
        newValue = Math.max(valueFrom, Math.min(valueTo, newValue));
        if (newValue != value) {
            value = newValue;
            invalidate();
            if (valueChangeListener != null) {
                valueChangeListener.onValueChange(this, value, fromUser);
            }
        }
    }

    /** The buffered part of the track, drawn between the active and the inactive part. */
    public void setSecondaryValue(float secondaryValue) {
        this.secondaryValue = Math.max(valueFrom, Math.min(valueTo, secondaryValue));
        invalidate();
    }

    public void hideThumb(boolean animated, long delayMillis) {
        postDelayed(() -> {
            thumbVisible = false;
            invalidate();
        }, delayMillis);
    }

    public void setEffect(SliderEffect effect) {
        this.effect = effect;
    }

    public void setTrackTintList(ColorStateList tint) {
        // Only the list's default colour is kept, so the track keeps one colour whatever the
        // view's state, unlike the library, which draws with the colour for the current state.
        setTrackColor(tint.getDefaultColor());
    }

    public void setTrackInactiveTintList(ColorStateList tint) {
        setInactiveTrackColor(tint.getDefaultColor());
    }

    public void setOnSliderTouchListener(OnSliderTouchListener listener) {
        this.touchListener = listener;
    }

    public void setOnValueChangeListener(OnValueChangeListener listener) {
        this.valueChangeListener = listener;
    }

    /** The setters below are what effects animate. */
    public void setTrackHeight(int trackHeight) {
        this.trackHeight = trackHeight;
        requestLayout();
        invalidate();
    }

    public void setThumbRadius(int thumbRadius) {
        this.thumbRadius = thumbRadius;
        invalidate();
    }

    public void setTrackColor(int color) {
        trackColor = color;
        invalidate();
    }

    public void setInactiveTrackColor(int color) {
        inactiveTrackColor = color;
        invalidate();
    }

    public void setThumbColor(int color) {
        thumbColor = color;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int wanted = Math.max(trackHeight, thumbRadius * 2) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(wanted, heightMeasureSpec));
    }

    private float xOf(float v) {
        float left = getPaddingLeft();
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        return left + width * (v - valueFrom) / (valueTo - valueFrom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float top = centerY - trackHeight / 2f;
        float bottom = centerY + trackHeight / 2f;
        float start = getPaddingLeft();
        float end = getWidth() - getPaddingRight();
        paint.setColor(inactiveTrackColor);
        canvas.drawRect(start, top, end, bottom, paint);
        if (secondaryValue > value) {
            canvas.drawRect(xOf(value), top, xOf(secondaryValue), bottom, paint);
        }
        paint.setColor(trackColor);
        canvas.drawRect(start, top, xOf(value), bottom, paint);
        if (thumbVisible && thumbRadius > 0) {
            paint.setColor(thumbColor);
            canvas.drawCircle(xOf(value), centerY, thumbRadius, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float touched = valueFrom + (event.getX() - getPaddingLeft()) / Math.max(1f, width) * (valueTo - valueFrom);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                if (effect != null) {
                    effect.onStartTrackingTouch(this);
                }
                if (touchListener != null) {
                    touchListener.onStartTrackingTouch(this);
                }
                changeValue(touched, true);
                return true;
            case MotionEvent.ACTION_MOVE:
                changeValue(touched, true);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                changeValue(touched, true);
                if (effect != null) {
                    effect.onStopTrackingTouch(this);
                }
                if (touchListener != null) {
                    touchListener.onStopTrackingTouch(this);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
