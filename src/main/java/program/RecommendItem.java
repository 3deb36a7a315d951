/*
 * Data holder for one recommended entry carrying face, title, start time, status, view count and
 * recommend value, with its ID inherited from IdEntity.
 */
package program;

import model.IdEntity;

public class RecommendItem
extends IdEntity
{
	private String Face;
	private long StartTime;
	private int Status;
	private String Title;
	private int View;
	private int recommend;
	/**
	 * Empty no-argument constructor; strings start null and numbers start at zero until the
	 * setters fill them.
	 */
	public RecommendItem(){
	}
	public String getFace() {
		return Face;
	}
	public int getRecommend() {
		return recommend;
	}
	public long getStartTime() {
		return StartTime;
	}
	public int getStatus() {
		return Status;
	}
	public String getTitle() {
		return Title;
	}

	public int getView() {
		return View;
	}
	public void setFace(String face) {
		Face = face;
	}
	public void setRecommend(int recommend) {
		this.recommend = recommend;
	}
	public void setStartTime(long startTime) {
		StartTime = startTime;
	}
	public void setStatus(int status) {
		Status = status;
	}
	public void setTitle(String title) {
		Title = title;
	}
	public void setView(int view) {
		View = view;
	}	
}
