/*
 * Shows shared car groups read from the Firebase node car_cloud and filters them on the device by
 * a search word. A search can start in four ways: the keyboard's done action, the search button, a
 * share key passed in the launching intent, or a refresh after the detail screen returns. Each way
 * sets SearchFlag and starts from an emptied list, then calls readFireBaseCarList, whose listener
 * takes one snapshot and adds the matching children to the adapter. Tapping a row stores its data
 * through CommonVar and opens ActivityShareCarInfo2 for a result.
 */
package com.fendedex.whoiscar.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.fendedex.whoiscar.R;
import com.fendedex.whoiscar.common.CommonVar;
import com.fendedex.whoiscar.entity.shareCARData;
import com.fendedex.whoiscar.entity.shareCARInfoList;
import com.fendedex.whoiscar.list.ShareCarInfoList_LstvAdpt;
import com.fendedex.whoiscar.list.ShareCarinfoList_Lstv;

public class ActivityShareCarInfoSearch extends Activity implements AdapterView.OnItemClickListener {
    Context pTHIS;
    String pGroupID;
    /**
     * Comes from the launching intent's "sharekey" extra and is replaced by an empty string when
     * absent, so the equals check in checkExtraData never meets null.
     */
    String pShareKey;
    EditText m_edtSearchV;
    ImageView m_btnSearch;
    RelativeLayout layoutAdd;
    ImageView IconAddV;
    TextView AddV;

    LinearLayout layoutExit1;
    ImageView IconExitV1;

    boolean PageEnd;
    private Cursor mCursor;                         //  커서
    String strMsg, strTitle;

    private FirebaseDatabase mFirebaseInstance;
    private DatabaseReference mFirebaseDatabase;

    /**
     * True while a search waits for its snapshot. Every path sets it just before
     * readFireBaseCarList, and it is cleared once a snapshot is processed or the read is
     * cancelled.
     */
    boolean SearchFlag = false;

    int ListRowCount = 3;         // 리스트에 보여질 게시물 갯수
    int ListPageNo = 0;           // 현재 페이지

    boolean protocolIng;

    /**
     * Holds the rows shown in listview. ClearListView empties it and attaches it again.
     */
    ShareCarInfoList_LstvAdpt adapter;

    ListView listview;

    shareCARInfoList ShareCarList = new shareCARInfoList();

