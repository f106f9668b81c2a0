package com.garnoren.model;

import java.io.Serializable;

/**
 * A serializable tag with an id, title and sort value, plus two separate integer fields, type and
 * types.
 */
public class Tag implements Serializable {
	private static final long serialVersionUID = 3144871261339042079L;

	public int id;

	public String title;

	public int sort;

	/**
	 * 分类层级
	 */
	public int type;

	/**
	 * 分类标识符key
	 */
	public int types;
}
