package com.pelnemex.mom.ui.web;

import android.net.Uri;

/**
 * Contract for a web page host: progress, URL overriding and navigation.
 */
public interface WebViewListener {

    void setProgress(int newProgress);

    boolean shouldOverrideUrl(Uri uri);

    void reload2();

    void loadUrl2(String url);

    void onBackPressed2();

    void goBack2();

    void stopLoading2();

    void clearHistory2();
}
