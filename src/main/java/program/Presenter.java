/*
 * Holds a presenter's face and name strings, the type of Feed's presenter field.
 */
package program;

public class Presenter {
	private String Face;
	private String Name;
	public String getFace() {
		return Face;
	}
	public String getName() {
		return Name;
	}
	public void setFace(String face) {
		Face = face;
	}
	public void setName(String name) {
		Name = name;
	}
}
