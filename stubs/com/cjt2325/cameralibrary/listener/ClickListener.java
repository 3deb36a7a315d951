// Stand-in for JCameraView's ClickListener (com.cjt2325.cameralibrary.listener): a click on the
// left or right button.
package com.cjt2325.cameralibrary.listener;

public interface ClickListener {
    void onClick();
}
