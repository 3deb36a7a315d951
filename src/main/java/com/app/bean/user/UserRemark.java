/*
 * One row of the local user_remarks table: a nickname the current user gave to another user, whose
 * id is stored in target. UserEntity queries by target and shows the first matching row's nick as
 * the display name.
 */
package com.app.bean.user;

import java.io.Serializable;

import db.ColumnAnnotation;
import db.DbTable;
import dbtype.ColumnMode;

@DbTable(value = "user_remarks")
public class UserRemark implements Serializable {
	@ColumnAnnotation(value = ColumnMode.AUTO_INCREMENT)
	private int pid;// key
	private int target;// ID
	private String nick;// 备注名称

	public String getNick() {
		return nick;
	}

	public int getTarget() {
		return target;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	public void setTarget(int target) {
		this.target = target;
	}
}
