/*
 * Base for the Robolectric tests. Before each test it clears the log and brings AppActivity up
 * with setup(), keeping the activity and its files directory. After each test it stops the
 * activity's HTTP server so that the next test can bind the port again. Scripts sent to the page
 * are read back from the log, and awaitScript polls for those sent from worker threads.
 */
package com.cocos.game;

import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;
import java.util.stream.Collectors;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** Starts AppActivity as Robolectric does and reads the scripts that reach the engine's evalString. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {
    protected AppActivity activity;
    protected File files;

    @Before
    public void startActivity() {
        // Cleared before setup so that scripts from the previous test don't leak, while setup's
        // own scripts remain.
        ShadowLog.clear();
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        files = activity.getFilesDir();
    }

    @After
    public void stopServer() {
        // Frees port 9999, which the next test's activity needs for its own server.
        activity.http.stop();
    }

    protected static List<String> scripts() {
        // Each log message under the bridge tag is one whole script, in the order sent.
        return ShadowLog.getLogsForTag("CocosJavascriptJavaBridge").stream().map(item -> item.msg).collect(Collectors.toList());
    }

    protected static void awaitScript(String prefix) throws InterruptedException {
        // Polls up to 100 times, 100 ms apart, about 10 seconds, before the assertion below fails
        // with the scripts seen.
        for (int i = 0; i < 100 && scripts().stream().noneMatch(script -> script.startsWith(prefix)); i++) {
            Thread.sleep(100);
        }
        assertTrue(prefix + " in " + scripts(), scripts().stream().anyMatch(script -> script.startsWith(prefix)));
    }

    protected static File write(File file, String text) throws IOException {
        file.getParentFile().mkdirs();
        Files.writeString(file.toPath(), text);
        return file;
    }

    /** The status code and body of a GET. */
    protected static String get(String url) throws IOException {
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            // Gives, for example, "200 hi" or "404 Not Found".
            return response.code() + " " + response.body().string();
        }
    }
}
