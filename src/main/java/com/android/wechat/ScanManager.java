package com.android.wechat;

import com.android.event.JunkEvent;
import com.android.scan.FileScanner;
import com.zentetec.common.utils.thread.ThreadPool;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * The chat images in WeChat's image folders (FileScanner.scanWXDir("image2")), grouped by the day
 * they were saved, newest first, and which of them are selected for deletion. One instance serves
 * the WeChat clean page, the images page and the cleaner; wxclean.CleanManager is another name.
 */
public class ScanManager {

    private static final ScanManager INSTANCE = new ScanManager();

    /** One image file and its size in bytes. */
    public static class Image {
        public final File file;
        public final long size;

        Image(File file) {
            this.file = file;
            this.size = file.length();
        }
    }

    /** The images saved on one day ("yyyy-MM-dd"), newest first. */
    public static class Section {
        public final String day;
        public final List<Image> images = new ArrayList<>();

        Section(String day) {
            this.day = day;
        }
    }

    private List<Section> sections = new ArrayList<>();
    private final Set<Image> selected = new HashSet<>();
    private Runnable scanListener;

    public static ScanManager getInstance() {
        return INSTANCE;
    }

    /**
     * Scans on a worker thread. On the main thread the new sections then replace the old ones,
     * the selection is emptied and the scan listener runs.
     */
    public void startScan() {
        ThreadPool.runOnNonUIThread(() -> {
            final List<Section> found = scan();
            ThreadPool.runUITask(() -> {
                synchronized (ScanManager.this) {
                    sections = found;
                    selected.clear();
                }
                if (scanListener != null) {
                    scanListener.run();
                }
            });
        });
    }

    /** Runs on the main thread after each scan; null for none. */
    public void setScanListener(Runnable listener) {
        scanListener = listener;
    }

    public synchronized List<Section> getSections() {
        return sections;
    }

    public synchronized boolean isSelected(Image image) {
        return selected.contains(image);
    }

    /** Selects or deselects one image and posts JunkEvent(0). */
    public void setSelected(Image image, boolean select) {
        synchronized (this) {
            if (select) {
                selected.add(image);
            } else {
                selected.remove(image);
            }
        }
        EventBus.getDefault().post(new JunkEvent(JunkEvent.SELECTION_CHANGED));
    }

    public synchronized double getSelectedSize() {
        double size = 0;
        for (Image image : selected) {
            size += image.size;
        }
        return size;
    }

    /**
     * Deletes the selected images, drops them (and days left empty) from the sections and posts
     * JunkEvent(1). Returns the bytes deleted.
     */
    public double clean() {
        double freed = 0;
        synchronized (this) {
            List<Section> left = new ArrayList<>();
            for (Section section : sections) {
                Section kept = new Section(section.day);
                for (Image image : section.images) {
                    if (!selected.contains(image)) {
                        kept.images.add(image);
                    } else if (image.file.delete()) {
                        freed += image.size;
                    }
                }
                if (!kept.images.isEmpty()) {
                    left.add(kept);
                }
            }
            sections = left;
            selected.clear();
        }
        EventBus.getDefault().post(new JunkEvent(JunkEvent.IMAGES_CLEANED));
        return freed;
    }

    private static List<Section> scan() {
        List<File> files = new ArrayList<>();
        for (Map<String, String> dir : FileScanner.scanWXDir("image2")) {
            FileScanner.listFiles(new File(dir.get("path")), 0, files);
        }
        Collections.sort(files, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        Map<String, Section> byDay = new LinkedHashMap<>();
        for (File file : files) {
            String day = format.format(new Date(file.lastModified()));
            Section section = byDay.get(day);
            if (section == null) {
                section = new Section(day);
                byDay.put(day, section);
            }
            section.images.add(new Image(file));
        }
        return new ArrayList<>(byDay.values());
    }
}
