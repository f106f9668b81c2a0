/*
 * Keeps RequestActivity's input within MAX_LENGTH as measured by countChars. After each change it
 * detaches activity.textWatcher, trims the text, restores the cursor, reattaches the watcher and
 * updates the counter.
 */
package com.garnoren.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;

class RequestTextWatcher implements TextWatcher {

	private int selectionStart;
	final RequestActivity activity;
	private int selectionEnd;

	RequestTextWatcher(RequestActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int before,
			int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		selectionStart = activity.requestInfoEdit.getSelectionStart();
		selectionEnd = activity.requestInfoEdit.getSelectionEnd();
		// The watcher is detached first so that the deletes below do not call afterTextChanged
		// again from inside itself.
		activity.requestInfoEdit.removeTextChangedListener(activity.textWatcher);

		// Text just before the cursor is cut back, one step at a time, until countChars reports
		// MAX_LENGTH or fewer.
		while (activity.countChars(s.toString()) > RequestActivity.MAX_LENGTH) {
			// Example: suppose MAX_LENGTH is 10, countChars gives one per character, and the
			// cursor sits at 12 with no selection. Range 11 to 12 is deleted, then 10 to 11, which
			// leaves the cursor at 10.
			s.delete(selectionStart - 1, selectionEnd);
			selectionStart--;
			selectionEnd--;
		}

		activity.requestInfoEdit.setSelection(selectionStart);
		activity.requestInfoEdit.addTextChangedListener(activity.textWatcher);
		activity.updateCounter();
	}

}
