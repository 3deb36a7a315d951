package com.app.bean.litevedio.music;

/**
 * A song-list group of MusicHome, shown in the "歌单分类" row of the music search list.
 */
public class MusicGroup {
	private int id;
	private String name;
	private String face;

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getFace() {
		return face;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setFace(String face) {
		this.face = face;
	}
}
