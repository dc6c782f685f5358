package com.fendedex.whoiscar;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.pm.Signature;
import android.os.Looper;

import com.fendedex.whoiscar.common.CommonUtil;
import com.fendedex.whoiscar.common.CommonVar;
import com.fendedex.whoiscar.entity.ProgramInfo;
import com.fendedex.whoiscar.service.GlobalVariable;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The device's and the process's state that the tests start from, and waits for the app's threads. */
public final class AppTestSupport {
    public static final String EMAIL = "driver@mail.example";
    public static final String DEVICE_ID = "356938035643809";

    private AppTestSupport() {
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** A fresh install: the cloud holds only the version node, no captured plates, the package signed. */
    public static void freshInstall() {
        FirebaseDatabase.getInstance().getReference().setValue(null);
        putVersion("20", "22", "20.04.14.1");
        GlobalVariable.m_mapResult.clear();
        shadowOf(app().getPackageManager()).getInternalMutablePackageInfo(app().getPackageName()).signatures =
                new Signature[] {new Signature("3082012230")};
    }

    /** The state Splash2 leaves for a signed-in user of group L001. */
    public static void signedIn() {
        ProgramInfo info = CommonUtil.getProgramInfo(app());
        info.lastemail = EMAIL;
        info.lastGroupID = "L001";
        CommonUtil.setProgramInfo(app(), info);
        CommonVar.setGlobalEmail(app(), EMAIL);
        CommonVar.setGlobalGroupID(app(), "L001");
        CommonVar.setDeviceID(app(), DEVICE_ID);
        CommonVar.setGlobalGcmRegID(app(), "token-1");
    }

    public static void putVersion(String minimum, String latest, String latestName) {
        Map<String, String> version = new HashMap<>();
        version.put("minimum_version_code", minimum);
        version.put("lastest_version_code", latest);
        version.put("lastest_version_name", latestName);
        version.put("download_url", "https://download.example/whoiscar.apk");
        version.put("homepage_url", "http://home.example");
        version.put("admin_email", "admin@mail.example");
        version.put("force_update_message", "꼭 업데이트");
        version.put("optional_update_message", "업데이트 권장");
        FirebaseDatabase.getInstance().getReference("version").setValue(version);
        idle();
    }

    /** The cloud database's value at path, read the way the app reads it. */
    public static <T> T cloudValue(String path, final Class<T> type) {
        final Object[] value = new Object[1];
        FirebaseDatabase.getInstance().getReference(path).addListenerForSingleValueEvent(new ValueEventListener() {
            public void onDataChange(DataSnapshot dataSnapshot) {
                value[0] = dataSnapshot.getValue(type);
            }

            public void onCancelled(DatabaseError databaseError) {
            }
        });
        idle();
        return type.cast(value[0]);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds: the app does some work on its own threads. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 250; i++) {
            idle();
            if (condition.call()) return;
            Thread.sleep(20);
        }
        assertTrue("timed out", condition.call());
    }

    public static Dialog latestDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** Presses the positive button of the dialog on screen. */
    public static void confirmDialog() {
        ((AlertDialog) latestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }
}
