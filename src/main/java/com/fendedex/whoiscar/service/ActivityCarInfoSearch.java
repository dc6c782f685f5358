/*
 * Searches the cars of the current group by a typed key and lists the matches, refreshing the list
 * after a record is edited. The keyboard's Done action and the search icon run the same steps:
 * hide the keyboard, empty the list with ClearListView, then fill it with attemptGetCarNumberList,
 * which appends every row returned by getLikeCarNumberMemo. When ActivityCarInfo returns,
 * onActivityResult reads the global result flag and reruns the current search if a record was
 * saved or deleted. The adapter is shared by the search, the row tap and the clear step.
 */
package com.fendedex.whoiscar.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.telephony.PhoneNumberUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fendedex.whoiscar.R;
import com.fendedex.whoiscar.common.CommonVar;
import com.fendedex.whoiscar.list.CarInfoList_LstvAdpt;
import com.fendedex.whoiscar.list.CarinfoList_Lstv;

/**
 * Searches the group's cars by a key and lists the matches. Tapping a row opens ActivityCarInfo in
 * edit mode with request code CommonVar.ACT_CAR_INFO1.
 */
public class ActivityCarInfoSearch extends Activity implements AdapterView.OnItemClickListener  {
	
	private DbOpenHelper  	mDbOpenHelper;
	private Cursor        	mCursor;
    private ProgressBar   	mProgressBar;
    LinearLayout 			layoutExit1;
    ImageView    			IconExitV1;    
    ImageView               m_btnSearch;
    EditText    			m_edtSearchV;
    ListView                listview;
    Context                 pTHIS;
    String                  pGroupID;
    
    /**
     * PageEnd and ListPageNo are reset by ClearListView; protocolIng is read only by the scroll
     * listener.
     */
    boolean                 PageEnd,protocolIng;
    String                  strTitle, strMsg;
    int                     ListRowCount; 
    int                     ListPageNo;
    private int             ListPos;
    
