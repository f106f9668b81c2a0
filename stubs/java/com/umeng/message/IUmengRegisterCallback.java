package com.umeng.message;

/**
 * Stand-in for the push SDK's registration callback (outside code).
 */
public interface IUmengRegisterCallback {
	void onRegistered(String registrationId);
}
