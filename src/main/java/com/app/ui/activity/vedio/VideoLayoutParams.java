/*
 * Plain holder for six int values (left, top, right, bottom, width and height), set once through
 * the constructor.
 */
package com.app.ui.activity.vedio;

class VideoLayoutParams {
    int left;
    int top;
    int right;
    int bottom;
    int width;
    int height;

    VideoLayoutParams(int l, int t, int r, int b, int w, int h) {

        left = l;
        top = t;
        right = r;
        bottom = b;
        width = w;
        height = h;
    }
}
