/*
 * Groups the data for a music home screen into three lists: music groups, categories (each
 * carrying its own tracks) and recommended tracks. The class only stores and returns these list
 * references, with no copying or checks.
 */
package com.app.bean.litevedio.music;

import java.util.List;

public class MusicHome {
	private List<MusicGroup> groups;
	private List<MusicCategory> list;
	private List<MusicTrack> recomm;

	public List<MusicGroup> getGroups() {
		return groups;
	}

	public List<MusicCategory> getList() {
		return list;
	}

	public List<MusicTrack> getRecomm() {
		return recomm;
	}

	public void setGroups(List<MusicGroup> groups) {
		this.groups = groups;
	}

	public void setList(List<MusicCategory> list) {
		this.list = list;
	}

	public void setRecomm(List<MusicTrack> recomm) {
		this.recomm = recomm;
	}
}
