/*
 * Copies ten optional string extras, param01 through param10, into CommonVar with absent ones
 * stored as empty strings, then looks for the push keys _gcm_code and _gcm_value among the extras.
 * When the code is "001" those two values replace param01 and param02, and both are also stored as
 * the global code and value. It then logs the app's signing-key hash, subscribes to the "notice"
 * messaging topic and hands off to Splash2, closing itself.
 */
package com.fendedex.whoiscar.service;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.widget.ImageView;

import com.google.firebase.messaging.FirebaseMessaging;
import com.fendedex.whoiscar.R;
import com.fendedex.whoiscar.common.CommonVar;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Splash extends Activity {
    AnimationDrawable ani;
    ImageView SplashV;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);

        SplashV = (ImageView) this.findViewById(R.id.imgsplash);
        getHashKey();

        System.out.println("Activity ▶▶▶▶▶▶ " + getLocalClassName().toString());

        Intent intent = getIntent();
        String param01 = intent.getStringExtra("param01");

        // Each extra is turned from null into an empty string before storing, so CommonVar
        // receives a non-null value.
        param01 = param01 == null ? "" : param01;
        CommonVar.setGlobalParam01(this, param01);
        String param02 = intent.getStringExtra("param02");
        param02 = param02 == null ? "" : param02;
        CommonVar.setGlobalParam02(this, param02);
        String param03 = intent.getStringExtra("param03");
        param03 = param03 == null ? "" : param03;
        CommonVar.setGlobalParam03(this, param03);
        String param04 = intent.getStringExtra("param04");
        param04 = param04 == null ? "" : param04;
        CommonVar.setGlobalParam04(this, param04);
        String param05 = intent.getStringExtra("param05");
        param05 = param05 == null ? "" : param05;
        CommonVar.setGlobalParam05(this, param05);
        String param06 = intent.getStringExtra("param06");
        param06 = param06 == null ? "" : param06;
        CommonVar.setGlobalParam06(this, param06);
        String param07 = intent.getStringExtra("param07");
        param07 = param07 == null ? "" : param07;
        CommonVar.setGlobalParam07(this, param07);
        String param08 = intent.getStringExtra("param08");
        param08 = param08 == null ? "" : param08;
        CommonVar.setGlobalParam08(this, param08);
        String param09 = intent.getStringExtra("param09");
        param09 = param09 == null ? "" : param09;
        CommonVar.setGlobalParam09(this, param09);
        String param10 = intent.getStringExtra("param10");
        param10 = param10 == null ? "" : param10;
        CommonVar.setGlobalParam10(this, param10);

        String _gcm_code = "";
        String _gcm_value = "";
        // getExtras returns null when the intent carries no extras, in which case both push values
        // stay empty.
        if (getIntent().getExtras() != null) {
            // Every extra is logged; only the two push keys are captured, and their values are
            // cast to String.
            for (String key : getIntent().getExtras().keySet()) {
                Object value = getIntent().getExtras().get(key);
                System.out.println("Key: " + key + " Value: " + value);

                if (key.equals("_gcm_code")) {
                    _gcm_code = (String) value;
                }
                if (key.equals("_gcm_value")) {
                    _gcm_value = (String) value;
                }
            }
        }

        System.out.println("received gcmcode : " + _gcm_code);
        System.out.println("received gcmvalue : " + _gcm_value);

        // PUSH NOTIFICATION 클릭했을 경우 파라미터 전달
        if (_gcm_code.equals("001")) {
            CommonVar.setGlobalParam01(this, _gcm_code);
            CommonVar.setGlobalParam02(this, _gcm_value);
        }

        // Stored whether or not a push key was found, so a plain launch sets both to empty
        // strings.
        CommonVar.setGlobalGcmCode(this, _gcm_code);
        CommonVar.setGlobalGcmValue(this, _gcm_value);

        // 파라미터 전달 확인용
        System.out.println("param01: " + CommonVar.getGlobalParam01(this));
        System.out.println("param02: " + CommonVar.getGlobalParam02(this));
        System.out.println("param03: " + CommonVar.getGlobalParam03(this));
        System.out.println("param04: " + CommonVar.getGlobalParam04(this));
        System.out.println("param05: " + CommonVar.getGlobalParam05(this));
        System.out.println("param06: " + CommonVar.getGlobalParam06(this));
        System.out.println("param07: " + CommonVar.getGlobalParam07(this));
        System.out.println("param08: " + CommonVar.getGlobalParam08(this));
        System.out.println("param09: " + CommonVar.getGlobalParam09(this));
        System.out.println("param10: " + CommonVar.getGlobalParam10(this));

        // Subscription is requested on every creation of this screen; the call returns without
        // waiting for it to complete.
        FirebaseMessaging.getInstance().subscribeToTopic("notice"); // 토픽알림

        splash2();
    }

    private void splash2(){

        // Moves straight on to Splash2 with a fade transition; finish removes this screen from the
        // back stack so Back from Splash2 does not return here.
        Intent intent = new Intent(getApplicationContext(), Splash2.class);
        startActivity(intent);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

        finish();

    }

    /**
     * Shows the lettering drawable, then a background thread waits 2000 ms before opening
     * PreviewActivity with a fade and finishing this screen.
     */
    private void splash3(){

        SplashV.setImageDrawable(getResources().getDrawable(R.drawable.ani_23_lettering));

        new Thread(){
            public void run(){
                try{
                    // An interrupt during the wait skips the navigation and only prints the stack
                    // trace.
                    sleep(2000);
                    Intent intent = new Intent(getApplicationContext(), PreviewActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    finish();
                }

                catch (InterruptedException e){
                    e.printStackTrace();
                }
            };
        }.start();
    }

    /**
     * Looks up this package with GET_SIGNATURES and, for each signature, hashes its bytes with the
     * "SHA" digest, which Java providers map to SHA-1, logging the Base64 text under KeyHash.
     */
    private void getHashKey(){
        PackageInfo packageInfo = null;
        try {
            packageInfo = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (packageInfo == null)
            Log.e("KeyHash", "KeyHash:null");

        for (Signature signature : packageInfo.signatures) {
            try {
                // A fresh digest per signature keeps the hashes from mixing.
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                Log.d("KeyHash", Base64.encodeToString(md.digest(), Base64.DEFAULT));
            } catch (NoSuchAlgorithmException e) {
                Log.e("KeyHash", "Unable to get MessageDigest. signature=" + signature, e);
            }
        }
    }
}
