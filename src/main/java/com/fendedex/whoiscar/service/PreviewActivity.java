/*
 * Runs the camera plate reader as the app's main screen and routes its buttons to the other
 * screens. A detection turns further detecting off, keeps the image bytes and opens the
 * confirmation popup for a result. onActivityResult passes the confirmed number to recordPlate,
 * which saves the image, writes a history row and then either offers a call or opens car
 * registration. Detection is switched back on in onResume, so returning from the popup re-arms it.
 * pPlateImage is the state that detection and recordPlate share.
 */
package com.fendedex.whoiscar.service;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.evrerex.licenseplate.scan.PaceDetectionListener;
import com.evrerex.licenseplate.scan.PaceLicensePlatePreview;
import com.fendedex.whoiscar.R;
import com.fendedex.whoiscar.common.BackPressCloseHandler;
import com.fendedex.whoiscar.common.CommonUtil;
import com.fendedex.whoiscar.common.CommonVar;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;

/**
 * Main screen: the camera preview reads plates. A plate is confirmed in ActivityPopupShowMessage,
 * then recorded in the history and looked up in the signed-in group's car book. The buttons open
 * the other screens.
 */
public class PreviewActivity extends Activity implements View.OnClickListener {
    /**
     * Request code that onActivityResult checks, so that only the plate popup's result leads to
     * recordPlate.
     */
    private static final int REQUEST_CONFIRM_PLATE = 1;

