/*
 * Tests sharing the car book through Firebase Realtime Database under "car_cloud/<sharekey>", run
 * on Robolectric. ActivityShareCarInfo uploads, updates or deletes a share,
 * ActivityShareCarInfoSearch lists shares matching a search key, and ActivityShareCarInfo2 imports
 * a share's cars into the local book once the answer is checked. Tests seed shares directly with
 * share(), read them back with cloudValue, and call idle() after writes and searches so database
 * callbacks run before assertions. The share being viewed passes between screens through
 * CommonVar's share data together with a "sharekey" intent extra. Import finishes asynchronously,
 * so importAndWait polls for its completion dialog.
 */
package com.fendedex.whoiscar.service;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fendedex.whoiscar.R;
import com.fendedex.whoiscar.common.CommonVar;
import com.fendedex.whoiscar.entity.CARData;
import com.fendedex.whoiscar.entity.shareCARData;
import com.fendedex.whoiscar.entity.shareUsers;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

import static com.fendedex.whoiscar.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 13-15: the car book shared through the cloud database: upload, search, import. */
@RunWith(RobolectricTestRunner.class)
public class CloudShareTest {
    /**
     * Local car book for the signed-in user; seeded rows supply the cars a share uploads or an
     * import merges into.
     */
    private DbOpenHelper db;

    @Before
    public void setUp() {
        freshInstall();
        signedIn();
        db = new DbOpenHelper(app()).open();
    }

    /**
     * The memo is always empty. The number and phone are what tests compare after upload or
     * import.
     */
    private static CARData car(String number, String phone) {
        CARData car = new CARData();
        car.setCar_number(number);
        car.setPhone(phone);
        car.setCar_memo("");
        return car;
    }

    /**
     * The push token is derived from the device id, so "D2" gets "token-D2".
     */
    private static shareUsers user(String deviceId, String email) {
        shareUsers user = new shareUsers();
        user.setDevice_id(deviceId);
        user.setEmail(email);
        user.setGcm_id("token-" + deviceId);
        return user;
    }

    /**
     * The constructor takes the display name before the share name, the reverse of this helper's
     * parameters. Every seeded share has the same question, answer "42" and update time. The write
     * is flushed with idle() before the local copy is returned for use with CommonVar.
     */
    private static shareCARData share(String key, String owner, String shareName, String name, ArrayList<shareUsers> users, CARData... cars) {
        shareCARData share = new shareCARData(key, owner, name, shareName, "좋아하는 숫자?", "42", "2024-05-01 10:00:00",
                new ArrayList<>(Arrays.asList(cars)), users);
        FirebaseDatabase.getInstance().getReference("car_cloud/" + key).setValue(share);
        idle();
        return share;
    }

