package com.app.bean.user;

import java.io.Serializable;

import kk.j_2;
import kk.k_2;
import mk.a_2;

@k_2(value = "user_remarks")
public class UserRemark implements Serializable {
	@j_2(value = a_2.AUTO_INCREMENT)
	private int pid;// key
	private int target;// ID
	private String nick;// 备注名称

	public String getNick() {
		return nick;
	}

	public int getTarget() {
		return target;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	public void setTarget(int target) {
		this.target = target;
	}
}
