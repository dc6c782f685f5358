/*
 * Keeps app-wide values in String fields of the Application object, plus one shareCARData record,
 * so every screen in the process reads the same copy. onCreate sets each field to its starting
 * value before any activity starts and then hands the context to AsyncHttpUtil. Each field that
 * has accessors has exactly one setter and one getter, and neither checks or converts the value.
 * Nothing here is written to storage, so the values last only as long as the process and return to
 * these defaults in a new one.
 */
package com.fendedex.whoiscar.service;

import android.app.Application;

import com.fendedex.whoiscar.common.AsyncHttpUtil;
import com.fendedex.whoiscar.entity.shareCARData;

public class BaseApplication extends Application {
    /**
     * The server and Firebase version strings and the homepage and download URLs start empty and
     * change only through their setters.
     */
    private String Global_VERSION;
    private String Global_FBVERSION;
    private String Global_HOMEPAGE_URL;
    private String Global_DOWNLOAD_URL;
    /**
     * The three GCM values start empty and are stored exactly as given.
     */
    private String Global_GCM_REG_ID;
    private String Global_GCM_CODE;
    private String Global_GCM_VALUE;
    private String Global_DEVICE_ID;
    private String Global_LOGIN_TYPE;
    /**
     * Apart from the dev mode, these are the only fields that start non-empty: "1" for the two
     * camera values and the recognition mode, and "0" for the preview status.
     */
    private String Global_CAMERA_FullScreen;
    private String Global_CAMERA_Detect;
    private String Global_RECOGMODE;
    private String Global_PREVIEW_STATUS;

    /**
     * Account and profile values use the empty string, not null, to mean unset, unless a caller
     * passes null to a setter.
     */
    private String Global_GROUPID;
    private String Global_EMAIL;
    private String Global_PASSWORD;
    /**
     * A result flag shared between screens. It starts empty, so comparing it with a specific flag
     * fails until a setter stores one.
     */
    private String Global_RESULTFLAG;
    private String Global_CONTESTFLAG;
    private String Global_ENTRYFLAG;
    private String Global_REQUESTFLAG;
    private String Global_TEAMREQUESTFLAG;
    private String Global_TEAMFLAG;
    private String Global_NAME;
    private String Global_GRADE;
    private String Global_AGE;
    private String Global_GENDER;
    private String Global_CLUBID;
    private String Global_CLUBNAME;
    private String Global_ZIP;
    private String Global_ADDRESS;
    private String Global_RANKGENDER;
    private String Global_OPERATION_EMAIL;
    private String Global_OPERATION_ROLE;
    private String Global_OPERATION_SPORTSID;
    private String Global_OPERATION_CONTESTID;
    private String Global_CODE;
    private String Global_CODE_NAME;
    private String Global_CODE_ETC;
    private String Global_SENIOR_AGE;
    /**
     * Starts at "0" and is assigned in onCreate before AsyncHttpUtil receives the context, so that
     * reader never sees it unset.
     */
    private String Global_DEVMODE;
    /**
     * Ten spare string slots, all empty at the start and each set on its own.
     */
    private String Global_PARAM_01;
    private String Global_PARAM_02;
    private String Global_PARAM_03;
    private String Global_PARAM_04;
    private String Global_PARAM_05;
    private String Global_PARAM_06;
    private String Global_PARAM_07;
    private String Global_PARAM_08;
    private String Global_PARAM_09;
    private String Global_PARAM_10;
    /**
     * The only non-String value. It stays null until setGlobalShareCarData runs, so its getter can
     * return null.
     */
    private shareCARData Global_SHARECARDATA;

