package com.android.scan;

import android.media.MediaScannerConnection;
import android.os.Environment;

import com.android.app.AppContext;

import com.cleaner.util.ICallback;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Walks WeChat's folders on external storage (tencent/MicroMsg/&lt;account&gt;/...).
 */
public class FileScanner {

    /**
     * The folder named dirName in each WeChat account folder, each as a one-entry map
     * ("path" to the absolute path). Empty when WeChat has no such folder.
     */
    public static List<Map<String, String>> scanWXDir(String dirName) {
        List<Map<String, String>> list = new ArrayList<>();
        File[] accounts = new File(Environment.getExternalStorageDirectory(), "tencent/MicroMsg").listFiles();
        if (accounts != null) {
            for (File account : accounts) {
                File dir = new File(account, dirName);
                if (dir.isDirectory()) {
                    Map<String, String> map = new HashMap<>();
                    map.put("path", dir.getAbsolutePath());
                    list.add(map);
                }
            }
        }
        return list;
    }

    /**
     * Total bytes of the files under path, walking at most maxDepth folders down (0: the whole
     * tree). Each file is reported to callback.scan(path, bytes, percent of the files reported).
     */
    public static double getFileSize(String path, int maxDepth, ICallback callback) {
        List<File> files = listFiles(new File(path), maxDepth, new ArrayList<File>());
        double total = 0;
        for (int i = 0; i < files.size(); i++) {
            File file = files.get(i);
            long size = file.length();
            total += size;
            callback.scan(file.getAbsolutePath(), size, 100f * (i + 1) / files.size());
        }
        return total;
    }

    /**
     * The files under dir, depth folders down at most (0: no limit), into out.
     */
    public static List<File> listFiles(File dir, int depth, List<File> out) {
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    if (depth != 1) {
                        listFiles(child, depth - 1, out);
                    }
                } else {
                    out.add(child);
                }
            }
        }
        return out;
    }

    /** When refresh or update last handed files to the media scanner. */
    private static long lastSync;

    /**
     * Hands every file in WeChat's folders to the media scanner, so the system's media index
     * (galleries, players) matches what is on storage.
     */
    public static void refresh() {
        sync(0);
    }

    /**
     * The same, for the files changed since the last refresh or update.
     */
    public static void update() {
        sync(lastSync);
    }

    private static synchronized void sync(long since) {
        long now = System.currentTimeMillis();
        List<String> paths = new ArrayList<>();
        for (File file : listFiles(new File(Environment.getExternalStorageDirectory(), "tencent/MicroMsg"), 0, new ArrayList<File>())) {
            if (file.lastModified() >= since) {
                paths.add(file.getAbsolutePath());
            }
        }
        if (!paths.isEmpty()) {
            MediaScannerConnection.scanFile(AppContext.getContext(), paths.toArray(new String[0]), null, null);
        }
        lastSync = now;
    }
}
