/*
 * Holds a user name and a password exactly as given. Unlike the register and password-change
 * forms, this class does not hash the password.
 */
package com.app.bean.user;

public class LoginCredentials {

	private String Password;
	private String UserName;

	public String getPassword() {
		return Password;
	}

	public String getUserName() {
		return UserName;
	}

	public void setPassword(String value) {
		Password = value;
	}

	public void setUserName(String value) {
		UserName = value;
	}

}
