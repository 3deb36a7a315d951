package com.pelvetix.floatingx.view;

/**
 * The bounds a floating window may rest in, as offsets from its gravity position: the x of the
 * side it clings to, the y range, and the free width across.
 */
public class ApiConfig {
    private final float edgeX;
    private final float minY;
    private final float maxY;
    private final float freeWidth;

    public ApiConfig(float edgeX, float minY, float maxY, float freeWidth) {
        this.edgeX = edgeX;
        this.minY = minY;
        this.maxY = maxY;
        this.freeWidth = freeWidth;
    }

    public float maxX() {
        return edgeX;
    }

    public float minY() {
        return minY;
    }

    public float maxY() {
        return maxY;
    }

    /** Whether x lies outside the free width. */
    public boolean isOverflowX(float x) {
        return Math.abs(x) > freeWidth;
    }
}
