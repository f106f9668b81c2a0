/*
 * Shows an order's payment screen and starts payment through either the malipay or the wxapp
 * channel. On first start the order and the from-entry-order flag come from the intent; after
 * recreation they come from the saved bundle, together with any pay info already fetched. Tapping
 * a channel radio button records the choice and fetches that channel's pay info if none is held.
 * The pay button then calls the matching pay method, which does nothing while the needed info is
 * still null. Results delivered as PAY_RESULT_MSG messages are parsed and shown through the shared
 * result dialog.
 */
package com.garnoren.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.salesuite.saf.h.a.f;

import com.garnoren.R;
import com.garnoren.core.BaseNetworkActivity;
import com.garnoren.core.network.TagsRequest;
import com.garnoren.model.PayInfo;
import com.garnoren.model.PayResult;
import com.garnoren.model.SendOrderParam;
import com.garnoren.model.domain.PayinfoResponse;
import com.garnoren.ui.dialog.SendResultDialog;
import com.garnoren.ui.views.ComTitleView;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 支付页面
 */
public class PayActivity extends BaseNetworkActivity implements View.OnClickListener {
	/**
	 * Channel codes held in selectedPayType. It stays PAY_TYPE_NONE until a radio button is
	 * tapped, so the pay button does nothing before a choice is made.
	 */
	private final int PAY_TYPE_WX = 0;
	private final int PAY_TYPE_ALI = 1;
	private final int PAY_TYPE_NONE = -1;
	/**
	 * Pay type strings sent with the pay info request. The same strings are also the bundle keys
	 * for the saved pay info.
	 */
	private final String aliPayKey = "malipay";	
	private final String wxPayKey = "wxapp";
	
	private int selectedPayType = PAY_TYPE_NONE;
	
	
	@f(id=R.id.tv_pay_num)
	private TextView payNumText;
	@f(id=R.id.tv_coupon_cnt)
	private TextView couponCntText;	
	@f(id=R.id.tv_order_no)
	private TextView orderNoText;
	@f(id=R.id.tv_type_work)
	private TextView typeWorkText;	
	@f(id=R.id.title_bar)
	private ComTitleView titleBar;
	
	
	
	/**
	 * Order being paid. When it is null, initViews skips filling the order fields and loadPayInfo
	 * sends no request.
	 */
	private SendOrderParam orderParam;
	/**
	 * True when the screen was opened from the order entry flow; it decides where back navigation
	 * goes.
	 */
	boolean fromEntryOrder;

	
	
	/**
	 * Per-channel pay data. It stays null until assigned, and each pay method and radio handler
	 * checks it before use.
	 */
	PayInfo wxPayInfo;
	PayInfo aliPayInfo;
	
	IWXAPI wxApi;
	

	/**
	 * 检查支付结果消息
	 */
	private static final int PAY_RESULT_MSG = 3;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// A saved bundle takes priority over the intent, so after recreation the already fetched
		// pay info is restored instead of being fetched again on selection.
		if (savedInstanceState != null) {
			// 收到了恢复请求
			orderParam = (SendOrderParam) savedInstanceState.getSerializable("order");
			fromEntryOrder = savedInstanceState.getBoolean("from_entryorder",
					false);
			wxPayInfo = (PayInfo) savedInstanceState.getSerializable("wxapp");
			aliPayInfo = (PayInfo) savedInstanceState.getSerializable("malipay");
		}else if (getIntent() != null) {
			orderParam = (SendOrderParam) getIntent().getSerializableExtra(
					"order");
			fromEntryOrder = getIntent().getBooleanExtra("from_entryorder",
					false);
		}
		
		// Views are set up first, then the malipay info is requested even when it was restored
		// from the bundle.
		initViews();
		
		// 加载支付宝支付信息
		loadPayInfo(aliPayKey);
		
		//regist to the wechat
		wxApi = WXAPIFactory.createWXAPI(this, null);
		// Registered here once at start; payByWechat registers again with the app id carried in
		// the fetched pay info.
		wxApi.registerApp("YOUR_WECHAT_APP_ID");
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_pay;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_gopay:
			// With PAY_TYPE_NONE neither branch runs, so the tap is ignored.
			if(selectedPayType == PAY_TYPE_ALI)
				payByAlipay();
			else if(selectedPayType == PAY_TYPE_WX)
				payByWechat();
			
			break;
		case R.id.rb_wxpay:
			selectedPayType = PAY_TYPE_WX;
			// The selection is recorded before the fetch, so a pay tap made while wxPayInfo is
			// still null does nothing in payByWechat.
			if(wxPayInfo==null)
				loadPayInfo(wxPayKey);
			
			break;
		case R.id.rb_alipay:
			selectedPayType = PAY_TYPE_ALI;
			if(aliPayInfo==null)
				loadPayInfo(aliPayKey);
			
