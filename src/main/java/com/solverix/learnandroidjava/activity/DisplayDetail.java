/*
 * Shows one chapter page. The launching intent supplies a section number and an item index as
 * strings. The section picks a pair of parallel arrays from Data, one of HTML asset paths and one
 * of titles. The page at that index is loaded into a WebView from the app assets, and its title
 * goes into a custom action bar with a back arrow. An AdsManager is bound to the adView in the
 * layout.
 */
package com.solverix.learnandroidjava.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solverix.learnandroidjava.R;
import com.solverix.learnandroidjava.datahelper.Data;
import com.solverix.learnandroidjava.panelutils.AdsManager;
import com.solverix.learnandroidjava.panelutils.GetData;

public class DisplayDetail extends AppCompatActivity implements AdsManager.ActivityComm{

    private WebView content;
    /**
     * file selects the section (1 to 5, matched below) and pos indexes both data and title; both
     * arrive as string extras and are parsed, so a missing or non-numeric extra throws at startup.
     */
    private int file, pos;
    /**
     * Parallel arrays from Data: data[i] is an asset-relative HTML path and title[i] is the
     * heading for the same page.
     */
    private String data[], title[];

    GetData getData;

    AdsManager adsManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_display_detail);
        Intent intent = getIntent();
        file = Integer.parseInt(intent.getStringExtra("file"));
        pos = Integer.parseInt(intent.getStringExtra("pos"));

        getData = new GetData(this);
        adsManager = new AdsManager(this, findViewById(R.id.adView));

        // Each case picks the matching arrays for one section; for example, file 2 with pos 3
        // shows java_html_files[3] titled java[3]. Any other value leaves both arrays unset.
        switch (file) {
            case 1:
                data = Data.android_html_files;
                title = Data.android;
                break;

            case 2:
                data = Data.java_html_files;
                title = Data.java;
                break;

            case 3:
                data = Data.sqlite_html_files;
                title = Data.sqlite;
                break;

            case 4:
                data = Data.tutorial_html_files;
                title = Data.tutorial;
                break;

            case 5:
                data = Data.interview_html_files;
                title = Data.interview;
                break;

            default:
                break;
        }

        // The font must be loaded before forActionBarCustomTitle runs, because that method applies
        // myriadBold to the title text.
        myriadBold = Typeface.createFromAsset(getAssets(),"fonts/myriad-bold.ttf");
        forActionBarCustomTitle();

        content = findViewById(R.id.content);
        content.loadUrl("file:///android_asset/" + data[pos]);

    }


    Typeface myriadBold;
    /* *
     * Set up Custom ActionBar
     * 1. Display Custom Title (Chapter Title)
     * 2. Set up Back Button
     * */

    private void forActionBarCustomTitle(){

        /*===========================Code for Defining Action Bar for this Activity==================================*/

        LinearLayout tvLayout = new LinearLayout(getApplicationContext());
        tvLayout.setLayoutParams(new LinearLayout.LayoutParams((LinearLayout.LayoutParams.WRAP_CONTENT), (LinearLayout.LayoutParams.WRAP_CONTENT)));
        tvLayout.setOrientation(LinearLayout.HORIZONTAL);

        TextView custTitle = new TextView(getApplicationContext());
        custTitle.setLayoutParams(new LinearLayout.LayoutParams((LinearLayout.LayoutParams.WRAP_CONTENT), (LinearLayout.LayoutParams.MATCH_PARENT)));
        custTitle.setGravity(Gravity.CENTER_VERTICAL);
        custTitle.setPadding(10,0,0,0);

        ImageView backImg = new ImageView(getApplicationContext());
        backImg.setImageResource(R.drawable.ic_action_back);

        // Sizes given to LayoutParams are raw pixels, so the back icon is 70 by 70 px whatever the
        // screen density.
        int imgHeight = 70;
        int imgWidth = 70;
        LinearLayout.LayoutParams imageLayout = new LinearLayout.LayoutParams(imgWidth, imgHeight);
        backImg.setLayoutParams(imageLayout);

        custTitle.setText(title[pos]);
        // With one argument, setTextSize uses scaled pixels (sp).
        custTitle.setTextSize(20);
        custTitle.setTextColor(Color.BLACK);
        custTitle.setTypeface(myriadBold);
        tvLayout.addView(backImg);
        tvLayout.addView(custTitle);

        ActionBar actionBar = getSupportActionBar();
        // Setting only DISPLAY_SHOW_CUSTOM hides the default title and home button, so the image
        // built above is the only back control in the bar.
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setCustomView(tvLayout);

        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    /**
     * Required by AdsManager.ActivityComm; this screen takes no action when an ad closes.
     */
    @Override
    public void hendleAdClose() {

    }
}
