/*
 * Tests the sub-game flow against the app's own local server. Zips built under files/www are
 * served on port 9999, openUrl and updateBundle download and extract them, and each test waits for
 * the unzipCompleted script before reading files. It also covers listing and removing sub-games
 * and the failure paths of DownloadUtil and ZipUtil.
 */
package com.cocos.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipOutputStream;

import com.game.utils.DownloadUtil;
import com.game.utils.ZipUtil;

public class SubGameTest extends GameTestBase {
    /**
     * Writes a one-entry zip under files/www and returns its URL on the local server, so downloads
     * never leave the device.
     */
    private String serveZip(String name, String entry, String text) throws Exception {
        File zip = new File(files, "www/" + name);
        zip.getParentFile().mkdirs();
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry(entry));
            out.write(text.getBytes());
        }
        return "http://localhost:9999/www/" + name;
    }

    private String read(String path) throws Exception {
        return Files.readString(new File(files, path).toPath());
    }

    @Test
    public void openUrlDownloadsAndUnzipsSubGame() throws Exception {
        String url = serveZip("game1.zip", "index.html", "v1");
        AppActivity.openUrl(url, "0", "k=v");
        awaitScript("window['unzipCompleted']");
        // game1.zip is extracted to subgame/game1, the zip's name without its extension.
        assertEquals("v1", read("subgame/game1/index.html"));
        // Progress scripts carry the url and the percent as quoted strings, and 100 must be among
        // them.
        assertTrue(scripts().contains("window['downloadProgress']('" + url + "','100')"));
        assertTrue(scripts().stream().anyMatch(script -> script.startsWith("window['unzipProgress']")));

        // A second round with v2 and a stray file checks that an update replaces the folder
        // instead of merging into it.
        File old = write(new File(files, "subgame/game1/old.txt"), "old");
        serveZip("game1.zip", "index.html", "v2");
        // Cleared so that awaitScript waits for the second unzipCompleted, not the first.
        ShadowLog.clear();
        // Unlike WebViewTest, where an installed game opened with "0" is shown directly, here "1"
        // is passed and the game is fetched again.
        AppActivity.openUrl(url, "1", "k=v");
        awaitScript("window['unzipCompleted']");
        assertEquals("v2", read("subgame/game1/index.html"));
        assertFalse(old.exists());
    }

    @Test
    public void updateBundleReplacesHallData() throws Exception {
        File old = write(new File(files, "hallData/hall/old.txt"), "old");
        // hall.zip must land in hallData/hall, and older content there must be gone.
        AppActivity.updateBundle(serveZip("hall.zip", "main.js", "new"), "1", "7");
        awaitScript("window['unzipCompleted']");
        assertEquals("new", read("hallData/hall/main.js"));
        assertFalse(old.exists());
    }

    @Test
    public void listAndRemoveSubGames() throws Exception {
        write(new File(files, "subgame/game1/index.html"), "1");
        write(new File(files, "subgame/game2/index.html"), "2");
        // A zip lying in subgame must not be listed, since only folders count as games.
        write(new File(files, "subgame/game1.zip"), "zip");
        String list = AppActivity.getSubGameList();
        // Either order is accepted because directory listing order is not fixed.
        assertTrue(list, list.equals("[game1, game2]") || list.equals("[game2, game1]"));

        // removeDir takes the download URL and must drop the matching game folder.
        AppActivity.removeDir("http://localhost:9999/www/game1.zip");
        assertEquals("[game2]", AppActivity.getSubGameList());
    }

    @Test
    public void downloadAndUnzipErrors() throws Exception {
        CompletableFuture<Object> result = new CompletableFuture<>();
        File dir = new File(files, "downloads");
        // missing.zip doesn't exist, so the server answers 404 and the download must fail before
        // its folder is created.
        DownloadUtil.get().download("http://localhost:9999/www/missing.zip", dir.getPath(), new DownloadUtil.OnDownloadListener() {
            public void onDownloadFailed() { result.complete("failed"); }
            public void onDownloadSuccess(String url, String savedFilePath) { result.complete(savedFilePath); }
            public void onDownloading(String url, int progress) {}
        });
        assertEquals("failed", result.get(10, TimeUnit.SECONDS));
        assertFalse(dir.exists());
        assertTrue(get("http://localhost:9999/www/missing.zip").startsWith("404 "));

        CompletableFuture<Object> unzipped = new CompletableFuture<>();
        // A text file named .zip with an empty targetDir: ZipFile rejects it, and the failure
        // callback receives a ZipException.
        ZipUtil.get().unzip(write(new File(files, "plain.zip"), "no zip").getPath(), "", new ZipUtil.OnUnzipListener() {
            public void onUnzipProgress(String zipFile, long progress) {}
            public void onUnzipSuccess(String zipFile, String targetDir) { unzipped.complete(targetDir); }
            public void onUnzipFailed(Exception exception) { unzipped.complete(exception); }
            public void onStart() {}
        });
        assertTrue(unzipped.get(10, TimeUnit.SECONDS) instanceof ZipException);
    }
}
