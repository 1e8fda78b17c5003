/*
 * Robolectric tests of PickActivity's Instagram tab against an HTTP service whose base address
 * comes from the instagram.api_url system property. Signing in goes through
 * InstagramLoginActivity's WebView. signIn posts the page's form itself, and the redirect it gets
 * back is handed to the WebViewClient. The tests then check the photo paths in the tab's adapter
 * for the user's own photos and the feed, an error answer, and an unknown code. setUp turns the
 * pager to page 1 and finds that page's fragment by the tag FragmentPagerAdapter gives it.
 */
package com.selsaria.photocollage.catstickers;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.selsaria.photocollage.catstickers.instagram.InstagramClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubs.AppWorld;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class InstagramTest {
    private String mApi;
    private PickActivity mPick;
    private PickActivity.PlaceholderFragment mTab;

    @Before
    public void setUp() {
        AppWorld.setUp();
        mApi = System.getProperty("instagram.api_url");
        mPick = AppWorld.startPick(AppWorld.launcherIntent());
        ViewPager pager = (ViewPager) mPick.findViewById(R.id.container);
        pager.setCurrentItem(1);
        AppWorld.idle();
        // FragmentPagerAdapter tags each page "android:switcher:<pager id>:<position>", so this
        // finds the page at position 1.
        mTab = (PickActivity.PlaceholderFragment) mPick.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + pager.getId() + ":1");
    }

    private List<String> shown() {
        List<String> urls = new ArrayList<>();
        // Collects the adapter's item paths in display order, for comparison with photos.
        for (int i = 0; i < mTab.mInstagramAdapter.getItemCount(); i++) {
            urls.add(mTab.mInstagramAdapter.getItem(i).path);
        }
        return urls;
    }

    private List<String> photos(String user, int count) {
        List<String> urls = new ArrayList<>();
        for (int i = 1; i <= count; i++) {
            // The service's expected media addresses, numbered from 1; photos("bob", 2) gives
            // .../media/bob/1.png and .../media/bob/2.png.
            urls.add(mApi + "/media/" + user + "/" + i + ".png");
        }
        return urls;
    }

    /**
     * What the WebView's page does when the user types a name and password and sends the form:
     * the service's answer is a redirect, whose address is handed back.
     */
    private static String signIn(String page, String user, String password) throws Exception {
        Uri uri = Uri.parse(page);
        // The form is posted to the page's address without its query; client_id and redirect_uri
        // travel in the body instead.
        HttpURLConnection form = (HttpURLConnection) new URL(uri.getScheme() + "://" + uri.getAuthority() + uri.getPath()).openConnection();
        // Redirects are not followed, so the 302 answer and its Location header can be read.
        form.setInstanceFollowRedirects(false);
        form.setDoOutput(true);
        try (OutputStream out = form.getOutputStream()) {
            out.write(("username=" + user + "&password=" + password + "&client_id=" + Uri.encode(uri.getQueryParameter("client_id"))
                    + "&redirect_uri=" + Uri.encode(uri.getQueryParameter("redirect_uri"))).getBytes("UTF-8"));
        }
        // Any answer other than 302, such as one for a wrong password, yields null.
        return form.getResponseCode() == 302 ? form.getHeaderField("Location") : null;
    }

    /**
     * The login button, the sign-in page as alice, and the answer that PickActivity gets.
     */
    private void logInAsAlice() throws Exception {
        mPick.findViewById(R.id.button_login).performClick();
        ShadowActivity.IntentForResult login = shadowOf(mPick).getNextStartedActivityForResult();
        assertEquals(PickActivity.INSTAGRAM_REQUEST_CODE, login.requestCode);
        final InstagramLoginActivity activity = Robolectric.buildActivity(InstagramLoginActivity.class, login.intent).setup().get();
        AppWorld.idle();
        WebView webView = (WebView) activity.findViewById(R.id.web_view);
        String page = shadowOf(webView).getLastLoadedUrl();
        assertTrue(page, page.startsWith(mApi + "/oauth/authorize/?client_id="));
        assertEquals(InstagramClient.REDIRECT_URI, Uri.parse(page).getQueryParameter("redirect_uri"));
        WebViewClient client = shadowOf(webView).getWebViewClient();
        // Runs the page start and finish callbacks; after the finish, the progress dialog must be
        // closed.
        client.onPageStarted(webView, page, null);
        client.onPageFinished(webView, page);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // true means the client handled the redirect itself; the activity then finishes once the
        // code is exchanged.
        assertTrue(client.shouldOverrideUrlLoading(webView, signIn(page, "alice", "alice-password")));
        assertTrue(AppWorld.idleUntil(activity::isFinishing));
        Intent answer = shadowOf(activity).getResultIntent();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        // Whatever code and intent the login activity set are delivered back to PickActivity, as
        // the system would.
        shadowOf(mPick).receiveResult(login.intent, Activity.RESULT_CANCELED, answer);
    }

    @Test
    public void signingInShowsTheUsersPhotosAndTheFeedThoseOfWhomSheFollows() throws Exception {
        // An earlier session cookie is planted, and sign-in must clear it.
        CookieManager.getInstance().setCookie(mApi, "session=earlier");
        logInAsAlice();
        assertNull(CookieManager.getInstance().getCookie(mApi));
        assertTrue(AppWorld.idleUntil(() -> shown().equals(photos("alice", 3))));
        assertEquals(View.GONE, mPick.findViewById(R.id.button_login).getVisibility());
        // The client's token is also kept in the activity's private preferences under
        // "access_token".
        assertEquals(mTab.mInstagramClient.getAccessToken(),
                mPick.getPreferences(Context.MODE_PRIVATE).getString("access_token", null));

        // The feed lists photos of the user that the signed-in user follows.
        mPick.findViewById(R.id.button_feed).performClick();
        assertTrue(AppWorld.idleUntil(() -> shown().equals(photos("bob", 2))));
        assertTrue(AppWorld.idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing()));
    }

    @Test
    public void anErrorAnswerHandsAnEmptyListAndClosesTheProgress() throws Exception {
        // A token the service does not know makes it answer with an error.
        mTab.mInstagramClient.setAccessToken("unknown-token");
        mPick.findViewById(R.id.button_me).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        assertTrue(AppWorld.idleUntil(() -> !progress.isShowing()));
        assertEquals(Arrays.asList(), shown());
    }

    @Test
    public void anUnknownCodeSignsNobodyIn() throws Exception {
        mPick.findViewById(R.id.button_login).performClick();
        Intent login = shadowOf(mPick).getNextStartedActivityForResult().intent;
        InstagramLoginActivity activity = Robolectric.buildActivity(InstagramLoginActivity.class, login).setup().get();
        AppWorld.idle();
        WebView webView = (WebView) activity.findViewById(R.id.web_view);
        // A wrong password gets no redirect.
        assertNull(signIn(shadowOf(webView).getLastLoadedUrl(), "alice", "wrong"));
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, InstagramClient.REDIRECT_URI + "?code=made-up");
        // A code the service never issued must leave the login activity open.
        assertFalse(AppWorld.idleUntil(activity::isFinishing));
    }
}
