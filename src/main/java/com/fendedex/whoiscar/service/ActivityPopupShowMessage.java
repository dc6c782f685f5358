/*
 * Shows the text passed in the "message" extra in an editable box inside a title-less popup.
 * mOnClose returns the edited text under the same key with RESULT_OK. Back key and outside touches
 * finish without setting a result, so the caller receives RESULT_CANCELED.
 */
package com.fendedex.whoiscar.service;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import com.fendedex.whoiscar.R;

public class ActivityPopupShowMessage extends Activity implements View.OnClickListener {

    EditText EdtMessageV;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //팝업창 설정
        //액티비티 타이틀 숨김설정
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_pop_showmessage);

        EdtMessageV = (EditText) findViewById(R.id.edt_message);

        String pMessage = getIntent().getStringExtra("message");
        EdtMessageV.setText(pMessage);

    }

    //확인 버튼 클릭
    public void mOnClose(View v){
        Intent intent = new Intent();
        intent.putExtra("message",EdtMessageV.getText().toString());
        //액티비티(팝업) 닫기
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        //바깥레이어 클릭시 닫기
        if(event.getAction()==MotionEvent.ACTION_OUTSIDE){
            finish();
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onClick(View v) {

    }
}