    private static void setText(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Returns null when the field shows no error.
     */
    private static String error(Activity activity, int id) {
        CharSequence error = ((EditText) activity.findViewById(id)).getError();
        return error == null ? null : error.toString();
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> cloudShares() {
        // Reads the whole car_cloud node; it is null while no share exists.
        return cloudValue("car_cloud", Map.class);
    }

    @Test
    public void uploadNeedsACarBookAndItsFieldsThenSendsTheGroupsCars() {
        ActivityShareCarInfo upload = Robolectric.buildActivity(ActivityShareCarInfo.class).setup().get();
        // A new upload hides the delete button.
        assertEquals(View.GONE, upload.findViewById(R.id.btnDelete).getVisibility());
        setText(upload, R.id.edt_sharename, "우리 아파트");
        setText(upload, R.id.edt_message_question, "좋아하는 숫자?");
        setText(upload, R.id.edt_message_answer, "42");
        // With an empty car book, save is refused with the no-count toast and nothing is written,
        // even though every field is filled.
        upload.findViewById(R.id.btnSave).performClick();
        assertEquals(app().getString(R.string.message_guide_no_count), ShadowToast.getTextOfLatestToast());
        assertNull(cloudShares());

        // Three cars, two of them in L001; only those two are expected in the upload.
        db.open().insertColumn("1", "L001", "12AB3456", "01012345678", "단골", "1", "1");
        db.insertColumn("2", "L001", "34CD5678", "", "", "1", "1");
        db.insertColumn("3", "L002", "99ZZ9999", "", "", "1", "1");
        // Fields are checked in order: share name, then question, then answer. With name and
        // question both empty only the name error shows, and each later error appears once the
        // earlier field is valid. Nothing is uploaded until all pass.
        setText(upload, R.id.edt_sharename, "");
        setText(upload, R.id.edt_message_question, "");
        upload.findViewById(R.id.btnSave).performClick();
        assertEquals(app().getString(R.string.error_invalid_share_name), error(upload, R.id.edt_sharename));
        assertNull(error(upload, R.id.edt_message_question));
        setText(upload, R.id.edt_sharename, "우리 아파트");
        upload.findViewById(R.id.btnSave).performClick();
        assertNull(error(upload, R.id.edt_sharename));
        assertEquals(app().getString(R.string.error_invalid_question), error(upload, R.id.edt_message_question));
        setText(upload, R.id.edt_message_question, "좋아하는 숫자?");
        setText(upload, R.id.edt_message_answer, "");
        upload.findViewById(R.id.btnSave).performClick();
        assertEquals(app().getString(R.string.error_invalid_answer), error(upload, R.id.edt_message_answer));
        assertNull(cloudShares());

        setText(upload, R.id.edt_message_answer, "42");
        setText(upload, R.id.edt_name, "김철수");
        // The generated key is DEVICE_ID, an underscore and 17 digits, and it is also stored as
        // the share's sharekey. The owner email is the signed-in EMAIL, and phones are sent as
        // stored.
        upload.findViewById(R.id.btnSave).performClick();
        idle();
        assertEquals("OK", CommonVar.getGlobalResultFlag(app()));
        String key = cloudShares().keySet().iterator().next();
        assertTrue(key, key.matches(DEVICE_ID + "_\\d{17}"));
        shareCARData sent = cloudValue("car_cloud/" + key, shareCARData.class);
        assertEquals(key, sent.getSharekey());
        assertEquals(EMAIL, sent.getEmail());
        assertEquals("김철수", sent.getName());
        assertEquals("42", sent.getMessage_answer());
        assertEquals(2, sent.getList().size());
        assertEquals("01012345678", sent.getList().get(0).getPhone());
        // The screen finishes only after the success dialog is confirmed.
        confirmDialog();
        assertTrue(upload.isFinishing());
    }

    @Test
    public void updateKeepsTheSharesUsersAndDeleteRemovesIt() {
        db.insertColumn("1", "L001", "12AB3456", "", "", "1", "1");
        // A share owned by the signed-in user, with one other user and one cloud car. Setting it
        // in CommonVar and passing its key puts the screen in update mode with fields loaded and
        // save hidden.
        shareCARData mine = share("K1", EMAIL, "우리 아파트", "김철수",
                new ArrayList<>(Arrays.asList(user("D2", "friend@mail.example"))), car("11AA1111", ""));
        CommonVar.setShareCarData(app(), mine);
        Intent edit = new Intent().putExtra("sharekey", "K1");
        ActivityShareCarInfo update = Robolectric.buildActivity(ActivityShareCarInfo.class, edit).setup().get();
        assertEquals("우리 아파트", ((EditText) update.findViewById(R.id.edt_sharename)).getText().toString());
        assertEquals(View.GONE, update.findViewById(R.id.btnSave).getVisibility());

        setText(update, R.id.edt_name, "김영수");
        // Update replaces the cloud car list with the local book (12AB3456 instead of 11AA1111)
        // but keeps the existing users.
        update.findViewById(R.id.btnUpdate).performClick();
        idle();
        shareCARData updated = cloudValue("car_cloud/K1", shareCARData.class);
        assertEquals("김영수", updated.getName());
        assertEquals("12AB3456", updated.getList().get(0).getCar_number());
        assertEquals("friend@mail.example", updated.getUsers().get(0).getEmail());

        ActivityShareCarInfo delete = Robolectric.buildActivity(ActivityShareCarInfo.class, edit).setup().get();
        // Delete asks first. After confirming, the node is removed and the flag is DELETE, and a
        // second dialog must be confirmed before the screen finishes.
        delete.findViewById(R.id.btnDelete).performClick();
        confirmDialog();
        assertNull(cloudValue("car_cloud/K1", shareCARData.class));
        assertEquals("DELETE", CommonVar.getGlobalResultFlag(app()));
        confirmDialog();
        assertTrue(delete.isFinishing());
    }

    @Test
    public void aShareKeyWithoutItsShareDataSavesANewShare() {
        db.insertColumn("1", "L001", "12AB3456", "", "", "1", "1");
        share("K1", EMAIL, "우리 아파트", "김철수", null, car("11AA1111", ""));
        // With a key extra but no share data in CommonVar, save creates a second share under a new
        // key and leaves K1's name untouched.
        CommonVar.setShareCarData(app(), null);
        ActivityShareCarInfo upload = Robolectric.buildActivity(ActivityShareCarInfo.class,
                new Intent().putExtra("sharekey", "K1")).setup().get();
        setText(upload, R.id.edt_sharename, "회사");
        setText(upload, R.id.edt_message_question, "좋아하는 숫자?");
        setText(upload, R.id.edt_message_answer, "7");
        upload.findViewById(R.id.btnSave).performClick();
        idle();
        assertEquals(2, cloudShares().size());
        assertEquals("우리 아파트", cloudValue("car_cloud/K1", shareCARData.class).getShare_name());
    }

    private static String row(ListView list, int position, int id) {
        // Inflates the row view at that position and reads the given TextView.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    /**
     * Types the key, presses search, and idles so the cloud query's result reaches the list.
     */
    private static void search(ActivityShareCarInfoSearch search, String key) {
        setText(search, R.id.editSearch, key);
        search.findViewById(R.id.id_main_button_search).performClick();
        idle();
    }

    @Test
    public void searchMatchesShareNameOrNameOpensAShareAndReloads() {
        // K2 is seeded before K1, yet an empty search lists K1 first.
        share("K2", "b@mail.example", "회사", "이영희", null, car("22BB2222", ""));
        share("K1", "a@mail.example", "우리 아파트", "김철수", null, car("11AA1111", ""), car("33CC3333", ""));
        ActivityShareCarInfoSearch search = Robolectric.buildActivity(ActivityShareCarInfoSearch.class).setup().get();
        ListView list = search.findViewById(R.id.list);
        assertEquals(0, list.getAdapter().getCount());
        // The add link opens the upload screen.
        search.findViewById(R.id.txtadd).performClick();
        assertEquals(ActivityShareCarInfo.class.getName(), shadowOf(search).getNextStartedActivity().getComponent().getClassName());

        search(search, "");
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("우리 아파트", row(list, 0, R.id.txt_sharename));
        assertEquals("김철수", row(list, 0, R.id.txt_name));
        // The car count shows the size of the share's list (2); the update time is shown as
        // stored.
        assertEquals("2", row(list, 0, R.id.txt_car_count));
        assertEquals("2024-05-01 10:00:00", row(list, 0, R.id.txt_lastupdatetime));
        // "영희" matches only K2's owner name, so names match as well as share names.
        search(search, "영희");
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("회사", row(list, 0, R.id.txt_sharename));

        // Clicking a row opens the import screen with that key and stores the clicked share in
        // CommonVar.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent open = shadowOf(search).getNextStartedActivity();
        assertEquals(ActivityShareCarInfo2.class.getName(), open.getComponent().getClassName());
        assertEquals("K2", open.getStringExtra("sharekey"));
        assertEquals("이영희", CommonVar.getShareCarData(app()).getName());

        // K3 also matches "회사" but is added after the last search. After a DELETE result the list
        // still holds one share. Once the text is "회사" and the result is OK, the reload uses the
        // current text and finds K2 and K3.
        share("K3", "c@mail.example", "회사 2층", "박민수", null, car("44DD4444", ""));
        CommonVar.setGlobalResultFlag(app(), "DELETE");
        shadowOf(search).receiveResult(open, Activity.RESULT_OK, null);
        idle();
        assertEquals(1, list.getAdapter().getCount());
        setText(search, R.id.editSearch, "회사");
        CommonVar.setGlobalResultFlag(app(), "OK");
        shadowOf(search).receiveResult(open, Activity.RESULT_OK, null);
        idle();
        assertEquals(2, list.getAdapter().getCount());

        // A "sharekey" extra on the search screen is used as the first search, and "아파트" matches
        // K1 only.
        ActivityShareCarInfoSearch preset = Robolectric.buildActivity(ActivityShareCarInfoSearch.class,
                new Intent().putExtra("sharekey", "아파트")).setup().get();
        ListView presetList = preset.findViewById(R.id.list);
        assertEquals(1, presetList.getAdapter().getCount());
        assertEquals("김철수", row(presetList, 0, R.id.txt_name));

        // a change that arrives while the next search is pending: only that search's shares are listed
        FirebaseDatabase.getInstance().getReference("car_cloud/K1/name").setValue("김철수");
        // Only the one share matching "아파트" is expected, even though the write to K1 arrives while
        // the search is pending.
        search(search, "아파트");
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("우리 아파트", row(list, 0, R.id.txt_sharename));
    }

    private ActivityShareCarInfo2 openShare(shareCARData share) {
        // Stores the share in CommonVar before launch, because the import screen reads it together
        // with the key extra.
        CommonVar.setShareCarData(app(), share);
        return Robolectric.buildActivity(ActivityShareCarInfo2.class,
                new Intent().putExtra("sharekey", share.getSharekey())).setup().get();
    }

    /**
     * Clicks the button, confirms the first dialog, then waits until the latest dialog's message
     * is the save-finished resource wrapped in newlines.
     */
    private void importAndWait(ActivityShareCarInfo2 screen, int button) throws Exception {
        screen.findViewById(button).performClick();
        confirmDialog();
        final String saved = "\n" + app().getString(R.string.message_guide_save_phone) + "\n";
        waitFor(() -> latestDialog() != null
                && saved.equals(((TextView) latestDialog().findViewById(android.R.id.message)).getText().toString()));
    }

    @Test
    public void theRightAnswerImportsTheNewCarsAndRegistersTheUser() throws Exception {
        // The local book already has 12AB3456 under id 7; the share carries it plus 34CD5678. A
        // non-owner sees save, no update, and a blank answer.
        db.insertColumn("7", "L001", "12AB3456", "", "", "1", "1");
        shareCARData theirs = share("K1", "owner@mail.example", "우리 아파트", "김철수",
                new ArrayList<>(Arrays.asList(user("D2", "friend@mail.example"))),
                car("12AB3456", "01000000000"), car("34CD5678", "01099998888"));
        ActivityShareCarInfo2 screen = openShare(theirs);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.btnSave).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.btnUpdate).getVisibility());
        assertEquals("", ((EditText) screen.findViewById(R.id.edt_message_answer)).getText().toString());

        // A wrong answer shows the invalid-answer toast and opens no dialog.
        setText(screen, R.id.edt_message_answer, "41");
        screen.findViewById(R.id.btnSave).performClick();
        assertEquals(app().getString(R.string.error_invalid_answer), ShadowToast.getTextOfLatestToast());
        assertNull(latestDialog());

        setText(screen, R.id.edt_message_answer, "42");
        importAndWait(screen, R.id.btnSave);
        // The existing number stays a single entry. The new car goes in under id 8, the id after
        // 7, with its phone copied from the share.
        assertEquals(1, db.open().checkCarNumber("L001", "12AB3456"));
        android.database.Cursor added = db.open().getCarNumberID("8");
        assertTrue(added.moveToFirst());
        assertEquals("34CD5678", added.getString(added.getColumnIndex("car_number")));
        assertEquals("01099998888", added.getString(added.getColumnIndex("phone")));

        // The import appends this device as a second user with the signed-in EMAIL and writes
        // "token-1" as its gcm_id.
        shareCARData after = cloudValue("car_cloud/K1", shareCARData.class);
        assertEquals(2, after.getUsers().size());
        assertEquals(DEVICE_ID, after.getUsers().get(1).getDevice_id());
        assertEquals(EMAIL, after.getUsers().get(1).getEmail());
        assertEquals("token-1", cloudValue("car_cloud/K1/users/1/gcm_id", String.class));
    }

