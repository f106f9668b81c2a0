/*
 * Shows the installed version name and lets the user check for an app update. Tapping the update
 * button sends a version request, and the callback for that request is given this activity.
 * showUpdateDialog compares the server's version code with the installed one. It then either shows
 * a toast saying the app is current or opens a dialog offering to update now or later. downloadApp
 * gives the download URL and a target path under the base folder to UpdateAppService.
 */
package com.garnoren.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import cn.salesuite.saf.h.a.f;

import com.garnoren.R;
import com.garnoren.common.util.AppInfo;
import com.garnoren.common.util.FileDownloader;
import com.garnoren.common.util.FolderUtils;
import com.garnoren.common.util.ToastUtils;
import com.garnoren.core.BaseNetworkActivity;
import com.garnoren.core.network.TagsRequest;
import com.garnoren.core.service.UpdateAppService;
import com.garnoren.model.domain.UpdateAppData;
import com.garnoren.ui.dialog.OrderSuccessDialog;
import com.garnoren.ui.views.ComTitleView;

import java.io.File;

/**
 * 软件说明界面
 */
public class AboutActivity extends BaseNetworkActivity implements
		OnClickListener {

	@f(id = R.id.title_bar)
	private ComTitleView titleBar;

	@f(id = R.id.imageView_about)
	private ImageView aboutImage;

	@f(id = R.id.textView_version)
	private TextView versionText;

	@f(id = R.id.textView_phone)
	private TextView phoneText;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initView reads the view fields, so it runs only after the base onCreate has finished.
		initView();
	}

	public void initView() {
		titleBar.setOnLeftListener(new AboutFinishListener(this));
		
		// The versionp string is a format whose single argument is the installed version name.
		versionText.setText(getString(R.string.versionp, AppInfo.getVersionName(this)));
		findViewById(R.id.btn_update).setOnClickListener(this);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_about;
	}
	
    /**
     * The reply goes to AboutUpdateCallback, which is given this activity. showUpdateDialog and
     * downloadApp are package-private, so classes in this package can call them.
     */
    private void requestUpdate() {
    	sendRequest(TagsRequest.getVersion(), new AboutUpdateCallback(this));
    }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_update:
			requestUpdate();
			break;
		default:
			break;
		}
	}

    /**
     * 显示版本信息对话框
     */
    void showUpdateDialog(final UpdateAppData result) {
        // A null result returns without any toast or dialog.
        if (result == null) {
            return;
        }
        // Any exception raised while reading the version code or building the dialog is printed
        // and otherwise ignored.
        try {
            int cur = AppInfo.getVersionCode(this);
            // Only an exact match of version codes counts as up to date; any other server code
            // opens the update dialog.
            if (cur == result.getVer()) {
                Log.i("", "current app is new,app code is:" + cur);
                ToastUtils.showShort(this,R.string.current_version_isnew);
            } else {
                final OrderSuccessDialog dialog = new OrderSuccessDialog(this);
                dialog.setLogo(R.drawable.icon_update);
                dialog.setTitle(R.string.new_app_update);
                dialog.setContent(result.getDetail());
                dialog.setNegativeBtn(R.string.update_app_later, new AboutUpdateLaterListener(this, dialog));
                // The positive listener gets the update data as well as the dialog, while the
                // negative one gets only the dialog.
                dialog.setPositiveBtn(R.string.update_app_now, new AboutUpdateClickListener(this, dialog, result));
                dialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 下载APP
     */
    void downloadApp(String url) {
        // The target file keeps the name FileDownloader derives from the URL and sits inside the
        // base folder.
        File locationFile = new File(FolderUtils.getBaseFolder(), FileDownloader.getFileName(url));
        if (locationFile != null) {
            ToastUtils.showShort(this, R.string.downloading_app);
            Intent intent = new Intent(this, UpdateAppService.class);
            // The service gets the URL under "updataInfo" and the absolute target path under
            // "locationFile".
            intent.putExtra("updataInfo", url);
            intent.putExtra("locationFile", locationFile.getAbsolutePath());
            startService(intent);
        }
    }

}
