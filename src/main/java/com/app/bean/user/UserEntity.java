/*
 * Represents a user or account and also serves as a row of the local message_user table. Several
 * getters compute their result instead of returning one field. The name prefers a local remark,
 * then nick, then name. The logo and small face fall back across the face fields, and the
 * description prefers autograph. Follow state lives in the local follows_table: isHasFollow
 * queries it, and setHasFollow inserts or deletes a FollowRecord keyed by id, so id must be set
 * before either call.
 */
package com.app.bean.user;

import com.app.ThisAppApplication;

import java.io.Serializable;
import java.util.List;

import db.ColumnAnnotation;
import db.DbTable;
import db.DbQuery;
import db.QueryBuilder;
import user.UserManager;
import dbtype.ColumnMode;
import util.StringUtils2;

@DbTable("message_user")
public class UserEntity implements Serializable {
	@ColumnAnnotation(value = ColumnMode.AUTO_INCREMENT)
	private int pid; // key

	private String logo;
	private String name;
	private String description;
	private int type;
	private int ident;// 认证
	private boolean hasFollow;

	/** 最新文章发布时间 */
	private long lastArticleDatetime;

	protected String nick;
	protected String face;
	private String autograph;
	private int id;
	private String face_sm;

	private String field;
	private String param;

	public String getDescription() {
		// autograph wins whenever it is non-empty by StringUtils2.isEmpty, and description is the
		// fallback.
		if (!StringUtils2.isEmpty(autograph)) {
			return autograph;
		}
		return description;
	}

	public String getFace_sm() {
		if (!StringUtils2.isEmpty(face_sm)) {
			return face_sm;
		}
		if (!StringUtils2.isEmpty(face)) {
			return face;
		}
		// This line is reached only when both fields are empty, so it returns that empty face_sm.
		// For example, face_sm "" with face null gives "".
		return face_sm;
	}

	public String getField() {
		return field;
	}

	public int getId() {
		return id;
	}

	public int getIdent() {
		return ident;
	}

	public long getLastArticleDatetime() {
		return lastArticleDatetime;
	}

	public String getLogo() {
		// The order here is face, then face_sm, then logo, which reverses the first two steps of
		// getFace_sm.
		if (!StringUtils2.isEmpty(face)) {
			return face;
		}
		if (!StringUtils2.isEmpty(face_sm)) {
			return face_sm;
		}
		return logo;
	}

	public String getName() {
		// A remark saved locally for this id overrides the nick. For example, remark "Ann" with
		// nick "A" gives "Ann".
		String userRemarks = getUserRemarks();
		if (!StringUtils2.isEmpty(userRemarks)) {
			return userRemarks;
		}
		if (!StringUtils2.isEmpty(nick)) {
			return nick;
		}
		return name;
	}

	public String getParam() {
		return param;
	}

	public int getType() {
		return type;
	}

	private String getUserRemarks() {
		// Without a logged-in user no remark applies, and the database is not queried.
		if (!UserManager.getInstance().isLogin()) {
			return null;
		}
		DbQuery<UserRemark> queryBuilder = new DbQuery<UserRemark>(UserRemark.class).whereEquals("target", id);
		List<UserRemark> select = ThisAppApplication.getDatabase().query(queryBuilder);
		if (select != null && select.size() > 0) {
			// If several rows match, the first one returned is used.
			return select.get(0).getNick();
		}
		return null;
	}

	// 关注状态取自本地数据库
	public boolean isHasFollow() {
		return isFollow();
	}

	private boolean isFollow() {
		// A logged-out state always reads as not following, whatever rows exist.
		if (!UserManager.getInstance().isLogin()) {
			return false;
		}
		DbQuery<FollowRecord> queryBuilder = new DbQuery<FollowRecord>(FollowRecord.class).whereEquals("id", id);
		List<FollowRecord> select = ThisAppApplication.getDatabase().query(queryBuilder);
		if (select != null && select.size() > 0) {
			return true;
		}
		return false;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setFace_sm(String face_sm) {
		this.face_sm = face_sm;
	}

	public void setField(String field) {
		this.field = field;
	}

	public void setHasFollow(boolean hasFollow) {
		this.hasFollow = hasFollow;
		// The field and the table are updated in the same call. true saves a new FollowRecord with
		// this id, and false deletes every row whose id matches.
		if (hasFollow) {
			save();
		} else {
			delete();
		}
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setIdent(int ident) {
		this.ident = ident;
	}

	public void setLastArticleDatetime(long lastArticleDatetime) {
		this.lastArticleDatetime = lastArticleDatetime;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setParam(String param) {
		this.param = param;
	}

	public void setType(int type) {
		this.type = type;
	}

	private void delete() {
		ThisAppApplication.getDatabase().delete(new QueryBuilder(FollowRecord.class).whereEquals("id", id));
	}

	private void save() {
		FollowRecord record = new FollowRecord();
		record.setTopic_id(id);
		record.setIsFollow(1);

		ThisAppApplication.getDatabase().save(record);
	}
}
