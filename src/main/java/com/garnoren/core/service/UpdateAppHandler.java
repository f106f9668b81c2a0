/*
 * Turns download status codes from UpdateAppService into toasts and updates to its shared
 * notification. Code 15 means success, 33 means the file already exists, 16 means failure and 18
 * carries progress in arg1. Codes 15 and 33 hand msg.obj to openApkInstaller.
 */
package com.garnoren.core.service;

import android.os.Handler;
import android.os.Message;

import com.garnoren.R;
import com.garnoren.common.util.ToastUtils;

/**
 * 
 * 更新应用Handler
 * 
 */
class UpdateAppHandler extends Handler {
	final UpdateAppService service;

	UpdateAppHandler(UpdateAppService s) {
		super();
		service = s;
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 15:
			ToastUtils.showShort(this.service.getApplicationContext(), "升级下载成功");
			service.notification.contentView.setTextViewText(
					R.id.tv_proportion, "下载完成，点击可安装。");
			// The notification id 0 matches the one the service posted, so the shown notification
			// is replaced rather than duplicated.
			service.notificationManager.notify(0, service.notification);
			service.openApkInstaller(msg);
			break;
		case 33:
			ToastUtils.showShort(this.service.getApplicationContext(), "升级文件已存在");
			service.openApkInstaller(msg);
			break;
		case 16:
			ToastUtils.showShort(this.service.getApplicationContext(), "升级下载失败");
			service.notification.contentView.setTextViewText(
					R.id.tv_proportion, "下载失败！");
			service.notificationManager.notify(0, service.notification);
			break;
		case 18:
			service.notification.contentView.setTextViewText(
					R.id.tv_proportion, msg.arg1 + "%");
			service.notification.contentView.setProgressBar(
					R.id.pb_notifaction_progressbar, 100, msg.arg1, false);
			service.notificationManager.notify(0, service.notification);
			break;
		}
	}
}
