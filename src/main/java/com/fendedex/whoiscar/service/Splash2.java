/*
 * Runs the launch screen: it loads stored program settings, collects device details, saves a user
 * record to Firebase Realtime Database, checks the app version against the database's "version"
 * node, and then opens the sign-in screen or the preview screen. onCreate calls
 * checkPreferenceInfo, which calls getMobileInfo, and then setUserInfo, which hands off to
 * chkFireBaseVersion. That method either reads the version node and passes it to chkUpdateVersion
 * and its popups, or goes straight on to startMainActivity2. The p-prefixed fields carry values
 * between these steps, so each one must be filled before a later step reads it. When no last
 * e-mail is stored, the Firebase steps are skipped and the next screen opens at once.
 */
package com.fendedex.whoiscar.service;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.iid.FirebaseInstanceId;
import com.fendedex.whoiscar.R;
import com.fendedex.whoiscar.common.CommonUtil;
import com.fendedex.whoiscar.common.CommonVar;
import com.fendedex.whoiscar.entity.ProgramInfo;
import com.fendedex.whoiscar.entity.USERData;
import com.fendedex.whoiscar.entity.VERSIONData;

import cz.msebera.android.httpclient.util.TextUtils;

public class Splash2 extends Activity {
    /**
     * Starts as an empty ProgramInfo and is replaced in checkPreferenceInfo by whatever
     * CommonUtil.getProgramInfo returns.
     */
    ProgramInfo pProgramInfo = new ProgramInfo();
    String pEmail = "";
    String pDevice_ID = "";
    String pGCM_ID = "";
    String pMobileInfo = "";
    String pDeviceInfo = "";
    String pAccountInfo = "";
    String pLastLoginDateTime = "";
    /**
     * Download URL taken from the version record in chkUpdateVersion; both update popups open it,
     * and they are only shown after it has been assigned.
     */
    String pDownLoad ;
    /**
     * Gate for the version listeners: each init method sets it to true, and chkUpdateVersion sets
     * it back to false, so a listener that fires again after the first check does nothing.
     */
    Boolean RequestFlag;
    /**
     * Gate for the listener in setUserInfo_back; createUser and updateUser clear it so the user
     * record is written only once per request.
     */
    Boolean RequestUserSaveFlag;
    private FirebaseDatabase mFirebaseInstance;

    private DatabaseReference mFirebaseDatabase;
    Thread myThread;
    Context pTHIS ;
    ImageView SplashV ;
    AnimationDrawable ani ;
    /**
     * Shows the animated splash image and then runs the startup chain in a fixed order, because
     * later steps read fields that earlier steps fill.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash2);
        pTHIS = this ;
        RequestFlag = false;
        RequestUserSaveFlag = false;
        SplashV = (ImageView)findViewById(R.id.imgsplash) ;
        Glide.with(this).load(R.drawable.ani_23_lettering).into(SplashV);

        System.out.println("Activity ▶▶▶▶▶▶ " + getLocalClassName().toString());
        // Must come before setUserInfo, because it fills pEmail, pDevice_ID, pGCM_ID and the
        // device strings that the user record is built from.
        checkPreferenceInfo() ;
        // Assigned before setUserInfo, which builds its database reference from this instance.
        mFirebaseInstance = FirebaseDatabase.getInstance();
        setUserInfo() ;
        // With no stored e-mail, setUserInfo has already returned without starting any version
        // check, so the next screen is opened here instead.
        if("".equals(pEmail)) {
            startMainActivity() ;
        }

    }


    /**
     * Waits two seconds on a background thread, then opens the sign-in screen if no last e-mail is
     * stored and the preview screen otherwise, and closes this activity.
     */
    private void startMyThread_() {
        myThread = new Thread () {
            @Override
            public void run() {
                try {
                    sleep(2000);
                    Intent intent;
                    if("".equals(pProgramInfo.lastemail)) {
                        intent = new Intent(getApplicationContext(), GoogleSignInActivity.class);
                    } else {
                        intent = new Intent(getApplicationContext(), PreviewActivity.class);
                    }
                    startActivity(intent);
                    finish();
                } catch(InterruptedException e){
                    e.printStackTrace();
                }
            }
        };
        myThread.start();

    }