    @Override
    public void onCreate(){
        // Every field is assigned here because String fields would otherwise start as null rather
        // than empty, and callers comparing them with equals would fail.
        Global_VERSION  = "";       //  메인 서버 버전
        Global_FBVERSION  = "";     //  파이어베이스 버전
        Global_DOWNLOAD_URL = "";   //  URL
        Global_HOMEPAGE_URL = "";   //  URL
        Global_GCM_REG_ID = "";
        Global_GCM_CODE = "";
        Global_GCM_VALUE = "";
        Global_DEVICE_ID = "";  //  단말기 DEVICE_ID
        Global_LOGIN_TYPE = "";
        Global_CAMERA_FullScreen = "1";
        Global_CAMERA_Detect = "1";
        Global_RECOGMODE = "1";
        Global_PREVIEW_STATUS = "0"; //  카메라 프리뷰 상태
        Global_GROUPID = "";
        Global_EMAIL = "";
        Global_PASSWORD = "";
        Global_RESULTFLAG = "";
        Global_CONTESTFLAG = "";
        Global_ENTRYFLAG = "";
        Global_REQUESTFLAG = "";
        Global_TEAMREQUESTFLAG = "";
        Global_TEAMFLAG = "";
        Global_NAME = "";
        Global_GRADE = "";
        Global_AGE = "";
        Global_GENDER = "";
        Global_CLUBID = "";
        Global_CLUBNAME = "";
        Global_ZIP = "";
        Global_ADDRESS = "";
        Global_RANKGENDER = "";
        Global_OPERATION_EMAIL = "";
        Global_OPERATION_ROLE = "";
        Global_OPERATION_SPORTSID = "";
        Global_OPERATION_CONTESTID = "";
        Global_CODE = "";
        Global_CODE_NAME = "";
        Global_CODE_ETC = "";
        Global_SENIOR_AGE = "";
        Global_DEVMODE = "0";
        Global_PARAM_01 = "";
        Global_PARAM_02 = "";
        Global_PARAM_03 = "";
        Global_PARAM_04 = "";
        Global_PARAM_05 = "";
        Global_PARAM_06 = "";
        Global_PARAM_07 = "";
        Global_PARAM_08 = "";
        Global_PARAM_09 = "";
        Global_PARAM_10 = "";
        Global_SHARECARDATA = null;
        // AsyncHttpUtil reads the dev mode through this context to pick its server.
        AsyncHttpUtil.setAppContext(this);

        // The parent onCreate runs last, after all fields are set and the context is registered.
        super.onCreate();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    /**
     * Each setter stores the value as given, with no null or format check, so a null stored here
     * comes back as null from the matching getter.
     */
    public void setGlobalDeviceID(String value){this.Global_DEVICE_ID = value;}
    public void setGlobalLoginType(String value){this.Global_LOGIN_TYPE = value;}
    public void setGlobalCameraFullScreen(String value){this.Global_CAMERA_FullScreen = value;}
    public void setGlobalCameraDetect(String value){this.Global_CAMERA_Detect = value;}
    public void setGlobalRecogMode(String value){this.Global_RECOGMODE = value;}
    public void setGlobalPreViewStatus(String value){this.Global_PREVIEW_STATUS = value;}
    public void setGlobalGcmCode(String value){this.Global_GCM_CODE = value;}
    public void setGlobalGcmValue(String value){this.Global_GCM_VALUE = value;}
    public void setGlobalGcmRegID(String value){this.Global_GCM_REG_ID = value;}
    public void setGlobalVersion(String value){
        this.Global_VERSION = value;
    }
    public void setGlobalFBVersion(String value){
        this.Global_FBVERSION = value;
    }
    public void setGlobalHomePageUrl(String value){
        this.Global_HOMEPAGE_URL = value;
    }
    public void setGlobalDownLoadUrl(String value){
        this.Global_DOWNLOAD_URL = value;
    }

    public void setGlobalGroupID(String value){this.Global_GROUPID = value;}
    public void setGlobalEmail(String value){this.Global_EMAIL = value;}
    public void setGlobalPassword(String value){this.Global_PASSWORD = value;}
    /**
     * Overwrites the previous flag. Reading it through the getter does not clear it, so it keeps
     * its value until the next call here.
     */
    public void setGlobalResultFlag(String value){this.Global_RESULTFLAG = value;}
    public void setGlobalName(String value){this.Global_NAME = value;}
    public void setGlobalGrade(String value){this.Global_GRADE = value;}
    public void setGlobalAge(String value){this.Global_AGE = value;}
    public void setGlobalZip(String value){this.Global_ZIP = value;}
    public void setGlobalAddress(String value){this.Global_ADDRESS = value;}
    public void setGlobalOperationEmail(String value){this.Global_OPERATION_EMAIL = value;}
    public void setGlobalOperationRole(String value){this.Global_OPERATION_ROLE = value;}
    public void setGlobalCode(String value){this.Global_CODE = value;}
    public void setGlobalCodeName(String value){this.Global_CODE_NAME = value;}
    public void setGlobalCodeEtc(String value){this.Global_CODE_ETC = value;}
    public void setGlobalDevMode(String value){this.Global_DEVMODE = value;}
    /**
     * Keeps the reference it is given, so later changes to that object are seen by every reader of
     * the getter.
     */
    public void setGlobalShareCarData(shareCARData value){this.Global_SHARECARDATA = value;}
    public void setGlobalParam01(String value){this.Global_PARAM_01 = value;}
    public void setGlobalParam02(String value){this.Global_PARAM_02 = value;}
    public void setGlobalParam03(String value){this.Global_PARAM_03 = value;}
    public void setGlobalParam04(String value){this.Global_PARAM_04 = value;}
    public void setGlobalParam05(String value){this.Global_PARAM_05 = value;}
    public void setGlobalParam06(String value){this.Global_PARAM_06 = value;}
    public void setGlobalParam07(String value){this.Global_PARAM_07 = value;}
    public void setGlobalParam08(String value){this.Global_PARAM_08 = value;}
    public void setGlobalParam09(String value){this.Global_PARAM_09 = value;}
    public void setGlobalParam10(String value){this.Global_PARAM_10 = value;}


    /**
     * Each getter returns the stored reference directly, and a value that was never set returns
     * its onCreate default.
     */
    public String getGlobalDeviceID(){return this.Global_DEVICE_ID;}
    public String getGlobalLoginType(){return this.Global_LOGIN_TYPE;}
    public String getGlobalCameraFullScreen(){return this.Global_CAMERA_FullScreen;}
    public String getGlobalCameraDetect(){return this.Global_CAMERA_Detect;}
    public String getGlobalRecogMode(){return this.Global_RECOGMODE;}
    public String getGlobalPreViewStatus(){return this.Global_PREVIEW_STATUS;}
    public String getGlobalGcmCode(){return this.Global_GCM_CODE;}
    public String getGlobalGcmValue(){return this.Global_GCM_VALUE;}
    public String getGlobalGcmRegID(){return this.Global_GCM_REG_ID;}
    public String getGlobalVersion(){
        return this.Global_VERSION;
    }
    public String getGlobalFBVersion(){
        return this.Global_FBVERSION;
    }
    public String getGlobalHomePageUrl(){
        return this.Global_HOMEPAGE_URL;
    }
    public String getGlobalDownLoadUrl(){
        return this.Global_DOWNLOAD_URL;
    }
    public String getGlobalGroupID(){return this.Global_GROUPID;}
    public String getGlobalEmail(){return this.Global_EMAIL;}
    public String getGlobalPassword(){return this.Global_PASSWORD;}
    public String getGlobalResultFlag(){return this.Global_RESULTFLAG;}
    public String getGlobalName(){return this.Global_NAME;}
    public String getGlobalGrade(){return this.Global_GRADE;}
    public String getGlobalAge(){return this.Global_AGE;}
    public String getGlobalZip(){return this.Global_ZIP;}
    public String getGlobalAddress(){return this.Global_ADDRESS;}
    public String getGlobalOperationEmail(){return this.Global_OPERATION_EMAIL;}
    public String getGlobalOperationRole(){return this.Global_OPERATION_ROLE;}
    public String getGlobalCode(){return this.Global_CODE;}
    public String getGlobalCodeName(){return this.Global_CODE_NAME;}
    public String getGlobalCodeEtc(){return this.Global_CODE_ETC;}
    public String getGlobalDevMode(){return this.Global_DEVMODE;}
    public shareCARData getGlobalShareCarData(){return this.Global_SHARECARDATA;}
    public String getGlobalParam01(){return this.Global_PARAM_01;}
    public String getGlobalParam02(){return this.Global_PARAM_02;}
    public String getGlobalParam03(){return this.Global_PARAM_03;}
    public String getGlobalParam04(){return this.Global_PARAM_04;}
    public String getGlobalParam05(){return this.Global_PARAM_05;}
    public String getGlobalParam06(){return this.Global_PARAM_06;}
    public String getGlobalParam07(){return this.Global_PARAM_07;}
    public String getGlobalParam08(){return this.Global_PARAM_08;}
    public String getGlobalParam09(){return this.Global_PARAM_09;}
    public String getGlobalParam10(){return this.Global_PARAM_10;}
}
