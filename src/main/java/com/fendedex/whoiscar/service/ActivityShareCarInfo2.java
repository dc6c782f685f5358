/*
 * Shows one shared car list and imports its cars from the Firebase node "car_cloud/<sharekey>"
 * into the local database. onCreate reads the share key and the cached share data, then
 * displayCarInfo fills the fields and picks which buttons appear: the share's owner can import
 * directly, and anyone else must first type the stored answer. After a confirm dialog,
 * readFireBaseCarList reads the node once and hands its car list to importFromFireBase, which
 * inserts rows on a worker thread. The worker reports progress through SendMessageHandler codes 0,
 * 1, 2 and 91, which drive the status overlay and the closing dialog. The Firebase callback, the
 * worker and the handler share CarList, mDbOpenHelper, mCursor, RequestFlag and errMessage.
 */
package com.fendedex.whoiscar.service;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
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
import com.fendedex.whoiscar.entity.myCARData;
import com.fendedex.whoiscar.entity.shareCARData;
import com.fendedex.whoiscar.entity.shareUsers;

import java.util.ArrayList;

public class ActivityShareCarInfo2 extends Activity implements View.OnClickListener {
	
	Context pTHIS;
	private ProgressBar 		mProgressBar;
	
	private RelativeLayout m_StatusLayout;
	private TextView m_StatusView;

	/**
	 * Created in onCreate on the main thread, so messages sent from the import thread are handled
	 * on the UI thread, where views may be touched.
	 */
	private SendMessageHandler m_callBackHandler = null;
	
	/**
	 * pShareKey falls back to "0", which displayCarInfo treats as "no share selected".
	 */
	String pGroupID, pEmail, pShareKey, strTitle, strMsg;
	/**
	 * Written by the import thread just before it sends code 91, then read by the handler for the
	 * error toast.
	 */
	String errMessage = "";
	private boolean showStatus = false;

	/**
	 * Replaced in onCreate by the cached share, and again in onDataChange by the share as stored
	 * in Firebase.
	 */
	shareCARData shareCarData = new shareCARData();
    ArrayList<CARData> CarList = new ArrayList<CARData>();

	private FirebaseDatabase mFirebaseInstance;
	private DatabaseReference mFirebaseDatabase;
	/**
	 * Set true just before each read; onDataChange ignores a snapshot while it is false, and it is
	 * reset after handling or on cancel.
	 */
	Boolean RequestFlag = false;

    /**
     * Created and opened by getNextID; the import loop reuses it, and mCursor holds the latest
     * query result.
     */
    private DbOpenHelper mDbOpenHelper;
    private Cursor mCursor;

