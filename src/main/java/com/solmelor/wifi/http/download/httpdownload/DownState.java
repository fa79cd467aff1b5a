package com.solmelor.wifi.http.download.httpdownload;

/**
 * States of a download, from before it starts through to error or completion.
 */
public enum DownState {
    START,//开始下载之前
    DOWN,//下载中
    PAUSE,//暂停
    STOP,//停止
    ERROR,//错误
    FINISH//完成
}
