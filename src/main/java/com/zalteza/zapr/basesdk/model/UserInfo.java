/*
 * Holds the user's year of birth and gender behind getters and setters; until set, yob is 0 and
 * gender is null.
 */
package com.zalteza.zapr.basesdk.model;

/**
 * What the publisher knows of the user, sent with each ad request.
 */
public class UserInfo {

	private int yob;
	private String gender;

	public int getYob() {
		return yob;
	}

	/**
	 * Year of birth.
	 */
	public void setYob(int yob) {
		this.yob = yob;
	}

	public String getGender() {
		return gender;
	}

	/**
	 * "M" or "F".
	 */
	public void setGender(String gender) {
		this.gender = gender;
	}
}
