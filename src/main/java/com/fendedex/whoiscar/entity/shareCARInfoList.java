/*
 * Wraps an ArrayList of shareCARData; getSize and getItem delegate straight to that list.
 */
package com.fendedex.whoiscar.entity;

import java.util.ArrayList;

public class shareCARInfoList {
	/**
	 * Starts as an empty list; after setList(null), getSize and getItem throw
	 * NullPointerException.
	 */
	ArrayList<shareCARData> list = new ArrayList<shareCARData>();
	
	public shareCARInfoList() {
	}

	public shareCARInfoList(ArrayList<shareCARData> list) {
		this.list = list;
	}

	public ArrayList<shareCARData> getList() {
		return list;
	}

	public void setList(ArrayList<shareCARData> list) {
		this.list = list;
	}
	
	public int getSize(){
		return this.list.size();
	}
	
	/**
	 * Throws IndexOutOfBoundsException for any position outside 0 to getSize()-1.
	 */
	public shareCARData getItem(int position){
		return this.list.get(position);
	}
}
