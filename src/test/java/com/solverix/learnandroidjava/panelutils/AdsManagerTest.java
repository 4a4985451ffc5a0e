/*
 * Checks AdsManager's choice of ad network through the preference keys that GetData fills from the
 * panel. Banners are read from a chapter screen's adView container, where a loaded banner is a
 * view showing the text "Ad". Preferences persist across launches within a test, so each step adds
 * to what earlier steps stored. The interstitial checks reach MainActivity's private adsManager by
 * reflection and go through goToSDetailAactivity. They expect the chapter to start once the ad
 * closes, and a fresh ad to be requested.
 */
package com.solverix.learnandroidjava.panelutils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;
import com.inmobi.ads.InMobiBanner;
import com.solverix.learnandroidjava.AppStart;
import com.solverix.learnandroidjava.R;
import com.solverix.learnandroidjava.activity.DisplayDetail;
import com.solverix.learnandroidjava.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class AdsManagerTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = app.getSharedPreferences(GetData.MyPREFERENCES, Context.MODE_PRIVATE);

    private LinearLayout chapterBanner() throws Exception {
        // file "1" and pos "0" open the first chapter of topic 1. Only the banner container is
        // read from it.
        Intent chapter = new Intent(app, DisplayDetail.class).putExtra("file", "1").putExtra("pos", "0");
        return AppStart.launch(chapter).findViewById(R.id.adView);
    }

    /** The banner that has loaded: the container's last view, showing its placeholder. */
    private View loadedBanner(LinearLayout container) {
        // Taking the last child works whether or not the container holds earlier views.
        View banner = container.getChildAt(container.getChildCount() - 1);
        assertEquals(View.VISIBLE, container.getVisibility());
        assertEquals("Ad", ((TextView) banner).getText().toString());
        return banner;
    }

    /** The main screen's own AdsManager, which it keeps in a private field. */
    private static AdsManager adsManagerOf(MainActivity main) throws Exception {
        // Ties the test to the field name adsManager. Renaming that field makes getDeclaredField
        // throw NoSuchFieldException.
        Field field = MainActivity.class.getDeclaredField("adsManager");
        field.setAccessible(true);
        return (AdsManager) field.get(main);
    }

    @Test
    public void theChapterBannerComesFromTheFirstConfiguredNetwork() throws Exception {
        // Each launch below keeps the ids stored before it. InMobi is used alone, AdMob is
        // preferred once present, and Facebook is preferred over both.
        prefs.edit().putString("unit_inmobi_banner", "1234").commit();
        assertTrue(loadedBanner(chapterBanner()) instanceof InMobiBanner);

        prefs.edit().putString("unit_admob_banner", "admob-1").commit();
        assertTrue(loadedBanner(chapterBanner()) instanceof com.google.android.gms.ads.AdView);

        prefs.edit().putString("unit_fb_banner", "fb-1").commit();
        LinearLayout container = chapterBanner();
        // A single child shows the Facebook banner is added alone, not beside the banners of the
        // other networks.
        assertEquals(1, container.getChildCount());
        assertTrue(loadedBanner(container) instanceof com.facebook.ads.AdView);
    }

    @Test
    public void aFacebookFailureFallsBackToAdmob() throws Exception {
        // With an empty placement id, the Facebook AdView's loadAd calls onError at once. The
        // expected AdMob banner shows that the failure falls back to the next network.
        prefs.edit().putString("unit_fb_banner", "").putString("unit_admob_banner", "admob-1").commit();
        assertTrue(loadedBanner(chapterBanner()) instanceof com.google.android.gms.ads.AdView);
    }

    @Test
    public void theContainerIsHiddenWithoutAnIdOrOffline() throws Exception {
        // With no unit id stored at all, the container is hidden.
        assertEquals(View.GONE, chapterBanner().getVisibility());

        prefs.edit().putString("unit_fb_banner", "fb-1").commit();
        // An id is now present but there is no network, and the container must still be hidden.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        assertEquals(View.GONE, chapterBanner().getVisibility());
    }

    @Test
    public void theInterstitialIsShownBeforeTheChapterOpens() throws Exception {
        prefs.edit().putString("unit_admob_interstitial", "admob-2").commit();
        MainActivity main = (MainActivity) AppStart.launch(new Intent(app, MainActivity.class));
        AdsManager adsManager = adsManagerOf(main);
        // Kept so it can be compared with the ad that the reload after the close creates.
        InterstitialAd loaded = adsManager.admobInterstitialAd;
        assertTrue(loaded.isLoaded());

        // Showing is expected to open and close the ad synchronously, so the chapter's start is
        // already recorded when the next line checks.
        main.goToSDetailAactivity(new Intent(main, DisplayDetail.class));

        assertFalse(loaded.isLoaded());
        assertEquals(DisplayDetail.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // The reload after the close puts a new InterstitialAd object in the field instead of
        // loading the old one again.
        assertNotSame(loaded, adsManager.admobInterstitialAd);
        assertTrue(adsManager.admobInterstitialAd.isLoaded());
    }

    @Test
    public void aShownInmobiInterstitialIsNotReadyAgainUntilTheNextOneLoads() throws Exception {
        prefs.edit().putString("unit_inmobi_interstitial", "5").commit();
        MainActivity main = (MainActivity) AppStart.launch(new Intent(app, MainActivity.class));
        AdsManager adsManager = adsManagerOf(main);
        assertTrue(adsManager.inmobiInterstitialAdisLoaded);

        // The id is changed before the show, so the reload after the close runs with it. The flag
        // must read false afterwards: showing clears it, and that reload must not set it again.
        prefs.edit().putString("unit_inmobi_interstitial", "0").commit();
        main.goToSDetailAactivity(new Intent(main, DisplayDetail.class));

        assertEquals(DisplayDetail.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertFalse(adsManager.inmobiInterstitialAdisLoaded);
    }
}
