/*
 * Drives the recognition history screen under Robolectric against three seeded records, two
 * stamped today and one yesterday. It checks what the list shows, how the number key and the two
 * date fields narrow it, and what the export writes and shares. setUp seeds the database and
 * places the public Downloads folder inside the emulated shared storage, so exportFile can count
 * the files there afterwards. pickDate and exportFile wrap the click, dialog and confirm
 * sequences, and sender registers a fake ACTION_SEND handler for the share step to resolve.
 */
package com.fendedex.whoiscar.service;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fendedex.whoiscar.R;
import com.fendedex.whoiscar.common.CommonUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.Calendar;

import static com.fendedex.whoiscar.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Job 12: recognition history, filtered by number and dates, exported to Downloads and shared. */
@RunWith(RobolectricTestRunner.class)
public class RecogHistoryTest {
    /**
     * Computed once per test instance as the yyyyMMdd form of the current date; setUp appends
     * HHmmss to it to build the 14-digit stamps the history rows store.
     */
    private final String today = CommonUtil.getFormatDateString("yyyyMMdd");
    private String yesterday;
    private File downloads;

    @Before
    public void setUp() {
        freshInstall();
        signedIn();
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, -1);
        // Stepping a Calendar back one day rolls over month and year boundaries, so 20200301
        // becomes 20200229.
        yesterday = CommonUtil.getFormatDateString("yyyyMMdd", calendar.getTime());
        // The third argument is a yyyyMMddHHmmss stamp. The today rows are 08:30:00 and 10:15:00,
        // and only the yesterday row falls outside a today-to-today range.
        DbOpenHelper db = new DbOpenHelper(app()).open();
        db.insertCarRecogHistory("12AB3456", "단골", today + "083000");
        db.insertCarRecogHistory("34CD5678", "", today + "101500");
        db.insertCarRecogHistory("12EF7890", "", yesterday + "235959");
        // the device's shared storage, its public folders inside it as on a phone
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // downloads is resolved after both calls, so it points inside the emulated storage;
        // exportFile lists it to find the written file.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
    }

    /**
     * Reads a row's TextView as a String; the cast throws ClassCastException if the id names a
     * view of another type.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Clicks the field to open the picker, then sets it from a yyyyMMdd string. DatePickerDialog
     * months are zero-based, so 20200415 becomes year 2020, month 3, day 15. idle runs the work
     * queued by the confirm click before the caller asserts.
     */
    private static void pickDate(ActivityCarRecogHistory history, int field, String yyyyMMdd) {
        history.findViewById(field).performClick();
        DatePickerDialog picker = (DatePickerDialog) latestDialog();
        picker.updateDate(Integer.parseInt(yyyyMMdd.substring(0, 4)), Integer.parseInt(yyyyMMdd.substring(4, 6)) - 1,
                Integer.parseInt(yyyyMMdd.substring(6)));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void opensOnTodayWithTodaysRecognitionsNewestFirst() {
        // setup() takes the activity through create, start and resume, so the default query has
        // run by the time the list is read.
        ActivityCarRecogHistory history = Robolectric.buildActivity(ActivityCarRecogHistory.class).setup().get();
        // Both date fields and the time column start with today rendered by getStringNumToDate
        // with a dash separator.
        String day = CommonUtil.getStringNumToDate("-", today);
        assertEquals(day, ((TextView) history.findViewById(R.id.edtdate1)).getText().toString());
        assertEquals(day, ((TextView) history.findViewById(R.id.edtdate2)).getText().toString());

        ListView list = history.findViewById(R.id.list);
        // Only the two rows stamped today show; the yesterday row is outside the default range.
        assertEquals(2, list.getAdapter().getCount());
        View first = list.getAdapter().getView(0, null, list);
        // txt_no is the one-based position in the list, and the 10:15 record comes first, so the
        // list is newest first.
        assertEquals("1", text(first, R.id.txt_no));
        assertEquals("34CD5678", text(first, R.id.txt_carnumber));
        assertEquals(day + " 10:15:00", text(first, R.id.txt_reg_time));
        // Row 1 is the 08:30 record, the only one seeded with a memo.
        assertEquals("단골", text(list.getAdapter().getView(1, null, list), R.id.txt_car_memo));
    }

    @Test
    public void numberKeyAndPickedDatesFilterTheList() {
        ActivityCarRecogHistory history = Robolectric.buildActivity(ActivityCarRecogHistory.class).setup().get();
        // The end date is moved to yesterday before the start date, then back to today; the later
        // assertion checks that changing the end date leaves the picked start date in place.
        pickDate(history, R.id.edtdate2, yesterday);
        pickDate(history, R.id.edtdate1, yesterday);
        assertEquals(CommonUtil.getStringNumToDate("-", yesterday), ((TextView) history.findViewById(R.id.edtdate1)).getText().toString());
        pickDate(history, R.id.edtdate2, today);
        assertEquals(CommonUtil.getStringNumToDate("-", today), ((TextView) history.findViewById(R.id.edtdate2)).getText().toString());
        assertEquals(CommonUtil.getStringNumToDate("-", yesterday), ((TextView) history.findViewById(R.id.edtdate1)).getText().toString());

        ((EditText) history.findViewById(R.id.editSearch)).setText("12");
        // With the range now yesterday to today, the key 12 keeps the two numbers beginning with
        // 12, one from each day, and drops 34CD5678.
        history.findViewById(R.id.id_main_button_search).performClick();
        ListView list = history.findViewById(R.id.list);
        assertEquals(2, list.getAdapter().getCount());
        // The today record comes before the yesterday one.
        assertEquals("12AB3456", text(list.getAdapter().getView(0, null, list), R.id.txt_carnumber));
        assertEquals("12EF7890", text(list.getAdapter().getView(1, null, list), R.id.txt_carnumber));
    }

    /**
     * Each call adds one more text/plain ACTION_SEND handler in the given package to the shadow
     * package manager, so the share step finds it when it queries for senders.
     */
    private static ResolveInfo sender(String packageName) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = packageName;
        info.activityInfo.name = packageName + ".Send";
        shadowOf(app().getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), info);
        return info;
    }

    /**
     * The first dialog to appear after the download click is taken as the sign the export has
     * finished. Exactly one file must then be in Downloads, so callers delete the previous export
     * before calling again.
     */
    private File exportFile(ActivityCarRecogHistory history) throws Exception {
        history.findViewById(R.id.txtdown).performClick();
        waitFor(() -> latestDialog() != null);
        File[] files = downloads.listFiles();
        assertEquals(1, files.length);
        return files[0];
    }

    @Test
    public void exportWritesTheListAsEucKrAndSharesItWithMailAppsOnly() throws Exception {
        sender("com.example.notes");
        ActivityCarRecogHistory history = Robolectric.buildActivity(ActivityCarRecogHistory.class).setup().get();
        File file = exportFile(history);
        // The name must be whoiscar_history_ followed by exactly 17 digits and .txt.
        assertTrue(file.getName(), file.getName().matches("whoiscar_history_\\d{17}\\.txt"));
        String day = CommonUtil.getStringNumToDate("-", today);
        // Each line is position, car number, memo and time joined by commas, with an empty memo
        // left as an empty field, newest first. The bytes are decoded as EUC-KR because the memo
        // is Korean text.
        assertEquals("1,34CD5678,," + day + " 10:15:00\n2,12AB3456,단골," + day + " 08:30:00\n",
                new String(Files.readAllBytes(file.toPath()), Charset.forName("EUC-KR")));

        // no mail app: nothing opens
        ((AlertDialog) latestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // With only the notes handler registered, confirming starts no activity.
        assertNull(shadowOf(app()).getNextStartedActivity());

        // A handler in the Gmail package makes a mail app available; the old file is deleted so
        // exportFile again finds exactly one.
        sender("com.google.android.gm");
        file.delete();
        exportFile(history);
        ((AlertDialog) latestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The app starts a chooser wrapping the mail intent. That intent is pinned to the Gmail
        // package and shares the file as a content URI under the app's FileProvider authority. The
        // empty initial-intents array shows the notes handler is left out.
        Intent chooser = shadowOf(app()).getNextStartedActivity();
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.google.android.gm", mail.getPackage());
        Uri stream = mail.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        assertEquals("com.fendedex.whoiscar.fileprovider", stream.getAuthority());
        assertEquals(0, chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS).length);
    }

    @Test
    public void anEmptyListExportsNothing() throws Exception {
        // The search key matches no seeded number, so the list is empty before the download icon
        // is clicked.
        ActivityCarRecogHistory history = Robolectric.buildActivity(ActivityCarRecogHistory.class).setup().get();
        ((EditText) history.findViewById(R.id.editSearch)).setText("없는번호");
        history.findViewById(R.id.id_main_button_search).performClick();
        history.findViewById(R.id.imgdown).performClick();
        // The sleep gives any background export time to run before idle flushes the main looper,
        // so the absence of a file and of a dialog is checked only after that window.
        Thread.sleep(300);
        idle();
        assertEquals(0, downloads.listFiles().length);
        assertNull(latestDialog());
    }
}
