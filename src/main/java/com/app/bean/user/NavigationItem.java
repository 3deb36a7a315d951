package com.app.bean.user;

/**
 * One row of the user centre's navigation list (GET users/navigations): a title, an icon and the
 * link that MainActivity opens when the row is clicked.
 */
public class NavigationItem {
	private String title;
	private String icon;
	private String link;

	public String getTitle() {
		return title;
	}

	public String getIcon() {
		return icon;
	}

	public String getLink() {
		return link;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public void setLink(String link) {
		this.link = link;
	}
}
