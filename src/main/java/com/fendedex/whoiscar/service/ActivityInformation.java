/*
 * Shows an information screen with the installed app version, the latest version, a homepage link,
 * a download row and a way to mail an admin address. onCreate first loads the link values cached
 * through CommonVar, binds the exit views and the clickable views, then asks the Firebase Realtime
 * Database once for the "version" data, which replaces those values and fills the texts. onClick
 * reads the same fields, so a link or mail tap does nothing while its field is empty. Mail goes
 * through sendShare, which offers a chooser of installed apps that checkMailApp accepts, each
 * preset with subject and recipient.
 */
package com.fendedex.whoiscar.service;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.fendedex.whoiscar.R;
import com.fendedex.whoiscar.common.CommonUtil;
import com.fendedex.whoiscar.common.CommonVar;
import com.fendedex.whoiscar.entity.VERSIONData;

import java.util.ArrayList;
import java.util.List;

public class ActivityInformation extends Activity implements View.OnClickListener {

// -----------------------------------------------------------------------------
    Context pTHIS;
    /**
     * pVersion comes from the package manager rather than the cache, so it is always the installed
     * build's name, or "" when the lookup fails.
     */
    private String pEmail,pVersion,pDevMode;
    /**
     * pAdminEmail stays "" until the first Firebase snapshot arrives, so mail opens only after it.
     */
    private String pNewVersion = "",pDownLoad = "",pHomePage = "",pAdminEmail = "";
    private ProgressBar mProgressBar;
    LinearLayout layoutExit1;
    ImageView IconExitV1;
    ImageView UrlV;
    boolean PageEnd;
    boolean protocolIng;
    String strMsg;
    String strTitle;
    int ListRowCount = 100;
    int ListPageNo = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.information);
        // Kept as the Context for the confirmation dialog and the file share in
        // callShareDatabaseFile.
        pTHIS = this;
        System.out.println("Activity ▶▶▶▶▶▶ "+this.getLocalClassName().toString());

        mProgressBar = (ProgressBar) findViewById(R.id.progressbar);

        pEmail = CommonVar.getGlobalEmail(this);
        // Returns "" on a failed package lookup; displayVersionInfo then compares that "" with the
        // server version, so the download row shows unless the server version is also "".
        pVersion = getVersionName();  //현버전(Local 정보)
        pDevMode = CommonVar.getGlobalDevMode(this);
        // These cached values let the download and homepage taps work before the Firebase reply;
        // displayVersionInfo overwrites them, and no cached admin address is read, so mail waits
        // for the reply.
        pNewVersion = CommonVar.getGlobalVersion(this);  //최신 버전 정보
        pDownLoad = CommonVar.getGlobalDownLoadUrl(this);
        pHomePage = CommonVar.getGlobalHomePageUrl(this);

// -----------------------------------------------------------------------------
// 상단 타이틀 바(아이콘 포함된..)
        layoutExit1 = (LinearLayout)findViewById(R.id.layoutexit1);
        layoutExit1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
        IconExitV1 = (ImageView)findViewById(R.id.imgexit1);
        // The icon gets its own listener because a view with a click listener becomes clickable
        // and takes the tap itself, so the parent layout's listener would not run for it.
        IconExitV1.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                finish();
            }
        });
