/*
 * Robolectric tests of when AppRater's rating dialog appears and what its buttons do. Instead of
 * moving the clock, each test ages the date_first_launch preference kept in the app_rater
 * preferences. tryRate then reports whether a call showed a new dialog. "Later" and cancel
 * postpone the dialog by another wait. "Rate" and "no" stop it for good, and "rate" opens the
 * store app or, when no store app can open the link, the store's web page.
 */
package com.selsaria.photocollage.catstickers;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubs.AppWorld;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppRaterTest {
    private Activity mActivity;

    @Before
    public void setUp() {
        AppWorld.setUp();
        // Each test starts from the picker activity launched as from the launcher.
        mActivity = AppWorld.startPick(AppWorld.launcherIntent());
    }

    /**
     * Three hours and a minute pass.
     */
    private void waitThreeHours() {
        // 0 is read when the preference is missing.
        long first = mActivity.getSharedPreferences("app_rater", Context.MODE_PRIVATE).getLong("date_first_launch", 0);
        // (3 * 60 + 1) * 60,000 ms is 181 minutes, or 10,860,000 ms. Moving the first launch back
        // by that much just passes a three-hour threshold.
        mActivity.getSharedPreferences("app_rater", Context.MODE_PRIVATE).edit()
                .putLong("date_first_launch", first - (3 * 60 + 1) * 60_000L).commit();
    }

    private Dialog tryRate() {
        // The count before the call is compared with the count after, so a dialog left from
        // earlier in the test is not taken for a new one.
        int shown = ShadowDialog.getShownDialogs().size();
        AppRater.tryRate(mActivity);
        return ShadowDialog.getShownDialogs().size() > shown ? ShadowDialog.getLatestDialog() : null;
    }

    @Test
    public void dialogComesThreeHoursAfterTheFirstLaunchAndLaterOrCancelWaitAgain() {
        // Right after launch it is too early, so no dialog is shown.
        assertEquals(null, tryRate());
        waitThreeHours();
        Dialog dialog = tryRate();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.button_later).performClick();
        assertFalse(dialog.isShowing());
        // "Later" restarts the wait: the next call, without further ageing, shows nothing.
        assertEquals(null, tryRate());

        waitThreeHours();
        dialog = tryRate();
        dialog.cancel();
        AppWorld.idle();
        // Cancelling the dialog also restarts the wait, once AppWorld.idle has run.
        assertEquals(null, tryRate());
        waitThreeHours();
        assertTrue(tryRate().isShowing());
    }

    @Test
    public void rateOrNoCloseTheDialogForGood() {
        // This first call, before any ageing, is where the first launch is expected to be recorded
        // for waitThreeHours to move back.
        AppRater.tryRate(mActivity);
        waitThreeHours();
        Dialog dialog = tryRate();
        dialog.findViewById(R.id.button_ok).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("market://details?id=" + mActivity.getPackageName(),
                shadowOf(mActivity).getNextStartedActivity().getDataString());
        waitThreeHours();
        assertEquals(null, tryRate());

        // Clearing the preferences starts the rating state over, so the same test can check the
        // "no" button from scratch.
        mActivity.getSharedPreferences("app_rater", Context.MODE_PRIVATE).edit().clear().commit();
        AppRater.tryRate(mActivity);
        waitThreeHours();
        dialog = tryRate();
        dialog.findViewById(R.id.button_no).performClick();
        assertFalse(dialog.isShowing());
        waitThreeHours();
        assertEquals(null, tryRate());
    }

    @Test
    public void rateWithoutAStoreAppOpensTheStorePage() {
        Intent page = new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=" + mActivity.getPackageName()));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "a.browser";
        browser.activityInfo.name = "a.browser.Main";
        shadowOf(mActivity.getPackageManager()).addResolveInfoForIntent(page, browser);
        // With this check on, an intent only opens an activity when something resolves it. Only
        // the store's web page has a handler, so the market link cannot open and the page must be
        // the one started.
        shadowOf(mActivity.getApplication()).checkActivities(true);

        AppRater.tryRate(mActivity);
        waitThreeHours();
        Dialog dialog = tryRate();
        dialog.findViewById(R.id.button_ok).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(page.getDataString(), shadowOf(mActivity).getNextStartedActivity().getDataString());
        waitThreeHours();
        assertEquals(null, tryRate());
    }
}
