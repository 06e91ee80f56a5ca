/*
 * Validates a directory path and returns its direct entries, files and subfolders alike, as a
 * mutable list.
 */
package com.selvovel.support.logx.utils;

import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FindFileUtils {

    public static List<File> find(String dirPath) throws IOException {
        List<File> res;
        // TextUtils.isEmpty is true for null as well as for an empty string.
        if (TextUtils.isEmpty(dirPath)) {
            throw new IOException("路径为空");
        }
        final File dir = new File(dirPath);
        if (!dir.exists()) {
            throw new IOException("目录不存在：" + dirPath);
        }
        if (!dir.isDirectory()) {
            throw new IOException("不是目录：" + dirPath);
        }
        final File[] files = dir.listFiles();
        // listFiles() returns null when the directory cannot be read
        if (files == null) {
            return new ArrayList<File>();
        }
        // Copied into an ArrayList because Arrays.asList is fixed-size and the searchers remove
        // entries through its iterator.
        res = new ArrayList<File>(Arrays.asList(files));
        return res;
    }
}
