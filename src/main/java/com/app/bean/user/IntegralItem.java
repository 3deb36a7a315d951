package com.app.bean.user;

/**
 * One point task of TaskStats: id is a TaskType name, day the daily limit (0 means no limit), use
 * the count used so far, label the action button's text.
 */
public class IntegralItem {
	private String id;
	private String remark;
	private String desc;
	private String icon;
	private String label;
	private int day;
	private int use;

	public String getId() {
		return id;
	}

	public String getRemark() {
		return remark;
	}

	public String getDesc() {
		return desc;
	}

	public String getIcon() {
		return icon;
	}

	public String getLabel() {
		return label;
	}

	public int getDay() {
		return day;
	}

	public int getUse() {
		return use;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public void setDay(int day) {
		this.day = day;
	}

	public void setUse(int use) {
		this.use = use;
	}
}
