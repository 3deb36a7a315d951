/*
 * Wraps a single recommender string with its getter and setter.
 */
package com.app.bean.user;

public class RecommenderInfo {
	private String Recommender;

	public String getRecommender() {
		return Recommender;
	}

	public void setRecommender(String value) {
		Recommender = value;
	}
}
