/*
 * Integer codes for the download state that UpdateDialog and TextProgressBar switch on.
 */
package com.garrora.ms.update.config;

public class UpdateStatus {
    public static final int DEFAULT = 0;//未下载/默认状态
    public static final int DOWNLOADING = 1;//下载中
    public static final int FINISHED = 2;//下载完成，安装
    public static final int ERROR = 3;//下载失败
}
