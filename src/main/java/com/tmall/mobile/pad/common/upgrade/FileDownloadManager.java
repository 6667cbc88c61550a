/*
 * Holds a download's source url and file name, along with the context and the system
 * DownloadManager it fetches at construction; only the url and the name are exposed, through
 * getters.
 */
package com.tmall.mobile.pad.common.upgrade;

import android.app.DownloadManager;
import android.content.Context;

/**
 * 文件下载的管理类
 * 
 */
public class FileDownloadManager{
	private Context context;

	private final String fileUrl;

	private final String fileName;

	private DownloadManager downloadManager;

	public FileDownloadManager(Context context, String fileUrl, String fileName) {
		this.context = context;
		this.fileUrl = fileUrl;
		this.fileName = fileName;
		downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
	}

	public String getFileUrl() {
		return fileUrl;
	}

	public String getFileName() {
		return fileName;
	}
}
