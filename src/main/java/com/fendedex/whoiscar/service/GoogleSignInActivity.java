package com.fendedex.whoiscar.service;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.google.firebase.auth.FirebaseAuth;
import com.fendedex.whoiscar.R;
import com.fendedex.whoiscar.common.CommonUtil;
import com.fendedex.whoiscar.common.CommonVar;
import com.fendedex.whoiscar.entity.ProgramInfo;

/**
 * Signs in with a Google account of the device (AccountManager, type "com.google"): the account
 * name is the e-mail. Started with "calltype" "0" it signs out instead.
 */
public class GoogleSignInActivity extends Activity implements View.OnClickListener {

    Context pTHIS;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_google);
        pTHIS = this;
        System.out.println("Activity ▶▶▶▶▶▶ " + getLocalClassName().toString());

        // ChooserActivity reads the flag when this screen closes; only a sign-in sets "OK".
        CommonVar.setGlobalResultFlag(pTHIS, CommonVar.RESULT_STRING_CANCEL);
        findViewById(R.id.btnGoogleSignIn).setOnClickListener(this);

        if ("0".equals(getIntent().getStringExtra(CommonVar.STRING_CALL_TYPE))) {
            signOut();
        }
    }

    @Override
    public void onClick(View v) {
        Account[] accounts = AccountManager.get(pTHIS).getAccountsByType("com.google");
        if (accounts.length == 0) {
            CommonUtil.showDialog(pTHIS, getString(R.string.app_name), getString(R.string.message_guide_no_account));
        } else if (accounts.length == 1) {
            completeSignIn(this, accounts[0].name, "google");
        } else {
            final String[] names = new String[accounts.length];
            for (int i = 0; i < accounts.length; i++) {
                names[i] = accounts[i].name;
            }
            CommonUtil.showDialog(pTHIS, getString(R.string.title_account), names, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    completeSignIn(GoogleSignInActivity.this, names[which], "google");
                }
            });
        }
    }

    /**
     * Empties the stored e-mail, so the next start comes back to sign-in.
     */
    private void signOut() {
        FirebaseAuth.getInstance().signOut();
        ProgramInfo info = CommonUtil.getProgramInfo(pTHIS);
        info.lastemail = "";
        CommonUtil.setProgramInfo(pTHIS, info);
        CommonVar.setGlobalEmail(pTHIS, "");
        Toast.makeText(pTHIS, getString(R.string.message_guide_logout), Toast.LENGTH_SHORT).show();
    }

    /**
     * Stores the e-mail and login type where Splash2 reads them back, sets the result flag "OK",
     * opens the main screen unless the sign-in was asked for a result, and closes the sign-in
     * screen.
     */
    static void completeSignIn(Activity activity, String email, String loginType) {
        ProgramInfo info = CommonUtil.getProgramInfo(activity);
        info.lastemail = email;
        info.loginType = loginType;
        CommonUtil.setProgramInfo(activity, info);
        CommonVar.setGlobalEmail(activity, email);
        CommonVar.setLoginType(activity, loginType);
        CommonVar.setGlobalResultFlag(activity, CommonVar.RESULT_STRING_OK);
        if (activity.getCallingActivity() == null) {
            activity.startActivity(new Intent(activity, PreviewActivity.class));
        }
        activity.finish();
    }
}
