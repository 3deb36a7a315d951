/*
 * Holds a media item's file and thumbnail strings and an integer video field, each read and
 * written through plain accessors.
 */
package program;

public class Media{
	private String file;
	private String thumbnail;
	private int video;
	public String getFile() {
		return file;
	}
	public String getThumbnail() {
		return thumbnail;
	}
	public int getVideo() {
		return video;
	}
	public void setFile(String file) {
		this.file = file;
	}
	public void setThumbnail(String thumbnail) {
		this.thumbnail = thumbnail;
	}
	public void setVideo(int video) {
		this.video = video;
	}
}
