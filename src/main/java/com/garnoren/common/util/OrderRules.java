package com.garnoren.common.util;

import android.text.TextUtils;

/**
 * 订单操作规则. 待支付 → 支付; 服务中 → 确认服务; 已完成且可评价 → 评价.
 * The forms with a type apply only to type 1, the one type whose list row shows these buttons.
 */
public class OrderRules {

	private static final int TYPE_HOURLY = 1;

	/**
	 * 金额大于0时需要支付
	 */
	public static boolean need2pay(String payMoney) {
		try {
			return !TextUtils.isEmpty(payMoney) && Float.parseFloat(payMoney) > 0;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	/**
	 * 长期钟点工显示结束时间
	 */
	public static boolean showEndTime(int type) {
		return type == 2;
	}

	/**
	 * 临时和长期钟点工没有住家选项
	 */
	public static boolean canShowInhome(int type) {
		return type != 1 && type != 2;
	}

	/**
	 * 未支付, 需要支付, 且未取消
	 */
	public static boolean canPay(int status, int payStatus, String payMoney) {
		return payStatus == 0 && status != 4 && need2pay(payMoney);
	}

	public static boolean canPay(int status, int payStatus, int type, String payMoney) {
		return type == TYPE_HOURLY && canPay(status, payStatus, payMoney);
	}

	/**
	 * 服务中
	 */
	public static boolean canConfirm(int status, String workStartTime) {
		return status == 2;
	}

	public static boolean canConfirm(int status, int type, String workStartTime) {
		return type == TYPE_HOURLY && canConfirm(status, workStartTime);
	}

	/**
	 * 已完成且可评价
	 */
	public static boolean canMarking(int status, int isMarking) {
		return status == 3 && isMarking == 1;
	}

	public static boolean canMarking(int status, int type, int isMarking) {
		return type == TYPE_HOURLY && canMarking(status, isMarking);
	}
}
