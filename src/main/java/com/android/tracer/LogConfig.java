/*
 * Settings that decide where FileTracer's logs go and which file is current. Logs sit in one
 * directory per day, named with the yyyy-MM-dd pattern under logDir. Inside, files are named by an
 * integer index plus the suffix, such as 1.log and 2.log. Each lookup of the current file sorts
 * that day's indexed files, moves to the next index when the newest is over maxFileSize, and
 * deletes the oldest beyond retainCount. cleanExpired separately removes whole day directories
 * older than maxAgeMillis.
 */
package com.android.tracer;

import android.os.Process;

import com.android.common.FileUtils;

import java.io.File;
import java.io.FileFilter;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;

public class LogConfig {

  public String namePrefix = "Tracer.File";
  /**
   * With Integer.MAX_VALUE the int-cast file length can never exceed it, so no size rollover
   * happens by default.
   */
  public int maxFileSize = Integer.MAX_VALUE;
  /**
   * With Integer.MAX_VALUE the chop count in resolveLogFile is negative, so nothing is deleted by
   * default.
   */
  public int retainCount = Integer.MAX_VALUE;
  public int bufferSize = 1024 * 4;
  public long flushInterval = 1000 * 10L;
  public int threadPriority = Process.THREAD_PRIORITY_BACKGROUND;
  public File logDir;
  public String fileSuffix = ".log";
  public FileFilter logFileFilter;
  public Comparator<? super File> fileComparator;
  public long maxAgeMillis = Long.MAX_VALUE;

  public LogConfig(
          File logDir,
          int retainCount,
          int maxFileSize,
          int bufferSize,
          String namePrefix,
          long flushInterval,
          int threadPriority,
          String fileSuffix,
          long maxAge) {

    // Accepts names that end with the suffix and whose text before the first dot parses as an
    // integer: "3.log" gives 3 and is kept, while "app.log" gives -1 and is rejected.
    this.logFileFilter = new FileFilter() {

      public boolean accept(File path) {
        return path.getName().endsWith(getFileSuffix()) && getFileIndex(path) != -1;
      }
    };

    // Ascending by index, so after sorting the newest file is last.
    this.fileComparator = new Comparator<File>() {
      public int compare(File lhs, File rhs) {
        return getFileIndex(lhs) - getFileIndex(rhs);
      }
    };

    setLogDir(logDir);
    setRetainCount(retainCount);
    setMaxFileSize(maxFileSize);
    setBufferSize(bufferSize);
    setNamePrefix(namePrefix);
    setFlushInterval(flushInterval);
    setThreadPriority(threadPriority);
    setFileSuffix(fileSuffix);
    setMaxAge(maxAge);
  }

  public static int getFileIndex(File path) {
    return parseFileIndex(path);
  }

  /**
   * Parses the text before the first dot, so "12.log" gives 12. A name with no dot or a
   * non-numeric prefix throws inside the try and yields -1.
   */
  public static int parseFileIndex(File path) {
    int value = -1;
    try {
      String name = path.getName();
      String vStr = name.substring(0, name.indexOf('.'));
      value = Integer.parseInt(vStr);
    } catch (Exception ignore) {
    }
    return value;
  }

  /**
   * The whole name is parsed with the yyyy-MM-dd pattern, giving local midnight of that day in
   * millis, or -1 if it doesn't parse. parse reads from the start and ignores any trailing text.
   */
  public static long parseFileDate(File path) {
    long millis = -1;
    try {
      SimpleDateFormat format = new SimpleDateFormat(
              "yyyy-MM-dd");
      Date dDate = format.parse(path.getName());
      millis = dDate.getTime();
    } catch (Exception ignore) {
    }
    return millis;
  }

  /**
   * Has side effects: it creates today's directory and may delete old files through
   * resolveLogFile.
   */
  public File getCurrentLogFile() {
    long now = System.currentTimeMillis();
    return getFileForTime(now);
  }

  public final File getFileForTime(long millis) {
    return resolveLogFile(getDateDir(millis));
  }

