package com.app.bean.user;

import model.BaseEntity2;

public class ContactRemark extends BaseEntity2 {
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
