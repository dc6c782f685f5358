package com.kakao.util.helper.log;

import android.util.Log;

/**
 * Stand-in for the Kakao Link SDK (not available on Maven Central): its log, written to logcat.
 */
public class Logger {
    public static void e(String message) {
        Log.e("KakaoSDK", message);
    }
}
