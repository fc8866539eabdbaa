/*
 * Serializable pair of a URL and a float-button choice, carried to ViewActivity as an Intent
 * extra.
 */
package com.game.utils.webview;

import java.io.Serializable;

// ViewActivity打开的页面
public class WebViewData implements Serializable {
    public final String url;
    public final boolean floatButton;

    public WebViewData(String url, boolean floatButton) {
        this.url = url;
        this.floatButton = floatButton;
    }
}
