package encode;

/**
 * Listener of the bottom bar's tabs.
 */
public interface EncodeThread {

    /**
     * A tab became the selected one.
     *
     * @param position       the new tab
     * @param positionOffset the tab selected before
     */
    void onTabSelected(int position, int positionOffset);

    /**
     * The tab that is already selected was tapped again.
     */
    void selectTab(int index);
}
