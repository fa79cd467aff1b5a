package com.android.junk;

import com.android.common.FileUtils;
import com.android.wechat.ConfigManager;
import com.cleaner.util.AppJunkCategorySets;
import com.cleaner.util.AppJunkItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The WeChat junk of the last scan: the "Junk" categories (logs, temporary files) and the other
 * ones (caches). The WeChat cleaner deletes what the WeChat clean page left chosen.
 */
public class WxJunkRepository {

    private static final WxJunkRepository INSTANCE = new WxJunkRepository();

    private final List<AppJunkCategorySets> junk = new ArrayList<>();
    private final List<AppJunkCategorySets> other = new ArrayList<>();

    public static WxJunkRepository getInstance() {
        return INSTANCE;
    }

    public synchronized void clear() {
        junk.clear();
        other.clear();
    }

    public synchronized void addJunk(AppJunkCategorySets category) {
        junk.add(category);
    }

    public synchronized void addOther(AppJunkCategorySets category) {
        other.add(category);
    }

    /**
     * Deletes the files of the chosen categories (ConfigManager: first option = junk, second =
     * the others) and forgets them. Returns the bytes deleted.
     */
    public synchronized double clean() {
        double freed = 0;
        if (ConfigManager.getInstance().isFirstOptionChosen()) {
            freed += delete(junk);
        }
        if (ConfigManager.getInstance().isSecondOptionChosen()) {
            freed += delete(other);
        }
        return freed;
    }

    private static double delete(List<AppJunkCategorySets> categories) {
        double freed = 0;
        for (AppJunkCategorySets category : categories) {
            for (AppJunkItem item : category.getItems()) {
                if (FileUtils.deleteFile(item.getPath())) {
                    freed += item.getSize();
                }
            }
        }
        categories.clear();
        return freed;
    }
}
