/*
 * Downloads an install package to the file path given in "locationFile" from the URL given in
 * "updataInfo". It posts a notification first, then calls FileDownloader with the handler, then
 * sends code 15 or 16 to UpdateAppHandler. The handler reads the notification fields directly, and
 * on success it calls openApkInstaller. Once downloading is set, later intents handled by this
 * instance skip the download.
 */
package com.garnoren.core.service;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.widget.RemoteViews;

import com.garnoren.R;
import com.garnoren.common.util.FileDownloader;

import java.io.File;

/**
 * 
 * 下载安装包
 * 
 */
public class UpdateAppService extends IntentService {

	/**
	 * The handler is built in a field initializer, so it uses the looper of the thread that
	 * constructs the service.
	 */
	private Handler handler = new UpdateAppHandler(this);
	Notification notification;
	NotificationManager notificationManager;
	private boolean downloading = false;

	public UpdateAppService() {
		super("updateApp");
	}

	void openApkInstaller(Message msg) {
		// msg.obj must hold the downloaded File.
		File downloadFile = (File) msg.obj;
		Intent intent = new Intent();
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK); // 设置执行Intent模式
		intent.setAction(Intent.ACTION_VIEW);
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		intent.setDataAndType(Uri.fromFile(downloadFile),
				"application/vnd.android.package-archive");
		startActivity(intent);
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		String downLoadUrl = intent.getStringExtra("updataInfo");
		String fileName = intent.getStringExtra("locationFile");
		if (!downloading) { // 只在没有下载的情况下才去下载
			downloading = true;
			File downloadFile = new File(fileName);
			Message msg = Message.obtain();
			// The notification is posted before downloading so that handler messages updating it
			// find notification and notificationManager already set.
			showDownloadNotification(downloadFile);
			// 下载
			downloadFile = FileDownloader.downloadFile(downLoadUrl, fileName,
					handler);
			// FileDownloader reports the expected length separately from the returned file.
			int fileLen = FileDownloader.getFileLength();

			// Worked example: a reported length of 1048576 with a 1048576-byte file gives code 15,
			// while a 900000-byte file or a reported length of 0 gives code 16.
			if (downloadFile != null && fileLen != 0
					&& fileLen == downloadFile.length()) {
				msg.what = 15;
				msg.obj = downloadFile;
			} else {
				msg.what = 16;
			}
			handler.sendMessage(msg);
		}
	}

	private void showDownloadNotification(File downloadFile) {
		// 通知栏
		Intent intent = new Intent();
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK); // 设置执行Intent模式
		intent.setAction(Intent.ACTION_VIEW);
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		intent.setDataAndType(Uri.fromFile(downloadFile),
				"application/vnd.android.package-archive");
		// Tapping the notification opens the same package-viewing intent that openApkInstaller
		// builds.
		PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, 0);
		notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		notification = new Notification();
		notification.icon = R.drawable.logo;
		notification.tickerText = "正在下载升级...";
		// new一个自定义的视图
		notification.contentView = new RemoteViews(this.getPackageName(),
				R.layout.notifaction_update_app_prompt);
		notification.contentIntent = pendingIntent;
		// FLAG_AUTO_CANCEL clears the notification when it is tapped.
		notification.flags = Notification.FLAG_AUTO_CANCEL;

		notificationManager.notify(0, notification);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

}
