package app.bean.volunteer;

/**
 * A service object that a volunteer activity can serve, shown as a tag: sid is its id, sname its
 * name.
 */
public class ServiceObject {
	private int sid;
	private String sname;

	public int getSid() {
		return sid;
	}

	public String getSname() {
		return sname;
	}

	public void setSid(int sid) {
		this.sid = sid;
	}

	public void setSname(String sname) {
		this.sname = sname;
	}
}
