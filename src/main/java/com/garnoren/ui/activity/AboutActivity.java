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
import com.garnoren.common.util.AppUtils;
import com.garnoren.common.util.FileNameUtils;
import com.garnoren.common.util.StorageUtils;
import com.garnoren.common.util.ToastUtils;
import com.garnoren.common.util.VersionUtils;
import com.garnoren.core.BaseNetworkActivity;
import com.garnoren.core.api.ApiRequests;
import com.garnoren.core.http.JsonHttpResponseHandler;
import com.garnoren.core.service.UpdateAppService;
import com.garnoren.model.domain.UpdateAppData;
import com.garnoren.ui.dialog.OrderSuccessDialog;
import com.garnoren.ui.views.ComTitleView;
import com.garnoren.ui.views.ComTitleView.OnLeftClickListener;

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
		initView();
	}

	public void initView() {
		titleBar.setOnLeftListener(new OnLeftClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		// The installed version name is filled into the versionp string for the label.
		versionText.setText(getString(R.string.versionp, AppUtils.getVersionName(this)));
		findViewById(R.id.btn_update).setOnClickListener(this);
	}

	@Override
	protected int getLayout() {
		return R.layout.activity_about;
	}
	
    private void requestUpdate() {
    	sendRequest(ApiRequests.getVersion(), new JsonHttpResponseHandler<UpdateAppData>(UpdateAppData.class) {

            @Override
            public void onSuccess(UpdateAppData result) {
            	showUpdateDialog(result);
            }

            @Override
            public void onFailure(Throwable arg0) {
                super.onFailure(arg0);
            }
        });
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
    private void showUpdateDialog(final UpdateAppData result) {
        // A null result is ignored, so the tap ends with no dialog and no toast.
        if (result == null) {
            return;
        }
        // Any exception from the version lookup or the dialog setup is only printed, and the
        // screen stays as it was.
        try {
            int cur = VersionUtils.getVersionCode(this);
            // Only an exact match counts as current. Any other server code, higher or lower,
            // offers the download.
            if (cur == result.getVer()) {
                Log.i("", "current app is new,app code is:" + cur);
                ToastUtils.showShort(this,R.string.current_version_isnew);
            } else {
                final OrderSuccessDialog dialog = new OrderSuccessDialog(this);
                dialog.setLogo(R.drawable.icon_update);
                dialog.setTitle(R.string.new_app_update);
                dialog.setContent(result.getDetail());
                dialog.setNegativeBtn(R.string.update_app_later, new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                dialog.setPositiveBtn(R.string.update_app_now, new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The download is started before the dialog closes. The dialog reference
                        // is final so both button handlers can use it.
                        downloadApp(result.getUrl());
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 下载APP
     */
    private void downloadApp(String url) {
        // The target file is named from the last part of the URL and placed under the app's base
        // folder.
        File locationFile = new File(StorageUtils.getBaseFolder(), FileNameUtils.getFileName(url));
        if (locationFile != null) {
            ToastUtils.showShort(this, R.string.downloading_app);
            Intent intent = new Intent(this, UpdateAppService.class);
            // These two extra keys, spelled as they are, are how the service gets the URL and the
            // absolute target path.
            intent.putExtra("updataInfo", url);
            intent.putExtra("locationFile", locationFile.getAbsolutePath());
            startService(intent);
        }
    }

}
