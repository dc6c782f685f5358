/*
 * Sends HTTP calls through two shared static loopj AsyncHttpClient instances. get and post add a
 * base URL, chosen from the dev mode in CommonVar, in front of a relative path; postdirect and
 * post2 send to a full URL as given. setAppContext must run before get, post or getAbsoluteUrl,
 * because the dev-mode lookup calls a method on the stored context and a null one throws
 * NullPointerException. post2 has its own client, so the JSON and authorization headers it adds
 * never reach requests sent through the other client.
 */
package com.fendedex.whoiscar.common;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

public class AsyncHttpUtil {
    public static final String BASE_ICON_URL = "http://203.0.113.10/whoscar/whoscar.png";
    public static final String BASE_URL = "http://203.0.113.10/WhoIsCar/";
    public static final String BASE_URL_DEV = "http://devhost.example:7000/WhoIsCar/";
    public static final String BASE_URL_LOCAL = "http://localhost:8080/WhoIsCar/";
    public static final String FCM_SEDN_URL = "https://fcm.googleapis.com/fcm/send";
    public static final String JUSO_URL = "http://www.juso.go.kr/addrlink/addrLinkApiJsonp.do";
    public static final String POST_URL_DONG = "http://openapi.epost.go.kr/postal/retrieveLotNumberAdressAreaCdService/retrieveLotNumberAdressAreaCdService/getDetailListAreaCd";
    public static final String POST_URL_LOAD = "http://openapi.epost.go.kr/postal/retrieveNewAdressAreaCdService/retrieveNewAdressAreaCdService/getNewAddressListAreaCd";
    /**
     * Shared by get, post and postdirect for every caller in the process.
     */
    private static AsyncHttpClient client = new AsyncHttpClient();
    private static AsyncHttpClient pushClient = new AsyncHttpClient();
    private static Context mContext;

    public static void get(String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
        client.get(getAbsoluteUrl(url), params, responseHandler);
    }

    public static void post(String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
        client.post(getAbsoluteUrl(url), params, responseHandler);
    }

    public static void postdirect(String url, RequestParams params, TextHttpResponseHandler responseHandler) {
        client.post(url, params, responseHandler);
    }

    public static void post2(String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
        pushClient.addHeader("Content-Type", "application/json");
        pushClient.addHeader("Authorization", "key=서버키");
        pushClient.post(url, params, responseHandler);
    }

    /**
     * Picks the base from the dev-mode string: "0" gives BASE_URL_LOCAL, "1" gives BASE_URL_DEV
     * and anything else gives BASE_URL. For example, mode "1" with "member/list" yields
     * BASE_URL_DEV + "member/list". The mode must be non-null, since equals is called on it.
     */
    public static String getAbsoluteUrl(String relativeUrl) {
        System.out.println("Devmode >>>>> " + CommonVar.getGlobalDevMode(mContext) + " :" + relativeUrl);
        if (CommonVar.getGlobalDevMode(mContext).equals("0")) {
            return BASE_URL_LOCAL + relativeUrl;
        }
        if (CommonVar.getGlobalDevMode(mContext).equals("1")) {
            return BASE_URL_DEV + relativeUrl;
        }
        return BASE_URL + relativeUrl;
    }

    public static void setAppContext(Context context) {
        mContext = context;
    }
}
