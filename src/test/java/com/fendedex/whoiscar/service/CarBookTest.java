/*
 * Drives the car-book form (ActivityCarInfo), its search screen and DbOpenHelper under
 * Robolectric, on a fresh install with a signed-in user and a real SQLite database. Each test
 * seeds rows with insertColumn, presses views by id, then reads the outcome back through
 * getCarNumberID cursors and the global result flag kept in CommonVar. The form's mode follows its
 * intent: with no extras it adds a car, with a "car_number" extra it prefills the number, and with
 * an "_id" extra it loads that row for update or delete. A nested ContentProvider registered under
 * the contacts authority answers the contact pick with one fixed row.
 */
package com.fendedex.whoiscar.service;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.ContactsContract;
import android.telephony.PhoneNumberUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fendedex.whoiscar.R;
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

/** Jobs 10 and 11: car book entry (add, edit, delete, contact pick) and search, and DbOpenHelper. */
@RunWith(RobolectricTestRunner.class)
public class CarBookTest {
    /**
     * Opened in setUp and used by every test for seeding and lookups; screens under test can close
     * the shared database, so lookups reopen it first.
     */
    private DbOpenHelper db;

    @Before
    public void setUp() {
        // The helper is created only after the app state is reset and a user is signed in, so
        // every test starts from the same state.
        freshInstall();
        signedIn();
        db = new DbOpenHelper(app()).open();
    }

