package com.solverix.learnandroidjava;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Properties;
import java.util.function.BooleanSupplier;

import panel.PanelServer;

/**
 * The app's start, not a test: Robolectric is Android's host here. It starts the panel stand-in
 * with stubs/panel.properties, launches the manifest's launcher activity, starts each activity that
 * the app asks to start, and prints the texts that each screen and dialog shows. Run it with
 * mvn test -Dtest=AppStart; the tests use its host steps too.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    /** How long the app may stay quiet before the run ends; more than the splash waits for the panel. */
    private static final long QUIET_MILLIS = 6000;

    @Test
    public void start() throws Exception {
        PanelServer panel = startPanel(PanelServer.load("stubs/panel.properties"));
        try {
            Context app = RuntimeEnvironment.getApplication();
            Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
            launcher.setClassName(app, app.getPackageManager().resolveActivity(launcher, 0).activityInfo.name);
            show(launch(launcher));
            Dialog shown = null;
            long quietSince = System.currentTimeMillis();
            while (System.currentTimeMillis() - quietSince < QUIET_MILLIS) {
                idleUntil(() -> false, 100);
                Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                if (next != null) {
                    show(launch(next));
                    quietSince = System.currentTimeMillis();
                }
                if (ShadowDialog.getLatestDialog() != shown && ShadowDialog.getLatestDialog().isShowing()) {
                    shown = ShadowDialog.getLatestDialog();
                    System.out.println("== dialog\n" + texts(shown.getWindow().getDecorView()));
                    quietSince = System.currentTimeMillis();
                }
            }
        } finally {
            panel.stop();
        }
    }

    private static void show(Activity activity) {
        idleUntil(() -> false, 500);
        System.out.println("== " + activity.getClass().getSimpleName() + "\n" + texts(activity.getWindow().getDecorView()));
    }

    /** Starts the panel stand-in on the port of the app's check_update URL. */
    public static PanelServer startPanel(Properties data) throws Exception {
        int port = Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.check_update)).getPort();
        PanelServer panel = new PanelServer(port, data);
        panel.start();
        return panel;
    }

    /** Creates, starts, resumes and shows the activity that the intent names. */
    @SuppressWarnings("unchecked")
    public static Activity launch(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Runs the main looper, its clock keeping pace with real time so that answers from other
     * threads come in, until the condition holds or the time is up; returns the condition.
     */
    public static boolean idleUntil(BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        return condition.getAsBoolean();
    }

    /** The texts of the shown TextViews under view, one a line. */
    public static String texts(View view) {
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) return "";
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            return text.length() > 0 ? text + "\n" : "";
        }
        StringBuilder out = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }
}
