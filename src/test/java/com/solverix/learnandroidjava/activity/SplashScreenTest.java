/*
 * Checks each way out of the splash against a local panel server started by AppStart from
 * stubs/panel.properties. The four cases are: a first run that stores the panel's values and goes
 * on; a differing version that holds on the update notice; a panel that is down, where the
 * time-out moves on; and no network, where it moves on at once. Every case ends in
 * assertMainStarted, which also proves MainActivity was started only once. The preferences read
 * here are the file GetData writes to.
 */
package com.solverix.learnandroidjava.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.app.AlertDialog;

import com.solverix.learnandroidjava.AppStart;
import com.solverix.learnandroidjava.panelutils.GetData;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Properties;

import panel.PanelServer;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Uses GetData's own preferences name, so the tests read exactly what the app stored.
     */
    private final SharedPreferences prefs = app.getSharedPreferences(GetData.MyPREFERENCES, Context.MODE_PRIVATE);
    private PanelServer panel;

    @After
    public void stopPanel() {
        // Runs after every test, even a failing one, to free the port for the next test. It is
        // null in tests that start no panel.
        if (panel != null) panel.stop();
    }

    private Activity startSplash() throws Exception {
        return AppStart.launch(new Intent(app, SplashScreen.class));
    }

    private void assertMainStarted() {
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // A second recorded start would mean two paths had both opened the main screen.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void freshInstallStoresThePanelsUnitIdsAndOpensMain() throws Exception {
        Properties data = PanelServer.load("stubs/panel.properties");
        panel = AppStart.startPanel(data);
        // Planted before the run. The later assertFalse expects storing the panel's answer to
        // remove this key.
        prefs.edit().putString("unit_inmobi_banner", "77").commit();

        Activity splash = startSplash();

        // Waits in real time, up to ten seconds, because the answer arrives from another thread.
        // update_code appearing marks the answer as stored.
        assertTrue(AppStart.idleUntil(() -> prefs.contains("update_code"), 10000));
        assertMainStarted();
        assertTrue(splash.isFinishing());
        assertEquals(data.getProperty("update_code"), prefs.getString("update_code", null));
        assertEquals(data.getProperty("unit_fb_banner"), prefs.getString("unit_fb_banner", null));
        assertEquals(data.getProperty("unit_admob_interstitial"), prefs.getString("unit_admob_interstitial", null));
        assertFalse(prefs.contains("unit_inmobi_banner"));
    }

    @Test
    public void anotherVersionOnThePanelShowsTheUpdateNoticeBeforeGoingOn() throws Exception {
        Properties data = PanelServer.load("stubs/panel.properties");
        // Only the version differs from the stock data, and that change alone is expected to bring
        // up the notice.
        data.setProperty("version", "2.0");
        panel = AppStart.startPanel(data);

        startSplash();

        assertTrue(AppStart.idleUntil(() -> ShadowDialog.getLatestDialog() != null, 10000));
        Dialog dialog = ShadowDialog.getLatestDialog();
        String shown = AppStart.texts(dialog.getWindow().getDecorView());
        assertTrue(shown, shown.contains(data.getProperty("update_title")) && shown.contains(data.getProperty("update_text")));
        // The splash's own time-out must not pass the notice by.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // Ten seconds of looper time is well past the four-second time-out. No start shows that
        // handleCheckUpdateResponse removed it.
        assertNull(shadowOf(app).getNextStartedActivity());

        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs anything the button's click queued before the start is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertMainStarted();
    }

    @Test
    public void withThePanelDownTheSplashGoesOnByItself() throws Exception {
        // No panel is started, so the request fails and no callback arrives. Nothing may have
        // started yet.
        startSplash();
        assertNull(shadowOf(app).getNextStartedActivity());

        // Advancing the looper past WAIT_FOR_PANEL_MILLIS fires the time-out runnable.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertMainStarted();
    }

    @Test
    public void offlineTheSplashGoesOnAtOnce() throws Exception {
        // With no active network, isNetworkConnected is expected to report offline. The main
        // screen then starts inside onCreate, with no idling.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        startSplash();
        assertMainStarted();
    }
}
