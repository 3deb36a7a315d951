/*
 * One message: content text, a parameter string and a numeric type, with identity from IdEntity.
 * This class does not define what Type or Param mean.
 */
package com.app.bean.user;

import model.IdEntity;

public class MessageInfo extends IdEntity {
	private String Content;
	private String Param;
	private int Type;

	public String getContent() {
		return Content;
	}

	public String getParam() {
		return Param;
	}

	public int getType() {
		return Type;
	}

	public void setContent(String value) {
		Content = value;
	}

	public void setParam(String value) {
		Param = value;
	}

	public void setType(int value) {
		Type = value;
	}
}
