package com.umeng.message.proguard;

/**
 * Stand-in for the push SDK's obfuscated exception holder (outside code).
 */
public class k {

	public static class e extends Exception {
		private static final long serialVersionUID = 1L;
	}
}
