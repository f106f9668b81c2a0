/*
 * Version record: the version number, notes and package URL sit behind getters and setters, while
 * force is a public field that is read directly.
 */
package com.garnoren.model.domain;

import java.io.Serializable;

/**
 * 最新版本: 版本号, 说明, 安装包地址, 是否强制更新.
 */
public class UpdateAppData implements Serializable {
	private static final long serialVersionUID = 1L;

	private int ver;

	private String detail;

	private String url;

	public boolean force;

	public int getVer() {
		return ver;
	}

	public void setVer(int ver) {
		this.ver = ver;
	}

	public String getDetail() {
		return detail;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
