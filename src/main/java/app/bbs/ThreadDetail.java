/*
 * Extends a forum thread with the data a detail view shows: web URL, like, share and collection
 * counts, body text, images, banner, collection flag, related threads and share info.
 */
package app.bbs;

import java.util.List;

import share.ShareInfo;

public class ThreadDetail extends BbsThread {

	private String weburl;
	/**
	 * likeCount, shareCount and collectionCount have getters but no setters in this class.
	 */
	private int likeCount;
	private int shareCount;
	private String text;
	/**
	 * List of image strings returned by getImages, kept apart from the inherited single ImageUrls
	 * string.
	 */
	private List<String> Images;
	private String Banner;
	private boolean IsCollection;
	private int collectionCount;
	private List<BbsThread> relative;// 相关帖子

	private ShareInfo share;

	public String getBanner() {
		return Banner;
	}

	public int getCollectionCount() {
		return collectionCount;
	}

	public List<String> getImages() {
		return Images;
	}

	public int getLikeCount() {
		return likeCount;
	}

	public List<BbsThread> getRelative() {
		return relative;
	}

	public ShareInfo getShare() {
		return share;
	}

	public int getShareCount() {
		return shareCount;
	}

	public String getText() {
		return text;
	}

	public String getWebUrl() {
		return weburl;
	}

	public boolean isIsCollection() {
		return IsCollection;
	}

	public void setBanner(String banner) {
		Banner = banner;
	}

	public void setImages(List<String> images) {
		Images = images;
	}

	public void setIsCollection(boolean isCollection) {
		IsCollection = isCollection;
	}

	public void setRelative(List<BbsThread> relative) {
		this.relative = relative;
	}

	public void setShare(ShareInfo share) {
		this.share = share;
	}

}