    private Cursor car(String id) {
        // Calls open() again because a screen may have closed the static database (the search test
        // asserts mDB is closed after a search). Returns null when no row has that id, so
        // assertNull(car(x)) means the row is absent.
        Cursor cursor = db.open().getCarNumberID(id);
        return cursor.moveToFirst() ? cursor : null;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * A null intent launches the form with no extras. A null field argument leaves that field as
     * the form filled it, so prefilled or loaded values can be checked. The three EditTexts hold
     * number, phone and memo, in that order.
     */
    private static ActivityCarInfo form(Intent intent, String number, String phone, String memo) {
        ActivityCarInfo form = Robolectric.buildActivity(ActivityCarInfo.class, intent).setup().get();
        if (number != null) ((EditText) form.findViewById(R.id.edtJoinItem01)).setText(number);
        if (phone != null) ((EditText) form.findViewById(R.id.edtJoinItem02)).setText(phone);
        if (memo != null) ((EditText) form.findViewById(R.id.edtJoinItem03)).setText(memo);
        return form;
    }

    @Test
    public void addStoresTheNumberUppercasedAndThePhoneWithoutDashesUnderTheNextId() {
        // With ids 4 and 9 already taken, the new car is expected under id 5, not 10, so the form
        // does not use the highest id plus one. The new row is also expected in group L001.
        db.insertColumn("4", "L001", "11AA1111", "", "", "1", "1");
        db.insertColumn("9", "L002", "99ZZ9999", "", "", "1", "1");
        ActivityCarInfo form = form(null, "12ab3456", "010-1234-5678", "단골");
        // An add form hides the update button.
        assertEquals(View.GONE, form.findViewById(R.id.btnUpdate).getVisibility());
        form.findViewById(R.id.btnSave).performClick();

        // The lowercase input "12ab3456" is stored as "12AB3456", and "010-1234-5678" is stored
        // with its dashes removed.
        Cursor row = car("5");
        assertEquals("L001", row.getString(row.getColumnIndex("group_id")));
        assertEquals("12AB3456", row.getString(row.getColumnIndex("car_number")));
        assertEquals("01012345678", row.getString(row.getColumnIndex("phone")));
        assertEquals("단골", row.getString(row.getColumnIndex("car_memo")));
        // The flag is already OK before the confirmation dialog is dismissed, but the form
        // finishes only after confirmDialog.
        assertEquals("OK", CommonVar.getGlobalResultFlag(app()));
        confirmDialog();
        assertTrue(form.isFinishing());
    }

    @Test
    public void emptyOrDuplicateNumberIsRefusedAndTheMainScreenPrefillsIt() {
        // An empty number sets the resource error on the number field, moves focus there and
        // inserts nothing, so id 1 stays absent.
        ActivityCarInfo empty = form(null, "", "0101", null);
        empty.findViewById(R.id.btnSave).performClick();
        EditText number = empty.findViewById(R.id.edtJoinItem01);
        assertEquals(app().getString(R.string.error_invalid_carnumber), number.getError().toString());
        assertTrue(number.hasFocus());
        assertNull(car("1"));

        // The stored number is uppercase while the prefilled one is lowercase, yet the save is
        // still refused as a duplicate. No row 2 is written and the form stays open.
        db.insertColumn("1", "L001", "12AB3456", "", "", "1", "1");
        ActivityCarInfo prefilled = form(new Intent().putExtra("car_number", "12ab3456"), null, null, null);
        assertEquals("12ab3456", text(prefilled, R.id.edtJoinItem01));
        prefilled.findViewById(R.id.btnSave).performClick();
        assertEquals("등록된 차량번호입니다.", ShadowToast.getTextOfLatestToast());
        assertNull(car("2"));
        assertFalse(prefilled.isFinishing());
    }

    @Test
    public void editShowsTheRowThenUpdatesOrDeletesIt() {
        db.insertColumn("3", "L001", "12AB3456", "01012345678", "단골", "1", "1");
        // The id goes in as a String extra. It switches the form to edit mode: fields are loaded
        // from row 3, save is hidden and delete is shown.
        Intent edit = new Intent().putExtra("_id", "3");
        ActivityCarInfo form = form(edit, null, null, null);
        assertEquals("12AB3456", text(form, R.id.edtJoinItem01));
        assertEquals("01012345678", text(form, R.id.edtJoinItem02));
        assertEquals("단골", text(form, R.id.edtJoinItem03));
        assertEquals(View.GONE, form.findViewById(R.id.btnSave).getVisibility());
        assertEquals(View.VISIBLE, form.findViewById(R.id.btnDelete).getVisibility());

        ((EditText) form.findViewById(R.id.edtJoinItem03)).setText("이사 감");
        // Update rewrites the row in place under the same id and sets the flag to OK.
        form.findViewById(R.id.btnUpdate).performClick();
        assertEquals("이사 감", car("3").getString(car("3").getColumnIndex("car_memo")));
        assertEquals("OK", CommonVar.getGlobalResultFlag(app()));

        // A fresh form opens for the delete. The row survives the click and goes only once the
        // dialog is confirmed, which sets the flag to DELETE.
        ActivityCarInfo delete = form(edit, null, null, null);
        delete.findViewById(R.id.btnDelete).performClick();
        assertNotNull(car("3"));
        confirmDialog();
        assertNull(car("3"));
        assertEquals("DELETE", CommonVar.getGlobalResultFlag(app()));
    }

    /** The device's contacts. */
    public static class Contacts extends ContentProvider {
        /**
         * Returning true reports the provider as loaded.
         */
        public boolean onCreate() {
            return true;
        }

        /**
         * Ignores the uri, projection and selection, and always returns one row with a number and
         * a display-name column.
         */
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[] {ContactsContract.CommonDataKinds.Phone.NUMBER,
                    ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME});
            cursor.addRow(new Object[] {"010-9999-0000", "홍길동"});
            return cursor;
        }

