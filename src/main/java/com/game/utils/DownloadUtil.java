/*
 * Downloads a URL on a new thread per call through one shared OkHttp client. The body is streamed
 * into a file named after the URL's last path segment inside dir. Progress, success and failure
 * reach the listener on that worker thread, not the caller's, so a listener that touches views
 * must switch threads itself.
 */
package com.game.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

// 下载器：在后台线程把url下载到dir中，文件名取url的最后一段
public class DownloadUtil {
    public interface OnDownloadListener {
        // 下载失败
        void onDownloadFailed();

        // 下载完成
        void onDownloadSuccess(String url, String savedFilePath);

        // 下载进度(0-100)
        void onDownloading(String url, int progress);
    }

    private static final DownloadUtil INSTANCE = new DownloadUtil();
    /**
     * One client serves every download, so all calls share its connection pool.
     */
    private final OkHttpClient client = new OkHttpClient();

    public static DownloadUtil get() {
        return INSTANCE;
    }

    public void download(String url, String dir, OnDownloadListener listener) {
        new Thread(() -> {
            try {
                Request request = new Request.Builder().url(url).build();
                // execute blocks only this worker thread, and try-with-resources closes the
                // response and its body on every path.
                try (Response response = client.newCall(request).execute()) {
                    // A non-2xx status becomes an IOException so that it takes the same failure
                    // callback. The directory and the file are not created then.
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    List<String> segments = request.url().pathSegments();
                    File file = new File(dir, segments.get(segments.size() - 1));
                    FileUtil.createDir(file.getParentFile());
                    ResponseBody body = response.body();
                    // contentLength is -1 when the server sends no length, and then every progress
                    // value below is 0.
                    long total = body.contentLength();
                    long done = 0;
                    int percent = -1;
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                        byte[] buffer = new byte[8192];
                        for (int n; (n = in.read(buffer)) != -1; ) {
                            out.write(buffer, 0, n);
                            done += n;
                            // The product is computed in long so that big files don't overflow:
                            // total 2000 and done 1500 give 150000 / 2000 = 75.
                            int now = total > 0 ? (int) (done * 100 / total) : 0;
                            // Only a higher whole percent is reported, so the listener gets at
                            // most 101 calls, and a single 0 when the length is unknown.
                            if (now > percent) {
                                percent = now;
                                listener.onDownloading(url, percent);
                            }
                        }
                    }
                    // Runs after both streams have closed, so the file is complete on disk when
                    // the listener sees it.
                    listener.onDownloadSuccess(url, file.getAbsolutePath());
                }
            } catch (IOException | IllegalArgumentException e) {
                listener.onDownloadFailed();
            }
        }).start();
    }
}