    private DbOpenHelper mDbOpenHelper;
    private ProgressBar mProgressBar;
    private int ListPos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_sharecarinfosearch);

        pTHIS = this;

        mProgressBar = findViewById(R.id.progressbar);

        pGroupID = CommonVar.getGlobalGroupID(pTHIS);

        pShareKey = getIntent().getStringExtra("sharekey");
        if (pShareKey == null) pShareKey = "";

        m_edtSearchV = (EditText) findViewById(R.id.editSearch);
        // With IME_ACTION_DONE the keyboard's action key reports DONE, and the listener below
        // handles that exactly like the search button.
        m_edtSearchV.setImeOptions(EditorInfo.IME_ACTION_DONE);
        m_edtSearchV.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    HideKeyboard(ActivityShareCarInfoSearch.this,m_btnSearch);
                    String strkey = m_edtSearchV.getText().toString();
                    // The flag must be set before the read, because the snapshot callback drops
                    // anything that arrives while it is false.
                    SearchFlag = true;
                    ClearListView();

                    readFireBaseCarList(strkey);

                    handled = true;
                }
                return handled;
            }
        });

        m_btnSearch = findViewById(R.id.id_main_button_search);
        m_btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HideKeyboard(ActivityShareCarInfoSearch.this,m_btnSearch);
                String strkey = m_edtSearchV.getText().toString();
                SearchFlag = true;
                ClearListView();

                readFireBaseCarList(strkey);

            }
        }) ;

        listview = (ListView) findViewById(R.id.list);
        listview.setDividerHeight(1);
        listview.setOnItemClickListener(this); // 아이템을 클릭 했을 경우.
        listview.setOnScrollListener(new AbsListView.OnScrollListener() {
            boolean lastitemVisibleFlag = false;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && lastitemVisibleFlag) {
                    //화면이 정지했을때.
                    System.out.println("onScrollStateChanged : scrollState:" + scrollState);

                    if (protocolIng) return; //데이터를 가져오고 있는 중인지 여부
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                // True when the last row is on screen. For example, first visible 5, 3 visible and
                // 8 total gives 5 + 3 >= 8. The totalItemCount > 0 test keeps an empty list, where
                // 0 + 0 >= 0, from counting as scrolled to the end.
                lastitemVisibleFlag = (totalItemCount > 0) && (firstVisibleItem + visibleItemCount >= totalItemCount);
            }
        });

        // The add layout, icon and text all open ActivityShareCarInfo, so a tap on any of them
        // works.
        layoutAdd = (RelativeLayout) findViewById(R.id.layout_add);
        layoutAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callShareCarInfo();
            }
        });

        IconAddV = (ImageView) findViewById(R.id.imgadd);
        IconAddV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callShareCarInfo();
            }
        });

        AddV = (TextView) findViewById(R.id.txtadd);
        AddV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callShareCarInfo();
            }
        });

        layoutExit1 = (LinearLayout) findViewById(R.id.layoutexit1);
        layoutExit1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        IconExitV1 = (ImageView) findViewById(R.id.imgexit1);
        IconExitV1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });



        // The adapter must exist before ClearListView, which clears it and sets it on listview.
        adapter = new ShareCarInfoList_LstvAdpt();
        ClearListView();

        // Runs after the list is cleared, so a share key passed in starts its search on an empty
        // list.
        checkExtraData();

    }

    /**
     * The share key becomes the search word but is not put into the edit box, so a later refresh
     * in onActivityResult searches with the box's text instead.
     */
    private void checkExtraData(){
        if (pShareKey.equals("") == false) {
            SearchFlag = true;
            readFireBaseCarList(pShareKey);
        }
    }

    /**
     * Started without a result request, so returning from it does not refresh this list.
     */
    private void callShareCarInfo(){
        Intent ani = new Intent(pTHIS, ActivityShareCarInfo.class);
        startActivity(ani);
    }

    //////////////////////////////////////////////////
    // 아이템 클릭하면 발생
    //////////////////////////////////////////////////
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // get item
        ShareCarinfoList_Lstv item = (ShareCarinfoList_Lstv) adapter.getItem(position);

        // Only these eight fields of the row are copied into a fresh record.
        shareCARData cardata = new shareCARData();
        cardata.setSharekey(item.getShareKey());
        cardata.setEmail(item.getEmail());
        cardata.setName(item.getName());
        cardata.setShare_name(item.getShareName());
        cardata.setMessage_question(item.getMessageQuestion());
        cardata.setMessage_answer(item.getMessageAnswer());
        cardata.setList(item.getList());
        cardata.setUsers(item.getUsers());


        // The full record goes app-wide through CommonVar, while only the share key travels in the
        // intent.
        CommonVar.setShareCarData(pTHIS, cardata);


        Intent intent = new Intent(pTHIS, ActivityShareCarInfo2.class);
        intent.putExtra("sharekey", cardata.getSharekey());
        // This request code is the only one onActivityResult acts on.
        startActivityForResult(intent, CommonVar.ACT_SHARE_CAR_INFO1);
    }

    /**
     * Ignores resultCode and reads the app-wide result flag instead. Both "OK" and "DELETE" rerun
     * the search with the edit box text, and any other flag leaves the list as it is.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        String globalResultFlag = CommonVar.getGlobalResultFlag(this);
        if(requestCode == CommonVar.ACT_SHARE_CAR_INFO1) {
            if (globalResultFlag.equals("OK")) {
                String strSearch = m_edtSearchV.getText().toString();
                SearchFlag = true;
                ClearListView();
                readFireBaseCarList(strSearch);
            }else if (globalResultFlag.equals("DELETE")) {
                String strSearch = m_edtSearchV.getText().toString();
                SearchFlag = true;
                ClearListView();
                readFireBaseCarList(strSearch);
            }
        }
    }

    /**
     * Resets the paging state and empties the adapter, and setting the adapter again makes
     * listview redraw from the empty data. readFireBaseCarList only appends, so callers run this
     * first.
     */
    public void ClearListView() {
        PageEnd = false;
        ListPageNo = 0;
        adapter.clear();
        listview.setAdapter(adapter);
    }

    /**
     * Queries car_cloud ordered by share_name and registers a listener for one delivery. Matching
     * happens on the device over every child of the snapshot.
     */
    private void readFireBaseCarList(String strkey) {

        if(ShareCarList != null){
            ShareCarList = null;
        }

        mFirebaseInstance = FirebaseDatabase.getInstance();

        mFirebaseDatabase = mFirebaseInstance.getReference();

        final Query query = mFirebaseDatabase.child("car_cloud").orderByChild("share_name");
        query.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Each search's listener takes only its first delivery.
                query.removeEventListener(this);
                // Each branch below assigns it for every child before the test at the end of the
                // loop.
                int resflag = 0;

                // Only a delivery that arrives while a search is pending fills the list. The flag
                // is cleared at the end.
                if(!SearchFlag) return;


                // The children come in share_name order, so matches are appended in that order.
                for (DataSnapshot noteSnapshot : dataSnapshot.getChildren()) {
                    System.out.println("noteSnapshot.getValue: " + noteSnapshot.getValue());

                    shareCARData cardata = noteSnapshot.getValue(shareCARData.class);

                    // An empty word matches every child. Otherwise share_name is tested first, and
                    // name only when share_name lacks the word, using case-sensitive indexOf. For
                    // example, with the word Kim, a share name of Team A and a name of Kim,
                    // share_name gives -1 and name gives 0, so the row is kept.
                    if(strkey.equals("") == false) {
                            String strTemp = cardata.getShare_name();
                            if (strTemp.indexOf(strkey) > -1) {
                                resflag = 1;
                            }else{
                                strTemp = cardata.getName();
                                if (strTemp.indexOf(strkey) > -1) {
                                    resflag = 1;
                                }else{
                                    resflag = 0;
                                }
                            }
                    }else{
                        resflag = 1;
                    }

                    if(resflag == 1) {
                        String listSize;
                        // The adapter gets the number of entries in the record's list as text, so
                        // a list of 4 entries becomes "4".
                        listSize = Integer.toString(cardata.getList().size());
                        System.out.println("cardata.getUsers(): " + cardata.getUsers());
                        adapter.addItem(cardata.getSharekey(), cardata.getEmail(), cardata.getName(), cardata.getShare_name(), cardata.getMessage_question(), cardata.getMessage_answer(), cardata.getLast_updatetime(), listSize, cardata.getList(), cardata.getUsers());    //  Adapter 에 리스트 추가
                        // The adapter is notified after each added row, not once after the loop.
                        adapter.notifyDataSetChanged();
                    }
                }

                // If two searches start before either snapshot arrives, the first snapshot to come
                // fills the list with its own word, and the clear here makes the other return
                // early.
                SearchFlag = false;

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // Failed to read value
                System.out.println("Failed to read Car value." + "\n" + databaseError.toException());
                // Failure also ends the search, leaving the list empty and showing a toast.
                SearchFlag = false;
                Toast.makeText(pTHIS, getString(R.string.message_error_import_fail), Toast.LENGTH_SHORT).show();
            }
        });
    }

    // 키패드 내리기
    public static void HideKeyboard(Context context, View view){
        // Static so any screen can call it. The view only supplies the window token, and flag 0
        // closes the keyboard with no extra conditions.
        InputMethodManager inputMethodManager =(InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(),0);
    }

}
