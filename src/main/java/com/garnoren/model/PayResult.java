/*
 * Splits a raw payment result on ';' and keeps the resultStatus and result values with their
 * braces removed. Other parts such as memo are ignored, and null input leaves both fields null.
 */
package com.garnoren.model;

/**
 * 支付宝支付结果, 形如 resultStatus={9000};memo={...};result={...}
 */
public class PayResult {

	private String resultStatus;

	private String result;

	public PayResult(String rawResult) {
		if (rawResult == null) {
			return;
		}
		for (String part : rawResult.split(";")) {
			if (part.startsWith("resultStatus=")) {
				resultStatus = valueOf(part, "resultStatus");
			} else if (part.startsWith("result=")) {
				result = valueOf(part, "result");
			}
		}
	}

	/**
	 * "key={value}" gives "value".
	 */
	private String valueOf(String part, String key) {
		// Skips the key and its '=', so "resultStatus={9000}" becomes "{9000}" and then "9000".
		String value = part.substring(key.length() + 1);
		if (value.startsWith("{") && value.endsWith("}")) {
			value = value.substring(1, value.length() - 1);
		}
		return value;
	}

	public String getResultStatus() {
		return resultStatus;
	}

	public String getResult() {
		return result;
	}
}
