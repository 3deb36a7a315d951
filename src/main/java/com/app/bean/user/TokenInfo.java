/*
 * Holds a token with its Expires value and a bindMobile flag stored as an int. The class does not
 * check expiry itself.
 */
package com.app.bean.user;

public class TokenInfo {
	private String Token;
	private int Expires;
	
	private int bindMobile;

	public int getBindMobile() {
		return bindMobile;
	}

	public int getExpires() {
		return Expires;
	}

	public String getToken() {
		return Token;
	}

	public void setBindMobile(int bindMobile) {
		this.bindMobile = bindMobile;
	}

	public void setExpires(int value) {
		Expires = value;
	}

	public void setToken(String value) {
		Token = value;
	}

}
