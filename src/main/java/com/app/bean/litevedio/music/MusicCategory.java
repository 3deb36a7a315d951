/*
 * Holds one music category: its numeric id, its display name and the MusicTrack list it contains.
 * Values are stored and returned exactly as given.
 */
package com.app.bean.litevedio.music;

import java.util.List;

public class MusicCategory {
	private List<MusicTrack> musics;
	private int id;
	private String name;	
	
	public int getId() {
		return id;
	}
	public List<MusicTrack> getMusics() {
		return musics;
	}
	public String getName() {
		return name;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setMusics(List<MusicTrack> musics) {
		this.musics = musics;
	}
	public void setName(String name) {
		this.name = name;
	}
}
