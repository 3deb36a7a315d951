package com.xuexiang.xupdate.entity;

/**
 * Stand-in for XUpdate's download details (XUpdate is not served by any registry here). The app
 * only creates a blank one and passes it to its installer.
 */
public class DownloadEntity {
}
