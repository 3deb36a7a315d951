/*
 * Holds sign-up data: user name, password, mobile number, SMS code and a confirm flag.
 */
package com.app.bean.user;

import app.util2.Md5Utils;

public class RegisterForm {
	private String UserName;
	private String password;
	private String mobile;
	private String code;// 手机验证码
	private boolean Confirm;

	public String getCode() {
		return code;
	}

	public String getMobile() {
		return mobile;
	}

	public String getPassword() {
		return password;
	}

	public String getUserName() {
		return UserName;
	}

	public boolean isConfirm() {
		return Confirm;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setConfirm(boolean value) {
		Confirm = value;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	/**
	 * setPassword stores the Md5Utils.md5 hash, while setWmjxPassword writes the same field
	 * directly, so whichever runs last wins. For example, setPassword("a") followed by
	 * setWmjxPassword("b") leaves getPassword returning "b".
	 */
	public void setPassword(String value) {
		try {
			password = Md5Utils.md5(value);
		} catch (Exception e) {
		}
	}

	public void setUserName(String value) {
		UserName = value;
	}

	// 原样保存密码，不做哈希
	public void setWmjxPassword(String password) {
		this.password = password;
	}
}
