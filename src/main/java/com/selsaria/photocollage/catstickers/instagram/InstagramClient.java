/*
 * Drives an OAuth sign-in to Instagram in a WebView and fetches photo lists for the signed-in
 * user. login loads the authorize page, and the WebViewClient hands back a code.
 * requestAccessToken exchanges that code for an access token on a worker thread, and getMe or
 * getFeed then use the token to fetch photo URLs on another thread. Network work runs off the main
 * thread. Results and the login and logout callbacks are posted through mHandler, so listeners run
 * on the main thread. The token fields are shared state: getPhotos reads mAccessToken when it is
 * called, so it needs a completed login or setAccessToken first.
 */
package com.selsaria.photocollage.catstickers.instagram;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.WebView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

/**
 * Signs in to Instagram in a WebView and fetches the signed-in user's photos and feed. The
 * service's address and the app's client id are settings: the system properties
 * instagram.api_url and instagram.client_id.
 */
public class InstagramClient {
    /**
     * The same value is sent in the authorize URL and in the token exchange.
     */
    public static final String REDIRECT_URI = "https://auth-callback.example/instagram";
    /**
     * Used when the instagram.api_url system property is not set.
     */
    private static final String DEFAULT_API_URL = "https://api.instagram.com";
    /**
     * Used when the instagram.client_id system property is not set.
     */
    private static final String DEFAULT_CLIENT_ID = "catstickers-client-id";

    /**
     * The authorization code from the last sign-in, kept only for getRequestToken.
     */
    private String mRequestToken;
    /**
     * Written on the main thread once the exchange succeeds, and read by getPhotos to build its
     * URL.
     */
    private String mAccessToken;
    private OnLoginListener mOnLoginListener;
    private OnLogoutListener mOnLogoutListener;
    private OnGetDataListener mOnGetDataListener;
    /**
     * Bound to the main looper, so every posted callback runs on the UI thread whichever thread
     * posts it.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    public interface OnLoginListener {
        void onLogin();

        void onLoadStarted();

        void onLoadFinished();
    }

    public interface OnLogoutListener {
        void onLogout();
    }

    public interface OnGetDataListener {
        void onGetPhotos(ArrayList<String> photoUrlList);

        void onGetFriends(ArrayList<UserInfo> userInfoList);
    }

    public static class UserInfo {
    }

    /**
     * The properties are read on every call, so a change takes effect on the next request.
     */
    private static String apiUrl() {
        return System.getProperty("instagram.api_url", DEFAULT_API_URL);
    }

    private static String clientId() {
        return System.getProperty("instagram.client_id", DEFAULT_CLIENT_ID);
    }

