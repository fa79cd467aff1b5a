package com.cleaner.util;

import static com.cleaner.util.NativeUtilJunkScanTest.write;
import static org.junit.Assert.assertEquals;

import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class NativeUtilAppFolderScanTest {

    final File root = Environment.getExternalStorageDirectory();
    final List<String> scanned = new ArrayList<>();
    final List<List<AppFileItem>> fileBatches = new ArrayList<>();
    List<AppJunkPackageSets> sets;

    final ICallback callback = new AbsCallback() {
        @Override
        public void scan(String path, double size, float percent) {
            scanned.add(path);
        }

        @Override
        public void result(List<AppJunkPackageSets> list) {
            sets = list;
        }

        @Override
        public void result2(List<AppFileItem> list) {
            fileBatches.add(list);
        }
    };

    Set<String> paths(List<?> items) {
        Set<String> paths = new TreeSet<>();
        for (Object item : items) {
            String path = item instanceof AppFileItem ? ((AppFileItem) item).getPath() : ((AppJunkItem) item).getPath();
            paths.add(path.substring(root.getAbsolutePath().length() + 1));
        }
        return paths;
    }

    @Test
    public void weChatScanSplitsJunkFromCachesAndLeavesChatFiles() throws IOException {
        NativeUtil.copyFiles(RuntimeEnvironment.getApplication());
        write(new File(root, "tencent/MicroMsg/a1b2/xlog/today.xlog"), 100);
        write(new File(root, "tencent/MicroMsg/crash/dump.txt"), 50);
        write(new File(root, "tencent/MicroMsg/a1b2/sns/f3"), 300);
        write(new File(root, "Android/data/com.tencent.mm/cache/c.bin"), 200);
        write(new File(root, "tencent/MicroMsg/a1b2/image2/ab/photo.jpg"), 400);
        write(new File(root, "Android/data/com.tencent.mm/MicroMsg/Download/report.pdf"), 500);

        NativeUtil.nativeGetWXInfo(callback);

        assertEquals(1, sets.size());
        List<AppJunkCategorySets> categories = sets.get(0).getItems();
        assertEquals("Junk", categories.get(0).getJunkType());
        assertEquals(Set.of("tencent/MicroMsg/a1b2/xlog/today.xlog", "tencent/MicroMsg/crash/dump.txt"),
                paths(categories.get(0).getItems()));
        assertEquals(150, categories.get(0).getSize(), 0);
        assertEquals("Cache", categories.get(1).getJunkType());
        assertEquals(Set.of("tencent/MicroMsg/a1b2/sns/f3", "Android/data/com.tencent.mm/cache/c.bin"),
                paths(categories.get(1).getItems()));
        assertEquals(500, categories.get(1).getSize(), 0);
        assertEquals(4, scanned.size());
        assertEquals(0, fileBatches.size());
    }

    @Test
    public void shortVideoScanSendsJunkThenVideoCache() throws IOException {
        write(new File(root, "Android/data/com.ss.android.ugc.aweme/cache/video/cache/v1"), 1000);
        write(new File(root, "Android/data/com.smile.gifmaker/cache/ks/clip.mp4"), 2000);
        write(new File(root, "Android/data/com.ss.android.ugc.aweme/cache/pics/p.webp"), 300);
        write(new File(root, "Android/data/com.ss.android.ugc.aweme/files/logs/l.txt"), 40);
        write(new File(root, "Android/data/com.ss.android.ugc.aweme/files/drafts/mine.mp4"), 5000);

        NativeUtil.nativeGetShortVideoInfo(callback);

        assertEquals(2, fileBatches.size());
        assertEquals(Set.of("Android/data/com.ss.android.ugc.aweme/cache/pics/p.webp",
                "Android/data/com.ss.android.ugc.aweme/files/logs/l.txt"), paths(fileBatches.get(0)));
        assertEquals(Set.of("Android/data/com.ss.android.ugc.aweme/cache/video/cache/v1",
                "Android/data/com.smile.gifmaker/cache/ks/clip.mp4"), paths(fileBatches.get(1)));
        assertEquals(4, scanned.size());
    }
}
