/*
 * Covers the sign-in screens under Robolectric: the Google account button, the chooser with its
 * logout and its e-mail route, and the e-mail/password screen. Each test starts from freshInstall.
 * The shadow AccountManager supplies the device's Google accounts, and the shadow application
 * records each started activity, which nextStarted drains one intent at a time. Sign-in results
 * are read back from the stored program info and the CommonVar globals, and a later Splash2 start
 * shows where a signed-in or signed-out user is routed.
 */
package com.fendedex.whoiscar.service;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fendedex.whoiscar.R;
import com.fendedex.whoiscar.common.CommonUtil;
import com.fendedex.whoiscar.common.CommonVar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.fendedex.whoiscar.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 4-6: Google account sign-in and sign-out, e-mail/password sign-in, the account chooser. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    @Before
    public void setUp() {
        freshInstall();
    }

    /**
     * lastemail in the program info is the stored e-mail; an empty string means none is kept.
     */
    private static String storedEmail() {
        return CommonUtil.getProgramInfo(app()).lastemail;
    }

    /**
     * Adds an account of type com.google to the shadow AccountManager for the sign-in button to
     * find.
     */
    private static void addGoogleAccount(String name) {
        shadowOf(AccountManager.get(app())).addAccount(new Account(name, "com.google"));
    }

    /**
     * Removes and returns the oldest intent the app started, or null once none remain, so each
     * call consumes one.
     */
    private static Intent nextStarted() {
        return shadowOf(app()).getNextStartedActivity();
    }

    @Test
    public void googleAccountSignsInAndTheNextStartGoesToTheMainScreen() throws Exception {
        addGoogleAccount(EMAIL);
        GoogleSignInActivity signIn = Robolectric.buildActivity(GoogleSignInActivity.class).setup().get();
        // With a single account, the click signs in at once, with no list to pick from.
        signIn.findViewById(R.id.btnGoogleSignIn).performClick();

        assertEquals(EMAIL, storedEmail());
        assertEquals("google", CommonUtil.getProgramInfo(app()).loginType);
        assertEquals(EMAIL, CommonVar.getGlobalEmail(app()));
        assertEquals("OK", CommonVar.getGlobalResultFlag(app()));
        // After signing in, the screen opens PreviewActivity and finishes itself.
        assertEquals(PreviewActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(signIn.isFinishing());

        // Splash2 routes in the background, so the test polls until it gets an intent that names a
        // component; each poll consumes one intent, so intents without a component are skipped.
        Robolectric.buildActivity(Splash2.class).setup();
        final Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = nextStarted()) != null && next[0].getComponent() != null);
        assertEquals(PreviewActivity.class.getName(), next[0].getComponent().getClassName());
    }

    @Test
    public void severalAccountsArePickedFromAListAndNoneIsSaid() {
        GoogleSignInActivity signIn = Robolectric.buildActivity(GoogleSignInActivity.class).setup().get();
        signIn.findViewById(R.id.btnGoogleSignIn).performClick();
        // With no accounts, the button shows a dialog whose message is the no-account string with
        // a newline on each side, and nothing is stored.
        AlertDialog none = (AlertDialog) latestDialog();
        assertEquals("\n" + app().getString(R.string.message_guide_no_account) + "\n",
                ((TextView) none.findViewById(android.R.id.message)).getText().toString());
        none.dismiss();
        assertEquals("", storedEmail());

        addGoogleAccount("first@mail.example");
        addGoogleAccount("second@mail.example");
        signIn.findViewById(R.id.btnGoogleSignIn).performClick();
        // Item 1 in the picker is the second account added, and picking it stores that address.
        shadowOf((AlertDialog) latestDialog()).clickOnItem(1);
        assertEquals("second@mail.example", storedEmail());
    }

    @Test
    public void logoutFromTheChooserEmptiesTheStoredEmail() {
        // The logout link is visible only here because a user is signed in; after the confirm
        // dialog, the chooser starts an intent carrying calltype "0".
        signedIn();
        ChooserActivity chooser = Robolectric.buildActivity(ChooserActivity.class).setup().get();
        View logout = chooser.findViewById(R.id.txtLogout);
        assertEquals(View.VISIBLE, logout.getVisibility());
        logout.performClick();
        confirmDialog();

        Intent intent = nextStarted();
        assertEquals("0", intent.getStringExtra("calltype"));
        // Building GoogleSignInActivity from that intent is what empties the stored and global
        // e-mail.
        Robolectric.buildActivity(GoogleSignInActivity.class, intent).setup();
        assertEquals("", storedEmail());
        assertEquals("", CommonVar.getGlobalEmail(app()));
        // With no e-mail stored, Splash2 routes to GoogleSignInActivity.
        Robolectric.buildActivity(Splash2.class).setup();
        assertEquals(GoogleSignInActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    /**
     * Builds the e-mail screen from the given intent, which may be null, fills both fields and
     * clicks the given button. The activity is returned so callers can check whether it finished.
     */
    private static EmailPasswordActivity emailSignIn(Intent intent, String email, String password, int button) {
        EmailPasswordActivity activity = Robolectric.buildActivity(EmailPasswordActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.edtEmail)).setText(email);
        ((EditText) activity.findViewById(R.id.edtPassword)).setText(password);
        activity.findViewById(button).performClick();
        return activity;
    }

    /**
     * Position 1 in the chooser list is the e-mail route. The row view is built only to pass to
     * performItemClick, and the started intent is returned as the request to replay results
     * against.
     */
    private static Intent chooseEmailSignIn(ChooserActivity chooser) {
        ListView list = chooser.findViewById(R.id.list_view);
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        return nextStarted();
    }

    @Test
    public void emailAccountIsCreatedThenSignsInAndTheChooserCloses() {
        ChooserActivity chooser = Robolectric.buildActivity(ChooserActivity.class).setup().get();
        Intent request = chooseEmailSignIn(chooser);
        assertEquals(EmailPasswordActivity.class.getName(), request.getComponent().getClassName());

        // Creating the account finishes the e-mail screen, and the chooser finishes when it
        // receives RESULT_OK for its request.
        EmailPasswordActivity created = emailSignIn(request, "new@mail.example", "secret1", R.id.btnEmailCreateAccount);
        assertTrue(created.isFinishing());
        shadowOf(chooser).receiveResult(request, Activity.RESULT_OK, null);
        assertTrue(chooser.isFinishing());

        ChooserActivity second = Robolectric.buildActivity(ChooserActivity.class).setup().get();
        EmailPasswordActivity signedIn = emailSignIn(request, "new@mail.example", "secret1", R.id.btnEmailSignIn);
        assertTrue(signedIn.isFinishing());
        assertEquals("new@mail.example", storedEmail());
        // The login type is email here, whereas the account button stores google.
        assertEquals("email", CommonVar.getLoginType(app()));
        shadowOf(second).receiveResult(request, Activity.RESULT_OK, null);
        assertTrue(second.isFinishing());
    }

    @Test
    public void wrongPasswordOrUnknownEmailIsRefusedAndNothingStored() {
        // An account is created, then GoogleSignInActivity is started with calltype "0", the step
        // logout uses to empty the stored e-mail, so the later assertions show that the failed
        // sign-ins stored nothing.
        emailSignIn(null, "owner@mail.example", "right", R.id.btnEmailCreateAccount);
        Robolectric.buildActivity(GoogleSignInActivity.class, new Intent().putExtra("calltype", "0")).setup();
        ChooserActivity chooser = Robolectric.buildActivity(ChooserActivity.class).setup().get();
        Intent request = chooseEmailSignIn(chooser);

        EmailPasswordActivity wrong = emailSignIn(request, "owner@mail.example", "wrong", R.id.btnEmailSignIn);
        assertFalse(wrong.isFinishing());
        // A wrong password keeps the screen open and shows a toast that begins with the login-fail
        // string; more text may follow it.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith(app().getString(R.string.message_guide_login_fail)));
        EmailPasswordActivity unknown = emailSignIn(null, "nobody@mail.example", "right", R.id.btnEmailSignIn);
        assertFalse(unknown.isFinishing());
        assertEquals("", storedEmail());
        // RESULT_CANCELED leaves the chooser open.
        shadowOf(chooser).receiveResult(request, Activity.RESULT_CANCELED, null);
        assertFalse(chooser.isFinishing());
    }

    @Test
    public void emptyFieldGetsItsErrorAndFocus() {
        // The e-mail is checked before the password; when it is empty, the error and the focus go
        // to the e-mail field.
        EmailPasswordActivity activity = emailSignIn(null, "", "pw", R.id.btnEmailSignIn);
        EditText email = activity.findViewById(R.id.edtEmail);
        assertEquals(app().getString(R.string.error_invalid_email), email.getError().toString());
        assertTrue(email.hasFocus());

        email.setText("someone@mail.example");
        ((EditText) activity.findViewById(R.id.edtPassword)).setText("");
        activity.findViewById(R.id.btnEmailSignIn).performClick();
        EditText password = activity.findViewById(R.id.edtPassword);
        // Once the e-mail is filled, its error is cleared on the next attempt, the empty password
        // gets its own error, and the screen stays open.
        assertNull(email.getError());
        assertEquals(app().getString(R.string.error_invalid_password), password.getError().toString());
        assertFalse(activity.isFinishing());
    }
}
