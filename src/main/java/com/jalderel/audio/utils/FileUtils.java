package com.jalderel.audio.utils;

import android.content.Context;

import java.io.File;

public class FileUtils {

    /**
     * Deletes the file; true when it is gone.
     */
    public static boolean delete(Context context, String path) {
        File file = new File(path);
        file.delete();
        return !file.exists();
    }

    /**
     * Renames the file within its folder; the new path, or "" when that name is taken or the
     * rename fails.
     */
    public static String reName(String path, String newName) {
        File file = new File(path);
        File target = new File(file.getParentFile(), newName);
        if (target.exists() || !file.renameTo(target)) {
            return "";
        }
        return target.getAbsolutePath();
    }
}
