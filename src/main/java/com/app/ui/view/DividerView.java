/*
 * Draws one dashed line through the middle of the view, horizontal when the orientation attribute
 * is 0 and vertical otherwise. Styling comes from TitleStyleable.DividerView attributes read once
 * in the constructors into one stroke Paint with a DashPathEffect; onDraw only picks where the
 * line goes.
 */
package com.app.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import app.eventbus.TitleStyleable;

/**
 * 虚线分割线
 */

public class DividerView extends View {
    private Paint paint;
    private int orientation;

    public DividerView(Context context) {
        super(context);
        initFromAttributes(context, null);
    }

    public DividerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initFromAttributes(context, attrs);
    }

    public DividerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initFromAttributes(context, attrs);
    }

    private void initFromAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, TitleStyleable.DividerView, 0, 0);
        // 获取属性 dash_width : dash 虚线宽度
        int dash_width;
        // 获取属性 dash_gap : dash 虚线间隔大小
        int dash_gap;
        // 获取属性 divider_width : 分割线宽度
        int divider_width;
        // 获取属性 divider_color : 分割线颜色
        int divider_color;
        try {
            // Indices follow the styleable order: 0 dash length, 1 gap, 2 stroke width, all in
            // pixels, then 3 color and 4 orientation. Defaults are 5px dashes, 5px gaps, a 3px
            // black stroke, horizontal.
            dash_width = a.getDimensionPixelSize(0, 5);
            dash_gap = a.getDimensionPixelSize(1, 5);
            divider_width = a.getDimensionPixelSize(2, 3);
            divider_color = a.getColor(3, Color.BLACK);
            orientation = a.getInt(4, 0);
        } finally {
            // Recycling in finally returns the TypedArray even if a getter throws.
            a.recycle();
        }
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(divider_color);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(divider_width);
        // Phase 0 starts each line with a full dash; with the defaults the pattern repeats every
        // 10px.
        PathEffect effects = new DashPathEffect(new float[]{dash_width, dash_gap}, 0);
        paint.setPathEffect(effects);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        if (orientation == 0) {
            // The stroke is centred on the line, so a 3px stroke spans 1.5px either side of half
            // height; a view shorter than the stroke clips it.
            float y = getHeight() * 0.5f;
            canvas.drawLine(0, y, getWidth(), y, paint);
        } else {
            float x = getWidth() * 0.5f;
            canvas.drawLine(x, 0, x, getHeight(), paint);
        }
    }
}
