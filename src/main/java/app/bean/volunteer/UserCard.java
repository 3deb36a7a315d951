/*
 * Holds four plain values, two ints and two strings, each read and written through an unchecked
 * getter and setter, on top of whatever BaseRecord supplies.
 */
package app.bean.volunteer;

import model.BaseRecord;

public class UserCard extends BaseRecord {
	private int cnum;
	private int id;
	private String photo;
	private String uname;
	
	public int getCnum() {
		return cnum;
	}
	public int getId() {
		return id;
	}
	public String getPhoto() {
		return photo;
	}
	public String getUname() {
		return uname;
	}
	public void setCnum(int cnum) {
		this.cnum = cnum;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setPhoto(String photo) {
		this.photo = photo;
	}
	public void setUname(String uname) {
		this.uname = uname;
	}
}
