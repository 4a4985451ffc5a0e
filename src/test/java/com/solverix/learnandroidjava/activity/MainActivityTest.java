/*
 * Drives the main screen under Robolectric, using AppStart's launch, idle and text-reading steps.
 * The first test checks the six tab titles, then visits each of the five topic pages and checks
 * that every chapter's title and description are shown. On each page it taps the second row and
 * follows the started intent into DisplayDetail, checking the loaded asset, the bar title and that
 * the bar's first child finishes the screen. The second test recreates the activity and expects
 * the first topic's first card to still be shown.
 */
package com.solverix.learnandroidjava.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.solverix.learnandroidjava.AppStart;
import com.solverix.learnandroidjava.R;
import com.solverix.learnandroidjava.datahelper.Data;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void eachTopicListsItsChaptersAndARowOpensItsChapter() throws Exception {
        // The three tables are indexed by topic, then chapter, in pager order. Topic index t is
        // the pager page t and the file extra t + 1.
        String[][] titles = {Data.android, Data.java, Data.sqlite, Data.tutorial, Data.interview};
        String[][] descriptions = {Data.android_card_content, Data.java_card_content, Data.sqlite_card_contents,
                Data.tutorial_card_content, Data.interview_card_content};
        String[][] files = {Data.android_html_files, Data.java_html_files, Data.sqlite_html_files,
                Data.tutorial_html_files, Data.interview_html_files};
        String[] tabs = {"Android", "Java", "SQLite", "Tutorial", "Interview", "Quiz"};
        MainActivity main = (MainActivity) AppStart.launch(new Intent(app, MainActivity.class));
        ViewPager pager = main.findViewById(R.id.viewPager);
        assertEquals(tabs.length, pager.getAdapter().getCount());
        for (int page = 0; page < tabs.length; page++) {
            assertEquals(tabs[page], pager.getAdapter().getPageTitle(page));
        }

        for (int topic = 0; topic < titles.length; topic++) {
            pager.setCurrentItem(topic, false);
            // Idling lets the newly selected page attach its fragment and lay out its rows before
            // texts reads them.
            AppStart.idleUntil(() -> false, 100);
            String shown = AppStart.texts(main.getWindow().getDecorView());
            for (int chapter = 0; chapter < titles[topic].length; chapter++) {
                // texts writes one line per shown TextView, so a row's title must sit directly
                // before its description in view order.
                assertTrue(shown, shown.contains(titles[topic][chapter] + "\n" + descriptions[topic][chapter] + "\n"));
            }

            // FragmentPagerAdapter tags each page's fragment as "android:switcher:", the pager id
            // and the position. The cast expects the fragment's root view to be the RecyclerView
            // itself.
            RecyclerView list = (RecyclerView) main.getSupportFragmentManager()
                    .findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + topic).getView();
            // Position 1 needs every topic to have at least two chapters, as Data provides.
            list.findViewHolderForAdapterPosition(1).itemView.performClick();
            Intent next = shadowOf(app).getNextStartedActivity();
            assertEquals(DisplayDetail.class.getName(), next.getComponent().getClassName());
            // Both extras are strings. file is the 1-based topic: index 2 (SQLite) gives "3". pos
            // is the chapter index, here "1".
            assertEquals(String.valueOf(topic + 1), next.getStringExtra("file"));
            assertEquals("1", next.getStringExtra("pos"));

            DisplayDetail detail = (DisplayDetail) AppStart.launch(next);
            WebView content = detail.findViewById(R.id.content);
            assertEquals("file:///android_asset/" + files[topic][1], shadowOf(content).getLastLoadedUrl());
            // Opening the asset throws an IOException when Data names a path that has no file,
            // which the URL check alone would not catch.
            detail.getAssets().open(files[topic][1]).close();
            ViewGroup bar = (ViewGroup) detail.getSupportActionBar().getCustomView();
            assertEquals(titles[topic][1] + "\n", AppStart.texts(bar));

            // The bar's first child is expected to act as Back and finish the chapter screen.
            bar.getChildAt(0).performClick();
            assertTrue(detail.isFinishing());
        }
    }

    @Test
    public void aRecreatedMainScreenKeepsItsTopicList() {
        // recreate() destroys the activity and builds it again, as on a configuration change. The
        // restored pager must still show topic 1's cards.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().recreate().get();
        AppStart.idleUntil(() -> false, 100);
        String shown = AppStart.texts(main.getWindow().getDecorView());
        assertTrue(shown, shown.contains(Data.android[0] + "\n" + Data.android_card_content[0] + "\n"));
    }
}
