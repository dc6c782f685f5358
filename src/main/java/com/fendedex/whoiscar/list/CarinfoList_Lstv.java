/*
 * Holds one car row for the list adapter: an id, number, phone, memo, save time, and GPS latitude
 * and longitude, all as Strings. Each field is null until its setter runs. The adapter's addItem
 * sets only the first four, so getSaveTime, getGPSLatitude and getGPSLongitude return null for
 * items built there.
 */
package com.fendedex.whoiscar.list;

public class CarinfoList_Lstv {
    private String strCarID;
    private String strCarNumber;
    private String strCarPhone;
    private String strCarMemo;
    private String strSaveTime;
    /**
     * Coordinates are kept as text; nothing here parses or range-checks them.
     */
    private String strGPSLatitude;
    private String strGPSLongitude;
    
    public void setCarID(String strCarID){
    	this.strCarID = strCarID;
    }
    
    public void setCarNumber(String strCarNumber){
    	this.strCarNumber = strCarNumber;
    }
    
    public void setCarPhone(String strCarPhone){
    	this.strCarPhone = strCarPhone;
    }
    
    public void setCarMemo(String strCarMemo){
    	this.strCarMemo = strCarMemo;
    }
    
    public void setSaveTime(String strSaveTime){
    	this.strSaveTime = strSaveTime;
    }
    
    public void setGPSLatitude(String strGPSLatitude){
    	this.strGPSLatitude = strGPSLatitude;
    }
    
    public void setGPSLongitude(String strGPSLongitude){
    	this.strGPSLongitude = strGPSLongitude;
    }
    
    public String getCarID(){
    	return this.strCarID;
    }
    
    public String getCarNumber(){
    	return this.strCarNumber;
    }
    
    public String getCarPhone(){
    	return this.strCarPhone;
    }
    
    public String getCarMemo(){
    	return this.strCarMemo;
    }
    
    public String getSaveTime(){
    	return this.strSaveTime;
    }
    
    public String getGPSLatitude(){
    	return this.strGPSLatitude;
    }
    
    public String getGPSLongitude(){
    	return this.strGPSLongitude;
    }
}
