/*
 * Serializable image record whose only field is its address, exposed by a getter.
 */
package com.garnoren.model.domain;

import java.io.Serializable;

/**
 * 图片: xPath 为完整地址.
 */
public class ImageInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	public String xPath;

	public String getxPath() {
		return xPath;
	}
}
