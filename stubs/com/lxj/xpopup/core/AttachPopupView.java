// Stand-in for XPopup (com.lxj.xpopup.core): a popup placed beside a view (popupInfo.atView) or at
// a touched point (popupInfo.touchPoint): below it where there is room, else above it, lined up
// with its left edge when it is in the left half of the screen, else with its right edge, and
// moved by defaultOffsetX/defaultOffsetY.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

public abstract class AttachPopupView extends BasePopupView {

    /** Holds the content; subclasses may colour it. */
    protected FrameLayout attachPopupContainer;
    protected int defaultOffsetX;
    protected int defaultOffsetY;

    public AttachPopupView(@NonNull Context context) {
        super(context);
        attachPopupContainer = new FrameLayout(context);
        addPopupContent(attachPopupContainer, new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int[] self = new int[2];
        getLocationOnScreen(self);
        int anchorLeft;
        int anchorRight;
        int anchorTop;
        int anchorBottom;
        if (popupInfo.atView != null) {
            int[] at = new int[2];
            popupInfo.atView.getLocationOnScreen(at);
            anchorLeft = at[0] - self[0];
            anchorTop = at[1] - self[1];
            anchorRight = anchorLeft + popupInfo.atView.getWidth();
            anchorBottom = anchorTop + popupInfo.atView.getHeight();
        } else if (popupInfo.touchPoint != null) {
            anchorLeft = anchorRight = (int) popupInfo.touchPoint.x - self[0];
            anchorTop = anchorBottom = (int) popupInfo.touchPoint.y - self[1];
        } else {
            return;
        }
        int width = attachPopupContainer.getMeasuredWidth();
        int height = attachPopupContainer.getMeasuredHeight();
        int x = (anchorLeft + anchorRight) / 2 < getWidth() / 2
                ? anchorLeft + defaultOffsetX : anchorRight - width + defaultOffsetX;
        x = Math.max(0, Math.min(x, getWidth() - width));
        int y = anchorBottom + height + defaultOffsetY <= getHeight()
                ? anchorBottom + defaultOffsetY : anchorTop - height - defaultOffsetY;
        y = Math.max(0, y);
        attachPopupContainer.layout(x, y, x + width, y + height);
    }
}
