/*
 * Lets the user create, update or delete a shared copy of the group's car list on the Firebase
 * Realtime Database, stored under car_cloud/<sharekey>. onCreate loads the group ID, email and
 * stored share data from CommonVar and the share key from the intent, then displayCarInfo fills
 * the form and shows either Save or Update and Delete. attemptSave combines the form with the cars
 * read from the local database by attemptGetCarNumberList, checks the required fields and writes
 * from a listener that runs once, while attemptDelete scans car_cloud for the matching key.
 * SaveFlag and DeleteFlag gate those listener callbacks, and each success path sets a global
 * result flag and shows a dialog that finishes the activity.
 */
package com.fendedex.whoiscar.service;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.fendedex.whoiscar.R;
import com.fendedex.whoiscar.common.CommonUtil;
import com.fendedex.whoiscar.common.CommonVar;
import com.fendedex.whoiscar.entity.CARData;
import com.fendedex.whoiscar.entity.shareCARData;
import com.fendedex.whoiscar.entity.shareUsers;

import java.util.ArrayList;

/**
 * The activity is its own click listener, so Save, Update and Delete all go through onClick; the
 * two exit controls have separate listeners that only call finish.
 */
public class ActivityShareCarInfo extends Activity implements View.OnClickListener {

    Context  pTHIS;
    String   pGroupID;
    String   pEmail;
    /**
     * Share key from the intent extra "sharekey"; the value "0" marks a new share and is tested
     * with equals in displayCarInfo and attemptSave.
     */
    String   pShareKey;

    /**
     * Replaced in onCreate by the value from CommonVar.getShareCarData; when that is null the
     * screen acts as a new share even if a key was passed.
     */
    shareCARData shareCarData = new shareCARData();
    ArrayList<CARData> CarList = new ArrayList<>();

    /**
     * Set true just before the save listener is attached and cleared when it writes or fails; the
     * listener returns without writing while it is false.
     */
    Boolean SaveFlag;
    /**
     * Set true only by the positive button of the delete dialog; the delete listener returns early
     * while it is false.
     */
    Boolean DeleteFlag;

    String strTitle;
    String strMsg;

    private ProgressBar          mProgressBar;
    private FirebaseDatabase     mFirebaseInstance;
    private DatabaseReference mFirebaseDatabase;

    private DbOpenHelper mDbOpenHelper;
    private Cursor       mCursor;

    LinearLayout layoutExit1;
    ImageView IconExitV1;

    private int CallGB;

    EditText ShareNameV;
    EditText NameV;
    EditText QuestionV;
    EditText AnswerV;

    Button btnSave;
    Button btnUpdate;
    Button btnDelete;

    /**
     * Both flags start false so the comparisons SaveFlag == false and DeleteFlag == false in the
     * listeners never unbox a null Boolean.
     */
    public ActivityShareCarInfo() {
        SaveFlag   = false;
        DeleteFlag = false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.sharecarinfo);

        pTHIS = this;

        pGroupID = CommonVar.getGlobalGroupID(pTHIS);
        pEmail   = CommonVar.getGlobalEmail(pTHIS);
        pShareKey   = this.getIntent().getStringExtra("sharekey");
        // A missing extra becomes "0", which gives the later equals calls a non-null receiver and
        // opens the screen in new-share mode.
        if (pShareKey == null) pShareKey = "0";

        shareCarData = CommonVar.getShareCarData(pTHIS);

        System.out.println("Activity ▶▶▶▶▶▶ "+this.getLocalClassName().toString());
        System.out.println("pShareKey ▶▶▶▶▶▶ "+pShareKey);

        mProgressBar  = (ProgressBar) findViewById(R.id.progressbar);

        strTitle = this.getString(R.string.column3_000);
        TextView tvTitle = (TextView)findViewById(R.id.txttitle);
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        tvTitle.setText(strTitle);

        ShareNameV = (EditText) findViewById(R.id.edt_sharename);
        NameV = (EditText) findViewById(R.id.edt_name);
        QuestionV = (EditText) findViewById(R.id.edt_message_question);
        AnswerV = (EditText) findViewById(R.id.edt_message_answer);

        btnSave = (Button)findViewById(R.id.btnSave);
        btnSave.setOnClickListener(this);

        btnUpdate = (Button)findViewById(R.id.btnUpdate);
        btnUpdate.setOnClickListener(this);

        btnDelete = (Button)findViewById(R.id.btnDelete);
        btnDelete.setOnClickListener(this);

