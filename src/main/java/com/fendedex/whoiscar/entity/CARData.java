package com.fendedex.whoiscar.entity;

/**
 * One car of the car book as it is shared through the cloud database.
 */
public class CARData {
	String car_number;
	String phone;
	String car_memo;

	public CARData() {
	}

	public String getCar_number() {
		return car_number;
	}

	public void setCar_number(String car_number) {
		this.car_number = car_number;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getCar_memo() {
		return car_memo;
	}

	public void setCar_memo(String car_memo) {
		this.car_memo = car_memo;
	}
}
