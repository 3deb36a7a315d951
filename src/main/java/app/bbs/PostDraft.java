/*
 * Carries a new post before it is sent: the target group and forum IDs, subject, content and
 * attached images, plus an app code that starts at 2 unless setApp changes it.
 */
package app.bbs;

import java.util.List;

import app.data.ImageAttachment;

public class PostDraft {
	/**
	 * Every new draft starts with 2; SubjectDraft uses the same default for its own App field.
	 */
	private int app = 2;
	private int GroupID;
	private int forumID;
	private String content;
	private String subject;
	private List<ImageAttachment> images;

	public int getApp() {
		return app;
	}

	public String getContent() {
		return content;
	}

	public int getForumID() {
		return forumID;
	}

	public int getGroupID() {
		return GroupID;
	}

	public List<ImageAttachment> getImages() {
		return images;
	}

	public String getSubject() {
		return subject;
	}

	public void setApp(int app) {
		this.app = app;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setForumID(int forumID) {
		this.forumID = forumID;
	}

	public void setGroupID(int groupID) {
		GroupID = groupID;
	}

	public void setImages(List<ImageAttachment> images) {
		this.images = images;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

}