    /**
     * Shows the service's sign-in page; the code it sends to the callback is the request token,
     * which is exchanged for the access token before onLogin.
     */
    public void login(WebView webView) {
        // Each override calls super first so AuthWebViewClient keeps its own page handling, then
        // reports the page load to the login listener if one is set.
        AuthWebViewClient client = new AuthWebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                if (mOnLoginListener != null) {
                    mOnLoginListener.onLoadStarted();
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (mOnLoginListener != null) {
                    mOnLoginListener.onLoadFinished();
                }
            }
        };
        client.setOnLoadFinishedListener(new AuthWebViewClient.OnLoadFinishedListener() {
            @Override
            public void onLoadFinished() {
                if (mOnLoginListener != null) {
                    mOnLoginListener.onLoadFinished();
                }
            }
        });
        // The code is saved before the exchange starts, so getRequestToken returns it even if the
        // exchange then fails.
        client.setOnGetRequestTokenListener(new AuthWebViewClient.OnGetRequestTokenListener() {
            @Override
            public void onGetRequestToken(String requestToken) {
                mRequestToken = requestToken;
                requestAccessToken(requestToken);
            }
        });
        webView.setWebViewClient(client);
        // Each parameter is URL-encoded separately. response_type=code asks the service to send a
        // code to the callback instead of a token.
        webView.loadUrl(apiUrl() + "/oauth/authorize/?client_id=" + Uri.encode(clientId())
                + "&redirect_uri=" + Uri.encode(REDIRECT_URI) + "&response_type=code");
    }

    /**
     * The exchange runs on its own thread because Android forbids network access on the main
     * thread.
     */
    private void requestAccessToken(final String code) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // A form body makes fetch send a POST; the code is encoded like the other
                    // fields.
                    String body = "client_id=" + Uri.encode(clientId()) + "&grant_type=authorization_code"
                            + "&redirect_uri=" + Uri.encode(REDIRECT_URI) + "&code=" + Uri.encode(code);
                    // A reply without access_token throws JSONException and ends in the catch
                    // below, just like a failed connection.
                    final String accessToken = new JSONObject(fetch(apiUrl() + "/oauth/access_token", body)).getString("access_token");
                    // The token is stored on the main thread, immediately before onLogin, so the
                    // listener can use it right away.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mAccessToken = accessToken;
                            if (mOnLoginListener != null) {
                                mOnLoginListener.onLogin();
                            }
                        }
                    });
                } catch (IOException | JSONException e) {
                    // A failed exchange is only logged. onLogin is not called and mAccessToken
                    // keeps its previous value.
                    Log.e("InstagramClient", "no access token", e);
                }
            }
        }).start();
    }

    /**
     * Forgets the web sign-in; onLogout follows, after this returns.
     */
    public void logout(WebView webView) {
        // CookieManager clears every cookie of the app's WebViews, so the service's session cookie
        // goes with them.
        CookieManager.getInstance().removeAllCookie();
        // Posting makes onLogout arrive on the main thread after logout has returned, even when
        // logout is called on the main thread.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mOnLogoutListener != null) {
                    mOnLogoutListener.onLogout();
                }
            }
        });
    }

    /**
     * The signed-in user's recent photos, to onGetPhotos.
     */
    public void getMe() {
        getPhotos("/v1/users/self/media/recent/");
    }

    /**
     * The photos of whom the user follows, to onGetPhotos.
     */
    public void getFeed() {
        getPhotos("/v1/users/self/feed");
    }

    /**
     * Hands the photo URLs of the answer to onGetPhotos on the main thread; an error hands an
     * empty list.
     */
    private void getPhotos(final String path) {
        // The URL, token included, is built on the calling thread at call time, so a later
        // setAccessToken does not affect a request already started.
        final String url = apiUrl() + path + "?access_token=" + Uri.encode(String.valueOf(mAccessToken));
        new Thread(new Runnable() {
            @Override
            public void run() {
                final ArrayList<String> photoUrls = new ArrayList<>();
                try {
                    // The reply must hold a data array. For each entry the URL is taken from
                    // images.standard_resolution.url, so three entries give three URLs in reply
                    // order.
                    JSONArray data = new JSONObject(fetch(url, null)).getJSONArray("data");
                    for (int i = 0; i < data.length(); i++) {
                        photoUrls.add(data.getJSONObject(i).getJSONObject("images").getJSONObject("standard_resolution").getString("url"));
                    }
                } catch (IOException | JSONException e) {
                    Log.e("InstagramClient", "no photos", e);
                    // Clearing makes the result all or nothing: URLs read before a malformed entry
                    // are dropped and not handed on.
                    photoUrls.clear();
                }
                // The post happens on success and on error alike, so the listener always gets
                // onGetPhotos, with an empty list on failure.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mOnGetDataListener != null) {
                            mOnGetDataListener.onGetPhotos(photoUrls);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * GETs the url, or POSTs the form when there is one; an answer other than 200 is an error.
     */
    private static String fetch(String url, String form) throws IOException {
        // The connection is disconnected in finally on every path, including the error throw
        // below.
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            // A null form means a GET. setDoOutput with a body makes HttpURLConnection send a POST
            // instead.
            if (form != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(form.getBytes("UTF-8"));
                }
            }
            // getResponseCode sends the request and waits for the status. Any status but 200,
            // redirects and 201 included, becomes an IOException that carries the URL.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException(url + " answered " + connection.getResponseCode());
            }
            ByteArrayOutputStream answer = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[4096];
                // read returns -1 at end of stream, which ends the loop. The whole reply is
                // buffered before decoding.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    answer.write(buffer, 0, n);
                }
            }
            // Decoding only after all bytes are in keeps a multi-byte UTF-8 character that
            // straddles two 4096-byte reads intact.
            return answer.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }

    public String getRequestToken() {
        return mRequestToken;
    }

    public void setRequestToken(String requestToken) {
        mRequestToken = requestToken;
    }

    public String getAccessToken() {
        return mAccessToken;
    }

    /**
     * Lets a caller restore a saved token so getMe and getFeed work without a new sign-in.
     */
    public void setAccessToken(String accessToken) {
        mAccessToken = accessToken;
    }

    public void setOnLoginListener(OnLoginListener listener) {
        mOnLoginListener = listener;
    }

    public void setOnLogoutListener(OnLogoutListener listener) {
        mOnLogoutListener = listener;
    }

    public void setOnGetDataListener(OnGetDataListener listener) {
        mOnGetDataListener = listener;
    }
}
