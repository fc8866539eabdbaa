/*
 * Tests how AppActivity opens pages. An installed sub-game is shown in ViewActivity through the
 * local server with the request parameters appended. openWebView builds the same URL without a
 * query when reqParam is empty. The float button on the main view closes the third-party web view
 * through a script.
 */
package com.cocos.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.game.utils.webview.ViewActivity;
import com.game.utils.webview.WebViewData;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.List;

public class WebViewTest extends GameTestBase {
    @Test
    public void openUrlOfInstalledGameShowsItInViewActivity() throws Exception {
        write(new File(files, "subgame/game1/index.html"), "<html>game1</html>");
        // index.html already exists in subgame/game1, so openUrl starts ViewActivity instead of
        // downloading, and no zip appears.
        AppActivity.openUrl("http://localhost:9999/www/game1.zip", "0", "k=v");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ViewActivity.class.getName(), intent.getComponent().getClassName());
        // The local-server address of the installed index.html, with k=v as its query string.
        String url = "http://localhost:9999/subgame/game1/index.html?k=v";
        assertEquals(url, ((WebViewData) intent.getSerializableExtra("GameUrl")).url);
        assertFalse(new File(files, "subgame/game1.zip").exists());
        assertEquals("200 <html>game1</html>", get(url));

        // The intent AppActivity sent is replayed to build ViewActivity, so it receives the same
        // extra.
        ViewActivity view = Robolectric.buildActivity(ViewActivity.class, intent).setup().get();
        // The first child of content is the FrameLayout root, whose children are the WebView and
        // then the float button.
        ViewGroup root = (ViewGroup) ((ViewGroup) view.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(url, shadowOf((WebView) root.getChildAt(0)).getLastLoadedUrl());
        root.getChildAt(1).performClick();
        assertTrue(view.isFinishing());
    }

    @Test
    public void openWebViewWithoutReqParam() {
        // reqParam is set directly because this test calls no openUrl, and empty must mean no
        // query string.
        ReflectionHelpers.setStaticField(AppActivity.class, "reqParam", "");
        AppActivity.openWebView("game1");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("http://localhost:9999/subgame/game1/index.html", ((WebViewData) intent.getSerializableExtra("GameUrl")).url);
    }

    @Test
    public void floatButtonClosesThirdWebViewAndGoes() {
        AppActivity.openFloatButton();
        // contentViewId is the id of the FrameLayout that CocosActivity sets as its content.
        ViewGroup content = activity.findViewById(activity.contentViewId);
        assertEquals(1, content.getChildCount());
        content.getChildAt(0).performClick();
        assertEquals(0, content.getChildCount());
        // The click must remove the button and send closeWebViewThird exactly once.
        assertEquals(List.of("window.closeWebViewThird()"), scripts());
    }
}
