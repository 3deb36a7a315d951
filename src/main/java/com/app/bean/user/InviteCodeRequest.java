package com.app.bean.user;

/**
 * Body of the bind-inviter request: the invite code the user typed.
 */
public class InviteCodeRequest {
	private String code;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}
}