			break;
		}
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		outState.putSerializable("order", orderParam);
		outState.putBoolean("from_entryorder", fromEntryOrder);
		// Pay info is saved under the same keys that onCreate reads back.
		outState.putSerializable("wxapp", wxPayInfo);
		outState.putSerializable("malipay", aliPayInfo);
		
		super.onSaveInstanceState(outState);
	}
	
	@Override
	protected void dispatchMessage(Message msg) {
		
		switch (msg.what) {
		
		case PAY_RESULT_MSG: {
			// msg.obj must be the raw result string. Any status other than the two handled codes,
			// including null, is treated as failure.
			PayResult payResult = new PayResult((String) msg.obj);

			Log.i("", "pay result:" + payResult.getResult());
			// 判断resultStatus 为“9000”则代表支付成功
			String resultStatus = payResult.getResultStatus();
			if (TextUtils.equals(resultStatus, "9000")) {
				showPayResultDialog(true, PayActivity.this);
			} else {
				// “8000”代表支付结果还在等待确认
				if (TextUtils.equals(resultStatus, "8000")) {
					Toast.makeText(PayActivity.this, "支付结果确认中",
							Toast.LENGTH_SHORT).show();
				} else {
					// 其他值判断为支付失败
					showPayResultDialog(false, PayActivity.this);
				}
			}
			break;
		}
		default:
			break;
		}
		
		// Every message, handled here or not, is still passed on to the base class.
		super.dispatchMessage(msg);
	}
	
	
	@Override
	public void onBackPressed() {
		// Coming from the order entry flow, back opens MainActivity with the order tab tag and
		// finishes this screen instead of returning to the previous one.
		if (fromEntryOrder) {
			// 如果是下单引导下的支付，则返回到订单列表
			Intent intent = new Intent(PayActivity.this, MainActivity.class);
			intent.putExtra("tag", "TAB_Order");
			startActivity(intent);
			finish();

		} else {
			super.onBackPressed();
		}
	}
	
	@Override
	protected void onPause() {
		// Dismisses the loading indicator that payByWechat shows once the screen pauses; this is
		// done only for the wxapp channel.
		if(selectedPayType == PAY_TYPE_WX)
			dismissLoadingProgress();
		
		super.onPause();
	}

	// 界面组件被创建时候进行初始化
	private void initViews() {
		findViewById(R.id.rb_alipay).setOnClickListener(this);
		findViewById(R.id.rb_wxpay).setOnClickListener(this);
		findViewById(R.id.btn_gopay).setOnClickListener(this);
		
		// The order number, type text and title-bar back listener are set only when an order was
		// supplied.
		if (orderParam != null) {
			orderNoText.setText(orderParam.order_no);
			typeWorkText.setText(orderParam.type_txt);
			titleBar.setOnLeftListener(new PayBackListener(this));
		}
	}
	
	
	/**
	 * 加载支付信息
	 * @param payType 支付类型，malipay/wxapp
	 */
	private void loadPayInfo(String payType) {
		// No request is sent without an order. The pay type is passed to both the request and its
		// handler.
		if (orderParam != null) {
			sendRequest(
					TagsRequest.getPayInfo(orderParam.order_no, payType),
					new PayInfoHandler(this, payType));
		}
	}
	

	/**
	 * 返回了支付信息，更新UI
	 */
	protected void showPayInfo(PayinfoResponse pi) {
		
		// pi must be non-null. A null demands leaves the amount text unchanged.
		if(pi.demands!=null)
			payNumText.setText(pi.demands.pay_money);
		
		// No coupon shows the none string. A coupon whose inner coupon is null leaves the text as
		// it was.
		if(pi.coupon == null)
			couponCntText.setText(R.string.none);
		else if(pi.coupon.coupon != null){
			couponCntText.setText(pi.coupon.coupon.title);
		}

	}

	private void payByAlipay() {
		
		// Runs only when pay info with a pay string is held; the task then runs on a new thread
		// rather than the UI thread.
		if(aliPayInfo!=null && aliPayInfo.paystring != null){
			AlipayPayTask payTask = new AlipayPayTask(this);
			Thread thread = new Thread(payTask);
			thread.start();
		}
		
	}

	private void payByWechat() {
		if(wxPayInfo!=null){
			// Copies the server-provided fields into the SDK request; only packageValue is a fixed
			// value.
			String WX_APPID = wxPayInfo.appid;
			PayReq req = new PayReq();
			req.appId = WX_APPID;
			req.partnerId = wxPayInfo.partnerid;
			req.prepayId = wxPayInfo.prepayid;
			req.packageValue = "Sign=WXPay";
			req.nonceStr = wxPayInfo.noncestr;
			req.timeStamp = wxPayInfo.timestamp;
			req.sign = wxPayInfo.sign;
			
			// Re-registers with this pay info's app id so the registration matches the request's
			// appId. The progress shown after sending is dismissed in onPause.
			wxApi.registerApp(WX_APPID);
			wxApi.sendReq(req);
			
			showLoadingProgress();
		}
		
		
	}
	
	/**
	 * Static so that any activity can show it. Only the success dialog gets a dismiss listener;
	 * the failure dialog has none.
	 */
	public static void showPayResultDialog( boolean success, final Activity activity){
		SendResultDialog dlg = new SendResultDialog(activity);

		
		if (success) {
			dlg.setContent(R.string.pay_success);
			dlg.setIconId(R.drawable.success);
			dlg.setOnDismissListener(new OrderTabDismissListener(activity));
			
		}else{
			dlg.setIconId(R.drawable.error);
			dlg.setContent(R.string.pay_failure);
		}

		dlg.show();
	}
	
}
