/*
 * Names the task kinds. Each constant's text equals its own name, so toString returns, for
 * example, "sign" for sign.
 */
package com.app.bean.user;

public enum TaskType {
	sign("sign"), news("news"), video("video"),
	comment("comment"), recom("recom"),
	share("share"), publish("publish"),
	invite("invite"), follow("follow"),
	ting("ting");

	private String text;

	TaskType(String name) {
		this.text = name;
	}

	@Override
	public String toString() {
		return text;
	}
}
