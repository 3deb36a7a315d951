package app.bean.volunteer;

/**
 * Body of a volunteer clock-in upload: the clock-in id, where and when the photo was taken, and
 * the uploaded photo's path.
 */
public class SignRecord {
	private int uid;
	private int dkid;
	private String latitude;
	private String longitude;
	private String pictime;
	private String photo;

	public int getUid() {
		return uid;
	}

	public int getDkid() {
		return dkid;
	}

	public String getLatitude() {
		return latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public String getPictime() {
		return pictime;
	}

	public String getPhoto() {
		return photo;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}

	public void setDkid(int dkid) {
		this.dkid = dkid;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public void setPictime(String pictime) {
		this.pictime = pictime;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}
}