    /**
     * Handles the result for request code 1, which checkSelfPermission uses. grantResults matches
     * permissions index by index, so each granted permission is logged and denied ones are passed
     * over.
     */
    public void onRequestPermissionsResult ( int requestCode, @NonNull String[] permissions,
                                             @NonNull int[] grantResults ) {
        if ( requestCode == 1 ) {
            // requestCode 변수 체크
            int permissionCount = permissions.length ;
            for ( int i = 0 ; i < permissionCount ; i++ ) {
                if ( grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                // 권한 요청 수락할 경우
                    Log.d( "MainActivity", "권한 허용 : " + permissions[i]);
                }  }
        }   }



    /**
     * Gathers every listed permission that is not yet granted and asks for all of them in one
     * request with code 1. If all are granted, no request is made.
     */
    public void checkSelfPermission () {
        String temp = "" ;
        // android.permission.CAMERA 권한 체크
        if ( ContextCompat.checkSelfPermission ( this , Manifest.permission.CAMERA ) != PackageManager.PERMISSION_GRANTED ) {
            temp += Manifest.permission.CAMERA + " " ;
        }
        // android.permission.ACCESS_FINE_LOCATION 권한 체크
        if ( ContextCompat.checkSelfPermission ( this , Manifest.permission.ACCESS_FINE_LOCATION ) != PackageManager.PERMISSION_GRANTED ) {
            temp += Manifest.permission.ACCESS_FINE_LOCATION + " " ;
        }
        // android.permission.ACCESS_NETWORK_STATE 권한 체크
        if ( ContextCompat.checkSelfPermission ( this , Manifest.permission.ACCESS_NETWORK_STATE ) != PackageManager.PERMISSION_GRANTED ) {
            temp += Manifest.permission.ACCESS_NETWORK_STATE + " " ;
        }

        // android.permission.ACCESS_WIFI_STATE 권한 체크
        if ( ContextCompat.checkSelfPermission ( this , Manifest.permission.ACCESS_WIFI_STATE ) != PackageManager.PERMISSION_GRANTED ) {
            temp += Manifest.permission.ACCESS_WIFI_STATE + " " ;
        }
        // android.permission.CHANGE_WIFI_STATE 권한 체크
        if ( ContextCompat.checkSelfPermission ( this , Manifest.permission.CHANGE_WIFI_STATE ) != PackageManager.PERMISSION_GRANTED ) {
            temp += Manifest.permission.CHANGE_WIFI_STATE + " " ;
        }
        if ( ContextCompat.checkSelfPermission ( this , Manifest.permission.READ_CONTACTS ) != PackageManager.PERMISSION_GRANTED ) {
            temp += Manifest.permission.READ_CONTACTS + " " ;
        }
        if ( ContextCompat.checkSelfPermission ( this , Manifest.permission.READ_PHONE_STATE ) != PackageManager.PERMISSION_GRANTED ) {
        temp += Manifest.permission.READ_PHONE_STATE + " " ;
        }
        if ( ContextCompat.checkSelfPermission ( this , Manifest.permission.CALL_PHONE ) != PackageManager.PERMISSION_GRANTED ) {
        temp += Manifest.permission.CALL_PHONE + " " ;
        }
        if ( ContextCompat.checkSelfPermission ( this , Manifest.permission.GET_ACCOUNTS ) != PackageManager.PERMISSION_GRANTED ) {
            temp += Manifest.permission.GET_ACCOUNTS + " " ;
        }
        if ( ContextCompat.checkSelfPermission ( this , Manifest.permission.READ_EXTERNAL_STORAGE ) != PackageManager.PERMISSION_GRANTED ) {
            temp += Manifest.permission.READ_EXTERNAL_STORAGE + " " ;
        }
        if ( ContextCompat.checkSelfPermission ( this , Manifest.permission.WRITE_EXTERNAL_STORAGE ) != PackageManager.PERMISSION_GRANTED ) {
            temp += Manifest.permission.WRITE_EXTERNAL_STORAGE + " " ;
        }
        // For example, if only CAMERA and CALL_PHONE are missing, temp is
        // "android.permission.CAMERA android.permission.CALL_PHONE ", and trim plus split turn it
        // into a two-element array.
        if ( TextUtils.isEmpty (temp) == false) {
            ActivityCompat.requestPermissions( this , temp.trim().split(" "),1);
        }
    }


