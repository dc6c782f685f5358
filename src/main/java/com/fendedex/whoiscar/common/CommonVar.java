/*
 * Gathers app-wide constants and static accessors for state held on the application object. Each
 * accessor takes any Context, calls getApplicationContext(), casts the result to BaseApplication
 * and forwards to the matching global getter or setter, so a value set from one screen can be read
 * back from any other in the same process. This class stores nothing itself: its fields are
 * compile-time constants, mostly keys and codes. AsyncHttpUtil reads the dev mode through
 * getGlobalDevMode to pick its base URL.
 */
package com.fendedex.whoiscar.common;

import android.content.Context;

import com.fendedex.whoiscar.entity.shareCARData;
import com.fendedex.whoiscar.service.BaseApplication;

public class CommonVar {
    /**
     * The 33 ACT_ codes together take each value from 1 to 33 exactly once, so a new code needs 34
     * or higher to stay distinct from the rest.
     */
    public static final int ACT_ADDRESSLIST = 19;
    public static final int ACT_CAR_INFO1 = 1;
    public static final int ACT_CLUBEDIT = 28;
    public static final int ACT_CLUBINFO = 15;
    public static final int ACT_CLUBLIST = 32;
    public static final int ACT_CLUBMEMBER = 14;
    public static final int ACT_CLUBPROFILE1 = 5;
    public static final int ACT_CLUBPROFILE2 = 6;
    public static final int ACT_CLUB_CONTEST_MATCH_GAME_LIST = 25;
    public static final int ACT_CODELIST = 18;
    public static final int ACT_CONTACT = 3;
    public static final int ACT_CONTESTEDIT = 17;
    public static final int ACT_CONTESTGAMEEDIT = 20;
    public static final int ACT_CONTESTLIST = 16;
    public static final int ACT_CONTESTLIST1 = 8;
    public static final int ACT_CONTEST_ENTRY_LIST = 21;
    public static final int ACT_CONTEST_ENTRY_ORDER_EDIT = 24;
    public static final int ACT_CONTEST_GAME_LIST = 27;
    public static final int ACT_CONTEST_TEAM_LIST = 23;
    public static final int ACT_GAMELIST1 = 7;
    public static final int ACT_GAME_STATUS_LIST = 33;
    public static final int ACT_GROUPLEAGUELIST1 = 10;
    public static final int ACT_INQUIRY_LIST = 26;
    public static final int ACT_MEMBERLOGIN = 12;
    public static final int ACT_MEMBERPROFILE2 = 4;
    public static final int ACT_MEMBERSPORTS = 13;
    public static final int ACT_MEMBER_EDIT = 29;
    public static final int ACT_MEMBER_JOIN = 30;
    public static final int ACT_MEMBER_LIST = 22;
    public static final int ACT_PRIZE_ADD_MEMBER = 31;
    public static final int ACT_SHARE_CAR_INFO1 = 2;
    public static final int ACT_SPORTSLIST1 = 9;
    public static final int ACT_TOURNAMENTLIST1 = 11;
    public static final String KAKAO_LINK_TEMPLATEID_001 = "12337";
    /**
     * These button labels are fixed Korean literals, not string resources, so they show the same
     * text whatever the device locale.
     */
    public static final String MESSAGE_BUTTON_CANCEL = "취소";
    public static final String MESSAGE_BUTTON_JOIN = "가입";
    public static final String MESSAGE_BUTTON_OK = "확인";
    public static final String PACE_GMAIL = "sender@mail.example";
    public static final String PACE_GMAIL_PASSWORD = "YOUR_MAIL_PASSWORD";
    public static final String PACE_GMAIL_PASSWORD2 = "YOUR_MAIL_APP_PASSWORD";
    public static final String PREF_STRING_AUTOLOGIN = "autologin";
    public static final String PREF_STRING_DEVMODE = "devmode";
    public static final String PREF_STRING_EMAIL = "email";
    public static final String PREF_STRING_FIREBASE_VERSION = "firebase_version";
    public static final String PREF_STRING_GCM_CODE = "_gcm_code";
    public static final String PREF_STRING_GCM_REG_ID = "gcm_regid";
    public static final String PREF_STRING_GCM_VALUE = "_gcm_value";
    public static final String PREF_STRING_GROUPID = "groupid";
    public static final String PREF_STRING_LASTACTIVITY_NAME = "lastactivityname";
    public static final String PREF_STRING_LOGIN_TYPE = "logintype";
    public static final String PREF_STRING_NAME = "whoiscar";
    public static final String PREF_STRING_PASSWORD = "password";
    public static final String PREF_STRING_RECOGMODE = "recogmode";
    /**
     * RESULT_OK is 1 here, whereas Android's Activity.RESULT_OK is -1 and Activity.RESULT_CANCELED
     * is 0. These ints and the platform ones agree only on cancel, so they must not be compared
     * interchangeably.
     */
    public static final int RESULT_CANCELED = 0;
    public static final int RESULT_DELETED = 2;
    public static final int RESULT_OK = 1;
    /**
     * The RESULT_STRING_ words are upper-case literals, and equals is case-sensitive, so "ok" does
     * not match RESULT_STRING_OK.
     */
    public static final String RESULT_STRING_CANCEL = "CANCEL";
    public static final String RESULT_STRING_DELETE = "DELETE";
    public static final String RESULT_STRING_JOIN = "JOIN";
    public static final String RESULT_STRING_OK = "OK";
    public static final String STRING_CALL_TYPE = "calltype";
    /**
     * Call types are zero-padded three-character strings from "000" to "005"; "1" is not equal to
     * STRING_CALL_TYPE_001, so callers must pass the padded form.
     */
    public static final String STRING_CALL_TYPE_000 = "000";
    public static final String STRING_CALL_TYPE_001 = "001";
    public static final String STRING_CALL_TYPE_002 = "002";
    public static final String STRING_CALL_TYPE_003 = "003";
    public static final String STRING_CALL_TYPE_004 = "004";
    public static final String STRING_CALL_TYPE_005 = "005";
    /**
     * Ten parameter keys, "param01" through "param10", the same count as the ten global param
     * slots at the end of this class.
     */
    public static final String STRING_PARAM_01 = "param01";
    public static final String STRING_PARAM_02 = "param02";
    public static final String STRING_PARAM_03 = "param03";
    public static final String STRING_PARAM_04 = "param04";
    public static final String STRING_PARAM_05 = "param05";
    public static final String STRING_PARAM_06 = "param06";
    public static final String STRING_PARAM_07 = "param07";
    public static final String STRING_PARAM_08 = "param08";
    public static final String STRING_PARAM_09 = "param09";
    public static final String STRING_PARAM_10 = "param10";
    public static final String STRING_SEARCHTYPE = "searchtype";

