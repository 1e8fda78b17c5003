/*
 * Runs an Instagram sign-in inside a WebView and returns the resulting tokens to the caller.
 * onCreate shows a loading dialog and creates an InstagramClient. It registers callbacks and asks
 * the client to log out. The logout callback then starts the login, so a fresh sign-in follows the
 * cleared session. When the login callback fires, both tokens are put into the result Intent and
 * the activity finishes. The dialog is dismissed as soon as a page finishes loading.
 */
package com.selsaria.photocollage.catstickers;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.selsaria.photocollage.catstickers.instagram.InstagramClient;

public class InstagramLoginActivity extends Activity {
    /**
     * Extra keys under which onLogin puts the two tokens into the result Intent.
     */
    public static final String REQUEST_TOKEN_KEY = "request_token";
    public static final String ACCESS_TOKEN_KEY = "access_token";

    private InstagramClient mInstagramClient;
    private ProgressDialog mProgressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_instagram_login);
        showProgressDialog();

        mInstagramClient = new InstagramClient();
        final WebView webView = (WebView) findViewById(R.id.web_view);

        // login is only called from the logout listener below, so this logout call is what starts
        // the whole sign-in sequence.
        mInstagramClient.logout(webView);
        mInstagramClient.setOnLoginListener(new InstagramClient.OnLoginListener() {
            @Override
            public void onLogin() {
                String requestToken = mInstagramClient.getRequestToken();
                String accessToken = mInstagramClient.getAccessToken();
                Intent intent = new Intent();
                intent.putExtra(REQUEST_TOKEN_KEY, requestToken);
                intent.putExtra(ACCESS_TOKEN_KEY, accessToken);
                // When this activity is embedded in a parent activity, the result is set on the
                // parent instead of on this activity.
                if (getParent() == null) {
                    setResult(Activity.RESULT_CANCELED, intent);
                } else {
                    getParent().setResult(Activity.RESULT_CANCELED, intent);
                }
                finish();
            }

            @Override
            public void onLoadStarted() {

            }

            @Override
            public void onLoadFinished() {
                hideProgressDialog();
            }
        });

        // log in again once the previous session has been cleared
        mInstagramClient.setOnLogoutListener(new InstagramClient.OnLogoutListener() {
            @Override
            public void onLogout() {
                mInstagramClient.login(webView);
            }
        });

    }

    private void showProgressDialog() {
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setMessage("Loading...");
        mProgressDialog.show();
    }

    private void hideProgressDialog() {
        // Guard for a dismiss that comes before showProgressDialog has created the dialog.
        if (mProgressDialog != null) mProgressDialog.dismiss();
    }
}
