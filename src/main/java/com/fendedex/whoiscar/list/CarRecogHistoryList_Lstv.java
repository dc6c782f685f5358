/*
 * Holds one recognition-history row for the list adapter, with a car number, memo and registration
 * time as Strings; each value is null until its setter runs.
 */
package com.fendedex.whoiscar.list;

public class CarRecogHistoryList_Lstv {
    private String strCarNumber;
    private String strCarMemo;
    private String strRegTime;
    
    public void setCarNumber(String strCarNumber){
    	this.strCarNumber = strCarNumber;
    }
    
    public void setCarMemo(String strCarMemo){
    	this.strCarMemo = strCarMemo;
    }
    
    public void setRegTime(String strRegTime){
    	this.strRegTime = strRegTime;
    }
    
    public String getCarNumber(){
    	return this.strCarNumber;
    }
    
    public String getCarMemo(){
    	return this.strCarMemo;
    }
    
    public String getRegTime(){
    	return this.strRegTime;
    }
}