    Context pTHIS;
    PaceLicensePlatePreview PreviewV;
    BackPressCloseHandler backPressCloseHandler;
    /**
     * Bytes of the last detected plate, held from detection until the confirmed number arrives; a
     * later detection replaces them.
     */
    byte[] pPlateImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview);
        pTHIS = this;
        System.out.println("Activity ▶▶▶▶▶▶ " + getLocalClassName().toString());

        backPressCloseHandler = new BackPressCloseHandler(this);

        PreviewV = (PaceLicensePlatePreview) findViewById(R.id.preview);
        // Full screen only when the stored setting is exactly "1"; any other value, or none,
        // leaves it off.
        PreviewV.enableFullScreen("1".equals(CommonVar.getCameraFullScreen(pTHIS)));
        PreviewV.setOnDetectedResult(new PaceDetectionListener.DetectedResult() {
            @Override
            public void onResult(String resultString, Rect rect, byte[] imgByte) {
                // Detection stays off while the user confirms the number; onResume turns it on.
                PreviewV.enableDetecting(false);
                pPlateImage = imgByte;
                Intent intent = new Intent(pTHIS, ActivityPopupShowMessage.class);
                intent.putExtra("message", resultString);
                // The popup gets the detected text under "message" and returns the number under
                // the same key.
                startActivityForResult(intent, REQUEST_CONFIRM_PLATE);
            }
        });

        // Every button shares this one listener; onClick tells them apart by id.
        int[] buttons = {R.id.btnCarInfo, R.id.btnCarInfoSearch, R.id.btnCarRecogHistory, R.id.btnShareCarInfo,
                R.id.btnResult, R.id.btnInformation, R.id.btnAccount};
        for (int button : buttons) {
            findViewById(button).setOnClickListener(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The stored setting decides again on each resume, so a detection switched off in onResult
        // stays off if the setting is not "1".
        PreviewV.enableDetecting("1".equals(CommonVar.getCameraDetect(pTHIS)));
        PreviewV.onResume();
    }

    @Override
    protected void onPause() {
        // The preview is paused before super.onPause, the reverse of onResume, where it resumes
        // after super.onResume.
        PreviewV.onPause();
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        // Back is handed to BackPressCloseHandler instead of the default finish.
        backPressCloseHandler.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.btnCarInfo:
                intent = new Intent(pTHIS, ActivityCarInfo.class);
                break;
            case R.id.btnCarInfoSearch:
                intent = new Intent(pTHIS, ActivityCarInfoSearch.class);
                break;
            case R.id.btnCarRecogHistory:
                intent = new Intent(pTHIS, ActivityCarRecogHistory.class);
                break;
            case R.id.btnShareCarInfo:
                intent = new Intent(pTHIS, ActivityShareCarInfoSearch.class);
                break;
            case R.id.btnResult:
                // ResultActivity reads "number,path" entries.
                ArrayList<String> listNumber = new ArrayList<String>();
                for (Map.Entry<String, String> entry : GlobalVariable.m_mapResult.entrySet()) {
                    // One string per captured plate, for example number 12가3456 with its saved
                    // image path gives "12가3456,<path>".
                    listNumber.add(entry.getKey() + "," + entry.getValue());
                }
                intent = new Intent(pTHIS, ResultActivity.class);
                intent.putStringArrayListExtra("extra_number", listNumber);
                break;
            case R.id.btnInformation:
                intent = new Intent(pTHIS, ActivityInformation.class);
                break;
            default:
                // btnAccount is the only registered button left for the default branch, and it
                // opens ChooserActivity.
                intent = new Intent(pTHIS, ChooserActivity.class);
                break;
        }
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled popup or a missing result records nothing; the number recorded is the one
        // the popup returns, not the raw detected text.
        if (requestCode == REQUEST_CONFIRM_PLATE && resultCode == RESULT_OK && data != null) {
            recordPlate(data.getStringExtra("message"));
        }
    }

    /**
     * Keeps the plate's image for the results grid, adds a history row (reg_time as
     * yyyyMMddHHmmss, the form the history screen filters on) and looks the number up in the car
     * book: a registered car offers a call, an unknown one opens the registration form.
     */
    private void recordPlate(final String carNumber) {
        // One file per number: capturing 12가3456 again overwrites photos_12가3456.jpg and its map
        // entry.
        File file = new File(getFilesDir(), "photos_" + carNumber + ".jpg");
        try {
            FileOutputStream out = new FileOutputStream(file);
            out.write(pPlateImage);
            out.close();
            // The map gets the path only after a successful write; on IOException the history row
            // and the lookup below still run.
            GlobalVariable.m_mapResult.put(carNumber, file.getAbsolutePath());
        } catch (IOException e) {
            e.printStackTrace();
        }

        DbOpenHelper dbOpenHelper = new DbOpenHelper(pTHIS);
        dbOpenHelper.open();
        // The lookup is limited to the signed-in group's car book.
        Cursor cursor = dbOpenHelper.getMatchCarNumber(CommonVar.getGlobalGroupID(pTHIS), carNumber);
        // No row means an unregistered car; when there are several matches only the first is used.
        boolean registered = cursor.moveToFirst();
        // For an unregistered car the phone and memo stay empty strings.
        final String carPhone = registered ? CommonUtil.isEmptyString(cursor.getString(cursor.getColumnIndex("phone")), "") : "";
        String carMemo = registered ? CommonUtil.isEmptyString(cursor.getString(cursor.getColumnIndex("car_memo")), "") : "";
        cursor.close();
        // The history row is written for registered and unknown cars alike, before the branch
        // below.
        dbOpenHelper.insertCarRecogHistory(carNumber, carMemo, CommonUtil.getFormatDateString("yyyyMMddHHmmss"));
        dbOpenHelper.close();

        // An unknown car opens the registration form with its number prefilled under "car_number",
        // and no dialog is shown.
        if (!registered) {
            Intent intent = new Intent(pTHIS, ActivityCarInfo.class);
            intent.putExtra("car_number", carNumber);
            startActivity(intent);
            return;
        }
        // The message resource takes the phone and the memo as its format arguments.
        CommonUtil.showDialog(pTHIS, carNumber, getString(R.string.message_question_call, carPhone, carMemo),
                "전화", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // ACTION_CALL places the call directly instead of opening the dialer.
                        startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + carPhone)));
                    }
                }, "취소", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
    }
}