        layoutExit1 = (LinearLayout) findViewById(R.id.layoutexit1);
        layoutExit1.setOnClickListener(new LinearLayout.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        IconExitV1 = (ImageView) findViewById(R.id.imgexit1);
        IconExitV1.setOnClickListener(new ImageView.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Runs last because it toggles the buttons and fills the fields looked up above.
        displayCarInfo();
    }

    private void displayCarInfo() {
        String P_SHARE_NAME = "";
        String P_NAME = "";
        String P_QUESTION = "";
        String P_ANSWER = "";
        // Edit mode needs both a key other than "0" and stored share data; otherwise every field
        // is set to an empty string and only Save is visible.
        if (!pShareKey.equals("0") && shareCarData != null) {
            P_SHARE_NAME = shareCarData.getShare_name();
            P_NAME = shareCarData.getName();
            P_QUESTION = shareCarData.getMessage_question();
            P_ANSWER = shareCarData.getMessage_answer();
            btnSave.setVisibility(View.GONE);
            btnUpdate.setVisibility(View.VISIBLE);
            btnDelete.setVisibility(View.VISIBLE);
        } else {
            btnSave.setVisibility(View.VISIBLE);
            btnUpdate.setVisibility(View.GONE);
            btnDelete.setVisibility(View.GONE);
        }

        ShareNameV.setText(P_SHARE_NAME);
        NameV.setText(P_NAME);
        QuestionV.setText(P_QUESTION);
        AnswerV.setText(P_ANSWER);
    }

    @Override
    public void onClick(View v) {
        int vID = v.getId();

        // Save and Update both call attemptSave, which picks between a new key and the current one
        // by checking pShareKey and the share data, as displayCarInfo does.
        if (vID == R.id.btnSave) {
            attemptSave();
        } else if (vID == R.id.btnUpdate) {
            attemptSave();
        } else if (vID == R.id.btnDelete) {
            // Deletion asks for confirmation first; only the positive button sets DeleteFlag and
            // starts attemptDelete, while the negative button just closes the dialog.
            String message = getString(R.string.message_question_delete);
            String positive = "확인";
            String negative = "취소";
            String title = getString(R.string.app_name);
            CommonUtil.showDialog(pTHIS, title, message, positive, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    DeleteFlag = true;
                    attemptDelete();
                }
            }, negative, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int whichButton) {
                    dialog.dismiss();
                }
            });
        }
    }

    /**
     * Builds a shareCARData from the form and the local car list and writes it to car_cloud/<key>;
     * it returns without writing when the group has no cars or a required field is empty.
     */
    private void attemptSave() {
        String P_SHARE_KEY = "";
        ArrayList<shareUsers> P_SHARE_USERS = null;
        // An update keeps the current key and the existing user list; a new share gets the device
        // ID, an underscore and the current time as 17 digits (yyyyMMddHHmmssSSS), and its user
        // list stays null.
        if (!pShareKey.equals("0") && shareCarData != null) {
            P_SHARE_KEY = pShareKey;
            P_SHARE_USERS = shareCarData.getUsers();
        } else {
            P_SHARE_KEY = CommonVar.getDeviceID(pTHIS) + "_" + CommonUtil.getFormatDateString("yyyyMMddHHmmssSSS");
        }
        String P_EMAIL = CommonVar.getGlobalEmail(pTHIS);
        String P_NAME = NameV.getText().toString();
        String P_SHARE_NAME = ShareNameV.getText().toString();
        String P_QUESTION = QuestionV.getText().toString();
        String P_ANSWER = AnswerV.getText().toString();
        String P_LAST_UPDATETIME = CommonUtil.getFormatDateString("yyyy-MM-dd HH:mm:ss");

        // The group's car list is read from the local database on every save and uploaded with the
        // share; an empty list stops the save with a toast before any field is checked.
        ArrayList<CARData> CARLIST = attemptGetCarNumberList(pGroupID);
        if (CARLIST.size() == 0) {
            String message = getString(R.string.message_guide_no_count);
            Toast.makeText(pTHIS, message, Toast.LENGTH_SHORT).show();
            return;
        }

        // Clearing old errors first means only the field that fails this time shows a message.
        ShareNameV.setError(null);
        NameV.setError(null);
        QuestionV.setError(null);
        AnswerV.setError(null);

        // Checks run in the order share name, question, answer and stop at the first empty one, so
        // only one error shows at a time; the name field may be left empty.
        boolean cancel = false;
        View focusView = null;

        // Share name, question and answer are required.
        if (TextUtils.isEmpty(P_SHARE_NAME)) {
            ShareNameV.setError(getString(R.string.error_invalid_share_name));
            focusView = ShareNameV;
            cancel = true;
        } else if (TextUtils.isEmpty(P_QUESTION)) {
            QuestionV.setError(getString(R.string.error_invalid_question));
            focusView = QuestionV;
            cancel = true;
        } else if (TextUtils.isEmpty(P_ANSWER)) {
            AnswerV.setError(getString(R.string.error_invalid_answer));
            focusView = AnswerV;
            cancel = true;
        }

        if (cancel) {
            // There was an error; focus the first form field with an error.
            focusView.requestFocus();
            return;
        }

        // Set before the listener is attached, because its callback writes only while this flag is
        // true.
        SaveFlag = true;
        shareCARData shareCar = new shareCARData();
        shareCar.setSharekey(P_SHARE_KEY);
        shareCar.setEmail(P_EMAIL);
        shareCar.setName(P_NAME);
        shareCar.setShare_name(P_SHARE_NAME);
        shareCar.setMessage_question(P_QUESTION);
        shareCar.setMessage_answer(P_ANSWER);
        shareCar.setLast_updatetime(P_LAST_UPDATETIME);
        shareCar.setList(CARLIST);
        // Null for a new share, so the uploaded record then carries no user list.
        shareCar.setUsers(P_SHARE_USERS);

        try {
            mFirebaseInstance = FirebaseDatabase.getInstance();

            // get reference to 'car_cloud' node
            mFirebaseDatabase = mFirebaseInstance.getReference("car_cloud");
            // Final copy of the key so the anonymous listener can capture it.
            final String P_SHARE_KEY1 = P_SHARE_KEY;
            // The listener is attached to the top-level node named by the key, while the write
            // goes to car_cloud/<key>. It is removed at its first call, which writes the share
            // and then confirms it.
            mFirebaseInstance.getReference(P_SHARE_KEY).addValueEventListener(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    mFirebaseInstance.getReference(P_SHARE_KEY1).removeEventListener(this);
                    if (SaveFlag == false) return;
                    // The result of setValue is not observed here; callExitProcess runs as soon as
                    // the write has been issued.
                    mFirebaseDatabase.child(P_SHARE_KEY1).setValue(shareCar);

                    SaveFlag = false;
                    callExitProcess();
                }
                @Override
                public void onCancelled(DatabaseError cancel) {
                    // Failed to read value
                    System.out.println("Failed to read Car value." + "\n" + cancel.toException());
                    // Clearing the flag after a cancelled read lets the user press Save again;
                    // nothing has been written at this point.
                    SaveFlag = false;
                    Toast.makeText(pTHIS, getString(R.string.msg_004)+"\n"+cancel.toException().getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            // An exception while getting the database or attaching the listener is shown as a
            // toast, and SaveFlag is reset so another save can start.
            e.printStackTrace();
            strMsg = getString(R.string.msg_004)+"\n"+e.getMessage();
            Toast.makeText(pTHIS, strMsg, Toast.LENGTH_SHORT).show();
            SaveFlag = false;
        }
    }

    /**
     * Returns one CARData with number, phone and memo for each row that getLikeCarNumber gives for
     * the group with an empty pattern; it opens and closes its own helper and cursor.
     */
    private ArrayList<CARData> attemptGetCarNumberList(String pGroupID)
    {
        ArrayList<CARData> CARLIST = new ArrayList<CARData>();
        mDbOpenHelper = new DbOpenHelper(this);
        mDbOpenHelper.open();
        mCursor = null;
        mCursor = mDbOpenHelper.getLikeCarNumber(pGroupID, "");
        String CAR_LIST = "";
        while (mCursor.moveToNext()) {
            String CAR_NUMBER = mCursor.getString(mCursor.getColumnIndex("car_number"));
            String CAR_PHONE = "";
            // Phone and memo default to empty strings and are read only when getColumnIndex for
            // that column returns something other than 0.
            if (mCursor.getColumnIndex("phone") != 0) {
                CAR_PHONE = mCursor.getString(mCursor.getColumnIndex("phone"));
            }
            String CAR_MEMO = "";
            if (mCursor.getColumnIndex("car_memo") != 0) {
                CAR_MEMO = mCursor.getString(mCursor.getColumnIndex("car_memo"));
            }
            CAR_LIST = CAR_LIST + CAR_NUMBER + "," + CAR_PHONE + "," + CAR_MEMO + "\n";
            CARData cardata = new CARData();
            cardata.setCar_number(CAR_NUMBER);
            cardata.setPhone(CAR_PHONE);
            cardata.setCar_memo(CAR_MEMO);
            CARLIST.add(cardata);
        }
        mCursor.close();
        mDbOpenHelper.close();

        return CARLIST;
    }

    /**
     * Runs after a save is issued: it records "OK" through CommonVar.setGlobalResultFlag and
     * finishes the activity when the dialog button is pressed.
     */
    public void callExitProcess() {
        String title = getString(R.string.column3_000);
        strMsg = getString(R.string.message_guide_save_cloud);

        CommonVar.setGlobalResultFlag(pTHIS, "OK");
        CommonUtil.showDialog(pTHIS, title, strMsg, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        });
    }

    /**
     * Reads the whole car_cloud node once and removes the first child whose sharekey equals
     * pShareKey, then shows the delete dialog; when no child matches, DeleteFlag is reset and no
     * dialog appears.
     */
    private void attemptDelete() {
        mFirebaseInstance = FirebaseDatabase.getInstance();

        // get reference to 'car_cloud' node
        mFirebaseDatabase = mFirebaseInstance.getReference("car_cloud");
        mFirebaseDatabase.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Removing the listener at its first callback makes the scan run only once per
                // delete.
                mFirebaseDatabase.removeEventListener(this);
                if (DeleteFlag == false) return;
                shareCARData shareCARData = null;
                for (DataSnapshot getSnapshot : dataSnapshot.getChildren()) {
                    shareCARData = getSnapshot.getValue(shareCARData.class);
                    if (shareCARData.getSharekey().equals(pShareKey)) {
                        getSnapshot.getRef().removeValue();
                        // DeleteFlag stays true here. The listener is already removed, so the
                        // removal triggers no further onDataChange.
                        callExitProcess2();
                        return;
                    }
                }
                // Reached only when no child matched, so a later confirmation can start a fresh
                // scan.
                DeleteFlag = false;
            }
            @Override
            public void onCancelled(DatabaseError cancel) {
                // Failed to read value
                System.out.println("Failed to read Car value." + "\n" + cancel.toException());
                // A cancelled read resets the flag, and no dialog or toast is shown.
                DeleteFlag = false;
            }
        });
    }

    /**
     * Delete counterpart of callExitProcess: it records "DELETE" as the result flag and finishes
     * the activity when the dialog button is pressed.
     */
    public void callExitProcess2() {
        String title = this.getString(R.string.column3_000);
        strMsg = this.getString(R.string.message_guide_delete_cloud);
        CommonVar.setGlobalResultFlag(pTHIS, "DELETE");
        CommonUtil.showDialog(pTHIS, title, strMsg, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        });
    }

    /**
     * Returns the group's maxid from getMaxID plus one as a string, for example "41" gives "42",
     * or "1" when the cursor is null, has no rows or maxid is null; Integer.parseInt throws
     * NumberFormatException for a non-numeric maxid.
     */
    private String getNextID()
    {
        mDbOpenHelper = new DbOpenHelper(pTHIS);
        mDbOpenHelper.open();
        mCursor = null;
        mCursor = mDbOpenHelper.getMaxID(pGroupID);
        if (mCursor == null) return "1";
        // Stays empty only on paths that already returned "1", so the final return always carries
        // the incremented value.
        String getID = "";
        if (mCursor.getCount() > 0) {
            mCursor.moveToFirst();
            String getID1 = mCursor.getString(mCursor.getColumnIndex("maxid"));
            if (getID1 == null) {
                return "1";
            } else {
                getID = mCursor.getString(mCursor.getColumnIndex("maxid"));
                int iID = Integer.parseInt(getID) + 1;
                getID = Integer.toString(iID);
            }
        } else {
            return "1";
        }

        return getID;
    }

    /**
     * True when getMatchCarNumber returns at least one row for this group and car number, and
     * false otherwise.
     */
    private boolean checkCarNumber(String car_number)
    {
        mDbOpenHelper = new DbOpenHelper(pTHIS);
        mDbOpenHelper.open();
        mCursor = null;
        mCursor = mDbOpenHelper.getMatchCarNumber(pGroupID, car_number);
        if (mCursor.getCount() > 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Static helper that shows a one-button dialog with the message padded by a line break above
     * and below; the button only dismisses the dialog, which is also returned to the caller.
     */
    public static AlertDialog showDialog( Context cont,  String title, String message) {
        AlertDialog.Builder alert_confirm = new AlertDialog.Builder(cont);
        alert_confirm.setTitle(title);
        alert_confirm.setMessage(	"\n" + message + "\n" );

        alert_confirm.setPositiveButton("확인",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

        return alert_confirm.show();
    }
}
