package com.android.common;

import java.io.File;

/**
 * Deletes files and whole directory trees.
 */
public class FileUtils {

    /**
     * Deletes the file, or the directory with everything in it. A null or missing file gives
     * false; so does any entry that could not be deleted.
     */
    public static boolean delete(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        boolean ok = true;
        File[] children = file.isDirectory() ? file.listFiles() : null;
        if (children != null) {
            for (File child : children) {
                ok &= delete(child);
            }
        }
        return file.delete() && ok;
    }

    public static boolean deleteFile(String path) {
        return path != null && delete(new File(path));
    }
}
