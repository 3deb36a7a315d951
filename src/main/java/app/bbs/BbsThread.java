/*
 * Holds one forum thread row mapped to bbs_tables, with pid as the auto-increment column and id
 * read and written through the IdEntity getID and setID methods. Both time getters treat the
 * stored value as seconds, multiply it by 1000 and format it as "yyyy-MM-dd HH:mm" through
 * AppHelper.formatMillis.
 */
package app.bbs;

import app.util2.AppHelper;
import db.ColumnAnnotation;
import db.DbTable;
import model.IdEntity;
import dbtype.ColumnMode;

/**
 * 论坛列表帖子
 */
@DbTable("bbs_tables")
public class BbsThread extends IdEntity {
	/**
	 * pid is the auto-increment database key and has no accessors here; it is separate from id.
	 */
	@ColumnAnnotation(ColumnMode.AUTO_INCREMENT)
	private int pid;
	
	private int id;
	private String mType;
	
	private int views;
	private int replies;
	private String title;
	private String author;
	private long dateline;
	private String message;
	private String createdAt;

	private String ImageUrls;

	public String getAuthor() {
		return author;
	}

	/**
	 * 转换时间显示
	 * @return 时间:分钟
	 */
	public String getCreatedAt() {
		// A numeric createdAt is read as seconds, so "60" becomes 60000 ms before formatting; any
		// other text is returned exactly as stored.
		if (AppHelper.isNumeric(createdAt)) {
			return AppHelper.formatMillis(Long.valueOf(createdAt) * 1000, "yyyy-MM-dd HH:mm");
		} else {
			return createdAt;
		}
	}

	public String getDateline() {
		// dateline has no setter in this class, so it stays 0 unless filled elsewhere; 0 formats
		// as the epoch moment.
		return AppHelper.formatMillis(dateline * 1000, "yyyy-MM-dd HH:mm");
	}

	@Override
	public int getID() {
		return id;
	}

	public String getImageUrls() {
		return ImageUrls;
	}

	public String getMessage() {
		return message;
	}

	public int getReplies() {
		return replies;
	}

	public String getTitle() {
		return title;
	}

	public int getViews() {
		return views;
	}

	public String getmType() {
		return mType;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public void setCreatedAt(String createdAt) {
		this.createdAt = createdAt;
	}

	@Override
	public void setID(int ID) {
		this.id = ID;
	}

	public void setImageUrls(String imageUrls) {
		ImageUrls = imageUrls;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setReplies(int replies) {
		this.replies = replies;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setViews(int views) {
		this.views = views;
	}

	public void setmType(String mType) {
		this.mType = mType;
	}
}
