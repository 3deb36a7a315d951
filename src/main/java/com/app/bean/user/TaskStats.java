/*
 * Holds task statistics: today's count, the total count, a month value and the list of
 * IntegralItem tasks.
 */
package com.app.bean.user;

import java.util.ArrayList;

public class TaskStats {
	private int today, total;
	/**
	 * month starts at -1 while today and total start at 0, so an unset month can be told apart
	 * from a month of zero.
	 */
	private int month = -1;
	private ArrayList<IntegralItem> tasks;

	public int getMonth() {
		return month;
	}

	public ArrayList<IntegralItem> getTasks() {
		return tasks;
	}

	public int getToday() {
		return today;
	}

	public int getTotal() {
		return total;
	}

	public void setMonth(int month) {
		this.month = month;
	}

	public void setTasks(ArrayList<IntegralItem> tasks) {
		this.tasks = tasks;
	}

	public void setToday(int today) {
		this.today = today;
	}

	public void setTotal(int total) {
		this.total = total;
	}
}