    /**
     * Every accessor from here on needs the application class to be BaseApplication, or the cast
     * throws ClassCastException; a null context throws NullPointerException before the cast is
     * reached.
     */
    public static void setDeviceID(Context context, String strDeviceID) {
        ((BaseApplication) context.getApplicationContext()).setGlobalDeviceID(strDeviceID);
    }

    /**
     * Returns whatever BaseApplication holds, which is null if it set no value and no setter ran
     * first; this class adds no default of its own.
     */
    public static String getDeviceID(Context context) {
        return ((BaseApplication) context.getApplicationContext()).getGlobalDeviceID();
    }

    /**
     * Login type, like every value here except the shared car data, travels as a String, so
     * callers must compare it with equals rather than ==.
     */
    public static void setLoginType(Context context, String strLoginType) {
        ((BaseApplication) context.getApplicationContext()).setGlobalLoginType(strLoginType);
    }

    public static String getLoginType(Context context) {
        return ((BaseApplication) context.getApplicationContext()).getGlobalLoginType();
    }

    /**
     * The camera full-screen and detect settings are Strings, not booleans, so their meaning rests
     * on the exact text that writers and readers agree to use.
     */
    public static void setCameraFullScreen(Context context, String strCameraFullScreen) {
        ((BaseApplication) context.getApplicationContext()).setGlobalCameraFullScreen(strCameraFullScreen);
    }

    public static String getCameraFullScreen(Context context) {
        return ((BaseApplication) context.getApplicationContext()).getGlobalCameraFullScreen();
    }

    public static void setCameraDetect(Context context, String strCameraDetect) {
        ((BaseApplication) context.getApplicationContext()).setGlobalCameraDetect(strCameraDetect);
    }

    public static String getCameraDetect(Context context) {
        return ((BaseApplication) context.getApplicationContext()).getGlobalCameraDetect();
    }

