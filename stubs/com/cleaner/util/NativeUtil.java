// Stands in for the maker's native junk scanner (a JNI library behind com.cleaner.util.NativeUtil).
// Plain Java: it walks the device's external storage and asks PackageManager which packages are
// installed, then reports through ICallback on the calling thread. Every result comes from the
// files present; no rule data is copied or loaded.
package com.cleaner.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

public class NativeUtil {

    /** Files of this size or more are reported as large files (type 1). */
    public static final long LARGE_FILE_BYTES = 10L * 1024 * 1024;

    /** Folder names that ad SDKs use for their creatives and splash caches. */
    static final Pattern AD_DIR = Pattern.compile("\\.?(vungle.*|ads?_?cache|ad_?splash.*|splash(_?ad)?(_?cache)?)");
    /** Folder names that hold logs and temporary files. */
    static final Pattern LOG_DIR = Pattern.compile("x?logs?|crash|te?mp|cdntemp");
    static final Pattern LOG_FILE = Pattern.compile(".*\\.(x?log|tmp)");
    static final Pattern VIDEO_FILE = Pattern.compile(".*\\.(mp4|ts|m3u8|flv)");

    /** Douyin, Douyin Lite, Kuaishou and Kuaishou Lite. */
    static final String[] SHORT_VIDEO_PACKAGES = {"com.ss.android.ugc.aweme", "com.ss.android.ugc.aweme.lite",
            "com.smile.gifmaker", "com.kuaishou.nebula"};
    static final String WECHAT_PACKAGE = "com.tencent.mm";
    /** WeChat folders whose files are rebuilt on demand (downloaded moments, avatars, caches). */
    static final Pattern WECHAT_CACHE_DIR = Pattern.compile("cache|sns|avatar");

    private static final int AD_DEPTH = 4;

    private static volatile Context appContext;

    /** Keeps the application context, used to look up installed packages. */
    public static void copyFiles(Context context) {
        appContext = context.getApplicationContext();
    }

    /** The native library bound these data classes by name; plain Java needs nothing. */
    public static void nativeRegisterDataClass(String packageSetsClass, String categorySetsClass, String itemClass) {
    }

    public static void nativeInit(ICallback callback, long now) {
        callback.onInit(0);
    }

    /**
     * Full scan. For every folder in Android/data and Android/obb: a package that is not installed
     * gives one "Residual" item (installed status 2); an installed one gives "Cache" items (the
     * entries of its cache folder) and "Ad" items (ad SDK folders, isAd 1). Then every file on
     * storage: APKs are type 2, others of LARGE_FILE_BYTES or more type 1. Calls scan for each
     * item found, then result(sets) once, then result2(files) once.
     */
    public static void nativeGetJunkInfo(ICallback callback, long now) {
        Map<String, AppJunkPackageSets> sets = new LinkedHashMap<>();
        List<AppFileItem> files = new ArrayList<>();
        File root = storageRoot();
        if (root != null) {
            String[] areas = {"Android/data", "Android/obb"};
            for (int a = 0; a < areas.length; a++) {
                File[] dirs = listDirs(new File(root, areas[a]));
                for (int i = 0; i < dirs.length; i++) {
                    float percent = (a + (float) i / dirs.length) * 25;
                    scanAppDir(dirs[i], a == 0, sets, callback, percent);
                }
            }
            File[] top = list(root);
            for (int i = 0; i < top.length; i++) {
                collectFiles(top[i], files, callback, 50 + 50f * i / top.length);
            }
        }
        callback.result(new ArrayList<>(sets.values()));
        callback.result2(files);
    }

    /**
     * Re-measures every item of the given sets in place (0 when gone) and the category totals,
     * then calls result(total bytes) once. The list may be the caller's live one: a copy is walked.
     */
    public static void nativeScanFileSize(List<AppJunkPackageSets> sets, ICallback callback, long now) {
        double total = 0;
        for (AppJunkPackageSets set : new ArrayList<>(sets)) {
            for (AppJunkCategorySets category : set.getItems()) {
                double categorySize = 0;
                for (AppJunkItem item : category.getItems()) {
                    item.setSize(sizeOf(new File(item.getPath())));
                    categorySize += item.getSize();
                }
                category.setSize(categorySize);
                total += categorySize;
            }
        }
        callback.result(total);
    }

