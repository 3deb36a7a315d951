/*
 * Mutable data holder for one broadcast: title, content, face image, presenter name, anchor,
 * preview text, share info, start time, status, video URL, collection flag, like and comment
 * counters, and teletext settings. It has no logic beyond plain getters and setters, and its ID
 * comes from IdEntity.
 */
package program;

import java.util.List;
import model.IdEntity;
import share.ShareInfo;

public class Broadcast extends IdEntity {

	private String Content;
	private String Face;
	private boolean IsCollection;
	private int commentCount;
	private int LikeCount;
	private Anchor mainstay;
	private int OpenTeletext;
	private String Presenter;
	private String preshow;
	private ShareInfo share;
	/**
	 * A long whose unit this class does not fix; callers decide how to read it.
	 */
	private long StartTime;
	private int Status;
	/**
	 * Held by reference: setTeletextAuth stores the caller's list and getTeletextAuth hands back
	 * that same list, so a change made through either side shows up in this object.
	 */
	private List<Integer> TeletextAuth;
	private String Title;
	private String VideoUrl;

	public int getCommentCount() {
		return commentCount;
	}
	public String getContent() {
		return Content;
	}
	public String getFace() {
		return Face;
	}
	public int getLikeCount() {
		return LikeCount;
	}
	public Anchor getMainstay() {
		return mainstay;
	}
	public int getOpenTeletext() {
		return OpenTeletext;
	}
	public String getPresenter() {
		return Presenter;
	}
	public String getPreshow() {
		return preshow;
	}
	public ShareInfo getShare() {
		return share;
	}
	public long getStartTime() {
		return StartTime;
	}
	public int getStatus() {
		return Status;
	}
	public List<Integer> getTeletextAuth() {
		return TeletextAuth;
	}
	public String getTitle() {
		return Title;
	}
	public String getVideoUrl() {
		return VideoUrl;
	}
	/**
	 * This getter and setter pair is named isCollection and setCollection, so JavaBeans
	 * introspection sees a boolean property called collection and not isCollection.
	 */
	public boolean isCollection() {
		return IsCollection;
	}
	public void setCollection(boolean isCollection) {
		IsCollection = isCollection;
	}
	public void setCommentCount(int commentCount) {
		this.commentCount = commentCount;
	}
	public void setContent(String content) {
		Content = content;
	}
	public void setFace(String face) {
		Face = face;
	}
	public void setLikeCount(int likeCount) {
		LikeCount = likeCount;
	}
	public void setMainstay(Anchor mainstay) {
		this.mainstay = mainstay;
	}
	public void setOpenTeletext(int openTeletext) {
		OpenTeletext = openTeletext;
	}
	public void setPresenter(String presenter) {
		Presenter = presenter;
	}
	public void setPreshow(String preshow) {
		this.preshow = preshow;
	}
	public void setShare(ShareInfo share) {
		this.share = share;
	}
	public void setStartTime(long startTime) {
		StartTime = startTime;
	}
	public void setStatus(int status) {
		Status = status;
	}
	public void setTeletextAuth(List<Integer> teletextAuth) {
		TeletextAuth = teletextAuth;
	}
	public void setTitle(String title) {
		Title = title;
	}
	public void setVideoUrl(String videoUrl) {
		VideoUrl = videoUrl;
	}


}
