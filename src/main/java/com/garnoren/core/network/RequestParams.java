/*
 * Plain holder of common request parameters, with a getter and a setter for each field and no
 * checks or defaults.
 */
package com.garnoren.core.network;

/**
 * 请求参数类，该类封装了常用的请求参数.
 *
 */
public class RequestParams {
	private String openid; // 当前用户的openid
	private String systime; // 当前系统时间
	/**
	 * Boxed Integer fields start as null, meaning not set; unboxing a null one into an int throws
	 * NullPointerException, so callers must check getType, getPageNum, getPageSize and getTypeId
	 * before using them as numbers.
	 */
	private Integer type; // 工种类型,如果没有null
	private Integer pageNum; // 页码
	private Integer pageSize; // 每页的数量
	/**
	 * path and verify are stored as given; nothing here builds or checks the signature.
	 */
	private String path; 	  // 请求路径
	private String verify; 	  // 请求签名
	private Integer typeId;    //获取标签类型的ID
	
	public String getOpenid() {
		return openid;
	}

	public void setOpenid(String openid) {
		this.openid = openid;
	}

	public String getSystime() {
		return systime;
	}

	public void setSystime(String systime) {
		this.systime = systime;
	}

	public Integer getType() {
		return type;
	}

	public void setType(Integer type) {
		this.type = type;
	}

	public Integer getPageNum() {
		return pageNum;
	}

	public void setPageNum(Integer pageNum) {
		this.pageNum = pageNum;
	}

	public Integer getPageSize() {
		return pageSize;
	}

	public void setPageSize(Integer pageSize) {
		this.pageSize = pageSize;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getVerify() {
		return verify;
	}

	public void setVerify(String verify) {
		this.verify = verify;
	}

	public Integer getTypeId() {
		return typeId;
	}

	public void setTypeId(Integer typeId) {
		this.typeId = typeId;
	}

	
}
