package popup;

/**
 * Told which row of a list popup was chosen.
 */
public interface PopupItemListener {
    void onItemSelected(int position, String text);
}
