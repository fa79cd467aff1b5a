/*
 * Writes formatted log lines to a file using two buffers and a dedicated HandlerThread. Callers
 * append to activeBuffer under the object lock. A flush message arrives either when the buffer
 * reaches the configured size or once per flush interval. handleMessage runs it on the flush
 * thread: the buffers are swapped, the taken-over buffer is written to the current log file under
 * a FileLock, and that buffer is cleared. The file is resolved again through LogConfig on each
 * flush, so day and size rollover follow without extra calls. Fifteen seconds after construction,
 * expired day directories are removed.
 */
package com.android.tracer;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.android.util.TextChunkBuffer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.channels.FileLock;

public class FileTracer extends BaseTracer implements Handler.Callback {

  private static final int HANDLER_MSG_FLUSH = 1024;
  public LogConfig config;
  public HandlerThread flushThread;
  public Handler handler;
  public volatile TextChunkBuffer bufferA;
  public volatile TextChunkBuffer bufferB;
  public volatile TextChunkBuffer activeBuffer;
  public volatile TextChunkBuffer flushBuffer;
  public FileOutputStream stream;
  public char[] charBuffer;
  public File file;
  public volatile boolean writing = false;

  public FileTracer(LogConfig config) {
    this(63, true, LogFormatter.DEFAULT, config);
  }

  public FileTracer(int levelMask, boolean enabled, LogFormatter formatter,
                    LogConfig config) {
    super(levelMask, enabled, formatter);
    setConfig(config);
    bufferA = new TextChunkBuffer();
    bufferB = new TextChunkBuffer();
    activeBuffer = bufferA;
    flushBuffer = bufferB;
    // Scratch array handed to TextChunkBuffer.writeTo on every flush, sized to the configured
    // buffer size.
    charBuffer = new char[config.getBufferSize()];
    // file is still null here, so openStream opens whatever file LogConfig currently resolves, as
    // long as one is returned.
    openStream();
    flushThread = new HandlerThread(config.getNamePrefix(), config.getThreadPriority());
    if (flushThread != null) {
      flushThread.start();
    }
    if (flushThread.isAlive()) {
      handler = new Handler(flushThread.getLooper(), this);
    }
    // Starts the periodic cycle; handleMessage queues the next flush after each one.
    scheduleNextFlush();
    // Runs cleanExpired on the flush thread once, 15 * 1000 ms after startup.
    handler.postDelayed(new Runnable() {
      @Override
      public void run() {
        getConfig().cleanExpired();
      }
    }, 15 * 1000L);
  }

  public LogConfig getConfig() {
    return config;
  }

  public void setConfig(LogConfig config) {
    this.config = config;
  }

  @Override
  public void write(int level, Thread thread, long timestamp, String tag, String msg,
                    Throwable tr) {
    String text = getFormatter().format(level, thread, timestamp, tag, msg, tr);
    writeLine(text);
  }

  public void writeLine(String line) {
    // Under the swap lock, so a line never lands in a buffer the flush thread has taken over.
    synchronized (this) {
      activeBuffer.append(line);
    }
    // Triggers an early flush once the buffer reaches bufferSize (4 * 1024 = 4096 by default)
    // rather than waiting out the interval.
    if (activeBuffer.length() >= getConfig().getBufferSize()) {
      requestFlush();
    }
  }

  public final void closeStream() {
    try {
      if (stream != null) {
        stream.flush();
        stream.close();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Removing the queued message also drops the pending periodic flush. The cycle still continues,
   * because handleMessage schedules a new one after this flush.
   */
  public void requestFlush() {
    if (handler.hasMessages(HANDLER_MSG_FLUSH)) {
      handler.removeMessages(HANDLER_MSG_FLUSH);
    }
    handler.sendEmptyMessage(HANDLER_MSG_FLUSH);
  }

  public final void flushToFile() {
    // Swapping and writing happen only on the flush thread; calls from any other thread return at
    // once.
    if (Thread.currentThread() != flushThread) {
      return;
    }

    if (writing) {
      return;
    }
    writing = true;
    // Swapped first, so loggers keep appending to the other buffer while this one is written out.
    swapBuffers();
    FileLock lock = null;
    try {
      FileOutputStream stream;
      if ((stream = openStream()) != null) {
        // The channel lock keeps other processes that write the same file from interleaving with
        // this batch.
        lock = stream.getChannel().lock();
        OutputStreamWriter writer = new OutputStreamWriter(stream);
        flushBuffer.writeTo(writer, charBuffer);
      }

    } catch (Exception e) {
      // ignore;
    } finally {
      if (lock != null) {
        try {
          lock.release();
        } catch (Exception e) {
        }
      }
      // Cleared even when writing fails, so a failed batch is dropped and the buffer is empty for
      // the next swap.
      flushBuffer.clear();
    }
    writing = false;
  }

  /**
   * Reopens in two cases: the current file no longer exists or can't be written, or LogConfig
   * resolves a different file, such as a new day directory or a size rollover. Otherwise the open
   * stream is returned. It opens in append mode, so an existing file keeps its contents. If
   * opening fails it returns null, and flushToFile then skips the write.
   */
  public final FileOutputStream openStream() {
    File newFile = getConfig().getCurrentLogFile();
    if ((file != null && (!file.exists() || !file.canWrite())) || (newFile != null && !newFile.equals(file))) {
      file = newFile;
      closeStream();
      try {
        stream = new FileOutputStream(file, true);
      } catch (IOException e) {
        // ignore
        return null;
      }
    }
    return stream;
  }

  public final void scheduleNextFlush() {
    // Uses flushInterval, 1000 * 10 = 10000 ms by default.
    handler.sendEmptyMessageDelayed(HANDLER_MSG_FLUSH, getConfig().getFlushInterval());
  }

  @Override
  public boolean handleMessage(Message msg) {
    if (msg.what == HANDLER_MSG_FLUSH) {
      try {
        // Any Throwable is swallowed, so a failing flush never stops the rescheduling below.
        flushToFile();
      } catch (Throwable ignore) {
      }
      scheduleNextFlush();
    }
    return true;
  }

  public final void swapBuffers() {
    // Takes the same lock as writeLine, so each append lands wholly before or wholly after the
    // swap.
    synchronized (this) {
      if (activeBuffer == bufferA) {
        activeBuffer = bufferB;
        flushBuffer = bufferA;
      } else {
        activeBuffer = bufferA;
        flushBuffer = bufferB;
      }
    }
  }
}
