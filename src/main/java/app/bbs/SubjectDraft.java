/*
 * Extends Draft with a subject ID and its own App code, which also starts at 2.
 */
package app.bbs;

import app.forum.bean.Draft;

public class SubjectDraft extends Draft{

	private int App=2;
	private int SubjectID;
	public int getApp() {
		return App;
	}
	public int getSubjectID() {
		return SubjectID;
	}
	public void setApp(int app) {
		App = app;
	}
	public void setSubjectID(int subjectID) {
		SubjectID = subjectID;
	}
	
	
}