    /**
     * Short-video apps' storage. Calls scan for each file, then result2 twice: first the junk
     * (log and temporary files anywhere, non-video files of the cache folder), then the browsed
     * video cache (video files, or files under a "video" folder, of the cache folder).
     */
    public static void nativeGetShortVideoInfo(ICallback callback) {
        List<AppFileItem> junk = new ArrayList<>();
        List<AppFileItem> videos = new ArrayList<>();
        File root = storageRoot();
        if (root != null) {
            for (int i = 0; i < SHORT_VIDEO_PACKAGES.length; i++) {
                float percent = 100f * (i + 1) / SHORT_VIDEO_PACKAGES.length;
                File appDir = new File(root, "Android/data/" + SHORT_VIDEO_PACKAGES[i]);
                List<File> found = new ArrayList<>();
                listFiles(appDir, found);
                for (File file : found) {
                    String rel = relative(appDir, file);
                    boolean inCache = rel.startsWith("cache/");
                    List<AppFileItem> target;
                    if (inCache && (VIDEO_FILE.matcher(file.getName().toLowerCase(Locale.US)).matches()
                            || rel.contains("video"))) {
                        target = videos;
                    } else if (inCache || isLog(rel)) {
                        target = junk;
                    } else {
                        continue;
                    }
                    AppFileItem item = fileItem(file, file.length(), AppFileItem.TYPE_CACHE);
                    target.add(item);
                    callback.scan(item.getPath(), item.getSize(), percent);
                }
            }
        }
        callback.result2(junk);
        callback.result2(videos);
    }

    /**
     * WeChat storage (tencent/MicroMsg and Android/data/com.tencent.mm). Calls scan for each file,
     * then result with one package set holding a "Junk" category (logs and temporary files) and a
     * "Cache" category (files under cache, sns and avatar folders); each item is one file. Chat
     * images, videos, voice and downloads are left out.
     */
    public static void nativeGetWXInfo(ICallback callback) {
        AppJunkPackageSets set = new AppJunkPackageSets();
        set.setPackageName(WECHAT_PACKAGE);
        String label = appLabel(WECHAT_PACKAGE);
        set.setInstalledStatus(label == null ? AppJunkPackageSets.NOT_INSTALLED : AppJunkPackageSets.INSTALLED);
        AppJunkCategorySets junk = category(set, "Junk");
        AppJunkCategorySets cache = category(set, "Cache");
        File root = storageRoot();
        if (root != null) {
            File[] dirs = {new File(root, "tencent/MicroMsg"), new File(root, "Android/data/" + WECHAT_PACKAGE)};
            for (int d = 0; d < dirs.length; d++) {
                List<File> found = new ArrayList<>();
                listFiles(dirs[d], found);
                for (File file : found) {
                    String rel = relative(dirs[d], file);
                    AppJunkCategorySets target = isLog(rel) ? junk : inDir(rel, WECHAT_CACHE_DIR) ? cache : null;
                    if (target != null) {
                        AppJunkItem item = junkItem(WECHAT_PACKAGE, label, file, file.length(), 0);
                        target.getItems().add(item);
                        target.setSize(target.getSize() + item.getSize());
                        callback.scan(item.getPath(), item.getSize(), 50f * (d + 1));
                    }
                }
            }
        }
        List<AppJunkPackageSets> list = new ArrayList<>();
        list.add(set);
        callback.result(list);
    }

    private static void scanAppDir(File dir, boolean dataArea, Map<String, AppJunkPackageSets> sets,
                                   ICallback callback, float percent) {
        String pkg = dir.getName();
        String label = appLabel(pkg);
        if (label == null) {
            add(sets, pkg, AppJunkPackageSets.NOT_INSTALLED, "Residual",
                    junkItem(pkg, null, dir, sizeOf(dir), 0), callback, percent);
            return;
        }
        File cache = new File(dir, "cache");
        for (File entry : list(dir)) {
            if (dataArea && entry.equals(cache)) {
                for (File cached : list(cache)) {
                    boolean ad = cached.isDirectory() && isAdDir(cached);
                    add(sets, pkg, AppJunkPackageSets.INSTALLED, ad ? "Ad" : "Cache",
                            junkItem(pkg, label, cached, sizeOf(cached), ad ? 1 : 0), callback, percent);
                }
            } else {
                findAdDirs(entry, pkg, label, AD_DEPTH, sets, callback, percent);
            }
        }
    }

    private static void findAdDirs(File dir, String pkg, String label, int depth,
                                   Map<String, AppJunkPackageSets> sets, ICallback callback, float percent) {
        if (depth == 0 || !dir.isDirectory() || isSymlink(dir)) {
            return;
        }
        if (isAdDir(dir)) {
            add(sets, pkg, AppJunkPackageSets.INSTALLED, "Ad", junkItem(pkg, label, dir, sizeOf(dir), 1), callback, percent);
            return;
        }
        for (File child : list(dir)) {
            findAdDirs(child, pkg, label, depth - 1, sets, callback, percent);
        }
    }

