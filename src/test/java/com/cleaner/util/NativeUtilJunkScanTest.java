package com.cleaner.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class NativeUtilJunkScanTest {

    /** Records the callbacks in the order they come. */
    static class Recorder extends AbsCallback {
        final List<String> calls = new ArrayList<>();
        List<AppJunkPackageSets> sets;
        List<AppFileItem> files;
        double total;

        @Override
        public void result(List<AppJunkPackageSets> list) {
            calls.add("result");
            sets = list;
        }

        @Override
        public void result(double totalBytes) {
            calls.add("total");
            total = totalBytes;
        }

        @Override
        public void result2(List<AppFileItem> list) {
            calls.add("result2");
            files = list;
        }
    }

    File root;

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.game";
        installed.applicationInfo = new ApplicationInfo();
        installed.applicationInfo.packageName = "com.example.game";
        shadowOf(context.getPackageManager()).installPackage(installed);
        NativeUtil.copyFiles(context);
        root = Environment.getExternalStorageDirectory();
        root.mkdirs();
    }

    static File write(File file, long length) throws IOException {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[(int) length]);
        }
        return file;
    }

    /** Size by "junkType:installedStatus:isAd:appName:path" per junk item and "type:fileName" per file item. */
    Map<String, Double> byPath(Recorder r) {
        Map<String, Double> found = new HashMap<>();
        for (AppJunkPackageSets set : r.sets) {
            for (AppJunkCategorySets category : set.getItems()) {
                for (AppJunkItem item : category.getItems()) {
                    found.put(category.getJunkType() + ":" + set.getInstalledStatus() + ":" + item.getIsAd() + ":"
                            + item.getAppName() + ":" + item.getPath().substring(root.getAbsolutePath().length()), item.getSize());
                }
            }
        }
        for (AppFileItem item : r.files) {
            found.put(item.getType() + ":" + item.getFileName(), item.getSize());
        }
        return found;
    }

    @Test
    public void reportsJunkOfFilledStorageThenRemeasuresIt() throws IOException {
        write(new File(root, "Android/data/com.gone.app/files/state.db"), 3000);
        write(new File(root, "Android/obb/com.gone.app/main.obb"), 2000);
        write(new File(root, "Android/data/com.example.game/cache/img/1.png"), 700);
        write(new File(root, "Android/data/com.example.game/files/.vungle/ad.mp4"), 900);
        write(new File(root, "Android/data/com.example.game/files/save.dat"), 100);
        write(new File(root, "Download/tool.apk"), 1234);
        write(new File(root, "Download/notes.txt"), 50);
        new File(root, "Movies").mkdirs();
        try (RandomAccessFile big = new RandomAccessFile(new File(root, "Movies/film.mkv"), "rw")) {
            big.setLength(NativeUtil.LARGE_FILE_BYTES);
        }

        Recorder r = new Recorder();
        NativeUtil.nativeGetJunkInfo(r, System.currentTimeMillis());

        assertEquals(List.of("result", "result2"), r.calls);
        Map<String, Double> found = byPath(r);
        Map<String, Double> expected = new HashMap<>();
        expected.put("Residual:2:0:None:/Android/data/com.gone.app", 3000.0);
        expected.put("Residual:2:0:None:/Android/obb/com.gone.app", 2000.0);
        expected.put("Cache:1:0:com.example.game:/Android/data/com.example.game/cache/img", 700.0);
        expected.put("Ad:1:1:com.example.game:/Android/data/com.example.game/files/.vungle", 900.0);
        expected.put("2:tool.apk", 1234.0);
        expected.put("1:film.mkv", (double) NativeUtil.LARGE_FILE_BYTES);
        assertEquals(expected, found);

        // A rescan measures the same objects in place and never sends result2.
        assertTrue(new File(root, "Android/obb/com.gone.app/main.obb").delete());
        write(new File(root, "Android/data/com.example.game/cache/img/2.png"), 300);
        List<AppJunkPackageSets> live = r.sets;
        r.calls.clear();
        NativeUtil.nativeScanFileSize(live, r, System.currentTimeMillis());

        assertEquals(List.of("total"), r.calls);
        assertEquals(3000 + 1000 + 900, r.total, 0);
        found = byPath(r);
        assertEquals(0.0, found.get("Residual:2:0:None:/Android/obb/com.gone.app"), 0);
        assertEquals(1000.0, found.get("Cache:1:0:com.example.game:/Android/data/com.example.game/cache/img"), 0);
    }

    @Test
    public void emptyStorageReportsNothing() {
        Recorder r = new Recorder();
        NativeUtil.nativeGetJunkInfo(r, System.currentTimeMillis());

        assertEquals(List.of("result", "result2"), r.calls);
        assertTrue(r.sets.isEmpty());
        assertTrue(r.files.isEmpty());
    }
}
