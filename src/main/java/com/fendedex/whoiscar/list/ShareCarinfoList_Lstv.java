/*
 * Holds one share entry for the list adapter: eight Strings (share key, email, name, share name,
 * question and answer messages, last update time and car count), plus a CARData list and a
 * shareUsers list. Setters assign and getters return the exact references, so the lists stay
 * shared with whoever passed them in. Every field is null until its setter runs.
 */
package com.fendedex.whoiscar.list;

import com.fendedex.whoiscar.entity.CARData;
import com.fendedex.whoiscar.entity.shareUsers;

import java.util.ArrayList;

public class ShareCarinfoList_Lstv {
    private String strShareKey;
    private String strEmail;
    private String strName;
    private String strShareName;
    private String strMessageQuestion;
    private String strMessageAnswer;
    private String strLastUpdateTime;
    /**
     * The count is text set separately from ArrCarlist, so it can differ from ArrCarlist.size();
     * the adapter displays this value directly.
     */
    private String strCarCount;
    private ArrayList<CARData> ArrCarlist;
    private ArrayList<shareUsers> ArrUsers;
    
    public void setShareKey(String strShareKey){
    	this.strShareKey = strShareKey;
    }
    
    public void setEmail(String strEmail){
    	this.strEmail = strEmail;
    }
    
    public void setName(String strName){
    	this.strName = strName;
    }
    
    public void setShareName(String strShareName){
    	this.strShareName = strShareName;
    }
    
    public void setMessageQuestion(String strMessageQuestion){
    	this.strMessageQuestion = strMessageQuestion;
    }
    
    public void setMessageAnswer(String strMessageAnswer){
    	this.strMessageAnswer = strMessageAnswer;
    }
    
    public void setLastUpdateTime(String strLastUpdateTime){
    	this.strLastUpdateTime = strLastUpdateTime;
    }
    
    public void setCarCount(String strCarCount){
    	this.strCarCount = strCarCount;
    }
    
    public void setList(ArrayList<CARData> ArrCarlist){
    	this.ArrCarlist = ArrCarlist;
    }
    
    public void setUsers(ArrayList<shareUsers> ArrUsers){
    	this.ArrUsers = ArrUsers;
    }
    
    public String getShareKey(){
    	return this.strShareKey;
    }
    
    public String getEmail(){
    	return this.strEmail;
    }
    
    public String getName(){
    	return this.strName;
    }
    
    public String getShareName(){
    	return this.strShareName;
    }
    
    public String getMessageQuestion(){
    	return this.strMessageQuestion;
    }
    
    public String getMessageAnswer(){
    	return this.strMessageAnswer;
    }
    
    public String getLastUpdateTime(){
    	return this.strLastUpdateTime;
    }
    
    public String getCarCount(){
    	return this.strCarCount;
    }
    
    /**
     * Returns null if setList was never called.
     */
    public ArrayList<CARData> getList(){
    	return this.ArrCarlist;
    }
    
    public ArrayList<shareUsers> getUsers(){
    	return this.ArrUsers;
    }
}
