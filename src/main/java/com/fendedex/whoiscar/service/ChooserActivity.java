/*
 * Shows a list of two sign-in screens and starts the tapped one for a result, closing itself when
 * the shared result flag reads "OK". CLASSES and DESCRIPTION_IDS are parallel arrays: a row's list
 * position indexes both, in the adapter and in onItemClick. A logout text asks for confirmation
 * and then opens GoogleSignInActivity with a "calltype" extra. The logout text is hidden when
 * CommonVar's stored email equals the empty string.
 */
package com.fendedex.whoiscar.service;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.fendedex.whoiscar.R;
import com.fendedex.whoiscar.common.CommonUtil;
import com.fendedex.whoiscar.common.CommonVar;

public class ChooserActivity extends AppCompatActivity
        implements AdapterView.OnItemClickListener {

    /**
     * Row order of the list; onItemClick maps a tapped position straight back into this array.
     */
    private static final Class[] CLASSES = new Class[]{
            GoogleSignInActivity.class,
            EmailPasswordActivity.class
    };

    /**
     * Must match CLASSES in length and order, because getView reads mDescriptionIds[position] for
     * every row CLASSES produces; a shorter array throws ArrayIndexOutOfBoundsException.
     */
    private static final int[] DESCRIPTION_IDS = new int[] {R.string.desc_google_sign_in,
            R.string.desc_emailpassword
    };

    /**
     * Holds this activity as a Context so the anonymous listeners below can pass it to CommonVar,
     * CommonUtil and Intent.
     */
    Context pTHIS;
    TextView LogoutV;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chooser);

        pTHIS=this;
        ListView listView = (ListView) findViewById(R.id.list_view);

        LogoutV= (TextView) findViewById(R.id.txtLogout);

        LogoutV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setLogOut();
            }
        });

        // INVISIBLE hides the logout text but keeps its space in the layout.
        if(CommonVar.getGlobalEmail(pTHIS).equals("")){
            LogoutV.setVisibility(View.INVISIBLE);
        }

        MyArrayAdapter adapter = new MyArrayAdapter(
                this, android.R.layout.simple_list_item_2, CLASSES);
        // Needed before the list draws: getView indexes mDescriptionIds with no null check.
        adapter.setDescriptionIds(DESCRIPTION_IDS);

        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }


    /**
     * The confirm button opens GoogleSignInActivity without finishing this activity, so it stays
     * on the back stack; the cancel button only dismisses.
     */
    private void setLogOut() {
        String sMsg = getString(R.string.message_question_logout);
        String sTitle = getString(R.string.app_name);
        CommonUtil.showDialog(pTHIS, sTitle, sMsg, "확인", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Intent intentPopup = new Intent(pTHIS, GoogleSignInActivity.class);
                intentPopup.putExtra("calltype", "0");
                startActivity(intentPopup);
            }
        }, "취소", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The outcome comes from the flag stored in CommonVar, not from resultCode or data, which
        // are only logged.
        String resultFlag = CommonVar.getGlobalResultFlag(pTHIS);
        String str = "requestCode:" + requestCode + "   resultCode:" + resultCode + "   ResultFlag:" + resultFlag;
        System.out.println("onActivityResult : "+str);
        switch (requestCode) {
            case CommonVar.ACT_MEMBERLOGIN: {
                // Only "OK" closes the chooser; "CANCEL" or any other flag value leaves it open,
                // and other request codes are ignored.
                if ( resultFlag.equals("OK")) {
                    finish();
                }
                else if ( resultFlag.equals("CANCEL")){
                }
                break;
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Class<?> clicked = CLASSES[position];
        // The request code must match the case in onActivityResult, or the result is ignored.
        startActivityForResult(new Intent(this, clicked), CommonVar.ACT_MEMBERLOGIN);
    }

    /**
     * Renders each class as a two-line row: the simple class name on top and the matching
     * description string below.
     */
    public static class MyArrayAdapter extends ArrayAdapter<Class> {

        private Context mContext;
        private Class[] mClasses;
        private int[] mDescriptionIds;

        public MyArrayAdapter(Context context, int resource, Class[] objects) {
            super(context, resource, objects);

            mContext = context;
            mClasses = objects;
        }

        public void setDescriptionIds(int[] descriptionIds) {
            mDescriptionIds = descriptionIds;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View view = convertView;

            // A recycled row comes in as convertView and is reused; a new row is inflated only
            // when none is given, and both text views are then reset for the current position.
            if (view == null) {
                LayoutInflater inflater = (LayoutInflater) mContext
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = inflater.inflate(
                        android.R.layout.simple_list_item_2,
                        null);
            }

            ((TextView) view.findViewById(android.R.id.text1)).setText(mClasses[position].getSimpleName());
            ((TextView) view.findViewById(android.R.id.text2)).setText(mDescriptionIds[position]);

            return view;
        }
    }
}
