/*
 * Holds a password change: the old password and the new one. Each setter stores the Md5Utils.md5
 * result of the value passed in, so the getters return the hashed form rather than the text that
 * was given.
 */
package com.app.bean.user;

import app.util2.Md5Utils;

public class ChangePasswordForm {
	private String OldPassword;
	private String Password;

	public String getOldPassword() {
		return OldPassword;
	}

	public String getPassword() {
		return Password;
	}

	public void setOldPassword(String value) {
		try {
			OldPassword = Md5Utils.md5(value);
		} catch (Exception e) {

		}
	}

	public void setPassword(String value) {
		try {
			Password = Md5Utils.md5(value);
		} catch (Exception e) {
		}
	}
}
