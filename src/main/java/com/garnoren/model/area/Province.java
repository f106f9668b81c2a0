/*
 * A province record; it adds nothing to the shared id and name.
 */
package com.garnoren.model.area;

/**
 * 省
 */
public class Province extends BaseArea {
	private static final long serialVersionUID = 1L;
}