// -----------------------------------------------------------------------------
        setFindView();
        // Must follow setFindView, because the reply reaches displayVersionInfo, which writes to
        // the views bound there.
        attemptGetVersionInfo();
    }

    // -----------------------------------------------------------------------------
    TextView ConnConfigV;
    LinearLayout Conn_layout;
    TextView VersionV;
    TextView NewVersionV;
    TextView HomepageV;
    LinearLayout Email_layout;
    ImageView EmailV;
    RelativeLayout Homepage_layout;
    LinearLayout Down_layout;
    TextView GotoDownLoadV;
    ImageView LogoV;

    /**
     * Binds the views that displayVersionInfo fills and registers this Activity as their click
     * listener; rows and their inner views are both registered and share one branch in onClick, so
     * a tap on either acts the same.
     */
    public void setFindView() {
        //----------
        LogoV = (ImageView)findViewById(R.id.imglogo);
        LogoV.setOnClickListener(this);
        //----------
        VersionV = (TextView)findViewById(R.id.txtVersion);
        VersionV.setOnClickListener(this);
        NewVersionV = (TextView)findViewById(R.id.txtnewVersion);
        GotoDownLoadV = (TextView)findViewById(R.id.txtdownlaod);
        Down_layout = (LinearLayout) findViewById(R.id.download);
        Down_layout.setOnClickListener(this);
        //----------
        ConnConfigV = (TextView)findViewById(R.id.txtConnectedconfig);
        ConnConfigV.setOnClickListener(this);
        Conn_layout = (LinearLayout)findViewById(R.id.connectedconfig);
        Homepage_layout = (RelativeLayout) findViewById(R.id.homepage);
        Homepage_layout.setOnClickListener(this);
        HomepageV = (TextView)findViewById(R.id.txthomepage);
        Email_layout = (LinearLayout) findViewById(R.id.toemail);
        Email_layout.setOnClickListener(this);
        EmailV = (ImageView)findViewById(R.id.imgemail);
        EmailV.setOnClickListener(this);

    }

    // -----------------------------------------------------------------------------
    //  인터페이스  onClickListener
    // -----------------------------------------------------------------------------------------------
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.txtConnectedconfig) {
        } else if (v.getId() == R.id.download) {
            if (!pDownLoad.equals("")) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(pDownLoad));
                startActivity(intent);
            }
        } else if ((v.getId() == R.id.homepage) || (v.getId() == R.id.imglogo)) {
            if (!pHomePage.equals("")) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(pHomePage));
                startActivity(intent);
            }
        } else if ((v.getId() == R.id.toemail) || (v.getId() == R.id.imgemail)) {
            if (!pAdminEmail.equals("")) {
                sendShare();
            }
        } else if (v.getId() == R.id.txtVersion) {

        }


    }

    /**
     * Reads the versionName of this app's own package; on NameNotFoundException it logs and
     * returns the initial "".
     */
    public String getVersionName() {
        String versionName = "";
        try {
            PackageManager manager = getPackageManager();
            PackageInfo pInfo = manager.getPackageInfo(this.getPackageName(), 0);
            versionName = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Log.d("PackageManager","NameNotFoundException e Errer");
        }
        return versionName;
    }