    @Test
    public void registeringKeepsUsersWhoJoinedSinceTheShareWasListed() throws Exception {
        shareCARData listed = share("K1", "owner@mail.example", "우리 아파트", "김철수",
                new ArrayList<>(Arrays.asList(user("D2", "friend@mail.example"))), car("34CD5678", ""));
        // The listed copy has no users while the cloud still holds D2. After import the cloud has
        // two users, so registration does not overwrite the cloud users with the listed copy.
        listed.setUsers(null);
        ActivityShareCarInfo2 screen = openShare(listed);
        setText(screen, R.id.edt_message_answer, "42");
        importAndWait(screen, R.id.btnSave);
        assertEquals(2, cloudValue("car_cloud/K1", shareCARData.class).getUsers().size());

        // no listed share data and no such share in the cloud: nothing is registered
        CommonVar.setShareCarData(app(), null);
        // K9 exists neither in CommonVar nor in the cloud; confirming the save must not create it.
        ActivityShareCarInfo2 gone = Robolectric.buildActivity(ActivityShareCarInfo2.class,
                new Intent().putExtra("sharekey", "K9")).setup().get();
        gone.findViewById(R.id.btnSave).performClick();
        confirmDialog();
        assertNull(cloudValue("car_cloud/K9", Object.class));
    }

    @Test
    public void theOwnerImportsWithoutAnswerAndCanUpdate() throws Exception {
        // A share whose owner is the signed-in user shows btnSave2 instead of save, so the owner
        // imports without an answer.
        shareCARData mine = share("K1", EMAIL, "우리 아파트", "김철수", null, car("34CD5678", ""));
        ActivityShareCarInfo2 screen = openShare(mine);
        assertEquals(View.GONE, screen.findViewById(R.id.btnSave).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.btnSave2).getVisibility());

        importAndWait(screen, R.id.btnSave2);
        assertEquals(1, db.open().checkCarNumber("L001", "34CD5678"));
        // An owner's import does not register the owner as a user; the users list stays null.
        assertNull(cloudValue("car_cloud/K1", shareCARData.class).getUsers());

        // Update opens the upload screen with the same key and finishes this screen.
        screen.findViewById(R.id.btnUpdate).performClick();
        Intent update = shadowOf(screen).getNextStartedActivity();
        assertEquals(ActivityShareCarInfo.class.getName(), update.getComponent().getClassName());
        assertEquals("K1", update.getStringExtra("sharekey"));
        assertTrue(screen.isFinishing());
    }
}
