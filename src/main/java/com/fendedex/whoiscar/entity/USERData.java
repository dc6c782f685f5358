/*
 * Carries one user record, an email with device, mobile and account details, a gcm_id and a
 * last-login time, all as Strings. It is filled either by the empty constructor followed by
 * setters or by the seven-argument constructor. Nothing is validated or normalized, so each value
 * reaches callers exactly as it was stored.
 */
package com.fendedex.whoiscar.entity;

public class USERData {
	String email;
	String device_id;
	String device_info;
	String mobile_info;
	String account_info;
	String gcm_id;
	/**
	 * Stored as text; no date format is enforced here.
	 */
	String last_login_datetime;
	
	/**
	 * Leaves every field null until a setter assigns it.
	 */
	public USERData() {
	}

	/**
	 * Parameters map one-to-one onto the fields in declaration order, so swapping two arguments of
	 * this all-String signature still compiles.
	 */
	public USERData(String email, String device_id, String device_info,
			String mobile_info, String account_info, String gcm_id,
			String last_login_datetime) {
		this.email = email;
		this.device_id = device_id;
		this.device_info = device_info;
		this.mobile_info = mobile_info;
		this.account_info = account_info;
		this.gcm_id = gcm_id;
		this.last_login_datetime = last_login_datetime;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getDevice_id() {
		return device_id;
	}

	public void setDevice_id(String device_id) {
		this.device_id = device_id;
	}

	public String getDevice_info() {
		return device_info;
	}

	public void setDevice_info(String device_info) {
		this.device_info = device_info;
	}

	public String getMobile_info() {
		return mobile_info;
	}

	public void setMobile_info(String mobile_info) {
		this.mobile_info = mobile_info;
	}

	public String getAccount_info() {
		return account_info;
	}

	public void setAccount_info(String account_info) {
		this.account_info = account_info;
	}

	public String getGcm_id() {
		return gcm_id;
	}

	public void setGcm_id(String gcm_id) {
		this.gcm_id = gcm_id;
	}

	public String getLast_login_datetime() {
		return last_login_datetime;
	}

	public void setLast_login_datetime(String last_login_datetime) {
		this.last_login_datetime = last_login_datetime;
	}
	
	
}
