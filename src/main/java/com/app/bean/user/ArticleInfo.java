/*
 * Carries one article: author, title, content, release time as text, a tag list, and counts of
 * comments, reads and unreads. Identity comes from IdEntity. This class adds only plain getters
 * and setters, with no checks.
 */
package com.app.bean.user;

import java.util.List;

import model.IdEntity;

public class ArticleInfo extends IdEntity {
	private String Author;
	private int CommentCount;
	private String Content;
	private int Read;
	/**
	 * Kept as a string and not parsed into a date here.
	 */
	private String ReleaseTime;
	private List<String> Tags;
	private String Title;
	private int Unread;

	public String getAuthor() {
		return Author;
	}

	public int getCommentCount() {
		return CommentCount;
	}

	public String getContent() {
		return Content;
	}

	public int getRead() {
		return Read;
	}

	public String getReleaseTime() {
		return ReleaseTime;
	}

	public List<String> getTags() {
		return Tags;
	}

	public String getTitle() {
		return Title;
	}

	public int getUnread() {
		return Unread;
	}

	public void setAuthor(String value) {
		Author = value;
	}

	public void setCommentCount(int value) {
		CommentCount = value;
	}

	public void setContent(String value) {
		Content = value;
	}

	public void setRead(int value) {
		Read = value;
	}

	public void setReleaseTime(String value) {
		ReleaseTime = value;
	}

	public void setTags(List<String> tags) {
		Tags = tags;
	}

	public void setTitle(String value) {
		Title = value;
	}

	public void setUnread(int value) {
		Unread = value;
	}
}
