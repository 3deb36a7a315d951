/*
 * One notice with a title, a release time as text and a read flag, with identity from IdEntity.
 * The read getter is named isIsRead because the field itself is named IsRead.
 */
package com.app.bean.user;

import model.IdEntity;

public class NoticeInfo extends IdEntity {
	private String ReleaseTime;
	private String Title;
	private boolean IsRead;

	public String getReleaseTime() {
		return ReleaseTime;
	}

	public String getTitle() {
		return Title;
	}

	public boolean isIsRead() {
		return IsRead;
	}

	public void setIsRead(boolean value) {
		IsRead = value;
	}

	public void setReleaseTime(String value) {
		ReleaseTime = value;
	}

	public void setTitle(String value) {
		Title = value;
	}
}
