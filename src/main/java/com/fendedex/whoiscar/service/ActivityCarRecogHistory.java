/*
 * Shows stored car-number recognition records from a local database, filtered by search text and a
 * start and end date, and exports the shown rows to a text file that the user may then share.
 * onCreate wires the views, sets both date fields to today and runs a first query. The search
 * button and the keyboard Done key both call ClearListView and then attemptGetCarRecogHistoryList,
 * since the query only appends rows. Export runs saveFile on a worker thread, which posts codes to
 * SendMessageHandler on the UI thread to show and hide the status overlay and, at the end, to
 * offer sharing through callShareFile. Shared state links these steps: adapter holds the rows,
 * CallGB picks the date field a picker writes, and saveFileName carries the written path.
 */
package com.fendedex.whoiscar.service;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fendedex.whoiscar.R;
import com.fendedex.whoiscar.common.CommonUtil;
import com.fendedex.whoiscar.common.CommonVar;
import com.fendedex.whoiscar.list.CarRecogHistoryList_LstvAdpt;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.Calendar;

public class ActivityCarRecogHistory extends Activity implements AdapterView.OnItemClickListener
{
    Context pTHIS;
    /**
     * Created in onCreate on the main thread, so handleMessage runs on the UI thread even when
     * saveFile's worker thread sends the message.
     */
    private SendMessageHandler m_callBackHandler = null;

    
    CarRecogHistoryList_LstvAdpt adapter;
   
    String strTitle;
    String strMsg;
    ListView listview;
    
    int ListRowCount = 3;
    int ListPageNo = 0;
    boolean PageEnd;
    String curFileName = "";
    boolean protocolIng;
    String pGroupID;
    TextView txtDownV;
    ImageView IconDownV;
    RelativeLayout layoutDown;
    LinearLayout layoutExit1;
    ImageView IconExitV1;
    EditText m_edtSearchV;
    ImageView m_btnSearch;

    private Cursor mCursor;
    private DbOpenHelper mDbOpenHelper;
    /**
     * Set by the worker thread just before it sends code 91, and read by the handler when it
     * builds the error toast.
     */
    String errMessage = "";
    private boolean showStatus = false;
    /**
     * Cleared when each export starts and set to the full path only after the file is written;
     * callShareFile reads it to build its dialog and to share the file.
     */
    String saveFileName = "";

    private ProgressBar mProgressBar;
    private RelativeLayout m_StatusLayout;
    private TextView m_StatusView;
    
    // start, end date 입력
    TextView edtDT1;
    TextView edtDT2;
    