    /**
     * A preference key for the same idea exists above, but this pair only hands the value to
     * BaseApplication and does no preference reads or writes in this class.
     */
    public static void setRecogMode(Context context, String strRecogmode) {
        ((BaseApplication) context.getApplicationContext()).setGlobalRecogMode(strRecogmode);
    }

    public static String getRecogMode(Context context) {
        return ((BaseApplication) context.getApplicationContext()).getGlobalRecogMode();
    }

    public static void setPreViewStatus(Context context, String strPreViewStatus) {
        ((BaseApplication) context.getApplicationContext()).setGlobalPreViewStatus(strPreViewStatus);
    }

    public static String getPreViewStatus(Context context) {
        return ((BaseApplication) context.getApplicationContext()).getGlobalPreViewStatus();
    }

    /**
     * The GCM code, value and registration ID are three separate slots, and setting one leaves the
     * other two unchanged.
     */
    public static void setGlobalGcmCode(Context context, String strGcmCode) {
        ((BaseApplication) context.getApplicationContext()).setGlobalGcmCode(strGcmCode);
    }

    public static String getGlobalGcmCode(Context context) {
        return ((BaseApplication) context.getApplicationContext()).getGlobalGcmCode();
    }

    public static void setGlobalGcmValue(Context context, String strGcmValue) {
        ((BaseApplication) context.getApplicationContext()).setGlobalGcmValue(strGcmValue);
    }

    public static String getGlobalGcmValue(Context context) {
        return ((BaseApplication) context.getApplicationContext()).getGlobalGcmValue();
    }

    public static void setGlobalGcmRegID(Context context, String strGcmRegID) {
        ((BaseApplication) context.getApplicationContext()).setGlobalGcmRegID(strGcmRegID);
    }

    public static String getGlobalGcmRegID(Context context) {
        return ((BaseApplication) context.getApplicationContext()).getGlobalGcmRegID();
    }

    /**
     * Version and FB version are independent strings; nothing here compares or orders them, so any
     * such check belongs to the caller.
     */
    public static void setGlobalVersion(Context context, String strVersion) {
        ((BaseApplication) context.getApplicationContext()).setGlobalVersion(strVersion);
    }

    public static String getGlobalVersion(Context context) {
        return ((BaseApplication) context.getApplicationContext()).getGlobalVersion();
    }

    public static void setGlobalFBVersion(Context context, String strFBVersion) {
        ((BaseApplication) context.getApplicationContext()).setGlobalFBVersion(strFBVersion);
    }

    public static String getGlobalFBVersion(Context context) {
        return ((BaseApplication) context.getApplicationContext()).getGlobalFBVersion();
    }

    /**
     * Homepage and download URLs are passed through as plain strings with no check in this class,
     * so a malformed value reaches BaseApplication unchanged.
     */
    public static void setGlobalHomePageUrl(Context context, String strHomePageUrl) {
        ((BaseApplication) context.getApplicationContext()).setGlobalHomePageUrl(strHomePageUrl);
    }

    public static String getGlobalHomePageUrl(Context context) {
        return ((BaseApplication) context.getApplicationContext()).getGlobalHomePageUrl();
    }

    public static void setGlobalDownLoadUrl(Context context, String strDownLoadUrl) {
        ((BaseApplication) context.getApplicationContext()).setGlobalDownLoadUrl(strDownLoadUrl);
    }

    public static String getGlobalDownLoadUrl(Context context) {
        return ((BaseApplication) context.getApplicationContext()).getGlobalDownLoadUrl();
    }

    public static void setGlobalGroupID(Context context, String strGroupID) {
        ((BaseApplication) context.getApplicationContext()).setGlobalGroupID(strGroupID);
    }

    public static String getGlobalGroupID(Context context) {
        return ((BaseApplication) context.getApplicationContext()).getGlobalGroupID();
    }

    /**
     * Each setter replaces the single global slot for its value: the last call wins, and no
     * earlier value is kept.
     */
    public static void setGlobalEmail(Context context, String strEmail) {
        ((BaseApplication) context.getApplicationContext()).setGlobalEmail(strEmail);
    }

    public static String getGlobalEmail(Context context) {
        return ((BaseApplication) context.getApplicationContext()).getGlobalEmail();
    }

