/*
 * Shows one page full-screen. It reads the WebViewData passed under the "GameUrl" extra and fills
 * a FrameLayout with a WebView that has JavaScript and DOM storage on. It loads the URL and, if
 * asked, lays the float button over the page.
 */
package com.game.utils.webview;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

// 全屏WebView，加载GameUrl中的地址
public class ViewActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extra is required: without it game is null when the URL is loaded.
        WebViewData game = (WebViewData) getIntent().getSerializableExtra("GameUrl");
        FrameLayout root = new FrameLayout(this);
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        root.addView(webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(root);
        webView.loadUrl(game.url);
        if (game.floatButton) {
            // Added after the WebView so it is drawn on top, and a click removes it and finishes
            // the activity.
            new FloatButton().show(root, this::finish, true);
        }
    }
}
