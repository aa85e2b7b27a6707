/*
 * Wraps java.io.File calls to make sure a file exists at a path, with an option to start over from
 * an empty file.
 */
package cn.sh.cares.csx.utils;

import java.io.File;
import java.io.IOException;

/**
 * 图片文件
 */
public class ImageUtils {

    /**
     * 建立文件（含上级目录）
     * @param path 文件路径
     * @param replace 已存在时是否删掉重建
     */
    public static File createFile(String path, boolean replace) throws IOException {
        File file = new File(path);
        File parent = file.getParentFile();
        // Only a directory that cannot be made raises an IOException here, and a path with no
        // parent skips this step.
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            throw new IOException("无法建立目录 " + parent);
        }
        // With replace false an existing file is kept along with its content, and with replace
        // true it is deleted and then recreated empty.
        if (file.exists() && replace) {
            file.delete();
        }
        if (!file.exists()) {
            file.createNewFile();
        }
        return file;
    }
}