    /**
     * The result flag is a String, so it can carry the RESULT_STRING_ words above rather than the
     * int RESULT_ codes.
     */
    public static void setGlobalResultFlag(Context context, String strResultFlag) {
        ((BaseApplication) context.getApplicationContext()).setGlobalResultFlag(strResultFlag);
    }

    public static String getGlobalResultFlag(Context context) {
        return ((BaseApplication) context.getApplicationContext()).getGlobalResultFlag();
    }

    public static void setGlobalPassword(Context context, String strPassword) {
        ((BaseApplication) context.getApplicationContext()).setGlobalPassword(strPassword);
    }

    public static String getGlobalPassword(Context context) {
        return ((BaseApplication) context.getApplicationContext()).getGlobalPassword();
    }

    /**
     * Zip and address sit in separate slots, so updating one does not clear the other; a caller
     * changing both must call both setters.
     */
    public static void setGlobalZip(Context context, String strZip) {
        ((BaseApplication) context.getApplicationContext()).setGlobalZip(strZip);
    }

    public static String getGlobalZip(Context context) {
        return ((BaseApplication) context.getApplicationContext()).getGlobalZip();
    }

    public static void setGlobalAddress(Context context, String strAddress) {
        ((BaseApplication) context.getApplicationContext()).setGlobalAddress(strAddress);
    }

    public static String getGlobalAddress(Context context) {
        return ((BaseApplication) context.getApplicationContext()).getGlobalAddress();
    }

    /**
     * Name, grade and age are all Strings, so age arrives as text, and any numeric use needs the
     * caller to parse it and handle a non-number.
     */
    public static void setGlobalName(Context context, String strName) {
        ((BaseApplication) context.getApplicationContext()).setGlobalName(strName);
    }

    public static String getGlobalName(Context context) {
        return ((BaseApplication) context.getApplicationContext()).getGlobalName();
    }

    public static void setGlobalGrade(Context context, String strGrade) {
        ((BaseApplication) context.getApplicationContext()).setGlobalGrade(strGrade);
    }

    public static String getGlobalGrade(Context context) {
        return ((BaseApplication) context.getApplicationContext()).getGlobalGrade();
    }

    public static void setGlobalAge(Context context, String strAge) {
        ((BaseApplication) context.getApplicationContext()).setGlobalAge(strAge);
    }

    public static String getGlobalAge(Context context) {
        return ((BaseApplication) context.getApplicationContext()).getGlobalAge();
    }

    /**
     * The operation email and role are set one at a time, so a reader between the two calls can
     * see a new email paired with the old role.
     */
    public static void setGlobalOperationEmail(Context context, String strOperationEmail) {
        ((BaseApplication) context.getApplicationContext()).setGlobalOperationEmail(strOperationEmail);
    }

    public static String getGlobalOperationEmail(Context context) {
        return ((BaseApplication) context.getApplicationContext()).getGlobalOperationEmail();
    }

    public static void setGlobalOperationRole(Context context, String strOperationRole) {
        ((BaseApplication) context.getApplicationContext()).setGlobalOperationRole(strOperationRole);
    }

    public static String getGlobalOperationRole(Context context) {
        return ((BaseApplication) context.getApplicationContext()).getGlobalOperationRole();
    }

    /**
     * Code, code name and code etc form a trio of slots set by separate calls, so a reader between
     * calls may see a new code alongside the old name.
     */
    public static void setGlobalCode(Context context, String strCode) {
        ((BaseApplication) context.getApplicationContext()).setGlobalCode(strCode);
    }

    public static String getGlobalCode(Context context) {
        return ((BaseApplication) context.getApplicationContext()).getGlobalCode();
    }

    public static void setGlobalCodeName(Context context, String strCodeName) {
        ((BaseApplication) context.getApplicationContext()).setGlobalCodeName(strCodeName);
    }

    public static String getGlobalCodeName(Context context) {
        return ((BaseApplication) context.getApplicationContext()).getGlobalCodeName();
    }

    public static void setGlobalCodeEtc(Context context, String strCodeEtc) {
        ((BaseApplication) context.getApplicationContext()).setGlobalCodeEtc(strCodeEtc);
    }

    public static String getGlobalCodeEtc(Context context) {
        return ((BaseApplication) context.getApplicationContext()).getGlobalCodeEtc();
    }

