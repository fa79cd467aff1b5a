package com.android.config;

/**
 * Per-task download settings held by DownloadTask2. Nothing in the app sets any yet.
 */
public class DownloadConfig {
}
