/*
 * Carries the fields of a login call: a numeric login type, a token, an open id with its expiry, a
 * mobile number with its verification code, a confirm flag and an OS code. It implements
 * Serializable and performs no validation.
 */
package com.app.bean.user;

import java.io.Serializable;

public class LoginRequest implements Serializable {

	private int Type;
	private String Token;
	private String OpenID;
	private int Expires;
	private String mobile;
	private String mobileCode;
	private boolean Confirm;
	/**
	 * OS starts at 1 on every new instance unless setOS changes it, while the other int fields
	 * start at 0.
	 */
	private int OS = 1;

	public int getExpires() {
		return Expires;
	}

	public String getMobile() {
		return mobile;
	}

	public String getMobileCode() {
		return mobileCode;
	}

	public int getOS() {
		return OS;
	}

	public String getOpenID() {
		return OpenID;
	}

	public String getToken() {
		return Token;
	}

	public int getType() {
		return Type;
	}

	public boolean isConfirm() {
		return Confirm;
	}

	public void setConfirm(boolean value) {
		Confirm = value;
	}

	public void setExpires(int value) {
		Expires = value;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setMobileCode(String mobileCode) {
		this.mobileCode = mobileCode;
	}

	public void setOS(int value) {
		OS = value;
	}

	public void setOpenID(String value) {
		OpenID = value;
	}

	public void setToken(String value) {
		Token = value;
	}

	public void setType(int value) {
		Type = value;
	}
}
