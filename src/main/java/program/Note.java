/*
 * Plain holder for a note's text content, integer key and list of picture strings; the list is
 * stored and returned by reference, not copied.
 */
package program;

import java.util.List;

public class Note {
	private String Content;
	private int Key;
	private List<String> Pictures;

	public String getContent() {
		return Content;
	}

	public int getKey() {
		return Key;
	}

	public List<String> getPictures() {
		return Pictures;
	}

	public void setContent(String content) {
		Content = content;
	}

	public void setKey(int key) {
		Key = key;
	}

	public void setPictures(List<String> pictures) {
		Pictures = pictures;
	}

}