    /**
     * This value steers AsyncHttpUtil.getAbsoluteUrl: "0" selects the local base, "1" the dev
     * base, and any other non-null string the production base.
     */
    public static void setGlobalDevMode(Context context, String strDevMode) {
        ((BaseApplication) context.getApplicationContext()).setGlobalDevMode(strDevMode);
    }

    /**
     * A null returned here makes getAbsoluteUrl throw when it calls equals on the result, so the
     * mode has to be set before any relative request is sent.
     */
    public static String getGlobalDevMode(Context context) {
        return ((BaseApplication) context.getApplicationContext()).getGlobalDevMode();
    }

    /**
     * This pair carries a shareCARData object rather than a String, and this method passes the
     * reference to BaseApplication as given, without copying it.
     */
    public static void setShareCarData(Context context, shareCARData prShareCARData) {
        ((BaseApplication) context.getApplicationContext()).setGlobalShareCarData(prShareCARData);
    }

    public static shareCARData getShareCarData(Context context) {
        return ((BaseApplication) context.getApplicationContext()).getGlobalShareCarData();
    }

    /**
     * The ten param slots are generic string carriers with no fixed meaning in this class, so the
     * writer and the reader must agree on which number holds what.
     */
    public static void setGlobalParam01(Context context, String strParam01) {
        ((BaseApplication) context.getApplicationContext()).setGlobalParam01(strParam01);
    }

    public static String getGlobalParam01(Context context) {
        return ((BaseApplication) context.getApplicationContext()).getGlobalParam01();
    }

    public static void setGlobalParam02(Context context, String strParam02) {
        ((BaseApplication) context.getApplicationContext()).setGlobalParam02(strParam02);
    }

    public static String getGlobalParam02(Context context) {
        return ((BaseApplication) context.getApplicationContext()).getGlobalParam02();
    }

    public static void setGlobalParam03(Context context, String strParam03) {
        ((BaseApplication) context.getApplicationContext()).setGlobalParam03(strParam03);
    }

    public static String getGlobalParam03(Context context) {
        return ((BaseApplication) context.getApplicationContext()).getGlobalParam03();
    }

    public static void setGlobalParam04(Context context, String strParam04) {
        ((BaseApplication) context.getApplicationContext()).setGlobalParam04(strParam04);
    }

    public static String getGlobalParam04(Context context) {
        return ((BaseApplication) context.getApplicationContext()).getGlobalParam04();
    }

    public static void setGlobalParam05(Context context, String strParam05) {
        ((BaseApplication) context.getApplicationContext()).setGlobalParam05(strParam05);
    }

    public static String getGlobalParam05(Context context) {
        return ((BaseApplication) context.getApplicationContext()).getGlobalParam05();
    }

    public static void setGlobalParam06(Context context, String strParam06) {
        ((BaseApplication) context.getApplicationContext()).setGlobalParam06(strParam06);
    }

    public static String getGlobalParam06(Context context) {
        return ((BaseApplication) context.getApplicationContext()).getGlobalParam06();
    }

    public static void setGlobalParam07(Context context, String strParam07) {
        ((BaseApplication) context.getApplicationContext()).setGlobalParam07(strParam07);
    }

    public static String getGlobalParam07(Context context) {
        return ((BaseApplication) context.getApplicationContext()).getGlobalParam07();
    }

    public static void setGlobalParam08(Context context, String strParam08) {
        ((BaseApplication) context.getApplicationContext()).setGlobalParam08(strParam08);
    }

    public static String getGlobalParam08(Context context) {
        return ((BaseApplication) context.getApplicationContext()).getGlobalParam08();
    }

    public static void setGlobalParam09(Context context, String strParam09) {
        ((BaseApplication) context.getApplicationContext()).setGlobalParam09(strParam09);
    }

    public static String getGlobalParam09(Context context) {
        return ((BaseApplication) context.getApplicationContext()).getGlobalParam09();
    }

    /**
     * Param10 is the last slot; this class has no eleventh, so a further value needs a new
     * accessor pair here and a matching field in BaseApplication.
     */
    public static void setGlobalParam10(Context context, String strParam10) {
        ((BaseApplication) context.getApplicationContext()).setGlobalParam10(strParam10);
    }

    public static String getGlobalParam10(Context context) {
        return ((BaseApplication) context.getApplicationContext()).getGlobalParam10();
    }
}
