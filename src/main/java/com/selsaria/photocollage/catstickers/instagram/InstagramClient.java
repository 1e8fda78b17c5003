package com.selsaria.photocollage.catstickers.instagram;

import android.webkit.WebView;

import java.util.ArrayList;

public class InstagramClient {
    private String mRequestToken;
    private String mAccessToken;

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

    public void login(WebView webView) {
    }

    public void logout(WebView webView) {
    }

    public void getMe() {
    }

    public void getFeed() {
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

    public void setAccessToken(String accessToken) {
        mAccessToken = accessToken;
    }

    public void setOnLoginListener(OnLoginListener listener) {
    }

    public void setOnLogoutListener(OnLogoutListener listener) {
    }

    public void setOnGetDataListener(OnGetDataListener listener) {
    }
}
