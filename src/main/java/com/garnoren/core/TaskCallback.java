/*
 * Forwards c's success and failure calls to the owning RequestTask, each only while that task's
 * cancelled flag is clear, so a cancelled task reports nothing.
 */
package com.garnoren.core;

import cn.salesuite.saf.f.a.c;
import cn.salesuite.saf.f.a.l;

import java.util.List;
import java.util.Map;

class TaskCallback implements c {

	final RequestTask task;
	
	TaskCallback(RequestTask task) {
		this.task = task;
	}
	
	@Override
	public void onFail(l e) {
		if (!task.cancelled) {
			task.onFailure(e);
		}
	}

	@Override
	public void onSuccess(int statusCode, String response, Map<String, List<String>> headers) {
		if (!task.cancelled) {
			task.onSuccess(statusCode, response, headers);
		}
	}

}
