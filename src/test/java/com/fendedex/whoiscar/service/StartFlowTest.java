/*
 * Exercises the app's start path under Robolectric. Splash copies launch extras and a push code
 * into the CommonVar globals before opening Splash2. Splash2 routes by the stored e-mail, writes
 * the user record to the Firebase database and compares published versions with the stored one,
 * and the information screen shows versions and offers mail and download. Tests set state through
 * the whoiscar and pref preferences, the shadow telephony device id and putVersion, then build an
 * activity and read what it opened through nextActivity. Splash2 does part of its work in the
 * background, so tests call idle or waitFor before asserting.
 */
package com.fendedex.whoiscar.service;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.support.v7.app.AlertDialog;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.fendedex.whoiscar.R;
import com.fendedex.whoiscar.common.CommonVar;
import com.fendedex.whoiscar.entity.USERData;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.messaging.FirebaseMessaging;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.Set;

import static com.fendedex.whoiscar.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 1-3 and 16: Splash, Splash2 (routing, user record, version check) and ActivityInformation. */
@RunWith(RobolectricTestRunner.class)
public class StartFlowTest {

    @Before
    public void setUp() {
        freshInstall();
    }

    /**
     * Private preferences by file name; the tests use whoiscar for the e-mail, version, group and
     * push id, and pref for the skipped version.
     */
    private static SharedPreferences prefs(String name) {
        return app().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * Grants READ_PHONE_STATE and sets the shadow device id so a device id can be read, then
     * stores the signed-in e-mail and the last seen Firebase version. commit writes synchronously,
     * so the values are in place before the activity starts.
     */
    private static void storeEmailAndVersion(String firebaseVersion) {
        shadowOf(app()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) app().getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(DEVICE_ID);
        prefs("whoiscar").edit().putString("email", EMAIL).putString("firebase_version", firebaseVersion).commit();
    }

    /** The next screen the app opened, past the system's permission request. */
    private static String nextActivity() {
        // Intents without a component are consumed and skipped; null means nothing with a
        // component was started.
        Intent next = shadowOf(app()).getNextStartedActivity();
        while (next != null && next.getComponent() == null) next = shadowOf(app()).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void splashCopiesLaunchExtrasAndPushCodeThenOpensSplash2() throws Exception {
        // The push code 001 and its value replace param01 and param02, while param03 keeps its
        // launch value and param10, never passed, reads as empty.
        Intent intent = new Intent(app(), Splash.class)
                .putExtra("param01", "p1").putExtra("param03", "p3")
                .putExtra("_gcm_code", "001").putExtra("_gcm_value", "notice-7");
        ActivityController<Splash> splash = Robolectric.buildActivity(Splash.class, intent).setup();

        assertEquals("001", CommonVar.getGlobalParam01(app()));
        assertEquals("notice-7", CommonVar.getGlobalParam02(app()));
        assertEquals("p3", CommonVar.getGlobalParam03(app()));
        assertEquals("", CommonVar.getGlobalParam10(app()));
        assertEquals("001", CommonVar.getGlobalGcmCode(app()));
        assertEquals("notice-7", CommonVar.getGlobalGcmValue(app()));
        assertEquals(Splash2.class.getName(), nextActivity());
        assertTrue(splash.get().isFinishing());
        // Reads the private topics set of the FirebaseMessaging instance by reflection to check
        // that Splash subscribed to the notice topic.
        Field topics = FirebaseMessaging.class.getDeclaredField("topics");
        topics.setAccessible(true);
        assertTrue(((Set<String>) topics.get(FirebaseMessaging.getInstance())).contains("notice"));

        // any other push code leaves the launch extras as they are
        Robolectric.buildActivity(Splash.class, new Intent(app(), Splash.class)
                .putExtra("param01", "p1").putExtra("_gcm_code", "002")).setup();
        // With code 002, param01 keeps p1 and param02 stays empty, but the code itself is still
        // stored.
        assertEquals("p1", CommonVar.getGlobalParam01(app()));
        assertEquals("", CommonVar.getGlobalParam02(app()));
        assertEquals("002", CommonVar.getGlobalGcmCode(app()));
    }

    @Test
    public void freshStartAsksPermissionsAndOpensSignIn() {
        // With nothing stored, Splash2 asks for a permission, opens sign-in, finishes, and writes
        // no user node.
        Splash2 splash2 = Robolectric.buildActivity(Splash2.class).setup().get();

        assertEquals(GoogleSignInActivity.class.getName(), nextActivity());
        assertTrue(splash2.isFinishing());
        assertNotNull(shadowOf(splash2).getLastRequestedPermission());
        assertNull(cloudValue("user", Object.class));
    }

    @Test
    public void storedEmailWritesTheUserAndOpensTheMainScreen() throws Exception {
        // The stored firebase_version is empty here, while the version values come from
        // putVersion.
        putVersion("20", "22", "20.04.14.1");
        storeEmailAndVersion("");
        final Splash2 splash2 = Robolectric.buildActivity(Splash2.class).setup().get();
        final String[] next = new String[1];
        // The user write and the routing finish in the background, so the test polls nextActivity
        // until it returns a screen.
        waitFor(() -> (next[0] = nextActivity()) != null);

        assertEquals(PreviewActivity.class.getName(), next[0]);
        // The record is keyed by device id under user/ and holds the e-mail, the device id and a
        // non-empty push id equal to the gcm_regid preference; group L001 is also stored locally.
        USERData user = cloudValue("user/" + DEVICE_ID, USERData.class);
        assertEquals(EMAIL, user.getEmail());
        assertEquals(DEVICE_ID, user.getDevice_id());
        assertEquals("L001", prefs("whoiscar").getString("groupid", ""));
        assertEquals(user.getGcm_id(), prefs("whoiscar").getString("gcm_regid", ""));
        assertFalse(user.getGcm_id().isEmpty());
        // with no stored version the latest code is kept and Splash2 closes
        assertEquals("22", prefs("whoiscar").getString("firebase_version", ""));
        assertTrue(splash2.isFinishing());
    }

    @Test
    public void withoutADeviceIdTheOtherUsersRecordsStay() {
        // Another user's record is planted at user/111; with no device id granted, it must remain
        // as it was after Splash2 runs.
        FirebaseDatabase.getInstance().getReference("user/111").setValue(Collections.singletonMap("email", "other@mail.example"));
        prefs("whoiscar").edit().putString("email", EMAIL).putString("firebase_version", "22").commit();
        Robolectric.buildActivity(Splash2.class).setup();
        idle();
        assertEquals("other@mail.example", cloudValue("user/111/email", String.class));
    }

    @Test
    public void minimumAboveThisBuildForcesTheUpdate() {
        // With 23 for both codes and 23 stored, the dialog shows the forced-update text. Its
        // positive button opens the download address as ACTION_VIEW and finishes Splash2.
        putVersion("23", "23", "20.05.01.1");
        storeEmailAndVersion("23");
        Splash2 splash2 = Robolectric.buildActivity(Splash2.class).setup().get();
        idle();

        AlertDialog dialog = (AlertDialog) latestDialog();
        assertEquals("꼭 업데이트", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent download = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("https://download.example/whoiscar.apk", download.getDataString());
        assertTrue(splash2.isFinishing());

        // back on the forced popup goes on to the main screen
        Robolectric.buildActivity(Splash2.class).setup();
        idle();
        // The back key goes straight to the dialog's window; it closes the dialog, and routing
        // goes on to PreviewActivity.
        latestDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertNull(latestDialog());
        assertEquals(PreviewActivity.class.getName(), nextActivity());
    }

    @Test
    public void newerLatestOffersTheUpdateAndLaterIsRemembered() {
        // With codes 22 and 23, Splash2 shows the recommendation dialog; its negative button
        // records 23 as skip_version in pref and goes on to the main screen.
        putVersion("22", "23", "20.05.01.1");
        storeEmailAndVersion("23");
        Robolectric.buildActivity(Splash2.class).setup();
        idle();

        AlertDialog dialog = (AlertDialog) latestDialog();
        assertEquals("업데이트 권장", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals("23", prefs("pref").getString("skip_version", ""));
        assertEquals(PreviewActivity.class.getName(), nextActivity());

        // a skipped latest, and a latest equal to this build, go straight on
        Robolectric.buildActivity(Splash2.class).setup();
        // The second start finds the latest equal to skip_version and shows no dialog; after
        // putVersion with 22 for both codes, no dialog shows either.
        idle();
        assertNull(latestDialog());
        assertEquals(PreviewActivity.class.getName(), nextActivity());
        putVersion("22", "22", "20.04.14.1");
        Robolectric.buildActivity(Splash2.class).setup();
        idle();
        assertNull(latestDialog());
        assertEquals(PreviewActivity.class.getName(), nextActivity());
    }

    @Test
    public void informationShowsVersionsAndMailsTheAdmin() {
        // Both version texts show the name given to putVersion, the homepage reads home.example,
        // and the download row stays hidden.
        putVersion("20", "22", "20.04.14.1");
        ActivityInformation information = Robolectric.buildActivity(ActivityInformation.class).setup().get();

        assertEquals("앱 버전 : 20.04.14.1", ((TextView) information.findViewById(R.id.txtVersion)).getText().toString());
        assertEquals("20.04.14.1", ((TextView) information.findViewById(R.id.txtnewVersion)).getText().toString());
        assertEquals("home.example", ((TextView) information.findViewById(R.id.txthomepage)).getText().toString());
        assertEquals(View.GONE, information.findViewById(R.id.download).getVisibility());

        // Two text/plain ACTION_SEND handlers are registered, one in the Gmail package and one
        // not. The mail intent is pinned to Gmail and addressed to the admin, and the chooser's
        // empty initial intents leave the notes handler out.
        ResolveInfo gmail = new ResolveInfo();
        gmail.activityInfo = new ActivityInfo();
        gmail.activityInfo.packageName = "com.google.android.gm";
        gmail.activityInfo.name = "ComposeActivity";
        ResolveInfo notes = new ResolveInfo();
        notes.activityInfo = new ActivityInfo();
        notes.activityInfo.packageName = "com.example.notes";
        notes.activityInfo.name = "NoteActivity";
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain");
        shadowOf(app().getPackageManager()).addResolveInfoForIntent(send, gmail);
        shadowOf(app().getPackageManager()).addResolveInfoForIntent(send, notes);
        information.findViewById(R.id.toemail).performClick();
        Intent chooser = shadowOf(app()).getNextStartedActivity();
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.google.android.gm", mail.getPackage());
        assertArrayEquals(new String[] {"admin@mail.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals(0, chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS).length);

        // a newer published version shows the download row, which opens the download address
        putVersion("20", "23", "20.05.01.1");
        // A fresh activity is built so it reads the new values; clicking the now visible download
        // row opens the download address.
        information = Robolectric.buildActivity(ActivityInformation.class).setup().get();
        assertEquals(View.VISIBLE, information.findViewById(R.id.download).getVisibility());
        information.findViewById(R.id.download).performClick();
        assertEquals("https://download.example/whoiscar.apk", shadowOf(app()).getNextStartedActivity().getDataString());
    }
}
