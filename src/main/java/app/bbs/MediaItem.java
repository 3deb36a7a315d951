/*
 * Describes one slot in a media editing list. A slot can be a picture, possibly from the network,
 * or a video with its source, compressed copy, thumbnail and duration, or the add-button
 * placeholder. All flags start false, so a new item counts as a local picture until setVideo,
 * setNetPic or setAddButton changes it.
 */
package app.bbs;

import java.io.Serializable;

/**
 * 多媒体编辑类目
 */
public class MediaItem implements Serializable{


	/**
	 * Explicit version for Java serialization; keep it fixed unless the field layout changes in a
	 * way old data cannot match.
	 */
	private static final long serialVersionUID = 1L;
	
	private boolean isNetPic;//是否网络资源
	
	private boolean isVideo = false;//是否视频
	private String videoSource;//视频url
	private String compassVideoSource;//压缩后视频地址
	private String source_image;//视频缩略图
	private long duration;//视频时长
	
	private boolean isAddButton = false;//添加按钮否
	
	
	public String getCompassVideoSource() {
		return compassVideoSource;
	}
	public long getDuration() {
		return duration;
	}
	public String getSource_image() {
		return source_image;
	}
	public String getVideoSource() {
		return videoSource;
	}
	public boolean isAddButton() {
		return isAddButton;
	}
	public boolean isNetPic() {
		return isNetPic;
	}
	public boolean isVideo() {
		return isVideo;
	}
	public void setAddButton(boolean isAddButton) {
		this.isAddButton = isAddButton;
	}
	public void setCompassVideoSource(String compassVideoSource) {
		this.compassVideoSource = compassVideoSource;
	}
	public void setDuration(long duration) {
		this.duration = duration;
	}
	public void setNetPic(boolean isNetPic) {
		this.isNetPic = isNetPic;
	}
	public void setSource_image(String source_image) {
		this.source_image = source_image;
	}
	public void setVideo(boolean isVideo) {
		this.isVideo = isVideo;
	}
	public void setVideoSource(String videoSource) {
		this.videoSource = videoSource;
	}

	
}
