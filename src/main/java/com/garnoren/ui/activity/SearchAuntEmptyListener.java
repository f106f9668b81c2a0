/*
 * Click listener that holds a SearchAuntActivity; its onClick body is empty, so a click has no
 * effect.
 */
package com.garnoren.ui.activity;

import android.view.View;

class SearchAuntEmptyListener implements View.OnClickListener {
	
	final SearchAuntActivity activity;

	SearchAuntEmptyListener(SearchAuntActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
	}

}
