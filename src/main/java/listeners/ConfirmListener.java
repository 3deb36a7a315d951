package listeners;

/**
 * Told when the user presses a dialog's button.
 */
public interface ConfirmListener {
    void onConfirm();
}
