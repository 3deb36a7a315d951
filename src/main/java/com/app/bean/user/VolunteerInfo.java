/*
 * Holds volunteer data: three numeric ids A_ID, C_ID and Z_ID, a real name, a user name, and two
 * ints, face and open, with identity from IdEntity. Values are stored and returned as given,
 * without checks.
 */
package com.app.bean.user;

import model.IdEntity;

public class VolunteerInfo extends IdEntity {

	private int A_ID;
	private int C_ID;
	private String RealName;
	private String UserName;
	private int Z_ID;
	/**
	 * face is an int here, unlike the string face fields in UserProfile and UserEntity.
	 */
	private int face;
	private int open;

	public int getA_ID() {
		return A_ID;
	}

	public int getC_ID() {
		return C_ID;
	}

	public int getFace() {
		return face;
	}

	public int getOpen() {
		return open;
	}

	public String getRealName() {
		return RealName;
	}

	public String getUserName() {
		return UserName;
	}

	public int getZ_ID() {
		return Z_ID;
	}

	public void setA_ID(int value) {
		A_ID = value;
	}

	public void setC_ID(int value) {
		C_ID = value;
	}

	public void setFace(int face) {
		this.face = face;
	}

	public void setOpen(int open) {
		this.open = open;
	}

	public void setRealName(String value) {
		RealName = value;
	}

	public void setUserName(String value) {
		UserName = value;
	}

	public void setZ_ID(int value) {
		Z_ID = value;
	}
}
