/*
 * Makes the back key a double-press exit. A first press shows a toast and opens a 2000 ms window;
 * a second press inside that window calls CommonUtil.programShutdown and cancels the toast.
 */
package com.fendedex.whoiscar.common;

import android.app.Activity;
import android.widget.Toast;

import com.fendedex.whoiscar.R;

public class BackPressCloseHandler {
    private Activity activity;
    private long backKeyPressedTime = 0;
    private Toast toast;

    public BackPressCloseHandler(Activity context) {
        this.activity = context;
    }

    public void onBackPressed() {
        // backKeyPressedTime starts at 0, so the first press always lands here, and showGuide sets
        // toast before the second branch can use it.
        if (System.currentTimeMillis() > this.backKeyPressedTime + 2000) {
            this.backKeyPressedTime = System.currentTimeMillis();
            showGuide();
        } else if (System.currentTimeMillis() <= this.backKeyPressedTime + 2000) {
            CommonUtil.programShutdown(this.activity);
            this.toast.cancel();
        }
    }

    public void showGuide() {
        String msg = this.activity.getResources().getString(R.string.message_end);
        this.toast = Toast.makeText(this.activity, msg, Toast.LENGTH_SHORT);
        this.toast.show();
    }
}
