/*
 * Receives a path as a sequence of moveTo, quadTo, cubicTo and close calls.
 */
package app.path;

public interface PathCallback {
    void moveTo(float x, float y);

    void quadTo(float x1, float y1, float x2, float y2);

    void cubicTo(float x1, float y1, float x2, float y2, float x3, float y3);

    void close();
}
