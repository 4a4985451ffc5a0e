/*
 * Shows the app name as the whole screen. When a network is up, it asks GetData to check the panel
 * and starts a four-second time-out; with no network it moves on at once. The panel's answer comes
 * back through handleCheckUpdateResponse. That method either shows a notice that cannot be
 * cancelled or opens the main screen. goToMain and the wentOn flag make the main screen start at
 * most once, whichever of the time-out, the answer or the button gets there first.
 */
package com.solverix.learnandroidjava.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.widget.TextView;

import com.solverix.learnandroidjava.R;
import com.solverix.learnandroidjava.panelutils.AdsManager;
import com.solverix.learnandroidjava.panelutils.GetData;

/**
 * The launcher: checks the panel for an update, shows the update notice when there is one, then
 * opens the main screen.
 */
public class SplashScreen extends AppCompatActivity implements GetData.splashScreeenCommu {

    // GetData calls back nothing on a network or server error, so the splash goes on by itself.
    private static final long WAIT_FOR_PANEL_MILLIS = 4000;

    /**
     * Created along with the activity on the main thread, so the time-out runs on the main looper,
     * the same thread as the panel callback.
     */
    private final Handler handler = new Handler();
    private final Runnable goOn = new Runnable() {
        @Override
        public void run() {
            goToMain();
        }
    };
    /**
     * Set only on the online path. handleCheckUpdateResponse reads it, so that callback must come
     * only after checkUpdate was started here.
     */
    private GetData getData;
    /**
     * Becomes true on the first call to goToMain and is never reset. Both late callbacks check it.
     */
    private boolean wentOn = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView appName = new TextView(this);
        appName.setText(R.string.app_name);
        appName.setTextSize(28);
        appName.setGravity(Gravity.CENTER);
        setContentView(appName);

        if (AdsManager.isNetworkConnected(this)) {
            getData = new GetData(this, 0);
            getData.checkUpdate();
            // Posted after checkUpdate. If no answer arrives within 4000 ms, goOn opens the main
            // screen by itself.
            handler.postDelayed(goOn, WAIT_FOR_PANEL_MILLIS);
        } else {
            goToMain();
        }
    }

    @Override
    public void handleCheckUpdateResponse() {
        // The time-out is cancelled before anything else. Otherwise it could open the main screen
        // while the update notice is still waiting for its button.
        handler.removeCallbacks(goOn);
        // If the time-out has already moved on, a late answer is dropped and no dialog is shown
        // over a finishing activity.
        if (wentOn) return;
        // A stored status_code of "1" shows the notice. Any other value goes straight on.
        if (getData.getStoredData("status_code").equals("1")) {
            new AlertDialog.Builder(this)
                    .setTitle(getData.getStoredData("update_title"))
                    .setMessage(getData.getStoredData("update_text"))
                    .setCancelable(false)
                    .setPositiveButton("Continue", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            goToMain();
                        }
                    })
                    .show();
        } else {
            goToMain();
        }
    }

    /**
     * Finishing the splash right after the start keeps Back from returning to it.
     */
    private void goToMain() {
        if (wentOn) return;
        wentOn = true;
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
