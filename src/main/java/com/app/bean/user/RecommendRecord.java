/*
 * Pairs a recommender's numeric id with another user's name. The class only stores and returns
 * these two values.
 */
package com.app.bean.user;

public class RecommendRecord {
	private String OtherName;
	private int RecommenderID;

	public String getOtherName() {
		return OtherName;
	}

	public int getRecommenderID() {
		return RecommenderID;
	}

	public void setOtherName(String value) {
		OtherName = value;
	}

	public void setRecommenderID(int value) {
		RecommenderID = value;
	}
}
