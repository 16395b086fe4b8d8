package com.example.administrator.caigou51.widget.web;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.ab.util.AbViewUtil;

/**
 * A WebView for in-app pages: links open in place, JavaScript and DOM storage are on, and a thin
 * bar at the top shows the loading progress. getLayout() is the container to put on screen.
 */
public class Html5Webview extends WebView {

    private final FrameLayout layout;
    private final ProgressBar progressBar;

    public Html5Webview(Context context) {
        super(context);
        layout = new FrameLayout(context);
        layout.setBackgroundColor(Color.WHITE);
        layout.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        layout.addView(progressBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AbViewUtil.scaleValue(context, 6)));
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                progressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
            }
        });
    }

    /** The container holding this WebView and its progress bar. */
    public View getLayout() {
        return layout;
    }
}
