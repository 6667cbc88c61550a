/*
 * Reports a package-app download's progress to the WindVane package app monitor and its errors to
 * UserTrack, then defers to the base listener. Monitor calls happen only when a monitor is
 * registered and the downloader has app info; onFinish does nothing.
 */
package unnamed;

import android.taobao.windvane.connect.HttpConnectListener;
import android.taobao.windvane.connect.HttpRequest;
import android.taobao.windvane.connect.HttpResponse;
import android.taobao.windvane.monitor.UserTrackUtil;
import android.taobao.windvane.packageapp.WVPackageApp;
import android.taobao.windvane.packageapp.WVPackageAppDownloader;

public class WVPackageAppDownloadListener extends HttpConnectListener<HttpResponse>{
	
	final WVPackageAppDownloader downloader;
	final HttpRequest request;
	
	public WVPackageAppDownloadListener(WVPackageAppDownloader downloader, HttpRequest request){
		this.downloader=downloader;
		this.request=request;
	}

	@Override
	public void onFinish(HttpResponse data, int id) {
	}

	@Override
	public void onStart() {
		if(WVPackageApp.getWvPackageAppMonitor()!=null&&downloader.appinfo!=null){
		    WVPackageApp.getWvPackageAppMonitor().onStartDownLoadApp(downloader.appinfo.name,request);
		}
		super.onStart();
	}

	@Override
	public void onProcess(int size) {
		if(WVPackageApp.getWvPackageAppMonitor()!=null&&downloader.appinfo!=null){
		    // size is divided by 100, so a size of 50 is reported as 0.5.
		    WVPackageApp.getWvPackageAppMonitor().onDownLoadingApp(downloader.appinfo.name,size/100f);
		}
		super.onProcess(size);
	}

	@Override
	public void onError(int errorId, String msg) {
		try{
			// Any exception from the tracking call is swallowed so that super.onError still runs.
			UserTrackUtil.commitEvent(15311, "WVPackageAppDownloader", downloader.url, String.valueOf(errorId), new String[]{"error"+msg});
		}catch(Exception e){
		}
		super.onError(errorId, msg);
	}
	
}
