/*
 * Decides when to show a rate-the-app dialog and shows it, keeping its state in the "app_rater"
 * shared preferences. tryRate is the entry point: on its first call it records a first-launch
 * time, and it opens the dialog only once three hours have passed since that time and the
 * never-again flag is unset. In the dialog, Rate and No set that flag, so shouldShowRateDialog
 * turns false for good. Later and cancelling rewrite the stored time to now, which restarts the
 * wait. Each button also sends an AppRater analytics event when a tracker is available.
 */
package com.selsaria.photocollage.catstickers;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.support.v7.widget.AppCompatButton;
import android.view.View;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class AppRater {
    /**
     * The first date that the app was launched
     */
    private static final String DATE_FIRST_LAUNCH_KEY = "date_first_launch";

    /**
     * The number of minutes from first launch date after which the 'rate me' dialog will be
     * displayed.
     */
    private static final int MINUTES_UNTIL_RATE = 3 * 60; // 3 hours

    /**
     * Whether the rate dialog should not be shown again.
     */
    private static final String DONT_SHOW_RATE_KEY = "dont_show_rate";

    /**
     * Preference name
     */
    private static final String APP_RATER_PREFS_NAME = "app_rater";

    /**
     * Each button's choice closes the dialog, as cancelling does.
     */
    public static void showRateDialog(final Context context) {
        // Mode 0 is private mode; tryRate and shouldShowRateDialog open the same file by name, so
        // all three methods share these keys.
        final SharedPreferences prefs = context.getSharedPreferences(APP_RATER_PREFS_NAME, 0);

        //Used for tracking clicks
        Tracker t = null;
        // The tracker comes from the application only when the context is an Activity; for any
        // other context finalTracker stays null and every click skips analytics.
        if (context instanceof Activity) {
            AnalyticsApplication application = (AnalyticsApplication) ((Activity) context).getApplication();
            t = application.getDefaultTracker();
        }
        // Copied to a final local so the anonymous listeners below can capture it.
        final Tracker finalTracker = t;

        final String appPackageName = context.getPackageName();

        // One editor is shared by every listener, and each listener applies its own writes when it
        // fires.
        final SharedPreferences.Editor editor = prefs.edit();

        final Dialog dialog = new Dialog(context);
        final View layout = ((Activity) context).getLayoutInflater().inflate(R.layout.dialog_rater, null);

        AppCompatButton buttonOk = (AppCompatButton) layout.findViewById(R.id.button_ok);
        buttonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (finalTracker != null) {
                    finalTracker.send(new HitBuilders.EventBuilder()
                            .setCategory("AppRater")
                            .setAction("Rate")
                            .build());
                }
                // Without a store app for the market scheme, the store's web page opens instead.
                try {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                } catch (ActivityNotFoundException anfe) {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                }
                if (editor != null) {
                    // Once this is true, shouldShowRateDialog returns false, so tryRate never
                    // shows the dialog again.
                    editor.putBoolean(DONT_SHOW_RATE_KEY, true);
                    editor.apply();
                }
                dialog.dismiss();
            }
        });

        AppCompatButton buttonNo = (AppCompatButton) layout.findViewById(R.id.button_no);
        buttonNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (finalTracker != null) {
                    finalTracker.send(new HitBuilders.EventBuilder()
                            .setCategory("AppRater")
                            .setAction("No")
                            .build());
                }
                if (editor != null) {
                    // Declining is stored the same way as rating, which ends further prompts.
                    editor.putBoolean(DONT_SHOW_RATE_KEY, true);
                    editor.apply();
                }
                dialog.dismiss();
            }
        });

        AppCompatButton buttonLater = (AppCompatButton) layout.findViewById(R.id.button_later);
        buttonLater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (finalTracker != null) {
                    finalTracker.send(new HitBuilders.EventBuilder()
                            .setCategory("AppRater")
                            .setAction("Later")
                            .build());
                }
                // Resetting the stored time makes tryRate wait another full three hours from this
                // click before it shows the dialog again.
                editor.putLong(DATE_FIRST_LAUNCH_KEY, System.currentTimeMillis());
                editor.apply();
                dialog.dismiss();
            }
        });

        dialog.setTitle(R.string.rate_title);
        dialog.setContentView(layout);
        dialog.setCancelable(true);

        // The window gets a fixed size of 300 by 400, each value scaled by Utils.withDensity for
        // this context.
        dialog.getWindow().setLayout((int) Utils.withDensity(context, 300),
                (int) Utils.withDensity(context, 400));
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // we use same time like for `Later`button
                editor.putLong(DATE_FIRST_LAUNCH_KEY, System.currentTimeMillis());
                editor.apply();
            }
        });

        dialog.show();
    }

    public static boolean shouldShowRateDialog(Context context) {
        final SharedPreferences prefs = context.getSharedPreferences(APP_RATER_PREFS_NAME, 0);
        // The flag defaults to false, so a fresh install reports true until Rate or No is pressed.
        return !prefs.getBoolean(DONT_SHOW_RATE_KEY, false);
    }

    public static void tryRate(Context context) {
        final SharedPreferences prefs = context.getSharedPreferences(APP_RATER_PREFS_NAME, 0);
        if (shouldShowRateDialog(context)) {
            SharedPreferences.Editor editor = prefs.edit();

            // Get date of first launch
            long date_firstLaunch = prefs.getLong(DATE_FIRST_LAUNCH_KEY, 0);
            // A stored 0 means no first-launch time yet, so the current time is saved; on this
            // first call the check below therefore fails and the dialog waits.
            if (date_firstLaunch == 0) {
                date_firstLaunch = System.currentTimeMillis();
                editor.putLong(DATE_FIRST_LAUNCH_KEY, date_firstLaunch);
            }
            editor.apply();

            // Wait at least MINUTES_UNTIL_RATE minutes before opening
            if (System.currentTimeMillis() >= date_firstLaunch + MINUTES_UNTIL_RATE * 60 * 1000) {
                // The wait is 180 minutes times 60 times 1000, which is 10,800,000 ms: if the
                // first launch was stored at time T, the dialog shows on the first call at or
                // after T plus that amount.
                showRateDialog(context);
            }
        }
    }
}