// -----------------------------------------------------------------------------------------------
// Version Control
// -----------------------------------------------------------------------------------------------
    boolean RequestFlag;
    private void attemptGetVersionInfo() {
        RequestFlag = true;
        // Listens on the whole database root. Only the first snapshot is displayed, because
        // displayVersionInfo clears RequestFlag, and the listener is then removed. Later changes
        // on the server do not reach this screen.
        FirebaseDatabase.getInstance().getReference().getRoot().addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                FirebaseDatabase.getInstance().getReference().getRoot().removeEventListener(this);
                // RequestFlag, cleared by displayVersionInfo, makes any snapshot delivered after
                // the first one return without touching the screen.
                if (!RequestFlag) return;

                // Only the "version" child of the root snapshot is read, mapped onto VERSIONData
                // by Firebase's bean conversion.
                VERSIONData Versions = dataSnapshot.child("version").getValue(VERSIONData.class);
                displayVersionInfo(Versions);

            }
            // On a read error nothing changes: RequestFlag stays true, the cached values stay in
            // use and pAdminEmail stays "", so mail remains unavailable.
            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
    }

    // ---------------------------------------------------------------------------------------------
    // Date Display : 최신버전정보..
    // ---------------------------------------------------------------------------
    private void displayVersionInfo(VERSIONData Versions) {
        // Cleared first so the listener ignores further snapshots; the fields set below are the
        // ones onClick and sendShare read.
        RequestFlag = false;
        pVersion = getVersionName();  //현버전(Local 정보)
        pNewVersion = Versions.getLastest_version_name();
        pDownLoad = Versions.getDownload_url();
        pHomePage = Versions.getHomepage_url();
        pAdminEmail = Versions.getAdmin_email();
        VersionV.setText(getString(R.string.app_version)+pVersion);
        NewVersionV.setText(pNewVersion);


        HomepageV.setText(pHomePage.replace("http://",""));

        // Plain string equality, not a version ordering: "1.0" and "1.0.0" count as different, and
        // an installed build newer than the server's also shows the download row.
        if (pVersion.equals(pNewVersion)) {
            Down_layout.setVisibility(View.GONE);
        } else {
            Down_layout.setVisibility(View.VISIBLE);
        }

        // Unlike HomepageV, this shows the homepage address with its scheme.
        ConnConfigV.setText(pHomePage);

   }

    // 공유
    private void callShareDatabaseFile() {
        String message = getString(R.string.message_question_databasefile);

        new AlertDialog.Builder(pTHIS)
                .setMessage(message)
                .setPositiveButton(getString(R.string.btn_share), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Dismissed before the backup and share start, so the dialog is gone while
                        // that work runs.
                        dialog.dismiss();

                       // The returned string is passed unchanged to sendShareFile as the location
                       // of the file to share.
                       String _BackupDirectory = CommonUtil.backupDBFile("com.fendedex.whoiscar","","whoiscar.db","");
                        String shareTitle = getString(R.string.msg_011);
                        String shareSubject = getString(R.string.message_guide_share_databasefile);
                        CommonUtil.sendShareFile(pTHIS,_BackupDirectory,shareTitle,shareSubject);

                    }
                })
                .setNegativeButton(getString(R.string.btn_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode,
                                         KeyEvent event) {
                        if (keyCode == KeyEvent.KEYCODE_BACK) { //Back키 눌렀을 경우 dialog 꺼짐
                            dialog.dismiss();
                            // Returning true consumes the back key so the dialog does not handle
                            // it a second time.
                            return true;
                        } else {
                            return false;
                        }
                    }
                })
                .show();
    }

    // -----------------------------------------------------------------------------------------------
    // @: 팝업 - 이메일 전송
    // -----------------------------------------------------------------------------------------------
    private void sendShare() {
        final Intent intent = new Intent(android.content.Intent.ACTION_SEND);
        intent.setType("text/plain");

        final PackageManager pm = getPackageManager();
        final List<ResolveInfo> matches = pm.queryIntentActivities(intent, 0);
        // When no app can receive plain text, nothing happens and the user gets no message.
        if (matches.isEmpty()) {
            return;
        }

        final List<Intent> targets = new ArrayList<Intent>();
        for (final ResolveInfo info : matches) {
            // Each app gets its own clone so its package and extras stay separate; reusing one
            // Intent would leave every entry pointing at the last package set.
            final Intent target = (Intent) intent.clone();
            final ActivityInfo activity = info.activityInfo;
            System.out.println("packageName: "+activity.packageName.toLowerCase().toString());

            if (checkMailApp(activity.packageName.toLowerCase().toString()) ) {
                target.setType("text/plain");
                target.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.msg_007));
                // EXTRA_EMAIL takes a String array; here it holds the single admin address from
                // the server.
                target.putExtra(Intent.EXTRA_EMAIL ,new String[]{pAdminEmail});

                String pText = "";

                target.putExtra(Intent.EXTRA_TEXT, pText);
                target.setPackage(activity.packageName);
                targets.add(target);
            }
        }

        // 메일 앱이 없으면 선택창을 띄우지 않음
        if (targets.isEmpty()) {
            return;
        }

         // The first mail target becomes the chooser's main intent and the rest go in
         // EXTRA_INITIAL_INTENTS; remove(0) runs before toArray so that target is not listed
         // twice. With three mail apps, one is the main intent and two are initial intents.
         Intent chooser = Intent.createChooser(targets.remove(0), getString(R.string.msg_006));
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, targets.toArray(new Parcelable[] {}));
        startActivity(chooser);
    }

    //--------------------------------------------------------------------------
    // @: CheckMailApp
    //--------------------------------------------------------------------------
    private boolean checkMailApp(String pPackageName) {
        String pChkStr = "";
        pChkStr = "com.google.android.gm,com.samsung.android.email.provider,net.daum.android.mail";
        // The list test is a substring search on the comma-joined string, so a name passes when it
        // appears anywhere inside it; otherwise any package name containing "mail" passes, such as
        // one ending in ".mailer".
        if (pChkStr.indexOf(pPackageName) > -1) {
            return true;
        } else {
            if (pPackageName.indexOf("mail") > -1) {
                return true;
            } else {
                return false;
            }
        }
    }






}