    /**
     * Requests permissions, then opens the next screen right away without waiting for the answer.
     * An empty lastemail leads to sign-in, and any other value leads to preview.
     */
    private void startMainActivity() {
        checkSelfPermission();
        startActivity("".equals(pProgramInfo.lastemail) ? new Intent(getApplicationContext(), GoogleSignInActivity.class) : new Intent(getApplicationContext(), PreviewActivity.class));
        finish();
    }

    /**
     * Same choice of screen as startMainActivity, but the preview path waits 700 ms on a
     * background thread before starting.
     */
    private void startMainActivity2() {
        checkSelfPermission();
        if("".equals(pProgramInfo.lastemail)) {
            Intent intent = new Intent(getApplicationContext(), GoogleSignInActivity.class) ;
            startActivity(intent);
            finish();
        } else {
            // This branch does not finish the activity. On the path through chkFireBaseVersion,
            // setFireBaseVersion closes it once its version read arrives.
            new Thread() {
                public void run() {
                    try {
                        sleep(700);
                        Intent intent = new Intent(getApplicationContext(), PreviewActivity.class);
                        startActivity(intent);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }.start();

        }
    }

    /**
     * Stamps the login time, gathers device info, loads ProgramInfo, fills in defaults for empty
     * fields, then copies each value into CommonVar and passes the updated info back to
     * CommonUtil.setProgramInfo.
     */
    public void checkPreferenceInfo() {
        String msg;
        // The pattern puts milliseconds directly after seconds with no separator, for example
        // "...12:34:56789".
        pLastLoginDateTime = CommonUtil.getFormatDateString("yyyy-MM-dd HH:mm:ssSSS") ;
        getMobileInfo();
        pProgramInfo = CommonUtil.getProgramInfo(pTHIS);
        msg = "FBVersion: " + pProgramInfo.FBVersion + "\n" ;
        msg += "lastgroupid: " + pProgramInfo.lastGroupID + "\n" ;
        msg += "logintype: " + pProgramInfo.loginType + "\n" ;
        msg += "lastemail: " + pProgramInfo.lastemail + "\n" ;
        msg += "lastDevMode: " + pProgramInfo.lastDevMode + "\n" ;
        msg += "gcm_regid: " + pProgramInfo.gcm_regid + "\n" ;
        msg += "lastRecogMode: " + pProgramInfo.lastRecogMode + "\n" ;
        System.out.println("Program info >>>>> " + msg);

        // Empty group ID and dev mode get fixed defaults before they are copied into CommonVar and
        // saved.
        if(pProgramInfo.lastGroupID.equals("")) pProgramInfo.lastGroupID = "L001" ;
        if(pProgramInfo.lastDevMode.equals("")) pProgramInfo.lastDevMode = "0" ;
        // A stored registration token is reused. Otherwise a fresh token is fetched, and a null
        // result becomes "" so later equals and isEmpty checks do not fail on it.
        if(pProgramInfo.gcm_regid.equals("")) {
            pGCM_ID = FirebaseInstanceId.getInstance().getToken();
            if (pGCM_ID == null) pGCM_ID="" ;
            pProgramInfo.gcm_regid = pGCM_ID ;
        } else {
            pGCM_ID = pProgramInfo.gcm_regid;
        }

        pEmail = pProgramInfo.lastemail;
        CommonVar.setGlobalFBVersion(pTHIS, pProgramInfo.FBVersion) ;
        CommonVar.setGlobalGroupID(pTHIS,pProgramInfo.lastGroupID );
        CommonVar.setLoginType(pTHIS,pProgramInfo.loginType );
        CommonVar.setGlobalEmail(pTHIS,pProgramInfo.lastemail );
        CommonVar.setGlobalDevMode(pTHIS,pProgramInfo.lastDevMode );
        CommonVar.setGlobalGcmRegID(pTHIS,pProgramInfo.gcm_regid );
        CommonUtil.setProgramInfo(pTHIS,pProgramInfo);
    }




    /**
     * Compares the build's version code with the minimum and latest codes from the database. It
     * shows the forced popup, shows the optional popup, or moves on to the next screen.
     */
    private void chkUpdateVersion(VERSIONData pVersionData) {
        // Clearing the gate here means any later delivery to a version listener is ignored.
        RequestFlag = false;
        int newVerCode=0, forceVerCode=0;
        // Both codes are stored as strings; a non-numeric value makes parseInt throw
        // NumberFormatException.
        forceVerCode = Integer.parseInt(pVersionData.getMinimum_version_code());
        newVerCode = Integer.parseInt(pVersionData.getLastest_version_code());
        pDownLoad = pVersionData.getDownload_url();
        // version code of this build
        int currVerCode = 22;


        SharedPreferences autoLogin = getSharedPreferences("pref", Activity.MODE_PRIVATE);
        // Holds the latest version code the user chose to postpone, written by the "later" button
        // in optionalUpdatePopup.
        String skipVersion = autoLogin.getString("skip_version", "");

        // With current code 22: minimum "23" forces the update. Minimum "20" with latest "25" and
        // no skip saved shows the optional popup. The same with skip_version "25", or a latest of
        // "22" or lower, goes to the next screen.
        if( currVerCode < forceVerCode ) {
            forceUpdatePopup( pVersionData.getForce_update_message() );
        } else if( currVerCode < newVerCode &&  !skipVersion.equals(String.valueOf(newVerCode)) ) {
            optionalUpdatePopup( pVersionData.getOptional_update_message() , newVerCode ) ;
        } else if( currVerCode == newVerCode ) {
            startMainActivity();
        } else {
            startMainActivity();
        }

    }

    /**
     * Hands the latest version code to CommonUtil.setFireBaseVersion and closes this activity.
     */
    private void setFireBaseVersion(VERSIONData pVersionData) {
        CommonUtil.setFireBaseVersion(pTHIS,pVersionData.getLastest_version_code());
        finish();
    }

    /**
     * Offers only an install button, which opens the download URL and closes this screen. The back
     * key is the only other way out.
     */
    private void forceUpdatePopup(String message) {
        AlertDialog.Builder downloadDialog = new AlertDialog.Builder(this);
        downloadDialog.setMessage(message)
                .setPositiveButton(getString(R.string.btn_tosetup), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(pDownLoad));
                        startActivity(intent);
                        finish();
                    }
                })
                .setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent keyEvent) {
                        // Back dismisses the dialog and carries on to the next screen; any other
                        // key is left to the default handling.
                        if (keyCode == KeyEvent.KEYCODE_BACK) {
                            dialog.dismiss();
                            startMainActivity();
                            return true;
                        }
                        return false;
                    }
                }).show();
    }

    /**
     * Offers install, "later" or back. Install opens the download URL, while later and back both
     * continue to the next screen.
     */
    private void optionalUpdatePopup(String message, int newVerCode) {
        AlertDialog.Builder downloadDialog = new AlertDialog.Builder(this);
        downloadDialog.setMessage(message)
        .setPositiveButton(getString(R.string.btn_tosetup), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(pDownLoad));
                startActivity(intent);
                finish();
            }
        })
        .setNegativeButton(getString(R.string.btn_tolater), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                SharedPreferences autoLogin = getSharedPreferences("pref", Activity.MODE_PRIVATE);
                SharedPreferences.Editor autoLoginEdit = autoLogin.edit();
                // Recording newVerCode suppresses the prompt for that exact version only. After
                // saving "25", a later latest code of "26" does not match, so the prompt returns.
                autoLoginEdit.putString("skip_version", String.valueOf(newVerCode));
                autoLoginEdit.commit();
                dialog.dismiss();
                startMainActivity();
            }
        })
        .setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent keyEvent) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dialog.dismiss();
                    startMainActivity();
                    return true;
                }
                return false;
            }
        }).show();
    }




    /**
     * Fills pMobileInfo from Build fields and pDeviceInfo and pDevice_ID from TelephonyManager.
     * Each part is wrapped in its own try, so a failure only logs an error and leaves that string
     * as far as it had been built.
     */
    public void getMobileInfo() {
        pMobileInfo = "" ;
        try {
            pMobileInfo += "OS: " + android.os.Build.VERSION.RELEASE + " / " ;
            pMobileInfo += "BRAND: " + android.os.Build.BRAND + " / " ;
            pMobileInfo += "MODEL: " + android.os.Build.MODEL + " / " ;
            pMobileInfo += "PRODUCT: " + android.os.Build.PRODUCT + " / ";
            System.out.println("pMobileInfo : \n" + pMobileInfo);
        } catch (Exception e1) {
            System.out.println("pMobileInfo : ERROR");
        }

        pDeviceInfo = "" ;
        pDevice_ID = "" ;
        try {
            TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            pDeviceInfo += "AppVer: 20.04.14.1 / " ;

            // The early return happens only when all three permissions are missing. It leaves
            // pDevice_ID as "", so setUserInfo later writes no user record, and it also skips the
            // reset of pAccountInfo.
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_SMS) != PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_NUMBERS) != PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                return;
            }

            pDeviceInfo += "Phone: " + tm.getLine1Number() + "/" ;
            pDevice_ID = tm.getDeviceId();
            CommonVar.setDeviceID(pTHIS, pDevice_ID);
            System.out.println("pDeviceInfo : \n" + pDeviceInfo);
        } catch (Exception e) {
            System.out.println("pDeviceInfo : ERROR");
        }

        pAccountInfo = "" ;

    }

    /**
     * Listens on the whole database root and reads its "version" child on each change; the
     * RequestFlag gate limits it to one version check.
     */
    private void initFirebaseRealTimeDataBase_back() {
        RequestFlag = true;
        mFirebaseInstance.getReference().getRoot().addValueEventListener(new ValueEventListener() {

            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if(!RequestFlag) return ;
                VERSIONData pVersionData = dataSnapshot.child("version").getValue(VERSIONData.class);
                chkUpdateVersion(pVersionData) ;
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }

        });
    }

    /**
     * Reads the "version" node once. If the read is cancelled, the app still moves on to the next
     * screen, so startup does not stall on a database error.
     */
    private void initFirebaseRealTimeDataBase() {
        RequestFlag = true;
        mFirebaseInstance.getReference().child("version").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if(!RequestFlag) return ;
                VERSIONData pVersionData = dataSnapshot.getValue(VERSIONData.class);
                chkUpdateVersion(pVersionData) ;
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                startMainActivity();
            }
        });
    }

    /**
     * Reads the "version" node once and stores its latest code through setFireBaseVersion, which
     * also closes this activity. If the read is cancelled, nothing happens.
     */
    private void initFirebaseRealTimeDataBase2() {
        RequestFlag = true;
        mFirebaseInstance.getReference().child("version").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if(!RequestFlag) return ;
                VERSIONData pVersionData = dataSnapshot.getValue(VERSIONData.class);
                setFireBaseVersion(pVersionData) ;
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
    }


    /**
     * Returns at once when no e-mail is stored. Otherwise it saves the user record and starts the
     * version check.
     */
    private void setUserInfo() {
        if("".equals(pEmail)) return  ;
        RequestUserSaveFlag = true;
        DatabaseReference mFirebaseDatabase = mFirebaseInstance.getReference();
        USERData pUserData = new USERData(pEmail,pDevice_ID, pDeviceInfo,pMobileInfo,pAccountInfo,pGCM_ID,pLastLoginDateTime);
        try {
            // Writes the whole record under user/<pDevice_ID>, replacing any earlier record for
            // that ID; without a device ID nothing is written. Failures are caught so the version
            // check below still runs.
            if (!android.text.TextUtils.isEmpty(pDevice_ID)) mFirebaseDatabase.child("user").child(pDevice_ID).setValue(pUserData);
        }catch (Exception e) {
            e.printStackTrace();
        }
        // Runs whether or not the write was attempted; the stored FB version decides which version
        // path follows.
        chkFireBaseVersion(CommonVar.getGlobalFBVersion(pTHIS)) ;
    }

    /**
     * Points the field mFirebaseDatabase at the "user" node and writes the record through
     * createUser when the listener first reports.
     */
    private void setUserInfo_back() {
        if(pEmail.equals("")) return  ;
        RequestUserSaveFlag = true;
        mFirebaseInstance = FirebaseDatabase.getInstance();

        // get reference to 'user' node
        mFirebaseDatabase = mFirebaseInstance.getReference("user");

        // This listener is attached at a root-level key named by the device ID, while createUser
        // writes under the "user" node.
        mFirebaseInstance.getReference(pDevice_ID).addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot){
                if(!RequestUserSaveFlag) return ;
                createUser();
            }
            @Override
            public void onCancelled(DatabaseError dbError) {
                System.out.println("Failed to read user value.\n" + dbError.toException());
            }
        });

    }

    /**
     * Writes the full record under the device ID in the node held by mFirebaseDatabase, which only
     * setUserInfo_back assigns, and then starts the version check.
     */
    private void createUser() {
        USERData pUserData = new USERData(pEmail,pDevice_ID, pDeviceInfo,pMobileInfo,pAccountInfo,pGCM_ID,pLastLoginDateTime);
        if (!android.text.TextUtils.isEmpty(pDevice_ID)) mFirebaseDatabase.child(pDevice_ID).setValue(pUserData);
        RequestUserSaveFlag = false;
        initFirebaseRealTimeDataBase();
    }

    /**
     * Logs each change to this device's record under mFirebaseDatabase, reporting a null snapshot
     * when no record exists.
     */
    private void addUserChangeListener() {
        mFirebaseDatabase.child(pDevice_ID).addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                USERData userdata = dataSnapshot.getValue(USERData.class);
                if(userdata==null) System.out.println("User data is null!");
                else System.out.println("User data is changed!" + userdata.getEmail() + ", " + userdata.getDevice_id());
            }

            @Override
            public void onCancelled(DatabaseError error) {
                System.out.println("Failed to read user\n" + error.toException());
            }
        });
    }

    /**
     * Writes each non-empty field to its own child, so an empty value leaves the stored one in
     * place instead of replacing the whole record. Like createUser, it needs mFirebaseDatabase to
     * be assigned first.
     */
    private void updateUser() {
        if (!android.text.TextUtils.isEmpty(pEmail)) {
            mFirebaseDatabase.child(pDevice_ID).child("email").setValue(pEmail);
        }
        if (!android.text.TextUtils.isEmpty(pDevice_ID)) {
            mFirebaseDatabase.child(pDevice_ID).child("device_id").setValue(pDevice_ID);
        }
        if (!android.text.TextUtils.isEmpty(pDeviceInfo)) {
            mFirebaseDatabase.child(pDevice_ID).child("device_info").setValue(pDeviceInfo);

        }
        if (!android.text.TextUtils.isEmpty(pMobileInfo)) {
            mFirebaseDatabase.child(pDevice_ID).child("mobile_info").setValue(pMobileInfo);
        }
        if (!android.text.TextUtils.isEmpty(pAccountInfo)) {
            mFirebaseDatabase.child(pDevice_ID).child("account_info").setValue(pAccountInfo);
        }
        if (!android.text.TextUtils.isEmpty(pGCM_ID)) {
            mFirebaseDatabase.child(pDevice_ID).child("gcm_id").setValue(pGCM_ID);
        }
        if (!android.text.TextUtils.isEmpty(pLastLoginDateTime)) {
            mFirebaseDatabase.child(pDevice_ID).child("last_login_datetime").setValue(pLastLoginDateTime);
        }
        RequestUserSaveFlag = false;
        initFirebaseRealTimeDataBase();
    }

    /**
     * Chooses the version path from the stored FB version code. An empty value is treated like an
     * old one.
     */
    private void chkFireBaseVersion(String FBVersion) {
        if(FBVersion.equals("")) {
            initFirebaseRealTimeDataBase2();
            startMainActivity2() ;
        } else {
            // "23" goes through the full update check, while "22", a lower value or an empty value
            // only refreshes the stored version and opens the next screen. A non-numeric value
            // makes parseInt throw.
            if( Integer.parseInt(FBVersion) > 22) {
                initFirebaseRealTimeDataBase();
            } else {
                initFirebaseRealTimeDataBase2();
                startMainActivity2() ;
            }

        }
    }

}
