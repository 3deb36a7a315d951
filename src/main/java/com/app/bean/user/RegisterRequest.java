/*
 * Holds a registration request: nickname, mobile, password, verification code and recommender.
 * Only the password is transformed, because setPassword stores its Md5Utils.md5 hash. Calling
 * setPassword again hashes the new plain value, not the stored hash.
 */
package com.app.bean.user;

import app.util2.Md5Utils;

public class RegisterRequest {

	private String Nick;
	private String Mobile;
	private String Password;
	private String Code;
	private String Recommender;

	public String getCode() {
		return Code;
	}

	public String getMobile() {
		return Mobile;
	}

	public String getNick() {
		return Nick;
	}

	public String getPassword() {
		return Password;
	}

	public String getRecommender() {
		return Recommender;
	}

	public void setCode(String value) {
		Code = value;
	}

	public void setMobile(String value) {
		Mobile = value;
	}

	public void setNick(String value) {
		Nick = value;
	}

	public void setPassword(String value) {
		try {
			Password = Md5Utils.md5(value);
		} catch (Exception e) {
		}
	}

	public void setRecommender(String value) {
		Recommender = value;
	}

}
