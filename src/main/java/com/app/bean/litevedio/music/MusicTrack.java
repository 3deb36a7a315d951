/*
 * Describes one music track and also serves as a row of the local music_tables table, so the same
 * object can be filled from data and saved through the database layer. The collected state is not
 * taken from the stored field. Each call to getCollected looks it up in that table by the track
 * id. pid is the auto-increment key the database layer assigns, while id is the track's own id
 * used for that lookup.
 */
package com.app.bean.litevedio.music;

import com.app.ThisAppApplication;

import java.io.Serializable;
import java.util.List;

import db.ColumnAnnotation;
import db.DbTable;
import db.DbQuery;
import dbtype.ColumnMode;

@DbTable(value = "music_tables")
public class MusicTrack implements Serializable {

	private int collected;
	private int id;
	private String title;
	private String singer;
	private String face;
	private String url;
	private int group_id;
	private int type;
	private long intime;

	private boolean isSelect;

	@ColumnAnnotation(value = ColumnMode.AUTO_INCREMENT)
	private int pid;

	// 收藏状态取自本地数据库
	public int getCollected() {
		return isCollection(id) ? 1 : 0;
	}


	public String getFace() {
		return face;
	}

	public int getGroup_id() {
		return group_id;
	}

	public int getId() {
		return id;
	}

	public long getIntime() {
		return intime;
	}

	public String getSinger() {
		return singer;
	}

	public String getTitle() {
		return title;
	}

	public int getType() {
		return type;
	}

	public String getUrl() {
		return url;
	}

	protected boolean isCollection(int musicId) {
		// Matches on the id column. Because musicId is an int, the where clause is plain digits,
		// for example id = 42.
		DbQuery<MusicTrack> queryBuilder = new DbQuery<MusicTrack>(MusicTrack.class).where("id = " + musicId);

		List<MusicTrack> tracks = ThisAppApplication.getDatabase().query(queryBuilder);
		// A null result and an empty list both count as not collected. Any matching row counts as
		// collected.
		if (tracks != null && tracks.size() > 0) {
			return true;
		}
		return false;
	}

	public boolean isSelect() {
		return isSelect;
	}

	public void setCollected(int collected) {
		this.collected = collected;
	}

	public void setFace(String face) {
		this.face = face;
	}


	public void setGroup_id(int group_id) {
		this.group_id = group_id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setIntime(long intime) {
		this.intime = intime;
	}

	public void setSelect(boolean isSelect) {
		this.isSelect = isSelect;
	}

	public void setSinger(String singer) {
		this.singer = singer;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setUrl(String url) {
		this.url = url;
	}
	
	
}