    static final int DATE_DIALOG_ID1 = 1;
    static final int DATE_DIALOG_ID2 = 2;
    /**
     * Shared by both pickers: both open on the last date stored here. mMonth is zero-based, as
     * Calendar and DatePicker give it, so updateDisplay adds 1.
     */
    private int mYear;
    private int mMonth;
    private int mDay;
    /**
     * Holds DATE_DIALOG_ID1 or DATE_DIALOG_ID2 and tells updateDisplay which date field receives
     * the date in mYear, mMonth and mDay.
     */
    private int CallGB;
    private int ListPos; 

    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_carrecoghistory);
        pTHIS = this;

        // progressbar 관련
        mProgressBar = (ProgressBar) findViewById(R.id.progressbar);


        m_callBackHandler = new SendMessageHandler();

        // list items
        adapter = new CarRecogHistoryList_LstvAdpt();

        // set being  info
        pGroupID = CommonVar.getGlobalGroupID(pTHIS);


    	// set seach filter : car_number
        m_edtSearchV = (EditText)findViewById(R.id.editSearch);
        // Makes the keyboard show a Done action, so the listener below receives IME_ACTION_DONE
        // and runs the search.
        m_edtSearchV.setImeOptions(EditorInfo.IME_ACTION_DONE);
	    m_edtSearchV.setOnEditorActionListener(new TextView.OnEditorActionListener() {
	        @Override
	        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
	            boolean handled = false;
	            if (actionId == EditorInfo.IME_ACTION_DONE) {
	            	HideKeyboard(ActivityCarRecogHistory.this, m_btnSearch);
	            	// The query appends to the adapter, so the list is emptied first; otherwise
	            	// each search would add its rows below the old ones.
	            	ClearListView();
	            	attemptGetCarRecogHistoryList();

	                handled = true;
	            }
	            return handled;
	        }
	    });
	    
	    // search button
	    m_btnSearch = (ImageView)findViewById(R.id.id_main_button_search);
	    m_btnSearch.setOnClickListener(new View.OnClickListener() {
	        public void onClick(View v) {
            	HideKeyboard(ActivityCarRecogHistory.this, m_btnSearch);
            	ClearListView();
            	attemptGetCarRecogHistoryList();
	        }
	    });
		
	    // List View setting
	    listview = (ListView)findViewById(R.id.list);
	    listview.setDividerHeight(1);
	    listview.setOnItemClickListener(this);
	    
	    // 스크롤 이벤트 리스너
	    listview.setOnScrollListener(new AbsListView.OnScrollListener() {
		    // Set in onScroll and read when scrolling stops; reaching the end only prints a line
		    // and loads nothing more.
		    private boolean lastitemVisibleFlag = false;
	    	@Override 
		    public void onScrollStateChanged(AbsListView view, int scrollState)
		    {
		        //OnScrollListener.SCROLL_STATE_IDLE is when the ListView is stopped.
		        if(scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && lastitemVisibleFlag)
		        {
		            // 화면이 멈추고 , 마지막 item 이 보여질때
	                System.out.println("onScrollStateChanged : scrollState:" + scrollState);    		            
		        }
		    }
		 
		    @Override
		    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
		     int totalItemCount)
		    {
		        // With 10 rows, firstVisibleItem 7 and 3 visible, 7 + 3 >= 10 makes the flag true.
		        // The totalItemCount > 0 test keeps an empty list (0 + 0 >= 0) from counting as
		        // scrolled to the end.
		        lastitemVisibleFlag = (totalItemCount > 0) && ( (firstVisibleItem + visibleItemCount) >= totalItemCount );
		 
		    }
		   });

        // date edt
        edtDT1 = (TextView)findViewById(R.id.edtdate1);
        edtDT1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	CallGB = DATE_DIALOG_ID1;
            	showDialog(DATE_DIALOG_ID1);
            }
        });
        edtDT2 = (TextView)findViewById(R.id.edtdate2);
        edtDT2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	CallGB = DATE_DIALOG_ID2;
            	showDialog(DATE_DIALOG_ID2);
            }
        });
        
        // down and share
        layoutDown = (RelativeLayout)findViewById(R.id.layout_down);
        layoutDown.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	saveFile();
            }
        });
        IconDownV = (ImageView)findViewById(R.id.imgdown);
        IconDownV.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	saveFile();
            }
        });
        txtDownV = (TextView)findViewById(R.id.txtdown);
        txtDownV.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	saveFile();
            }
        });
        
        // main finish
        layoutExit1 = (LinearLayout)findViewById(R.id.layoutexit1);
        layoutExit1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	finish();
            }
        });
        IconExitV1 = (ImageView)findViewById(R.id.imgexit1);
        IconExitV1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	finish();
            }
        });

        m_StatusLayout = (RelativeLayout)findViewById(R.id.statusLayout);
        m_StatusView = (TextView)findViewById(R.id.id_status_label);
		// Hides the status overlay until an export sends code 0.
		setShowStatus(false, "");
    	
        // get current date start - end
        final Calendar cal = Calendar.getInstance();
        mYear = cal.get(Calendar.YEAR);
        mMonth = cal.get(Calendar.MONTH);
        mDay = cal.get(Calendar.DAY_OF_MONTH);

        // updateDisplay writes only the field that CallGB names, so CallGB is set to each id in
        // turn to fill both fields with today; CallGB stays at DATE_DIALOG_ID2.
        CallGB = DATE_DIALOG_ID1;
        updateDisplay();
        CallGB = DATE_DIALOG_ID2;
        updateDisplay();

        ClearListView();
    	// The first load uses empty search text and a range from the start to the end of today.
    	attemptGetCarRecogHistoryList();
    }

   
    /**
     * Resets the paging fields, empties the adapter and sets it on the list again so the list
     * redraws with no rows.
     */
    public void ClearListView( ) {
    	PageEnd = false ;
    	ListPageNo = 0 ;
    	adapter.clear();
    	listview.setAdapter(adapter);
    	
    }
    
    
    /**
     * Returns a DatePickerDialog for either id, each starting on the shared date and reporting to
     * mDateSetListener; any other id gives null.
     */
    protected Dialog onCreateDialog(int id) {
    	Dialog dDialog ;
     	// Runs only the first time a picker opens, so the click listeners record the field too.
     	// updateDisplay uses CallGB to choose the TextView to update. Both pickers open on the last
     	// date held in mYear, mMonth and mDay.
     	CallGB = id ;
        switch (id) {
        case DATE_DIALOG_ID1:
        	dDialog = new DatePickerDialog(this, mDateSetListener, mYear, mMonth, mDay);
        	break ;
        case DATE_DIALOG_ID2:
        	dDialog = new DatePickerDialog(this, mDateSetListener, mYear, mMonth, mDay);
        	break ;
        default:
        	dDialog = null ;
            break;
        }
        
		return dDialog ;	
    }

    // set Date onDateSet event listener.
    private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
		// Stores the picked date in the shared fields and shows it in the field that CallGB names.
		// It does not query again, so a new range takes effect on the next search.
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		    mYear = year;
		    mMonth = monthOfYear;
		    mDay = dayOfMonth;
		    // set screen Date
		    updateDisplay();
		}
    };

    /**
     * Formats the date as year, two-digit month and two-digit day joined by "-": month index 2 and
     * day 7 give "-03-07" after the year. Any CallGB value other than the two ids changes neither
     * field.
     */
    private void updateDisplay() {
		switch (CallGB) {		
			case DATE_DIALOG_ID1:
				edtDT1.setText(
						new StringBuilder()
				        .append(mYear).append("-")
			            .append(String.format("%02d", mMonth + 1)).append("-")
				    	.append(String.format("%02d", mDay)));
			    break ;
			case DATE_DIALOG_ID2:
				edtDT2.setText(
						new StringBuilder()
				        .append(mYear).append("-")
		            	.append(String.format("%02d", mMonth + 1)).append("-")
			        	.append(String.format("%02d", mDay)));
			    break ;
        }
    }
    

	   //데이타 목록 보여주기 
    private void attemptGetCarRecogHistoryList() {
		String car_number = m_edtSearchV.getText().toString();
		// yyyymmdd000000
		String regdate1 = edtDT1.getText().toString() ;
		// Dashes are removed and a time of day is added: a field reading year-03-07 becomes the
		// year followed by "0307000000", the first second of the start day.
		regdate1 = regdate1.replace("-", "") + "000000";	
		String regdate2 = edtDT2.getText().toString() ;
		// The end date gets 235959, so records from any time on the end day fall inside the range.
		regdate2 = regdate2.replace("-", "") + "235959";	
		
	   	/*
    	** DB select list
    	*/
		
		String logtxt = "";
    	logtxt	+= "carnumber: " + car_number + "\n";
		logtxt	+= "regdate1: " + regdate1 + "\n";
		logtxt	+= "regdate2: " + regdate2 + "\n";
    	
    	System.out.println("history condition >>>>> " + logtxt);
		
    	// Sqlliate database
    	mDbOpenHelper = new DbOpenHelper(this);
    	mDbOpenHelper.open();
    			
    	mCursor = null ;
    	mCursor = mDbOpenHelper.getRecogHistory(car_number, regdate1, regdate2);
    	
    	// Each row becomes one adapter item, with reg_time converted by CommonUtil into date text
    	// using "-" as the separator.
    	while(mCursor.moveToNext()) {
    		String car_number2 = mCursor.getString(mCursor.getColumnIndex("car_number")) ;
    		String car_memo = "" ;
    	    if (mCursor.getColumnIndex("car_memo") != 0) {
    	    	car_memo = mCursor.getString(mCursor.getColumnIndex("car_memo")) ;     		    	
    	    }
    		String reg_time = "" ;
    	    if (mCursor.getColumnIndex("reg_time") != 0) {
    	    	reg_time = mCursor.getString(mCursor.getColumnIndex("reg_time")) ;     		    	
    	    }

    	    // for print list dates YYYY-MM-DD
    	    reg_time = CommonUtil.getStringNumToDate( "-", reg_time);
    		
    		adapter.addItem(car_number2, car_memo, reg_time);
    		adapter.notifyDataSetChanged();
    	}

    	// The cursor is closed before the helper that opened it.
    	mCursor.close();
    	mDbOpenHelper.close();
 		
    }
    

	   //데이타 파일 저장하기 
    private void saveFile() {
		saveFileName = "" ;
    	
		(new Thread() {
    		public void run() {
		    	try {
		    		// data check and sdcard access test
		    		if (checkExternalStorage() == false ) return ;
		    		
		    		// adapter data count zero?
		    		if (adapter.getCount() == 0 ) return ;
		    		Log.d("saveFile", Integer.toString(adapter.getCount())) ;


		    		// Code 0 shows the status overlay with empty text while the file is built and
		    		// written.
		    		Message msg = m_callBackHandler.obtainMessage();
					msg.what = 0 ;
					m_callBackHandler.sendMessage(msg);

					String datastr ="";
		    		String filestr ="";
					datastr = adapter.getMakeListToTextData();
		    		// The timestamp goes down to milliseconds, so exports made in quick succession
		    		// get different file names.
		    		filestr = "whoiscar_history_" + CommonUtil.getFormatDateString("yyyyMMddHHmmssSSS") + ".txt" ;

		    		Log.d("saveFile", datastr);
		    		
		    		
		    		if (datastr != "") {
		        		try{
		        			// Download/filename
		    			    final File pSDFile = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
		    			    final File pFile = new File(pSDFile, filestr);

		    			    FileOutputStream fOut = new FileOutputStream(pFile);
		    			    // The text is encoded as EUC-KR, a Korean character set, so Korean
		    			    // text in the rows is written in that encoding.
		    			    Writer pWriter = new OutputStreamWriter(fOut, "EUC-KR");

		    			    pWriter.write(datastr);
		    			    pWriter.close();
		    			    
		    			    // Recorded only after the writer closes without error; if the write
		    			    // throws, saveFileName stays empty.
		    			    saveFileName = pSDFile + File.separator + filestr;
		    			    
		    			}catch(Exception e){
		    			    // A write failure is caught here with a toast on the UI thread, and
		    			    // the flow goes on to code 13, which hides the overlay.
		    			    e.printStackTrace();
		    			    runOnUiThread(new Runnable() { public void run() {
		    	    		Toast.makeText(ActivityCarRecogHistory.this.pTHIS, "expoprt data: fail!!", Toast.LENGTH_LONG).show();
		    			    }});
		    			}		    			
		    		} else {
		    			Toast.makeText(ActivityCarRecogHistory.this.pTHIS, "expoprt data: no data!!", Toast.LENGTH_LONG).show();		    				    			    
		    		}
		    		

		    		// Code 13 hides the overlay and calls callShareFile, which builds its dialog
		    		// from saveFileName.
		    		msg = m_callBackHandler.obtainMessage();
					msg.what = 13 ;
					m_callBackHandler.sendMessage(msg);
                } catch (Exception e){
					e.printStackTrace();
			    	Message msg = m_callBackHandler.obtainMessage();
				    msg.what = 91 ;
				    // getMessage can return null, so toString supplies the exception class name in
				    // that case.
				    errMessage = e.getMessage() != null ? e.getMessage() : e.toString();
				    m_callBackHandler.sendMessage(msg);
                }
				
		    }
		}).start();		

		
	}
    

    /* Checks if external storage is available for read and write */
    boolean checkExternalStorage() {
    	String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
        	//조건절이 원하는 상태. 외부메모리 읽기 쓰기 모두 가능한 경우 true 리턴
        	Log.d("test", "외부메모리 읽기 쓰기 모두 가능");
        	return true;
        } else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
            // 읽기전용 상태 경우 false 리턴
        	Log.d("test", "외부메모리 읽기만 가능");
        	return false;
        } else {
        	Log.d("test", "외부메모리 읽기쓰기 모두 안됨 : "+ state);
            return false;
        }
    }

    /**
     * Shows the saved path in a dialog. Share passes the path and two string resources to
     * CommonUtil.sendShareFile; Cancel and the back key only dismiss the dialog.
     */
    private void callShareFile () {
    	if (saveFileName == "") return ;

    	String logmsg = getString(R.string.message_question_savefile);
        logmsg += "\n" + saveFileName;
        
        new AlertDialog.Builder(pTHIS)
        .setMessage(logmsg)
        .setPositiveButton(getString(R.string.btn_share),
            new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.dismiss();

                    String pTitle = getString(R.string.msg_009);
                	String pMsgBody = getString(R.string.message_guide_share_carrecoghistory);
                    CommonUtil.sendShareFile(ActivityCarRecogHistory.this.pTHIS, saveFileName, pTitle, pMsgBody);
               }
            })
        .setNegativeButton(getString(R.string.btn_cancel),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                   }
               })
       .setOnKeyListener(new DialogInterface.OnKeyListener() {
           @Override
           public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        	   // The back key is consumed after dismissing; any other key returns false so the
        	   // dialog handles it as usual.
        	   if (keyCode == KeyEvent.KEYCODE_BACK ) {
        		   dialog.dismiss();
        		   return true;
        	   }
        	   return false;
           }
       })
       .show();        	
    }    
    
    //===========================================================================~
    // inner class SendMessageHandler status message handler
    //===========================================================================~
    private class SendMessageHandler extends Handler {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
            
            // show status bar
            case 0:
            	setShowStatus(true, "");
        		break;

            // importing progress
            case 1:
	       	    Log.d("msg.arg1:", Integer.toString(msg.arg1));
            	setShowStatus(true, "Importing data...  " + msg.arg1 + " 건" );
	    		break;
	    		

            // import result count
            case 2:
            	setShowStatus(false, "");
	            
	            // arg1 holds the count; zero or a negative value shows the no-data message instead
	            // of the count.
	            if (msg.arg1 > 0) {
	            	Toast.makeText(ActivityCarRecogHistory.this.pTHIS, (msg.arg1 + getString(R.string.message_guide_import_count)), Toast.LENGTH_SHORT).show();	            	
	            } else {
	            	Toast.makeText(ActivityCarRecogHistory.this.pTHIS, getString(R.string.message_guide_import_data), Toast.LENGTH_SHORT).show();	            	
	            }
	    		break;
	    		
            // export result count
            case 3:
            	setShowStatus(false, "");
	            
	            if (msg.arg1 > 0) {
	            	Toast.makeText(ActivityCarRecogHistory.this.pTHIS,
	            				msg.arg1 + getString(R.string.message_guide_export_cloud_count),
	            				Toast.LENGTH_SHORT).show();	            	
	            } else {
	            	Toast.makeText(ActivityCarRecogHistory.this.pTHIS,
	            				getString(R.string.message_guide_export_cloud_data),
	            				Toast.LENGTH_SHORT).show();	            	
	            }
	    		break;

            case 10 :
            	setShowStatus(true, "");
	    		break;
            case 11 :
	       	    Log.d("msg.arg1:", Integer.toString(msg.arg1));
            	setShowStatus(true, "loading data...  " + msg.arg1 + " 건" );
	    		break;
            case 12 :
	       	    Log.d("msg.arg1:", Integer.toString(msg.arg1));
            	setShowStatus(true, "saved data...  " + msg.arg1 + " 건" );
	    		break;
            case 13 :
            	setShowStatus(false, "");
            	callShareFile();

	    		break;
            case 91:
            	setShowStatus(false, "");
            	Toast.makeText(ActivityCarRecogHistory.this.pTHIS, getString(R.string.message_error_import_fail) + "\n" + errMessage, Toast.LENGTH_SHORT).show();
            	
	    	}
        }
    }	

	/**
	 * Showing brings the overlay to the front so it draws above the list. Hiding uses INVISIBLE,
	 * which keeps the overlay's space in the layout. It touches views, so it must run on the UI
	 * thread, which the handler ensures.
	 */
	private void setShowStatus(boolean flag, String strMsg) {
        if (flag == true) {
        	showStatus = true;
        	m_StatusView.setText(strMsg);
        	m_StatusLayout.bringToFront();
        	m_StatusLayout.setVisibility(View.VISIBLE);
        } else {
        	showStatus = false;
        	m_StatusView.setText("");
        	m_StatusLayout.setVisibility(View.INVISIBLE);
        }
       	
	}

    // 키보드 숨기기.
    public static void HideKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

	}


	/**
	 * Row taps arrive here because onCreate sets this activity as the list's item listener; the
	 * body does nothing with them.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}    

}
