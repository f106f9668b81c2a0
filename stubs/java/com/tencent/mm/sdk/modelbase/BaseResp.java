package com.tencent.mm.sdk.modelbase;

/**
 * Stand-in for the WeChat SDK's response (outside code): the command type and the outcome that
 * WeChat hands back in the intent's extras.
 */
public class BaseResp {
	public int errCode;
	public String errStr;
	private final int type;

	public BaseResp(int type, int errCode, String errStr) {
		this.type = type;
		this.errCode = errCode;
		this.errStr = errStr;
	}

	public int getType() {
		return type;
	}
}
