/*
 * Shows a form for one car record (number, phone, memo) and inserts, updates or deletes that
 * record in the local database through DbOpenHelper. onCreate reads "_id" and "car_number" from
 * the launching intent. An id of "0" means a new record, so displayCarInfo shows only the save
 * button; any other id loads that row and shows update and delete instead. Save and update both go
 * through attemptSave, which validates the form, rejects duplicates on insert, takes an id from
 * getNextID and writes inside a transaction; delete runs only after a confirmation dialog. After a
 * successful write the screen stores a result flag ("OK" or "DELETE") through CommonVar for the
 * caller, then finishes when the user dismisses the message dialog.
 */
package com.fendedex.whoiscar.service;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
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

import com.fendedex.whoiscar.R;
import com.fendedex.whoiscar.common.CommonUtil;
import com.fendedex.whoiscar.common.CommonVar;

public class ActivityCarInfo extends Activity implements View.OnClickListener {

	/**
	 * Replaced by a new instance in each database method; getNextID leaves its instance open for
	 * attemptSave's transaction.
	 */
	private DbOpenHelper   mDbOpenHelper;
	/**
	 * Shared by displayCarInfo, getNextID and checkCarNumber; each assigns it fresh and closes it
	 * before returning.
	 */
	private Cursor         mCursor;
    private ProgressBar    mProgressBar;
    LinearLayout           layoutExit1;
    ImageView              IconContact,IconExitV1;      
    
    Button                 btnSave, btnUpdate, btnDelete;
    EditText               edtCarNumber, edtPhone,  edtCarMemo;	   
	
