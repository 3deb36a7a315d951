/*
 * Draws the whole tab itself in onDraw. The icon square is sized from the view's width and height.
 * The two icons are painted one over the other with alphas that sum to about full, and the label
 * colour is blended channel by channel. The badge is drawn last so it sits on top. Icon and colour
 * setters only store values, while setText, setIconAlpha, showNumber and removeShow also ask for a
 * redraw.
 */
package com.app.ui.view.buttombar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * One tab of the bottom bar: an icon over a label. iconAlpha blends the normal icon and text
 * colour (0) into the selected ones (1). A badge in the top right corner shows a number
 * (showNumber) or nothing (removeShow).
 */
public class AlphaTabView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect iconRect = new Rect();
    private final float density;
    private Bitmap iconNormal;
    private Bitmap iconSelected;
    private String text;
    private int textColorNormal = 0xff999999;
    private int textColorSelected = 0xff46c01b;
    /**
     * Kept between 0 and 1 by setIconAlpha.
     */
    private float iconAlpha;
    private int badgeNumber;

    public AlphaTabView(Context context) {
        this(context, null);
    }

    public AlphaTabView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AlphaTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = context.getResources().getDisplayMetrics().density;
        // Reads only android:text from the layout attributes; index 0 of the result is that
        // attribute.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        CharSequence label = a.getText(0);
        a.recycle();
        text = label == null ? null : label.toString();
    }

    public void setmIconNormal(Bitmap icon) {
        iconNormal = icon;
    }

    public void setmIconSelected(Bitmap icon) {
        iconSelected = icon;
    }

    public void setmTextColorNormal(int color) {
        textColorNormal = color;
    }

    public void setmTextColorSelected(int color) {
        textColorSelected = color;
    }

    public void setText(String text) {
        this.text = text;
        invalidate();
    }

    /** Redraws after icons or colours were changed. */
    public void refresh() {
        invalidate();
    }

    public void setIconAlpha(float alpha) {
        // Values outside 0 to 1 are clamped, so 1.4 becomes 1.
        iconAlpha = Math.max(0f, Math.min(1f, alpha));
        invalidate();
    }

    public void showNumber(int number) {
        // A negative count becomes 0, which hides the badge.
        badgeNumber = Math.max(0, number);
        invalidate();
    }

    public void removeShow() {
        badgeNumber = 0;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float textSize = 11 * density;
        // Example at density 2 in a 100 x 80 px view: text size is 22 and icon size is min(100, 80
        // - 22 - 12) = 46, under the 52 px cap. Then left = 27 and top = (80 - 46 - 22 - 4) / 2 =
        // 4.
        int iconSize = (int) Math.min(getWidth(), getHeight() - textSize - 6 * density);
        // The icon is capped at 26 dp and never negative, so a very short view draws a zero-size
        // icon.
        iconSize = Math.max(0, Math.min(iconSize, (int) (26 * density)));
        int left = (getWidth() - iconSize) / 2;
        int top = (int) ((getHeight() - iconSize - textSize - 2 * density) / 2);
        iconRect.set(left, top, left + iconSize, top + iconSize);
        paint.setAlpha(255);
        // Example with iconAlpha 0.25: the normal icon is drawn at alpha 191 and the selected one
        // over it at 63. At exactly 0 or 1, only one icon is drawn.
        if (iconNormal != null && iconAlpha < 1f) {
            paint.setAlpha((int) (255 * (1 - iconAlpha)));
            canvas.drawBitmap(iconNormal, null, iconRect, paint);
        }
        if (iconSelected != null && iconAlpha > 0f) {
            paint.setAlpha((int) (255 * iconAlpha));
            canvas.drawBitmap(iconSelected, null, iconRect, paint);
        }
        if (text != null) {
            paint.setAlpha(255);
            paint.setTextSize(textSize);
            paint.setColor(blend(textColorNormal, textColorSelected, iconAlpha));
            float width = paint.measureText(text);
            // The baseline sits 2 dp below the icon plus one text size; in the example above it is
            // 50 + 4 + 22 = 76.
            canvas.drawText(text, (getWidth() - width) / 2, iconRect.bottom + 2 * density + textSize, paint);
        }
        if (badgeNumber > 0) {
            float radius = 8 * density;
            float cx = iconRect.right;
            // The circle is centred on the icon's right edge, half a radius below its top.
            float cy = iconRect.top + radius / 2;
            paint.setColor(Color.RED);
            canvas.drawCircle(cx, cy, radius, paint);
            paint.setColor(Color.WHITE);
            paint.setTextSize(10 * density);
            // Counts above 99 show as 99+.
            String number = badgeNumber > 99 ? "99+" : String.valueOf(badgeNumber);
            float width = paint.measureText(number);
            canvas.drawText(number, cx - width / 2, cy + 3.5f * density, paint);
        }
    }

    private static int blend(int from, int to, float ratio) {
        // Interpolation is linear per channel and truncated. With the default colours at ratio
        // 0.5, red goes from 153 toward 70 and lands at 111.
        int a = (int) (Color.alpha(from) + (Color.alpha(to) - Color.alpha(from)) * ratio);
        int r = (int) (Color.red(from) + (Color.red(to) - Color.red(from)) * ratio);
        int g = (int) (Color.green(from) + (Color.green(to) - Color.green(from)) * ratio);
        int b = (int) (Color.blue(from) + (Color.blue(to) - Color.blue(from)) * ratio);
        return Color.argb(a, r, g, b);
    }
}
