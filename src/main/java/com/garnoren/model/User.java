/*
 * The logged-in user record carries only an int id.
 */
package com.garnoren.model;

import java.io.Serializable;

/**
 * 登录用户
 * 
 */
public class User implements Serializable {
	private static final long serialVersionUID = 1L;

	public int id;

}
