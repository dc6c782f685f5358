/*
 * Describes one share entry: a sharekey, an email and name, a share name, a question and answer
 * message pair and an update time, together with a list of CARData and a list of shareUsers.
 * Fields are package-private and are set either through the nine-argument constructor or through
 * setters. Getters return the stored references directly, so a caller that edits a returned list
 * changes this object's contents.
 */
package com.fendedex.whoiscar.entity;

import java.util.ArrayList;

public class shareCARData {
	String sharekey;
	String email;
	String name;
	String share_name;
	String message_question;
	String message_answer;
	String last_updatetime;
	
	/**
	 * Both lists start null, so an instance made with the empty constructor returns null from
	 * getList() and getUsers() until setList and setUsers are called.
	 */
	ArrayList<CARData> list = null;
	ArrayList<shareUsers> users = null;
	
	public shareCARData() {
	}

	/**
	 * The two lists are stored by reference, not copied, so later changes to the caller's lists
	 * show through this object.
	 */
	public shareCARData(String sharekey, String email, String name,
			String share_name, String message_question,
			String message_answer, String last_updatetime,
			ArrayList<CARData> list, ArrayList<shareUsers> users) {
		this.sharekey = sharekey;
		this.email = email;
		this.name = name;
		this.share_name = share_name;
		this.message_question = message_question;
		this.message_answer = message_answer;
		this.last_updatetime = last_updatetime;
		this.list = list;
		this.users = users;
	}

	public String getSharekey() {
		return sharekey;
	}

	public void setSharekey(String sharekey) {
		this.sharekey = sharekey;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getShare_name() {
		return share_name;
	}

	public void setShare_name(String share_name) {
		this.share_name = share_name;
	}

	public String getMessage_question() {
		return message_question;
	}

	public void setMessage_question(String message_question) {
		this.message_question = message_question;
	}

	public String getMessage_answer() {
		return message_answer;
	}

	public void setMessage_answer(String message_answer) {
		this.message_answer = message_answer;
	}

	public String getLast_updatetime() {
		return last_updatetime;
	}

	public void setLast_updatetime(String last_updatetime) {
		this.last_updatetime = last_updatetime;
	}

	public ArrayList<CARData> getList() {
		return list;
	}

	public void setList(ArrayList<CARData> list) {
		this.list = list;
	}

	public ArrayList<shareUsers> getUsers() {
		return users;
	}

	public void setUsers(ArrayList<shareUsers> users) {
		this.users = users;
	}
	
	
}
