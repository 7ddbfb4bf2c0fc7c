/*
 * Runs the app as Android would and then replays the AdsManager calls named in the system property
 * calls. After each step it prints only what changed. Each call is found by reflection, either as
 * a public method with no parameters or, when an argument is given, one taking a String, and it is
 * invoked statically. idleAndReport then runs the main looper and prints the new log lines, the
 * views in MFrameLayout and any newly shown dialog. It also starts any activity that was launched,
 * going back through start. logsShown and dialogShown remember what was already printed.
 */
package com.calnolio.draw;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Method;
import java.util.List;

/**
 * The README's start, not a test: Android starts the app and its launcher activity, then this does
 * the game's part. It calls AdsManager's static methods by name, as the game's scripts do, in the
 * order given by -Dcalls ("Name" or "Name argument", separated by ';'), lets the main thread run
 * after each, and prints what the game received, the log, the views in MFrameLayout, any activity
 * started and any dialog shown.
 */
@RunWith(RobolectricTestRunner.class)
public class GameExample {

    private final Application app = RuntimeEnvironment.getApplication();

    private int logsShown;

    private AlertDialog dialogShown;

    @Test
    public void run() throws Exception {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        start(launcher);
        // An unset property gives an empty string, which splits into one blank entry and runs no
        // call; "AddBannerAds; ShowNativeAd" runs two calls, with the spaces trimmed.
        for (String call : System.getProperty("calls", "").split(";")) {
            if (call.isBlank()) {
                continue;
            }
            // Splitting at most once keeps any spaces inside the argument; a name with no matching
            // method or parameter count throws NoSuchMethodException and stops the run.
            String[] nameAndArg = call.trim().split(" ", 2);
            Method method = nameAndArg.length == 1 ? AdsManager.class.getMethod(nameAndArg[0])
                    : AdsManager.class.getMethod(nameAndArg[0], String.class);
            // A null argument array invokes the method with no arguments, and the null receiver
            // works because the methods are static.
            Object result = method.invoke(null, (Object[]) (nameAndArg.length == 1 ? null : new Object[] {nameAndArg[1]}));
            // Void methods print only the call; any other appends its result, for example "==
            // IsRewardVideoLoaded returned false".
            System.out.println("== " + call.trim() + (method.getReturnType() == void.class ? "" : " returned " + result));
            idleAndReport();
        }
    }

    private void start(Intent intent) throws ClassNotFoundException {
        // Robolectric does not create activities from started Intents, so the named class is built
        // here from the Intent.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        System.out.println("== Android starts " + type.getSimpleName());
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        idleAndReport();
        // The game's activity is reported through MFrameLayout; any other, such as the splash, has
        // its content printed here along with whether it has already finished.
        if (activity != UnityPlayerActivity.CurrentActivity) {
            System.out.println(type.getSimpleName() + (activity.isFinishing() ? " finished" : " open") + ", showing:");
            describe((ViewGroup) activity.findViewById(android.R.id.content));
        }
    }

    private void idleAndReport() throws ClassNotFoundException {
        shadowOf(Looper.getMainLooper()).idle();
        // ShadowLog keeps every log entry of the run; logsShown counts those already printed, so
        // each report shows only the new ones.
        List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
        for (ShadowLog.LogItem item : logs.subList(logsShown, logs.size())) {
            // The game's messages, AdsManager's log and the ad SDK's; Android's own are left out.
            if (item.tag.equals("Unity") || item.tag.equals(AdsManager.TAG) || item.tag.startsWith("AT")) {
                System.out.println("log " + item.tag + ": " + item.msg);
            }
        }
        logsShown = logs.size();
        System.out.println("MFrameLayout holds:");
        describe(UnityPlayerActivity.MFrameLayout);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // A dialog is printed once, and only while it is showing.
        if (dialog != null && dialog != dialogShown && dialog.isShowing()) {
            dialogShown = dialog;
            System.out.println("dialog: " + shadowOf(dialog).getTitle() + " / " + shadowOf(dialog).getMessage()
                    + " [" + dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText() + "]");
        }
        // getNextStartedActivity takes the Intent off the queue, and start calls back into
        // idleAndReport, so a chain of started activities is followed one after another.
        Intent started = shadowOf(app).getNextStartedActivity();
        if (started != null) {
            start(started);
        }
    }

    private static void describe(ViewGroup parent) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            StringBuilder texts = new StringBuilder();
            collectTexts(child, texts);
            // The printed sizes are layout parameter values, so -1 stands for MATCH_PARENT and -2
            // for WRAP_CONTENT, not pixels.
            System.out.println("  " + child.getClass().getSimpleName() + " " + child.getLayoutParams().width + "x"
                    + child.getLayoutParams().height + (child.getVisibility() == View.VISIBLE ? " visible" : " hidden") + texts);
        }
    }

    private static void collectTexts(View view, StringBuilder texts) {
        // Only visible text views are collected, so hidden fields of an ad layout stay out; view
        // groups are searched depth-first in child order.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            texts.append(" \"").append(((TextView) view).getText()).append('"');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
