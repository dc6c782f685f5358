package com.fendedex.whoiscar.entity;

/**
 * A user who imported a shared car book: device, e-mail and push token.
 */
public class shareUsers {
	String device_id;
	String email;
	String gcm_id;

	public shareUsers() {
	}

	public String getDevice_id() {
		return device_id;
	}

	public void setDevice_id(String device_id) {
		this.device_id = device_id;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setGcm_id(String gcm_id) {
		this.gcm_id = gcm_id;
	}
}
