/*
 * One row of the local follows_table table, recording that the user follows the entity whose id is
 * stored. UserEntity inserts and deletes these rows.
 */
package com.app.bean.user;

import java.io.Serializable;

import db.ColumnAnnotation;
import db.DbTable;
import dbtype.ColumnMode;

@DbTable(value = "follows_table")
public class FollowRecord implements Serializable {

	@ColumnAnnotation(value = ColumnMode.AUTO_INCREMENT)
	private int pid;// key

	private int id;
	private int isFollow;

	public int getIsFollow() {
		return isFollow;
	}

	/**
	 * Despite the topic-id name, this accessor pair reads and writes the id field, which
	 * UserEntity queries by.
	 */
	public int getTopic_id() {
		return id;
	}

	public void setIsFollow(int isFollow) {
		this.isFollow = isFollow;
	}

	public void setTopic_id(int id) {
		this.id = id;
	}

}
