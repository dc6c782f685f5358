/*
 * Checks an e-mail and password form, then asks FirebaseAuth either to create that account or to
 * sign in, depending on which of the two buttons was pressed. On success it hands off to
 * GoogleSignInActivity.completeSignIn with login type "email", which stores the e-mail, sets the
 * result flag and closes the screen. On failure it shows a toast and the form stays open for
 * another try.
 */
package com.fendedex.whoiscar.service;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.fendedex.whoiscar.R;
import com.fendedex.whoiscar.common.CommonVar;

/**
 * Signs in with an e-mail and a password, or creates that account, through the sign-in service.
 */
public class EmailPasswordActivity extends Activity implements View.OnClickListener {

    Context pTHIS;
    EditText EmailV, PasswordV;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_emailpassword);
        pTHIS = this;
        System.out.println("Activity ▶▶▶▶▶▶ " + getLocalClassName().toString());

        // The flag starts at cancel and only completeSignIn sets OK, so leaving this screen
        // without signing in reports cancel.
        CommonVar.setGlobalResultFlag(pTHIS, CommonVar.RESULT_STRING_CANCEL);
        EmailV = (EditText) findViewById(R.id.edtEmail);
        PasswordV = (EditText) findViewById(R.id.edtPassword);
        findViewById(R.id.btnEmailSignIn).setOnClickListener(this);
        findViewById(R.id.btnEmailCreateAccount).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The e-mail is trimmed but the password is not, so spaces typed in a password count as
        // part of it.
        String email = EmailV.getText().toString().trim();
        String password = PasswordV.getText().toString();

        // Errors from an earlier press are cleared first; the first empty field gets the error and
        // the focus, and nothing is sent.
        EmailV.setError(null);
        PasswordV.setError(null);
        if (TextUtils.isEmpty(email)) {
            EmailV.setError(getString(R.string.error_invalid_email));
            EmailV.requestFocus();
            return;
        }
        if (TextUtils.isEmpty(password)) {
            PasswordV.setError(getString(R.string.error_invalid_password));
            PasswordV.requestFocus();
            return;
        }

        FirebaseAuth auth = FirebaseAuth.getInstance();
        // Only the two buttons registered in onCreate reach this point, so any id other than
        // create-account means sign-in.
        Task<AuthResult> task = v.getId() == R.id.btnEmailCreateAccount
                ? auth.createUserWithEmailAndPassword(email, password)
                : auth.signInWithEmailAndPassword(email, password);
        task.addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
            @Override
            public void onComplete(Task<AuthResult> task) {
                if (task.isSuccessful()) {
                    GoogleSignInActivity.completeSignIn(EmailPasswordActivity.this, task.getResult().getUser().getEmail(), "email");
                } else {
                    // The service's own error message goes under the generic failure text.
                    Toast.makeText(pTHIS, getString(R.string.message_guide_login_fail) + "\n"
                            + task.getException().getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
