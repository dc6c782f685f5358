/*
 * Holds one car-number recognition record as three plain strings: a number, a memo and a
 * registration time, read and written through getters and setters.
 */
package com.fendedex.whoiscar.entity;

public class CARRecogHistory {
	String car_number;
	String car_memo;
	/**
	 * Kept as a String; nothing here parses or checks its format.
	 */
	String reg_time;
	
	public CARRecogHistory() {
	}

	/**
	 * Arguments are assigned in order to car_number, car_memo and reg_time, with no validation.
	 */
	public CARRecogHistory(String car_number, String car_memo, String reg_time) {
		this.car_number = car_number;
		this.car_memo = car_memo;
		this.reg_time = reg_time;
	}

	public String getCar_number() {
		return car_number;
	}

	public void setCar_number(String car_number) {
		this.car_number = car_number;
	}

	public String getCar_memo() {
		return car_memo;
	}

	public void setCar_memo(String car_memo) {
		this.car_memo = car_memo;
	}

	public String getReg_time() {
		return reg_time;
	}

	public void setReg_time(String reg_time) {
		this.reg_time = reg_time;
	}
	
	
}
