/*
 * Holds a user's profile: identity, nick, mobile, avatar URLs, signature, counts of follows, fans,
 * idols, drafts and messages, verification fields, a topic, a WalletAccount for points, and
 * volunteer data. Most members store and return a value as given. The face getters pick face_md
 * when it is non-empty and otherwise fall back to Face.
 */
package com.app.bean.user;

import util.StringUtils2;
import app.model3.WalletAccount;

public class UserProfile {
	private String Nick;
	private int ID;
	private String Mobile;
	private String Face;
	private int Type;
	private String face_md;
	private String face_sm;
	private String autograph;
	private int followCount;// 用户关注数
	private boolean isTopic;
	private Topic topic;
	private int ident;// 认证
	private boolean needIdent;
	/** 用户粉丝数 */
	private int fans;// 用户粉丝数
	private int idols, drafts;// 我关注-草稿箱
	private int messages;
	/** 用户积分 */
	private WalletAccount integral;
	private VolunteerInfo Volunteer;

	public String getAutograph() {// 签名
		return autograph;
	}

	public int getDrafts() {// 草稿箱
		return drafts;
	}

	public String getFace() {
		if (!StringUtils2.isEmpty(face_md)) {
			return face_md;
		}
		return Face;
	}

	/**
	 * Gives the same result as getFace: face_md if non-empty, else Face. For example, an empty
	 * face_md with Face "f.png" gives "f.png".
	 */
	public String getFace_md() {// 头像
		if (!StringUtils2.isEmpty(face_md)) {
			return face_md;
		}
		return Face;
	}

	public String getFace_sm() {// 头像
		// Returns face_sm alone, with no fallback to the other face fields.
		return face_sm;
	}

	public int getFans() {// 用户粉丝数
		return fans;
	}

	public int getFollowCount() {
		return followCount;
	}

	public int getID() {
		return ID;
	}

	public int getIdent() {
		return ident;
	}

	public int getIdols() {// 我关注
		return idols;
	}

	public WalletAccount getIntegral() {
		return integral;
	}

	public int getMessages() {
		return messages;
	}

	public String getMobile() {
		return Mobile;
	}

	public String getNick() {
		return Nick;
	}

	public Topic getTopic() {
		return topic;
	}

	public int getType() {
		return Type;
	}

	public VolunteerInfo getVolunteer() {
		return Volunteer;
	}

	public boolean isNeedIdent() {
		return needIdent;
	}

	public boolean isTopic() {
		return isTopic;
	}

	public void setAutograph(String autograph) {
		this.autograph = autograph;
	}

	public void setDrafts(int drafts) {
		this.drafts = drafts;
	}

	public void setFace(String value) {
		Face = value;
	}

	public void setFace_md(String face_md) {
		this.face_md = face_md;
	}

	public void setFace_sm(String face_sm) {
		this.face_sm = face_sm;
	}

	public void setFans(int fans) {
		this.fans = fans;
	}

	public void setFollowCount(int followCount) {
		this.followCount = followCount;
	}

	public void setID(int value) {
		ID = value;
	}

	public void setIdent(int ident) {
		this.ident = ident;
	}

	public void setIdols(int idols) {
		this.idols = idols;
	}

	public void setIntegral(WalletAccount integral) {
		this.integral = integral;
	}

	public void setMessages(int messages) {
		this.messages = messages;
	}

	public void setMobile(String value) {
		Mobile = value;
	}

	public void setNeedIdent(boolean needIdent) {
		this.needIdent = needIdent;
	}

	public void setNick(String value) {
		Nick = value;
	}

	/**
	 * This is overloaded with setTopic(Topic). The boolean form sets only isTopic and the object
	 * form sets only topic, so each field needs its own call.
	 */
	public void setTopic(boolean isTopic) {
		this.isTopic = isTopic;
	}

	public void setType(int value) {
		Type = value;
	}

	public void setVolunteer(VolunteerInfo volunteer) {
		Volunteer = volunteer;
	}

	public void setTopic(Topic topic) {
		this.topic = topic;
	}
}
