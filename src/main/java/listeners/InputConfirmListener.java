package listeners;

/**
 * Told when the user confirms an input dialog, with the text entered.
 */
public interface InputConfirmListener {
    void onConfirm(String text);
}
