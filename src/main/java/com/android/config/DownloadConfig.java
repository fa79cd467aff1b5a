package com.android.config;

/**
 * Per-task download settings held by DownloadTask. Nothing in the app sets any yet.
 */
public class DownloadConfig {
}