    private static void add(Map<String, AppJunkPackageSets> sets, String pkg, int installedStatus, String junkType,
                            AppJunkItem item, ICallback callback, float percent) {
        AppJunkPackageSets set = sets.get(pkg);
        if (set == null) {
            set = new AppJunkPackageSets();
            set.setPackageName(pkg);
            set.setInstalledStatus(installedStatus);
            sets.put(pkg, set);
        }
        AppJunkCategorySets category = null;
        for (AppJunkCategorySets c : set.getItems()) {
            if (c.getJunkType().equals(junkType)) {
                category = c;
            }
        }
        if (category == null) {
            category = category(set, junkType);
        }
        category.getItems().add(item);
        category.setSize(category.getSize() + item.getSize());
        callback.scan(item.getPath(), item.getSize(), percent);
    }

    private static void collectFiles(File file, List<AppFileItem> files, ICallback callback, float percent) {
        if (isSymlink(file)) {
            return;
        }
        if (file.isDirectory()) {
            for (File child : list(file)) {
                collectFiles(child, files, callback, percent);
            }
            return;
        }
        long length = file.length();
        AppFileItem item;
        if (file.getName().toLowerCase(Locale.US).endsWith(".apk")) {
            item = fileItem(file, length, AppFileItem.TYPE_APK);
        } else if (length >= LARGE_FILE_BYTES) {
            item = fileItem(file, length, AppFileItem.TYPE_LARGE);
        } else {
            return;
        }
        files.add(item);
        callback.scan(item.getPath(), item.getSize(), percent);
    }

    private static AppJunkCategorySets category(AppJunkPackageSets set, String junkType) {
        AppJunkCategorySets category = new AppJunkCategorySets();
        category.setJunkType(junkType);
        set.getItems().add(category);
        return category;
    }

    private static AppJunkItem junkItem(String pkg, String label, File file, double size, int isAd) {
        AppJunkItem item = new AppJunkItem();
        item.setPackageName(pkg);
        if (label != null) {
            item.setAppName(label);
        }
        item.setPath(file.getAbsolutePath());
        item.setSize(size);
        item.setIsAd(isAd);
        return item;
    }

    private static AppFileItem fileItem(File file, double size, int type) {
        AppFileItem item = new AppFileItem();
        item.setPath(file.getAbsolutePath());
        item.setFileName(file.getName());
        item.setSize(size);
        item.setType(type);
        return item;
    }

    private static boolean isAdDir(File dir) {
        return AD_DIR.matcher(dir.getName().toLowerCase(Locale.US)).matches();
    }

    /** True for a log or temporary file, or a file under a log or temporary folder. */
    private static boolean isLog(String rel) {
        String name = rel.substring(rel.lastIndexOf('/') + 1);
        return LOG_FILE.matcher(name.toLowerCase(Locale.US)).matches() || inDir(rel, LOG_DIR);
    }

    private static boolean inDir(String rel, Pattern dirName) {
        String[] parts = rel.toLowerCase(Locale.US).split("/");
        for (int i = 0; i < parts.length - 1; i++) {
            if (dirName.matcher(parts[i]).matches()) {
                return true;
            }
        }
        return false;
    }

    private static String relative(File base, File file) {
        return file.getAbsolutePath().substring(base.getAbsolutePath().length() + 1).replace(File.separatorChar, '/');
    }

    /**
     * The app's label, or null when the package is not installed. Before copyFiles gave a context,
     * every package counts as installed (labelled with its name), so no folder is taken for residue.
     */
    private static String appLabel(String pkg) {
        if (appContext == null) {
            return pkg;
        }
        PackageManager pm = appContext.getPackageManager();
        try {
            ApplicationInfo info = pm.getApplicationInfo(pkg, 0);
            return String.valueOf(info.loadLabel(pm));
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    private static File storageRoot() {
        File root = Environment.getExternalStorageDirectory();
        return root != null && root.isDirectory() ? root : null;
    }

    /** Sum of the file lengths under file; symbolic links count 0 and are not followed. */
    static long sizeOf(File file) {
        if (isSymlink(file)) {
            return 0;
        }
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        for (File child : list(file)) {
            size += sizeOf(child);
        }
        return size;
    }

    private static void listFiles(File dir, List<File> out) {
        for (File child : list(dir)) {
            if (isSymlink(child)) {
                continue;
            }
            if (child.isDirectory()) {
                listFiles(child, out);
            } else {
                out.add(child);
            }
        }
    }

    private static File[] listDirs(File dir) {
        List<File> dirs = new ArrayList<>();
        for (File child : list(dir)) {
            if (child.isDirectory() && !child.getName().startsWith(".") && !isSymlink(child)) {
                dirs.add(child);
            }
        }
        return dirs.toArray(new File[0]);
    }

    private static File[] list(File dir) {
        File[] children = dir.listFiles();
        return children == null ? new File[0] : children;
    }

    private static boolean isSymlink(File file) {
        try {
            File parent = file.getAbsoluteFile().getParentFile();
            File inParent = parent == null ? file : new File(parent.getCanonicalFile(), file.getName());
            return !inParent.getCanonicalFile().equals(inParent.getAbsoluteFile());
        } catch (IOException e) {
            return true;
        }
    }
}
