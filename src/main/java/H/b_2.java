package H;

import java.io.File;

// 文件工具
public class b_2 {
    // 删除文件或文件夹及其中所有内容，不存在时什么也不做
    public static void a(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                a(child);
            }
        }
        file.delete();
    }

    public static boolean b(String path) {
        return new File(path).exists();
    }

    // 创建文件夹
    public static void c(File dir) {
        dir.mkdirs();
    }
}
