package com.fendedex.whoiscar.entity;

import java.util.ArrayList;

/**
 * The owner's e-mail and the cars of one share, read back from the cloud database.
 */
public class myCARData {
	String email;
	ArrayList<CARData> list = null;

	public myCARData() {
	}

	public String getEmail() {
		return email;
	}

	public ArrayList<CARData> getList() {
		return list;
	}
}
