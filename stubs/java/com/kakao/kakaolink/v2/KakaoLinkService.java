package com.kakao.kakaolink.v2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.kakao.message.template.TextTemplate;
import com.kakao.network.ErrorResult;
import com.kakao.network.callback.ResponseCallback;

import org.json.JSONObject;

import java.util.Map;

/**
 * Stand-in for the Kakao Link SDK (not available on Maven Central). Each send builds the
 * KakaoTalk link intent (kakaolink://send with the template and its arguments as query
 * parameters) and starts it when an app on the device takes it, then calls onSuccess; else it
 * calls onFailure. No Kakao server is asked.
 */
public class KakaoLinkService {
    private static final KakaoLinkService INSTANCE = new KakaoLinkService();

    public static KakaoLinkService getInstance() {
        return INSTANCE;
    }

    public void sendCustom(Context context, String templateId, Map<String, String> templateArgs,
                           Map<String, String> serverCallbackArgs, ResponseCallback<KakaoLinkResponse> callback) {
        send(context, link().appendQueryParameter("template_id", templateId)
                .appendQueryParameter("template_args", new JSONObject(templateArgs).toString()), serverCallbackArgs, callback);
    }

    public void sendCustom(Context context, String templateId, Map<String, String> serverCallbackArgs,
                           ResponseCallback<KakaoLinkResponse> callback) {
        send(context, link().appendQueryParameter("template_id", templateId), serverCallbackArgs, callback);
    }

    public void sendDefault(Context context, TextTemplate template, Map<String, String> serverCallbackArgs,
                            ResponseCallback<KakaoLinkResponse> callback) {
        send(context, link().appendQueryParameter("template_json", template.toJson()), serverCallbackArgs, callback);
    }

    public void sendScrap(Context context, String url, Map<String, String> templateArgs,
                          ResponseCallback<KakaoLinkResponse> callback) {
        send(context, link().appendQueryParameter("request_url", url)
                .appendQueryParameter("template_args", new JSONObject(templateArgs).toString()), null, callback);
    }

    private static Uri.Builder link() {
        return new Uri.Builder().scheme("kakaolink").authority("send");
    }

    private static void send(Context context, Uri.Builder link, Map<String, String> serverCallbackArgs,
                             ResponseCallback<KakaoLinkResponse> callback) {
        if (serverCallbackArgs != null && !serverCallbackArgs.isEmpty()) {
            link.appendQueryParameter("extras", new JSONObject(serverCallbackArgs).toString());
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, link.build());
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (context.getPackageManager().queryIntentActivities(intent, 0).isEmpty()) {
            callback.onFailure(new ErrorResult("KakaoTalk is not installed: no app takes " + intent.getData()));
            return;
        }
        context.startActivity(intent);
        // This response carries nothing, while the SDK's KakaoLinkResponse holds what the Kakao
        // server returned about the template.
        callback.onSuccess(new KakaoLinkResponse());
    }
}