  public void setRetainCount(int retainCount) {
    this.retainCount = retainCount;
  }

  public void setMaxFileSize(int maxFileSize) {
    this.maxFileSize = maxFileSize;
  }

  public void setBufferSize(int bufferSize) {
    this.bufferSize = bufferSize;
  }

  public void setNamePrefix(String namePrefix) {
    this.namePrefix = namePrefix;
  }

  public void setFlushInterval(long interval) {
    this.flushInterval = interval;
  }

  public void setThreadPriority(int priority) {
    this.threadPriority = priority;
  }

  public int getMaxFileSize() {
    return this.maxFileSize;
  }

  public int getRetainCount() {
    return this.retainCount;
  }

  public int getBufferSize() {
    return bufferSize;
  }

  public String getNamePrefix() {
    return namePrefix;
  }

  public long getFlushInterval() {
    return flushInterval;
  }

  public int getThreadPriority() {
    return threadPriority;
  }

  /**
   * An empty or unlistable directory gives 1 plus the suffix. Otherwise, take retainCount 3 with
   * files 1..5 and 5.log over maxFileSize: chopCount is 5 - 3 = 2, the rollover makes 6.log and
   * raises chopCount to 3, and 1, 2 and 3 are deleted, leaving 4, 5 and the new 6. The returned
   * file need not exist yet; FileTracer's stream creates it.
   */
  public final File resolveLogFile(File dir) {
    File current = null;
    File[] files = listLogFiles(dir);
    if (files == null || files.length == 0) {
      current = new File(dir, "1" + getFileSuffix());
    } else {
      int chopCount;
      int currentIndex;
      files = sortFiles(files);
      current = files[files.length - 1];
      chopCount = files.length - getRetainCount();
      if ((int) current.length() > getMaxFileSize()) {
        currentIndex = parseFileIndex(current);
        current = new File(dir, (currentIndex += 1) + getFileSuffix());
        ++chopCount;
      }

      for (int i = 0; i < chopCount && i < files.length; ++i) {
        files[i].delete();
      }
    }

    return current;
  }

  public File[] sortFiles(File[] files) {
    Arrays.sort(files, this.fileComparator);
    return files;
  }

  public File[] listLogFiles(File logDir) {
    // listFiles returns null if logDir is not a directory or cannot be read, which resolveLogFile
    // treats as empty.
    return logDir.listFiles(this.logFileFilter);
  }

  public String getFileSuffix() {
    return fileSuffix;
  }

  public void setFileSuffix(String suffix) {
    this.fileSuffix = suffix;
  }

  public File getLogDir() {
    return logDir;
  }

  public void setLogDir(File logDir) {
    this.logDir = logDir;
  }

  /**
   * Formats the day in the default time zone and calls mkdirs each time; if the directory already
   * exists, nothing changes.
   */
  public File getDateDir(long millis) {
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
    File path = new File(getLogDir(), format.format(millis));
    path.mkdirs();
    return path;
  }

  /**
   * A directory's age is counted from local midnight at the start of its day. With the default
   * maxAgeMillis of Long.MAX_VALUE, the difference never exceeds it and nothing is removed.
   */
  public void cleanExpired() {

    if (getLogDir() == null)
      return;
    File[] files = getLogDir().listFiles(DIR_FILTER);
    if (files == null) {
      return;
    }

    for (File file : files) {
      long time = parseFileDate(file);
      if ((System.currentTimeMillis() - time) > getMaxAge()) {
        FileUtils.delete(file);
      }
    }
  }

  /**
   * Only directories whose names parse as a date after the epoch pass, so index files and other
   * entries in logDir are never touched.
   */
  public static FileFilter DIR_FILTER = new FileFilter() {
    @Override
    public boolean accept(File pathname) {
      if (!pathname.isDirectory()) {
        return false;
      }

      return parseFileDate(pathname) > 0;
    }
  };

  public void setMaxAge(long millis) {
    this.maxAgeMillis = millis;
  }

  public long getMaxAge() {
    return maxAgeMillis;
  }
}
