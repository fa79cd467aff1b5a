/*
 * Holds the mutable record of one download: file name, url and the base url derived from it,
 * config, byte counts, state and thread count. setUrl recomputes baseUrl each time, so a later
 * setBaseUrl call overrides it until the url is set again.
 */
package com.android.download;

import com.android.config.DownloadConfig;
import com.solmelor.wifi.http.download.httpdownload.DownState;

public class DownloadTask {
    public String fileName;        //文件名
    public String url;        //下载地址
    public String baseUrl;        //主机地址
    public DownloadConfig config;
    /**
     * Written by DownloadObserver.update as progress arrives; totalSize is only raised there,
     * never lowered.
     */
    public long downloadedSize;
    public long totalSize;
    public int threadCount = 6;
    /**
     * Null until the first setState call.
     */
    public DownState state;

    public void setState(DownState state) {
        this.state = state;
    }

    public int getThreadCount() {
        return threadCount;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setUrl(String url) {
        this.url=url;
        setBaseUrl(extractBaseUrl(url));
    }

    public String getFileName() {
        return fileName;
    }

    public DownloadConfig getConfig() {
        return config;
    }

    public DownState getState() {
        return state;
    }

    public String getUrl() {
        return url;
    }

    public void setConfig(DownloadConfig config) {
        this.config = config;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public void setDownloadedSize(long downloadedSize) {
        this.downloadedSize = downloadedSize;
    }

    public long getDownloadedSize() {
        return downloadedSize;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    /**
     * Returns the scheme and host part of the url, up to and including the
     * first '/' after the host; the whole rest is kept if there is no '/'.
     */
    public final String extractBaseUrl(String url) {
        String base = "";

        // With no "://" the base stays empty and the whole url is scanned for the host. A null url
        // throws NullPointerException here.
        int idx = url.indexOf("://");
        if (idx != -1) {
            base = url.substring(0, idx + 3);
            url = url.substring(idx + 3);
        }

        idx = url.indexOf("/");
        if (idx != -1) {
            url = url.substring(0, idx + 1);
        }

        return base + url;
    }


}
