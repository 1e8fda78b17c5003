/*
 * Watches each navigation in an authorization WebView. A URL starting with the callback prefix has
 * its request token cut out and handed to the token listener, and its load is cancelled. Any other
 * URL is logged and loaded by the WebView, and one ending in "instagram.com/" also signals the
 * load-finished listener.
 */
package com.selsaria.photocollage.catstickers.instagram;

import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class AuthWebViewClient extends WebViewClient {

	/**
	 * Both listeners are optional; each is checked for null before it is called.
	 */
	private OnGetRequestTokenListener mOnGetRequestTokenListener;
	private OnLoadFinishedListener mOnLoadFinishedListener;

	public void setOnGetRequestTokenListener(OnGetRequestTokenListener
															 onGetRequestTokenListener) {
		mOnGetRequestTokenListener = onGetRequestTokenListener;
	}

	public void setOnLoadFinishedListener(OnLoadFinishedListener onLoadFinishedListener) {
		mOnLoadFinishedListener = onLoadFinishedListener;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (url.startsWith("https://auth-callback.example/instagram")) {

            // the callback URL carries the request token, so it is not logged
            Log.d("Instagram Log", "request token received");
            // The token is the piece after the first '=': "...?code=abc123" gives "abc123", and
            // anything after a second '=' is dropped.
            String[] urlParts = url.split("=");
            String requestToken = urlParts[1];

            if (mOnGetRequestTokenListener != null) {
                mOnGetRequestTokenListener.onGetRequestToken(requestToken);
            }
		} else {
			Log.d("instagramlog", "url: " + url);
			// Fires as navigation to the page begins, not when the page has finished loading.
			if (url.endsWith("instagram.com/")) {
				if (mOnLoadFinishedListener != null) {
					mOnLoadFinishedListener.onLoadFinished();
				}
			}
			// let the WebView load the page itself
			return false;
		}

		// Returning true stops the WebView from loading the callback URL.
		return true;
	}

	public interface OnGetRequestTokenListener {
		void onGetRequestToken(String requestToken);
	}

	public interface OnLoadFinishedListener {
		void onLoadFinished();
	}
}
