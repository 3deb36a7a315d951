/*
 * Pairs a name with a remark text. Identity comes from IdEntity, and the class adds only getters
 * and setters.
 */
package com.app.bean.user;

import model.IdEntity;

public class ContactRemark extends IdEntity {
	private String Name;
	private String Remark;

	public String getName() {
		return Name;
	}

	public String getRemark() {
		return Remark;
	}

	public void setName(String value) {
		Name = value;
	}

	public void setRemark(String value) {
		Remark = value;
	}

}