    /**
     * This activity, kept as the Context for the database helper, dialogs and toasts.
     */
    Context  pTHIS;
    /**
     * pCarID "0" selects insert mode everywhere in this class; pGroupID scopes the duplicate check
     * and the next-id query.
     */
    String   pCarNumber, pGroupID, pCarID;
    String   strTitle, strMsg;
    private  int CallGB;    
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);        
        
        setContentView(R.layout.carinfo);
        pTHIS=this;        
        pGroupID=CommonVar.getGlobalGroupID(pTHIS);
        //호출한 화면에서 받은 파라미터
        Intent intent1 = getIntent();
        pCarID = intent1.getStringExtra("_id"); 
        // A missing "_id" falls back to "0", which puts the screen into insert mode.
        if( pCarID == null ) pCarID = "0";        
        pCarNumber = intent1.getStringExtra("car_number"); 
        // Defaults to empty so the insert form can be prefilled without a null check; it is
        // ignored in edit mode.
        if( pCarNumber == null ) pCarNumber = "";        
        System.out.println(    "Activity ▶▶▶▶▶▶ " + getLocalClassName().toString());     
        System.out.println(    "pCarID ▶▶▶▶▶▶ " + pCarID);        
        System.out.println(    "pCarNumber ▶▶▶▶▶▶ " + pCarNumber);
      //--------------------------------------------
        mProgressBar = (ProgressBar) findViewById(R.id.progressbar);
        //--------------------------------------------
        strTitle="차량번호 등록";
        TextView txtTitle = (TextView)findViewById(R.id.txttitle);
        txtTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20.0F);
        txtTitle.setText(strTitle);
        //--------------------------------------------
        edtCarNumber = (EditText) findViewById(R.id.edtJoinItem01);
        //--------------------------------------------
        edtPhone = (EditText) findViewById(R.id.edtJoinItem02);
        //--------------------------------------------
        edtCarMemo  = (EditText) findViewById(R.id.edtJoinItem03);
        //--------------------------------------------
        btnSave =(Button)findViewById(R.id.btnSave);
        btnSave.setOnClickListener(this);
        //--------------------------------------------
        btnUpdate =(Button)findViewById(R.id.btnUpdate);
        btnUpdate.setOnClickListener(this);
        //--------------------------------------------
        btnDelete =(Button)findViewById(R.id.btnDelete);
        btnDelete.setOnClickListener(this);
        //--------------------------------------------
        layoutExit1 = (LinearLayout)findViewById(R.id.layoutexit1);
        layoutExit1.setOnClickListener(new LinearLayout.OnClickListener() {  
            public void onClick(View v)  {  
               finish();
            }  
         });
        //--------------------------------------------
        IconExitV1=(ImageView)findViewById(R.id.imgexit1);
        IconExitV1.setOnClickListener(new ImageView.OnClickListener() {
         public void onClick(View v) {
            finish();
         }
      });
        //--------------------------------------------
        IconContact=(ImageView)findViewById(R.id.imgcontact);
        IconContact.setOnClickListener(this);
        //--------------------------------------------
        displayCarInfo();
        //--------------------------------------------
       
    }
    
    /**
     * In edit mode, copies the stored row into the form. A column holding null becomes an empty
     * string; if no row matches, the fields are blank but the update and delete buttons still
     * show.
     */
    private void displayCarInfo(){   
        //--------------------------------------------
        String carNumber,phone,carmemo;carmemo="";
        if( !pCarID.equals("0") ){            
           mDbOpenHelper = new DbOpenHelper(this);
           mDbOpenHelper.open();
     	   mCursor=null;
     	   mCursor=mDbOpenHelper.getCarNumberID(pCarID);     	   
           if(mCursor.getCount() > 0 ){  
           
        	  mCursor.moveToFirst();
        	       if(mCursor.getString(mCursor.getColumnIndex("car_number")) != null) {
        	    	  carNumber=mCursor.getString(mCursor.getColumnIndex("car_number"));
        	       }else{ 
        	    	  carNumber="";        	        	      
        	       }
        	       if(mCursor.getString(mCursor.getColumnIndex("phone")) != null) {
         	    	  phone=mCursor.getString(mCursor.getColumnIndex("phone"));
         	       }else{ 
         	    	  phone="";        	        	      
         	       } 
        	       if(mCursor.getString(mCursor.getColumnIndex("car_memo")) != null) {
          	    	  carmemo=mCursor.getString(mCursor.getColumnIndex("car_memo"));
          	       } 
           }else{              
        	   carNumber="";
        	   phone="";
           }
           // The values have already been copied into locals, so the cursor and helper can be
           // closed before the views are filled.
           mCursor.close();
           mDbOpenHelper.close(); 
           edtCarNumber.setText(carNumber);
           edtPhone.setText(phone);
           edtCarMemo.setText(carmemo);
           
           // Edit mode: an existing record can only be updated or deleted, not saved again as new.
           btnSave.setVisibility(View.GONE);
           btnUpdate.setVisibility(View.VISIBLE);
           btnDelete.setVisibility(View.VISIBLE);        
        }else{                       
           // Insert mode: only the car number is prefilled from the intent; phone and memo keep
           // their layout contents.
           edtCarNumber.setText(pCarNumber);           
           btnSave.setVisibility(View.VISIBLE);
           btnUpdate.setVisibility(View.GONE);
           btnDelete.setVisibility(View.GONE);
        }   
    }
    
    @Override
	public void onClick(View v) {
		// Save and update share attemptSave, which itself chooses insert or update from pCarID
		// rather than from the button pressed.
		switch (v.getId()) {
	    //************************************************************************
		case R.id.btnSave:	
			attemptSave();
			break;
	    //************************************************************************
		case R.id.btnUpdate:	
			attemptSave();
			break;
	    //************************************************************************
		case R.id.btnDelete:
       		// Delete is not done here; attemptDelete runs only from the confirm button's listener,
       		// and cancel just closes the dialog.
       		String strMsg,strBoxTitle;
    		strMsg   = getString(R.string.message_question_delete);
    		strBoxTitle = getString(R.string.app_name);    		
    		CommonUtil.showDialog(pTHIS
        			, strBoxTitle		        			
        			, strMsg
        			, "확인"
        			, new DialogInterface.OnClickListener() {
        				public void onClick(DialogInterface dialog, int which) {
        					dialog.dismiss();
        					attemptDelete();
        				}
        			}
        			, "취소"
        			, new DialogInterface.OnClickListener() {
        				public void onClick(DialogInterface dialog, int which) {
        					dialog.dismiss();
        				}
        	});	
			break;
	    //************************************************************************
		case R.id.imgcontact :
			attemptContact();
			break;
	    //************************************************************************	   
		}
	}
	//************************************************************************
    private void attemptContact() {    
    	// The request code must match the check in onActivityResult, or the picked contact is
    	// ignored.
    	Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI);    	   	    	 
        
        // The picker uses the phone data URI, so the returned row has the NUMBER and DISPLAY_NAME
        // columns read in onActivityResult.
        startActivityForResult(intent, CommonVar.ACT_CONTACT);        
    }
    
    public void onActivityResult (int requestCode, int resultCode, Intent data){        
        super.onActivityResult(requestCode, resultCode, data);
        
        // A cancelled pick or any other request code leaves the form untouched.
        if(requestCode == CommonVar.ACT_CONTACT && resultCode == Activity.RESULT_OK){   	        
                //창에서 선택 했을때 결과 받음
                Uri result_uri = data.getData();                                            		
                // The returned Uri points at the single picked phone row, so only the first cursor
                // row is read.
                Cursor cursor = getContentResolver().query(result_uri, null, null, null, null); //연락처 조회     
                
                if (cursor.moveToFirst()) {                     
	        	    String mobileno = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));    
	        	    String name = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
	        	    
	        	    String memovalue = edtCarMemo.getText().toString();
	        	    
	        	    // The picked name is appended rather than replacing the memo: memo "red" and
	        	    // name "B" give "red / B", and an empty memo becomes just "B".
	        	    if (memovalue != null && !memovalue.equals("") ) {
	        	    	memovalue = memovalue + " / " + name;
	        	    }else{
	        	    	memovalue = name;
	        	    }
	        	    // The number is written as the contacts app stores it; dashes are removed only
	        	    // later, in attemptSave.
	        	    edtPhone.setText(mobileno);
	        	    edtCarMemo.setText(memovalue);	        	          
                }
                cursor.close();
        }
    }
    //************************************************************************
    private void attemptSave() {
        
        // The number is stored uppercase, and the phone loses its dashes, e.g. "010-1234-5678"
        // becomes "01012345678".
        String carNumber = edtCarNumber.getText().toString().toUpperCase();
        String phone = edtPhone.getText().toString().replace("-", "").toUpperCase();
        String carmemo = edtCarMemo.getText().toString();
        // Epoch milliseconds as a string; on insert the same value fills both time arguments.
        String regtime = String.valueOf(System.currentTimeMillis());    
        
        boolean cancel = false;
        View focusView = null;
             
        // Earlier errors are cleared first so a corrected field does not keep showing an old
        // error.
        edtCarNumber.setError(null);
        edtPhone.setError(null);
        edtCarMemo.setError(null);
        
        // Check for a car number.
        if( TextUtils.isEmpty(carNumber) ) {  
        	edtCarNumber.setError(getString(R.string.error_invalid_carnumber));
            focusView = edtCarNumber;        	
            cancel = true;
        }        
        
        if (cancel) {
            // There was an error; focus the form field with an error.
           focusView.requestFocus();
           
        } else {         	
        	//---------------------------------------------------
            //차량번호 중복여부 체크
            if( this.pCarID.equals("0") ){
            	// The duplicate check runs only for a new record and is scoped to the current
            	// group; an update skips it.
            	if( this.checkCarNumber(carNumber) ){
            		strMsg="등록된 차량번호입니다.";
        	        Toast.makeText(pTHIS, strMsg, Toast.LENGTH_SHORT).show();
			        // Returning here keeps the form as typed so the user can change the number.
			        return; 
            	}
            }
            //---------------------------------------------------
            String strQryTrace;
        	// Records whether beginTrans succeeded, so the catch block ends a transaction only if
        	// one was started.
        	boolean blnTrans = false;
        	try{
        	 mDbOpenHelper = new DbOpenHelper(pTHIS);
	    	 mDbOpenHelper.open();     	                   
             String carID;
        	 // getNextID assigns a freshly opened helper to mDbOpenHelper. Everything below,
        	 // including the transaction, runs on that instance, so the one opened just above is
        	 // closed first. The id is computed even for updates and then replaced by pCarID.
        	 mDbOpenHelper.close();
        	 // A non-numeric stored max id makes parseInt throw inside getNextID, which lands in
        	 // the catch below before any transaction begins.
        	 carID = this.getNextID();	
              
        	 
        	 mDbOpenHelper.beginTrans();
        	 blnTrans = true;  // 트랜잭션 시작
                
             // A new record gets the id from getNextID; an update overwrites carID with the id the
             // screen was opened with.
             if( this.pCarID.equals("0") ){
        	    strQryTrace = "Insert TB_CAR_INFO\n";
                mDbOpenHelper.insertColumn(carID, this.pGroupID, carNumber, phone, carmemo, regtime, regtime);
               
             }else{
            	carID = this.pCarID;
            	strQryTrace = "Update TB_CAR_INFO\n";
                mDbOpenHelper.updateColumn(carID, carNumber, phone, carmemo, regtime);
             }

             String strQryTrace2 ;
             strQryTrace2 = strQryTrace;
             strQryTrace2 = strQryTrace2 + "_id:" + carID + "\n";
             strQryTrace2 = strQryTrace2 + "group_id:" + this.pGroupID + "\n";
             strQryTrace2 = strQryTrace2 + "car_number :" + carNumber + "\n";
             strQryTrace2 = strQryTrace2 + "phone:" + phone + "\n";
             strQryTrace2 = strQryTrace2 + "car_memo:" + carmemo + "\n";
             strQryTrace2 = strQryTrace2 + "reg_time:" + regtime + "\n";
             System.out.println(    " >>>>> " + strQryTrace2);
             
             // Reached only when the insert or update call returned without throwing; the catch
             // path ends the transaction without this call.
             mDbOpenHelper.setSuccessful(); //트랜잭션 성공 처리 
             mDbOpenHelper.endTrans();  //트랜잭션 종료
             mDbOpenHelper.close();
             
             //----------------------------------------------------------------------------            
             callExitProcess();
             
        	}catch(Exception e){
               //******************************************
        	   e.printStackTrace();
               // The helper is not closed on this path; only the transaction is ended, and the
               // user sees a toast with the exception message.
               if( blnTrans ){
                 mDbOpenHelper.endTrans();  //트랜잭션 종료
               }
               //******************************************               
               strMsg = "차량번호 등록 오류";
               strMsg = strMsg + "\n" + e.getMessage();
               Toast.makeText(pTHIS, strMsg, Toast.LENGTH_SHORT).show();
	    	}
        }
    }
    /**
     * The flag is stored before the dialog opens, so the caller can read it in onActivityResult
     * once the screen finishes; finish happens only from the dialog button.
     */
    public void callExitProcess() {    	    	
    	//-------------------------------    					
    	strMsg="등록되었습니다.";    	
        CommonVar.setGlobalResultFlag(pTHIS, "OK");
    	CommonUtil.showDialog(this
    			, "차량번호"
    			, strMsg
    			, new DialogInterface.OnClickListener() {
    				public void onClick(DialogInterface dialog, int which) {
    					dialog.dismiss();
    					finish();
    				}
    			}
    	);	                        	
    	//-------------------------------
    	
    }
    /**
     * Deletes the row whose id the screen was opened with; in insert mode ("0") nothing happens.
     * The form values are read only to build the trace line.
     */
    private void attemptDelete() {       
        String carNumber = edtCarNumber.getText().toString().toUpperCase();
        String phone = edtPhone.getText().toString().replace("-", "").toUpperCase();
        String carmemo = edtCarMemo.getText().toString();
        String regtime = String.valueOf(System.currentTimeMillis());    
             
        edtCarNumber.setError(null);
        edtPhone.setError(null);
        edtCarMemo.setError(null);
        
        if( !this.pCarID.equals("0") ){
        	//---------------------------------------------------
            String strQryTrace;
        	boolean blnTrans = false;
        	try{
        	 mDbOpenHelper = new DbOpenHelper(pTHIS);
	    	 mDbOpenHelper.open();                         
             String carID;  
             carID=this.pCarID;
             
        	 mDbOpenHelper.beginTrans();
        	 blnTrans = true;  // 트랜잭션 시작
                
        	 // Deletion is by id alone; the group and the form values play no part in choosing the
        	 // row.
        	 mDbOpenHelper.deleteColumn(carID);
        	 strQryTrace = "Delete CarInfo";
        	 strQryTrace = strQryTrace + "_id:" + carID + "\n";
             strQryTrace = strQryTrace + "group_id:" + this.pGroupID + "\n";
             strQryTrace = strQryTrace + "car_number :" + carNumber + "\n";
             strQryTrace = strQryTrace + "phone:" + phone + "\n";
             strQryTrace = strQryTrace + "car_memo:" + carmemo + "\n";
             strQryTrace = strQryTrace + "reg_time:" + regtime + "\n";
             System.out.println(    " >>>>> " + strQryTrace);            
             
             mDbOpenHelper.setSuccessful(); //트랜잭션 성공 처리 
             mDbOpenHelper.endTrans();  //트랜잭션 종료
             mDbOpenHelper.close();
             
             //----------------------------------------------------------------------------            
             callExitProcess2();
             
        	}catch(Exception e){
               //******************************************
        	   e.printStackTrace();
               if( blnTrans ){
                 mDbOpenHelper.endTrans();  //트랜잭션 종료
               }
               //******************************************               
               strMsg = "차량번호 삭제 오류";
               strMsg = strMsg + "\n" + e.getMessage();
               Toast.makeText(pTHIS, strMsg, Toast.LENGTH_SHORT).show();
	    	}
        }      
    }
    /**
     * Same flow as callExitProcess but stores "DELETE", which the search screen also treats as a
     * reason to reload its list.
     */
    public void callExitProcess2() {    	
    	//-------------------------------    					
    	strMsg="삭제되었습니다.";    	
        CommonVar.setGlobalResultFlag(pTHIS, "DELETE");
    	CommonUtil.showDialog(this
    			, "차량번호"
    			, strMsg
    			, new DialogInterface.OnClickListener() {
    				public void onClick(DialogInterface dialog, int which) {
    					dialog.dismiss();
    					finish();
    				}
    			}
    	);	                        	
    	//-------------------------------
    	
    }   
    /**
     * Returns one more than the "maxid" value from getMaxID, as a string: stored max "41" gives
     * "42". It returns "1" when the cursor is null or empty or the value is null. The helper
     * opened here stays open for attemptSave's transaction; only the cursor is closed.
     */
    private String getNextID(){
        
        mDbOpenHelper = new DbOpenHelper(pTHIS);
   	    mDbOpenHelper.open();
   	    mCursor=null;
   	    mCursor=mDbOpenHelper.getMaxID(this.pGroupID);
   	    
   	    // No cursor means nothing to close, so this return sits outside the try block.
   	    if( mCursor == null ){
   		   return "1"; 
   	    }
   	    try {
   	    int nNextID;
   	    String strNextID;
   	    if( mCursor.getCount() > 0){  
            mCursor.moveToFirst();
            if( mCursor.getString(mCursor.getColumnIndex("maxid")) == null ){
                return "1"; 	
            }else{                  
            	nNextID=Integer.parseInt(mCursor.getString(mCursor.getColumnIndex("maxid"))) + 1;  
            }
   	    }else{
   		   return "1"; 
   	    }
        strNextID=Integer.toString(nNextID);
   	    return strNextID;
   	    } finally {
   	        mCursor.close();
   	    }
    }
    /**
     * True when getMatchCarNumber returns at least one row for this group and number; the finally
     * block closes both the cursor and the helper on either result.
     */
    private boolean checkCarNumber(String sCarNumber){
            
          mDbOpenHelper = new DbOpenHelper(pTHIS);
	   	  mDbOpenHelper.open();
	   	  mCursor=null;
	   	  mCursor=mDbOpenHelper.getMatchCarNumber(this.pGroupID, sCarNumber);
      	  
          try {
          if( mCursor.getCount() > 0)
        	  return true;
		  else
			  return false;        	  
          } finally {
              mCursor.close();
              mDbOpenHelper.close();
          }
    }
    /**
     * Builds a one-button dialog with the message padded by a blank line above and below, shows it
     * and returns it; the button only dismisses.
     */
    public static AlertDialog showDialog( Context context, String title, String message) {
	    AlertDialog.Builder builder = new AlertDialog.Builder(context);
	    builder.setTitle(title);
	    builder.setMessage("\n"+message+"\n");
	    builder.setPositiveButton("확인", new DialogInterface.OnClickListener() {
	        public void onClick(DialogInterface dialog,
	                                int which) {
	            dialog.dismiss();
	        }
	    });
	    return builder.show();
	    
	}
}
