/*
 * Supplies a tab's title and its selected and unselected icon resources to the flyco tab layout
 * through CustomTabEntity, plus a string id that those getters never read.
 */
package app.tab;

import com.flyco.tablayout.listener.CustomTabEntity;

public class TabItem implements CustomTabEntity {
    public String title;
    /**
     * The constructor does not set this field, so it stays null until setId is called.
     */
    public String id;

    public int selectedIcon;
    public int unSelectedIcon;

    public TabItem(String title, int selectedIcon, int unSelectedIcon) {
        this.title = title;
        this.selectedIcon = selectedIcon;
        this.unSelectedIcon = unSelectedIcon;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public int getTabSelectedIcon() {
        return selectedIcon;
    }

    @Override
    public String getTabTitle() {
        return title;
    }

    @Override
    public int getTabUnselectedIcon() {
        return unSelectedIcon;
    }
}
