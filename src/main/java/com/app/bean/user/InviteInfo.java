/*
 * Holds invite and recommendation data: a recommend code and link, an invite code, a recommended
 * count and a ShareInfo object used for sharing. No field is checked or derived, and nulls pass
 * through unchanged.
 */
package com.app.bean.user;

import share.ShareInfo;

public class InviteInfo {
	private String recommendCode;
	private String recommendLink;
	private String inviteCode;
	private int recommended;
	private ShareInfo share;

	public String getInviteCode() {
		return inviteCode;
	}

	public String getRecommendCode() {
		return recommendCode;
	}

	public String getRecommendLink() {
		return recommendLink;
	}

	public int getRecommended() {
		return recommended;
	}

	public ShareInfo getShare() {
		return share;
	}

	public void setInviteCode(String inviteCode) {
		this.inviteCode = inviteCode;
	}

	public void setRecommendCode(String recommendCode) {
		this.recommendCode = recommendCode;
	}

	public void setRecommendLink(String recommendLink) {
		this.recommendLink = recommendLink;
	}

	public void setRecommended(int recommended) {
		this.recommended = recommended;
	}

	public void setShare(ShareInfo share) {
		this.share = share;
	}

}
