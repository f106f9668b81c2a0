/*
 * Wraps worker tag data as an untyped fastjson JSONObject, so the fields are read by key wherever
 * it is used.
 */
package com.garnoren.model;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

/**
 * 家政人员标签
 *
 */
public class Tags implements Serializable {
	private static final long serialVersionUID = -5798813088083716317L;

	public JSONObject detail;
}
