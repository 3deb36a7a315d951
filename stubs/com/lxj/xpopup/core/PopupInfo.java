// Stand-in for XPopup (com.lxj.xpopup.core): the settings one popup is shown with, filled by
// XPopup.Builder.
package com.lxj.xpopup.core;

import android.graphics.PointF;
import android.view.View;

import com.lxj.xpopup.interfaces.XPopupCallback;

public class PopupInfo {
    /** Dim the screen behind the popup. */
    public boolean hasShadowBg = true;
    public boolean dismissOnTouchOutside = true;
    public boolean dismissOnBackPressed = true;
    /** Close the popup after one of its choices has been taken. */
    public boolean autoDismiss = true;
    /** The view an attached popup is placed beside. */
    public View atView;
    /** The screen point an attached popup is placed at when there is no atView. */
    public PointF touchPoint;
    public XPopupCallback callback;
}
