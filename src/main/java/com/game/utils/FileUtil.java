/*
 * Small file helpers used by the downloader and unzipper: recursive delete, an existence check and
 * directory creation.
 */
package com.game.utils;

import java.io.File;

// 文件工具
public class FileUtil {
    // 删除文件或文件夹及其中所有内容，不存在时什么也不做
    public static void deleteFile(File file) {
        // listFiles gives null for a plain file or a missing path, which ends the recursion there.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        file.delete();
    }

    public static boolean isFileExists(String path) {
        return new File(path).exists();
    }

    // 创建文件夹
    public static void createDir(File dir) {
        dir.mkdirs();
    }
}
