package popup;

import com.lxj.xpopup.interfaces.XPopupCallback;

/**
 * Told when a popup shown through LoadingDialogHelper's builder has been shown and dismissed.
 */
public interface PopupStateListener extends XPopupCallback {
}
