/*
 * Extracts a zip archive on a new thread per call, writing each entry under dir. The listener is
 * called on that worker thread in a fixed order: onStart, then one progress call per entry, then
 * success or failure. Files already in dir that the archive doesn't contain are left in place.
 */
package com.game.utils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

// 解压器：在后台线程解压，targetDir为空时解压到zip旁与zip同名(不含扩展名)的文件夹
public class ZipUtil {
    public interface OnUnzipListener {
        // 解压进度(0-100)
        void onUnzipProgress(String zipFile, long progress);

        // 解压完成
        void onUnzipSuccess(String zipFile, String targetDir);

        // 解压失败
        void onUnzipFailed(Exception exception);

        void onStart();
    }

    private static final ZipUtil INSTANCE = new ZipUtil();

    public static ZipUtil get() {
        return INSTANCE;
    }

    public void unzip(String zipFile, String targetDir, OnUnzipListener listener) {
        new Thread(() -> {
            listener.onStart();
            // targetDir must not be null, and when it is empty zipFile must contain a '.'. For
            // example, .../subgame/game1.zip extracts to .../subgame/game1.
            String dir = targetDir.isEmpty() ? zipFile.substring(0, zipFile.lastIndexOf('.')) : targetDir;
            // ZipFile reads the archive at once, so a file that isn't a zip fails here with a
            // ZipException, which is an IOException, and reaches onUnzipFailed.
            try (ZipFile zip = new ZipFile(zipFile)) {
                int done = 0;
                for (Enumeration<? extends ZipEntry> entries = zip.entries(); entries.hasMoreElements(); ) {
                    ZipEntry entry = entries.nextElement();
                    File file = new File(dir, entry.getName());
                    if (entry.isDirectory()) {
                        FileUtil.createDir(file);
                    } else {
                        // The parent is created first because an archive may list a file before
                        // its folder entry, or without one.
                        FileUtil.createDir(file.getParentFile());
                        try (InputStream in = zip.getInputStream(entry)) {
                            // REPLACE_EXISTING lets a later extraction overwrite files left by an
                            // earlier one.
                            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
                        }
                    }
                    // Counts entries, not bytes: with 3 entries this reports 33, 66 and 100. 100L
                    // keeps the product in long.
                    listener.onUnzipProgress(zipFile, ++done * 100L / zip.size());
                }
                // dir is passed back so that a caller with an empty targetDir learns the folder
                // that was derived.
                listener.onUnzipSuccess(zipFile, dir);
            } catch (IOException e) {
                listener.onUnzipFailed(e);
            }
        }).start();
    }
}
