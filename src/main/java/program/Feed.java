/*
 * Data holder for a feed post with text, a long time value, a picture list, a presenter and a
 * video URL; two feeds count as equal by ID alone.
 */
package program;

import java.util.List;
import model.IdEntity;

public class Feed extends IdEntity{
	private String Content;
	private long Intime;
	private List<Media> Pictures;
	private Presenter Presenter;
	private String VideoUrl;
	/**
	 * Equal only when obj has exactly the same runtime class and getID() compares equal with ==,
	 * so a subclass instance never equals a plain Feed, and content fields are ignored.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		Feed other = (Feed) obj;
		return this.getID()==other.getID();
	}
	public String getContent() {
		return Content;
	}
	public long getIntime() {
		return Intime;
	}
	public List<Media> getPictures() {
		return Pictures;
	}
	public Presenter getPresenter() {
		return Presenter;
	}
	public String getVideoUrl() {
		return VideoUrl;
	}
	public void setContent(String content) {
		Content = content;
	}
	public void setIntime(long intime) {
		Intime = intime;
	}
	public void setPictures(List<Media> pictures) {
		Pictures = pictures;
	}
	public void setPresenter(Presenter presenter) {
		Presenter = presenter;
	}
	public void setVideoUrl(String videoUrl) {
		VideoUrl = videoUrl;
	}
}