    CarInfoList_LstvAdpt    adapter; 
     
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_carinfosearch);
		//----------------------------------------------------------------    
		pTHIS=this;
		// ListRowCount, ListPageNo and PageEnd are reset in ClearListView. The query below reads
		// every matching row in one pass.
		this.ListRowCount = 3;   
		this.ListPageNo=0;
		//----------------------------------------------------------------		
		mProgressBar = (ProgressBar) findViewById(R.id.progressbar);
	    //----------------------------------------------------------------	    	   
	    pGroupID=CommonVar.getGlobalGroupID(pTHIS);
	    
 	    //----------------------------------------------------------------     	    
	    //검색 입력
	    m_edtSearchV = (EditText) findViewById(R.id.editSearch);
	    // Gives the keyboard a Done key, whose action the listener below turns into a search.
	    m_edtSearchV.setImeOptions(EditorInfo.IME_ACTION_DONE);
	    m_edtSearchV.setOnEditorActionListener(new TextView.OnEditorActionListener() {
	        @Override
	        public boolean onEditorAction(TextView v, int actionId,
	                KeyEvent event) {
	            // Other editor actions return false so the system handles them as usual.
	            if (actionId == EditorInfo.IME_ACTION_DONE) {
	                //키패드 내리기 
	            	HideKeyboard(ActivityCarInfoSearch.this, m_btnSearch);
		            
	        	    String strKey = m_edtSearchV.getText().toString();	        		        	    	
	            	
	        	    // The list must be cleared first because attemptGetCarNumberList only appends
	        	    // rows.
	        	    ClearListView();	//리스트 clear	
	        	    attemptGetCarNumberList(pGroupID,strKey);       
				    return true;
	            }
	            return false;
	        }
	    });
	    
	    //검색 버튼 이벤트
	    m_btnSearch = (ImageView) findViewById(R.id.id_main_button_search);
	    m_btnSearch.setOnClickListener(new ImageView.OnClickListener() {
	        public void onClick(View v) {
	          //키패드 내리기 
	          HideKeyboard(ActivityCarInfoSearch.this, m_btnSearch);	        

        		 String strKey = m_edtSearchV.getText().toString();	        		        	    	
		         ClearListView();	//리스트 clear	       
		         attemptGetCarNumberList(pGroupID,strKey);   
	        }
	    });	    
	    
	    //----------------------------------------------------------------     
	    //차량 리스트뷰	    	   
	    adapter = new CarInfoList_LstvAdpt();
	    
	    listview = (ListView) findViewById(R.id.list);

	    listview.setDividerHeight(1);
	    listview.setOnItemClickListener(this);
	    // onScroll tracks whether the last row is on screen: first row 5 with 4 visible out of 9
	    // gives 5 + 4 >= 9, so the flag is true. When scrolling stops with the flag set, the
	    // handler only logs.
	    listview.setOnScrollListener(new AbsListView.OnScrollListener(){
	    	   boolean lastitemVisibleFlag = false ;
	    	   
	    	   @Override
	    	   public void onScrollStateChanged(AbsListView view, int scrollState){
	    		   if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && lastitemVisibleFlag ) {
	    			   System.out.println(    "onScrollStateChanged : scrollState:" + scrollState);
	    			   if( !protocolIng ){
	    			   }
	    		   }      			    
	    	   }	    	   
	    	   @Override
	    	   public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount){
	    		   //마지막 아이템이 보이는지 여부
	    		   lastitemVisibleFlag = (totalItemCount > 0 ) && (firstVisibleItem + visibleItemCount >= totalItemCount);
	    	   }
	    });
	    //----------------------------------------------------------------			    	    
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
        
        // Binds the empty adapter at start; no search runs until the user asks for one.
        ClearListView();	//리스트 clear		
		
	}
	//-----------------------------------------------------------------	
    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
    	String carID;
    	// The row position indexes the adapter directly. Only "_id" is passed, so ActivityCarInfo
    	// opens in edit mode for that car.
    	CarinfoList_Lstv carinfolist_lstv = (CarinfoList_Lstv) adapter.getItem(position);  
        carID = carinfolist_lstv.getCarID();
        
        Intent  it3 = new Intent(pTHIS, ActivityCarInfo.class);
        it3.putExtra("_id", carID);
        startActivityForResult(it3, CommonVar.ACT_CAR_INFO1);
    }
	//-----------------------------------------------------------------
    protected void onActivityResult(int requestCode, int resultcode, Intent intent ) {
	    // Read on every result. Both "OK" and "DELETE" rerun the search with the text currently in
	    // the box; any other value leaves the list as it is.
	    String str;
	    str = CommonVar.getGlobalResultFlag(this);
	    
    	if( requestCode == CommonVar.ACT_CAR_INFO1 ) {
    		if( str.equals("OK") ){
    		   String strKey = m_edtSearchV.getText().toString();	        		        	    	
    		   ClearListView();	//리스트 clear	
    		   attemptGetCarNumberList(pGroupID,strKey);       
    		}else if( str.equals("DELETE") ){
      		   String strKey = m_edtSearchV.getText().toString();	        		        	    	
      		   ClearListView();	//리스트 clear	
      		   attemptGetCarNumberList(pGroupID,strKey);       
    		}
    		
    		
    	}     
    }
    //-----------------------------------------------------------------
    public void ClearListView(){
    	//-------------------------------------------------                     
        PageEnd=false;   		//list마지막 여부 clear
        ListPageNo=0;           //페이지 변수 0으로 초기화        
        //-------------------------------------------------        
        adapter.clear();
  	    listview.setAdapter(adapter);
  	    
    }
    /**
     * Runs the key search synchronously on the calling thread and appends each row to the adapter.
     * The phone is formatted with PhoneNumberUtils.formatNumber before display, and the list is
     * refreshed after every added row. Cursor and helper are closed once all rows are read.
     */
    private void attemptGetCarNumberList(String GroupID, String strkey)  {   
        //-----------------------------------------------------------
    	String strQryTrace;
        strQryTrace = "groupid: " + GroupID + "\n";
    	strQryTrace = strQryTrace + "strkey: " + strkey + "\n";
        System.out.println( "search info >>>>> " + strQryTrace);
        //-----------------------------------------------------------
        String carID,carnumber,phone,memo;
        //----------------------------------------------------------------
	    mDbOpenHelper = new DbOpenHelper(this);
	    mDbOpenHelper.open();     	
	    mCursor=null;
	    mCursor=mDbOpenHelper.getLikeCarNumberMemo(GroupID,strkey);        
        while(mCursor.moveToNext()) {
         	   carID=mCursor.getString(mCursor.getColumnIndex("_id"));
               carnumber=mCursor.getString(mCursor.getColumnIndex("car_number"));
               if(mCursor.getColumnIndex("phone") != 0) {
         	      phone=mCursor.getString(mCursor.getColumnIndex("phone"));
               }else{ 
         	     phone="";        	        	      
               }
               if(mCursor.getColumnIndex("car_memo") != 0) {
          	      memo=mCursor.getString(mCursor.getColumnIndex("car_memo"));
               }else{ 
          	     memo="";        	        	      
               }
                
               
               // Only the phone is formatted; car number and memo are shown as stored.
               adapter.addItem(carID, carnumber, PhoneNumberUtils.formatNumber(phone), memo);
               adapter.notifyDataSetChanged();
                  
        }                
        mCursor.close();
	    mCursor = null;
	    mDbOpenHelper.close();
	    //-----------------------------------------------------------
    }
  //키패드 내리기  
    public static void HideKeyboard(Context appContext, View view)
    {
        InputMethodManager imm = (InputMethodManager)appContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
