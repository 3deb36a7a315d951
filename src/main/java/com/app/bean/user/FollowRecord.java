package com.app.bean.user;

import java.io.Serializable;

import kk.j_2;
import kk.k_2;
import mk.a_2;

@k_2(value = "follows_table")
public class FollowRecord implements Serializable {

	@j_2(value = a_2.AUTO_INCREMENT)
	private int pid;// key

	private int id;
	private int isFollow;

	public int getIsFollow() {
		return isFollow;
	}

	public int getTopic_id() {
		return id;
	}

	public void setIsFollow(int isFollow) {
		this.isFollow = isFollow;
	}

	public void setTopic_id(int id) {
		this.id = id;
	}

}
