package app.bean.volunteer;

/**
 * A model volunteer of the leader list (GET volunteer/leader): uid opens the volunteer's info.
 */
public class GoodBean {
	private int uid;
	private String name;
	private String face;

	public int getUid() {
		return uid;
	}

	public String getName() {
		return name;
	}

	public String getFace() {
		return face;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setFace(String face) {
		this.face = face;
	}
}