        public String getType(Uri uri) {
            return null;
        }

        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void pickedContactFillsThePhoneAndIsAddedToTheMemo() {
        // Registering under ContactsContract.AUTHORITY sends the form's contact query to Contacts.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        ActivityCarInfo form = form(null, "12AB3456", null, "B2");
        // The contact icon must start an ACTION_PICK intent. Its result is then delivered by hand
        // with a phone uri ending in 7, an id the provider ignores.
        form.findViewById(R.id.imgcontact).performClick();
        Intent pick = shadowOf(form).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        shadowOf(form).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, "7")));
        // The phone is copied as the provider returned it, dashes kept. The contact name is
        // appended to the existing memo after " / ", so "B2" becomes "B2 / 홍길동".
        assertEquals("010-9999-0000", text(form, R.id.edtJoinItem02));
        assertEquals("B2 / 홍길동", text(form, R.id.edtJoinItem03));
    }

    @Test
    public void searchMatchesNumberOrMemoInTheGroupAndReloadsAfterAnUpdateOrDelete() {
        // Searching "12" should match row 1 by number and row 2 by its memo "12층". Row 4's number
        // also starts with 12 but is in group L002, and row 3 matches nothing, so two results are
        // expected.
        db.insertColumn("1", "L001", "12AB3456", "01012345678", "단골", "1", "1");
        db.insertColumn("2", "L001", "34CD5678", "", "12층", "1", "1");
        db.insertColumn("3", "L001", "56EF7890", "", "", "1", "1");
        db.insertColumn("4", "L002", "12ZZ0000", "", "", "1", "1");
        ActivityCarInfoSearch search = Robolectric.buildActivity(ActivityCarInfoSearch.class).setup().get();
        ListView list = search.findViewById(R.id.list);
        // Nothing is listed before the first search.
        assertEquals(0, list.getAdapter().getCount());

        ((EditText) search.findViewById(R.id.editSearch)).setText("12");
        search.findViewById(R.id.id_main_button_search).performClick();
        assertEquals(2, list.getAdapter().getCount());
        // The search closes the static database when it finishes, which is why car() reopens it.
        assertFalse(DbOpenHelper.mDB.isOpen());
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("1", ((TextView) first.findViewById(R.id.txt_no)).getText().toString());
        assertEquals("12AB3456", ((TextView) first.findViewById(R.id.txt_carnumber)).getText().toString());
        // stored without dashes, shown as the platform formats a phone number
        assertEquals(PhoneNumberUtils.formatNumber("01012345678"), ((TextView) first.findViewById(R.id.txt_car_phone)).getText().toString());
        assertEquals("12층", ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.txt_car_memo)).getText().toString());

        // Clicking the second item starts the form with that row's id as the String extra "2".
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        Intent open = shadowOf(search).getNextStartedActivity();
        assertEquals("2", open.getStringExtra("_id"));
        // Changing row 2's memo to "3층" stops it matching "12". The OK result makes the list run
        // the current search again, leaving only row 1.
        form(open, null, null, "3층").findViewById(R.id.btnUpdate).performClick();
        shadowOf(search).receiveResult(open, Activity.RESULT_OK, null);
        assertEquals(1, list.getAdapter().getCount());

        // Deleting row 1 through a form opened from the list, then returning OK, leaves the
        // reloaded list empty.
        list.performItemClick(first, 0, 0);
        open = shadowOf(search).getNextStartedActivity();
        assertEquals("1", open.getStringExtra("_id"));
        form(open, null, null, null).findViewById(R.id.btnDelete).performClick();
        confirmDialog();
        shadowOf(search).receiveResult(open, Activity.RESULT_OK, null);
        assertEquals(0, list.getAdapter().getCount());
    }

    @Test
    public void freshAndVersionOneDatabasesTakeVisitsAndTheUpgradeKeepsTheCars() {
        // A database freshly created by the helper accepts the eight-argument history insert.
        assertTrue(db.insertCarRecogHistory("12AB3456", "010", "단골", "1", "20240101080000", "", "20240101080000", "20240101080000") > 0);
        db.close();
        // Replaces the database file with a hand-built version-1 schema: the car table from
        // DataBases.CreateDB._CREATE, a two-column history table, and one row in each.
        app().deleteDatabase("whoiscar.db");
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(app().getDatabasePath("whoiscar.db"), null);
        old.execSQL(DataBases.CreateDB._CREATE);
        old.execSQL("create table tb_car_recog_history(car_number text, reg_time text)");
        old.execSQL("insert into tb_car_info values(1, 'L001', '12AB3456', '010', '단골', '1', '1')");
        old.execSQL("insert into tb_car_recog_history values('12AB3456', '20200101000000')");
        old.setVersion(1);
        old.close();

        // Opening the helper upgrades from version 1. The car row survives (checkCarNumber returns
        // 1), and the history row written before the upgrade is no longer returned for its time
        // prefix.
        DbOpenHelper upgraded = new DbOpenHelper(app()).open();
        assertEquals(1, upgraded.checkCarNumber("L001", "12AB3456"));
        assertEquals(0, upgraded.getRecogHistory("2020").getCount());
        // After the upgrade, both the three-argument and the eight-argument history inserts
        // succeed.
        assertTrue(upgraded.insertCarRecogHistory("12AB3456", "단골", "20240101000000") > 0);
        assertTrue(upgraded.insertCarRecogHistory("12AB3456", "010", "단골", "1", "20240101080000", "", "20240101080000", "20240101080000") > 0);
    }
}