	EditText ShareNameV, NameV, QuestionV, AnswerV;
	Button btnUpdate, btnSave, btnSave2;
	ImageView IconExitV1;
	LinearLayout layoutExit1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.sharecarinfo2);

		m_callBackHandler = new SendMessageHandler();
		
        pTHIS    = this;
		pGroupID = CommonVar.getGlobalGroupID(pTHIS);
		pEmail   = CommonVar.getGlobalEmail(pTHIS);

		Intent intent = getIntent();
		pShareKey     = intent.getStringExtra("sharekey");
		// Without this fallback the equals check in displayCarInfo and the Firebase path would get
		// a null key.
		if ( pShareKey == null ) pShareKey = "0";

		shareCarData = CommonVar.getShareCarData(pTHIS);

		System.out.println("Activity ▶▶▶▶▶▶ " + this.getLocalClassName().toString());
		System.out.println("pShareKey ▶▶▶▶▶▶ " + pShareKey);

		mProgressBar = (ProgressBar) findViewById(R.id.progressbar);
		
		Resources res = this.getResources();
		strTitle = getString(R.string.column3_000);
		
		TextView mTextView = (TextView) findViewById(R.id.txttitle);
		mTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
		mTextView.setText(strTitle);
		
		ShareNameV = (EditText) findViewById(R.id.edt_sharename);
		NameV      = (EditText) findViewById(R.id.edt_name);
		QuestionV  = (EditText) findViewById(R.id.edt_message_question);
		AnswerV    = (EditText) findViewById(R.id.edt_message_answer);
		
		btnSave = (Button) findViewById(R.id.btnSave);
		btnSave.setOnClickListener(this);

		btnSave2 = (Button) findViewById(R.id.btnSave2);
		btnSave2.setOnClickListener(this);

		btnUpdate = (Button) findViewById(R.id.btnUpdate);
		btnUpdate.setOnClickListener(this);

		layoutExit1 = (LinearLayout) findViewById(R.id.layoutexit1);
		layoutExit1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 취소 처리
				finish();
			}
		});

		IconExitV1 = (ImageView) findViewById(R.id.imgexit1);
		IconExitV1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 취소 처리
				finish();
			}
		});

		//Display Progress Bar
		m_StatusLayout = (RelativeLayout) findViewById(R.id.statusLayout);
		m_StatusView   = (TextView) findViewById(R.id.id_status_label);
		// The overlay stays hidden until the import thread sends code 0.
		setShowStatus(false, "");

		displayCarInfo();
		// With false, only the answer field stays editable, so the share details are shown
		// read-only.
		setEnabledMode(false);

		AnswerV.requestFocus();
	}

	/**
	 * The answer field is always set to the opposite of the other three: true makes the share
	 * fields editable with an underline drawable, false makes them read-only with no background.
	 */
	public void setEnabledMode(boolean mode) {
		ShareNameV.setEnabled(mode);
		NameV.setEnabled(mode);
		QuestionV.setEnabled(mode);
		AnswerV.setEnabled(!mode);
		Resources res = this.getResources();

		if ( mode ) {
			ShareNameV.setBackground(res.getDrawable(R.drawable.edittext_line));
			NameV.setBackground(res.getDrawable(R.drawable.edittext_line));
			QuestionV.setBackground(res.getDrawable(R.drawable.edittext_line));
		} else {
			ShareNameV.setBackground(null);
			NameV.setBackground(null);
			QuestionV.setBackground(null);
		}
	}

	private void displayCarInfo() {
		String share_name = "", name = "", message_question = "", message_answer = "";

		// Details are filled only for a real key with cached data; otherwise every field stays
		// empty and the answer tag is "", so an empty typed answer passes checkAnswer.
		if ( (!pShareKey.equals("0")) && (shareCarData != null) ) {
			share_name = shareCarData.getShare_name();
			name = shareCarData.getName();
			message_question = shareCarData.getMessage_question();
			message_answer = shareCarData.getMessage_answer();

			// The owner (same email as the share) gets btnSave2, which imports without an answer,
			// and btnUpdate, which edits; others only get btnSave.
			if ( CommonVar.getGlobalEmail(pTHIS).equals(shareCarData.getEmail()) ){
				btnSave.setVisibility(View.GONE);
				btnSave2.setVisibility(View.VISIBLE);
				btnUpdate.setVisibility(View.VISIBLE);
			} else {
				btnSave.setVisibility(View.VISIBLE);
				btnSave2.setVisibility(View.GONE);
				btnUpdate.setVisibility(View.GONE);
			}
		} else {
			btnSave.setVisibility(View.VISIBLE);
			btnSave2.setVisibility(View.GONE);
			btnUpdate.setVisibility(View.GONE);
		}

		ShareNameV.setText(share_name);
		NameV.setText(name);
		QuestionV.setText(message_question);
		// The real answer is kept in the tag, not in the visible text, so the user must type it
		// for checkAnswer to compare.
		AnswerV.setText("");
		AnswerV.setTag(message_answer);
	}

	@Override
    public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btnSave:
				// Only a matching answer leads to the import dialog; otherwise a toast is shown
				// and nothing is read.
				if ( checkAnswer() ) {
					String strMessage = getString(R.string.message_question_import_cloud);
					String strTitle   = getString(R.string.menu_003);
					
					CommonUtil.showDialog(pTHIS, strTitle, strMessage, "확인", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							//Yes button clicked
							dialog.dismiss();

							// Must be set before the read starts, or onDataChange returns without
							// doing anything.
							RequestFlag = true;
							readFireBaseCarList();
                        }
                    }, "취소", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							//Cancel Action
							dialog.dismiss();
                        }
                    });
				} else {
					Toast.makeText(pTHIS, getString(R.string.error_invalid_answer),
							Toast.LENGTH_SHORT).show();
				}
				break;
			// Same confirm-and-read flow as btnSave, but without checkAnswer; only the owner sees
			// this button.
			case R.id.btnSave2:
				String strMessage = getString(R.string.message_question_import_cloud);
				String strTitle   = getString(R.string.menu_003);

				CommonUtil.showDialog(pTHIS, strTitle, strMessage, "확인", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						//Yes button clicked
						dialog.dismiss();

						RequestFlag = true;
						readFireBaseCarList();
					}
				}, "취소", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						//Cancel Action
						dialog.dismiss();
					}
				});
				break;
			case R.id.btnUpdate:
				// Hands the share key to the editing screen and closes this one, so returning does
				// not land back here.
				Intent mIntent = new Intent(pTHIS, ActivityShareCarInfo.class);
				mIntent.putExtra("sharekey", shareCarData.getSharekey());
				startActivity(mIntent);
				finish();
				break;
		}
	}

    private boolean checkAnswer() {
		// Exact, case-sensitive match: a tag of "Blue" and typed "blue" return false.
		if ( AnswerV.getTag().toString().equals(AnswerV.getText().toString()) ) {
			return true;
		} else {
			return false;
		}
	}

	private void readFireBaseCarList() {
		// Clearing first keeps cars from an earlier read out of this one.
		if ( CarList != null )
			CarList.clear();

		System.out.println("readFireBaseCarList pShareKey:"+ pShareKey);

		mFirebaseInstance = FirebaseDatabase.getInstance();

		// get reference to the shared 'car_cloud' node
		mFirebaseDatabase = mFirebaseInstance.getReference("car_cloud/"+ pShareKey);

        // Read from the database
        mFirebaseDatabase.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
				// Removing the listener in its first callback turns it into a single read.
				mFirebaseDatabase.removeEventListener(this);
				if ( !RequestFlag ) return;

                // Only the initial value is used: the listener is removed above. The share as
                // stored now replaces the cached one, so its current users are kept.
                myCARData mycardata = dataSnapshot.getValue(myCARData.class);
                shareCARData stored = dataSnapshot.getValue(shareCARData.class);
                if ( stored != null ) shareCarData = stored;
                String email = "";

                System.out.println("myCardata: " + mycardata);

                if ( mycardata == null ) {
                    System.out.println("Car data None!");
                } else {
                    email = mycardata.getEmail();
                    System.out.println("email: " + mycardata.getEmail());
                    CarList = mycardata.getList();
                    System.out.println("CarList: " + CarList);

                    // With an empty list no import starts, so no progress overlay or exit dialog
                    // follows.
                    if ( CarList.size() == 0 ) {
                        System.out.println( "Car data None!" );
                    } else {
                        CARData car;
                        for (int i = 0; i < CarList.size(); i++) {
                            car = CarList.get(i);

							if ( car != null ) {
                                System.out.println("Car Number:" + car.getCar_number() +
                                        ",  Phone:" + car.getPhone() +
                                        ",  Memo: " + car.getCar_memo());
                            }
                        }
                        // The import runs on its own thread; this callback continues at once with
                        // the user registration below.
                        importFromFireBase();
                    }
                }

				RequestFlag = false;

				// Registration runs only when the snapshot's email is not the current user's; a
				// missing car data snapshot leaves email "", which also counts as different.
				if ( !email.equals(CommonVar.getGlobalEmail(pTHIS)) ) {
					String deviceId = CommonVar.getDeviceID(pTHIS);
					String gcmRegId = CommonVar.getGlobalGcmRegID(pTHIS);

					// Drops an existing entry for this device and email first, so the add below
					// does not list the user twice.
					checkRegUser(deviceId, CommonVar.getGlobalEmail(pTHIS));

					// A user with no push registration ID is not added to the list.
					if ( !gcmRegId.equals("") && shareCarData != null ) {
						ArrayList<shareUsers> users;

						users = shareCarData.getUsers();
						if ( users == null ) {
							users = new ArrayList<shareUsers>();
						}

						shareUsers User = new shareUsers();
						User.setDevice_id(deviceId);
						User.setEmail(CommonVar.getGlobalEmail(pTHIS));
						User.setGcm_id(gcmRegId);

						users.add(User);

						// Writes the whole list to "car_cloud/<sharekey>/users", replacing what
						// was stored there.
						mFirebaseDatabase.child("users").setValue(users);
					}
				}
            }

            @Override
            public void onCancelled(DatabaseError error) {
                // Failed to read value
                System.out.println("Failed to read Car value." + "\n" + error.toException());
				// Resetting the flag lets a later button press start a fresh read.
				RequestFlag = false;
            }
        });
	}

	/**
	 * Removes the first user matching both device ID and email, then stops, so removal cannot
	 * shift an index the loop still needs. A null share or user list leaves things unchanged.
	 */
	private void checkRegUser(String deviceId, String email) {
		ArrayList<shareUsers> users;

		if ( shareCarData == null ) return;

		users = shareCarData.getUsers();
		if ( users != null ) {
			for (int i = 0; i < users.size(); i++) {
				shareUsers User = users.get(i);

				if (User != null) {
					if ( User.getDevice_id().equals(deviceId) &&
							User.getEmail().equals(email) ) {
						shareCarData.getUsers().remove(i);
						break;
					}
				}
			}
		}
	}

    private void importFromFireBase() {
        Thread thread;

        thread = new Thread() {
            public void run() {
                String lastestDate, strID, strCarNumber, strPhone, strMemo;
                int rid, loaddata;
                boolean transact = false;

                try {
                    // getNextID creates and opens mDbOpenHelper, which the loop below relies on,
                    // and leaves its cursor in mCursor.
                    strID = getNextID();
                    mCursor.close();

					if ( CarList == null ) return;
                    if ( CarList.size() == 0 ) return;

                    // Code 0 shows the empty status overlay before any row is written.
                    Message msg = m_callBackHandler.obtainMessage();
                    msg.what = 0;
                    m_callBackHandler.sendMessage(msg);

                    // 혹시나 불안하여 이쪽에서 한번더 close / open
                    mDbOpenHelper.close();
                    mDbOpenHelper.open();

                    // IDs continue from the group's maximum: a max of 41 gives "42", so the first
                    // inserted row gets 42 and the next 43.
                    rid          = Integer.parseInt(strID);
                    loaddata     = 0;
                    // One timestamp is used for both date columns of every row inserted in this
                    // run.
                    lastestDate  = CommonUtil.getFormatDateString("yyyyMMddHHmmssSSS");

                    mDbOpenHelper.beginTrans();
                    // Tells the catch block whether a transaction is open and must be ended.
                    transact = true;

					for(int i=0; i < CarList.size(); i++ ) {
                        CARData car = CarList.get(i);
                        if ( car != null ) {
							strCarNumber = car.getCar_number();
							strPhone = car.getPhone();
							strMemo = car.getCar_memo();

                            Log.d("CarInfo: ", strCarNumber + ", " + strPhone + ", " + strMemo);

                            // Empty car numbers are skipped, and numbers already stored for this
                            // group are not inserted again; only inserted rows advance rid and
                            // loaddata.
                            if ( !strCarNumber.equals("") ) {
                                // 기존에 이미 등록된 자료라면 skip
                                mCursor = null;
                                mCursor = mDbOpenHelper.getMatchCarNumber( pGroupID, strCarNumber );
                                if (mCursor.getCount() == 0) {
                                    mDbOpenHelper.insertColumn(Integer.toString(rid), pGroupID,
                                            strCarNumber, strPhone, strMemo, lastestDate, lastestDate );

                                    rid++;
                                    loaddata++;
                                }
                                mCursor.close();
                            }
                        }

                        // Checked on every iteration, skipped ones included, so while loaddata
                        // sits at 0 or a multiple of 100 the same count is sent repeatedly.
                        if ( loaddata % 100 == 0 ) {
                            Log.d("load count: ", "" + Integer.toString(loaddata));

                            msg = m_callBackHandler.obtainMessage();
                            msg.what = 1;
                            msg.arg1 = loaddata;
                            m_callBackHandler.sendMessage(msg);
                        }
                    }

                    // Only this path marks the transaction successful before ending it; the catch
                    // path ends it without doing so.
                    mDbOpenHelper.setSuccessful();
                    mDbOpenHelper.endTrans();
                    mDbOpenHelper.close();

                    msg = m_callBackHandler.obtainMessage();
                    msg.what = 2;
                    // Code 2 carries the number of rows inserted and leads the handler to the exit
                    // dialog.
                    msg.arg1 = loaddata;
                    m_callBackHandler.sendMessage(msg);

                } catch (Exception e) {
                    e.printStackTrace();

                    if ( transact == true )
                    	mDbOpenHelper.endTrans();

                    // 10. Message 객체를 획득한다
                    Message msg = m_callBackHandler.obtainMessage();
                    msg.what = 91;
                    // Falls back to toString when the exception has no message, so the toast never
                    // shows "null".
                    errMessage = e.getMessage() != null ? e.getMessage() : e.toString();

                    // 11. 핸들러에게 메세지를 전달한다
                    m_callBackHandler.sendMessage(msg);
                }
            }
        };

        thread.start();
    }

	/**
	 * Confirming the guide dialog closes the activity; it is shown after a finished import.
	 */
	public void callExitProcess() {
		String strTitle = getString(R.string.menu_003);
		strMsg   = getString(R.string.message_guide_save_phone);

		CommonUtil.showDialog(pTHIS, strTitle, strMsg, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				//Yes button clicked
				dialog.dismiss();
				finish();
			}
		} );
	}

    /**
     * Returns the group's maximum ID plus one as text, e.g. max "9" gives "10"; it returns "1"
     * when there is no cursor, no row or a null max. The helper stays open and mCursor keeps the
     * result.
     */
    private String getNextID() {
        mDbOpenHelper = new DbOpenHelper( pTHIS );
        mDbOpenHelper.open();

        mCursor = null;
        String strID;
        mCursor = mDbOpenHelper.getMaxID( pGroupID );
        if ( mCursor == null ) return "1";

        if ( mCursor.getCount() > 0 ) {
            mCursor.moveToFirst();
            if ( mCursor.getString( mCursor.getColumnIndex( "maxid" ) ) == null )
                return "1";

            strID = Integer.toString(Integer.parseInt( mCursor.getString( mCursor.getColumnIndex( "maxid" ) ) ) + 1);
        } else {
            strID = "1";
        }

        return strID;
    }

    /**
     * True when the group already has that car number; like getNextID, it leaves a new helper open
     * and the result in mCursor.
     */
    private boolean checkCarNumber( String carnumber ) {
        boolean retVal = false;

        mDbOpenHelper = new DbOpenHelper( pTHIS );
        mDbOpenHelper.open();

        mCursor = null;
        mCursor = mDbOpenHelper.getMatchCarNumber( pGroupID, carnumber );
        if ( mCursor.getCount() > 0 )
            return true;

        return retVal;
    }

	/**
	 * The message is padded with a blank line above and below; the single confirm button only
	 * dismisses the dialog.
	 */
	public static AlertDialog showDialog(Context ctx, String title, String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
		builder.setTitle(title);
		builder.setMessage("\n" + message + "\n");

		builder.setPositiveButton("확인",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						//Yes button clicked
						dialog.dismiss();
					}
				});

		AlertDialog alert = builder.show();

		return alert;
	}

    /**
     * showStatus mirrors whether the overlay is visible; hiding also clears its text.
     */
    private void setShowStatus(boolean value, String string) {
    	if ( value ) {
    		showStatus = true;
    		m_StatusView.setText(string);
    		// bringToFront keeps the overlay above the form views while it is shown.
    		m_StatusLayout.bringToFront();
    		m_StatusLayout.setVisibility(View.VISIBLE);
    	} else {
    		showStatus = false;
    		m_StatusView.setText("");
    		m_StatusLayout.setVisibility(View.INVISIBLE);
    	}
    }
    
    private class SendMessageHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            
            // Only codes 0, 1, 2 and 91 are sent in this class; 10 and 11 behave like 0 and 1 with
            // a "loading" label.
            switch (msg.what) {
            case 0:	// show progress bar
                setShowStatus(true, "");
				break;
			case 1:	// show loading content
				Log.d("msg.arg1:", ""+msg.arg1);
				// For example, arg1 200 shows "Importing data...  200 건".
				setShowStatus(true, "Importing data... "+" " + msg.arg1 + " 건");
				break;
            case 2:
            	setShowStatus(false, "");

				callExitProcess();
                break;
            case 10:	// Display progress bar
                setShowStatus(true, "");
            	break;
            case 11: // Display loading count
				Log.d("msg.arg1:", ""+msg.arg1);
            	setShowStatus(true, "loading data... "+" " + msg.arg1 + " 건");
            	break;
            case 91: // error process
                // The overlay is hidden before the toast so the error is not covered.
                setShowStatus(false, "");
                
                Toast.makeText( pTHIS, getString(R.string.message_error_import_fail)
                		+ "\n" + errMessage, Toast.LENGTH_SHORT)
                .show();
                
            	break;
            }
        }
    };
}
