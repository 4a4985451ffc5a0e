package com.solverix.learnandroidjava.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.solverix.learnandroidjava.R;
import com.solverix.learnandroidjava.fragment.DataFragment;
import com.solverix.learnandroidjava.fragment.QuizFragment;
import com.solverix.learnandroidjava.panelutils.AdsManager;

/**
 * The main screen: one tab for each topic's chapter list and one for the quizzes. A chapter opens
 * after the interstitial ad, or at once when none is ready.
 */
public class MainActivity extends AppCompatActivity implements AdsManager.ActivityComm {

    private static final String[] TAB_TITLES = {"Android", "Java", "SQLite", "Tutorial", "Interview", "Quiz"};

    private AdsManager adsManager;
    private Intent detailIntent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        ViewPager viewPager = findViewById(R.id.viewPager);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Pages 0 to 4 are topics 1 to 5 of DataFragment.
                return position < 5 ? new DataFragment(position + 1) : new QuizFragment();
            }

            @Override
            public int getCount() {
                return TAB_TITLES.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return TAB_TITLES[position];
            }
        });

        adsManager = new AdsManager(this);
        adsManager.loadInterstitial();
    }

    /**
     * Keeps the chapter's intent until the interstitial has closed.
     */
    public void goToSDetailAactivity(Intent intent) {
        detailIntent = intent;
        adsManager.showIntertitial();
    }

    @Override
    public void hendleAdClose() {
        startActivity(detailIntent);
        adsManager.loadInterstitial();
    }
}
