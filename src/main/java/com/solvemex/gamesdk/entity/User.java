/*
 * Account data filled from the login response by UserManager.parseJSON. Being Serializable lets it
 * travel to the listeners as the Intent extra "user". userid and sign are the two fields passed to
 * each AccountServer call that takes a user.
 */
package com.solvemex.gamesdk.entity;

import java.io.Serializable;

public class User implements Serializable {
	/**
	 * A fixed version keeps serialized copies readable while the fields stay unchanged.
	 */
	private static final long serialVersionUID = 1L;

	private String userid;
	private String openuid;
	private String nickname;
	private String sex;
	private String logintime;
	private String sign;
	private String fbName;
	/**
	 * Kept as text like every other field, since parseJSON stores each response value as a string.
	 */
	private String isBind;

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getOpenuid() {
		return openuid;
	}

	public void setOpenuid(String openuid) {
		this.openuid = openuid;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getLogintime() {
		return logintime;
	}

	public void setLogintime(String logintime) {
		this.logintime = logintime;
	}

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public String getFbName() {
		return fbName;
	}

	public void setFbName(String fbName) {
		this.fbName = fbName;
	}

	public String getIsBind() {
		return isBind;
	}

	public void setIsBind(String isBind) {
		this.isBind = isBind;
	}
}
