package com.app.bean.litevedio.music;

/**
 * A music's info from the server (GET selfies/musics/{id}): collected is the server's flag
 * (1 = collected), used the number of videos made with it.
 */
public class NewsItem {
	private int id;
	private String title;
	private String singer;
	private String url;
	private String face;
	private int used;
	private int collected;

	public int getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getSinger() {
		return singer;
	}

	public String getUrl() {
		return url;
	}

	public String getFace() {
		return face;
	}

	public int getUsed() {
		return used;
	}

	public int getCollected() {
		return collected;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setSinger(String singer) {
		this.singer = singer;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setFace(String face) {
		this.face = face;
	}

	public void setUsed(int used) {
		this.used = used;
	}

	public void setCollected(int collected) {
		this.collected = collected;
	}
}
