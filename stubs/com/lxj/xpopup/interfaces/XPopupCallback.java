// Stand-in for XPopup (com.lxj.xpopup.interfaces): told when a popup has been shown and dismissed.
package com.lxj.xpopup.interfaces;

public interface XPopupCallback {
    void onShow();

    void onDismiss();
}
