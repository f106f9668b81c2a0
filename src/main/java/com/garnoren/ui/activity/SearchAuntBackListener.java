/*
 * Click listener whose only action is to finish the SearchAuntActivity it holds.
 */
package com.garnoren.ui.activity;

import android.view.View;

class SearchAuntBackListener implements View.OnClickListener {
	
	final SearchAuntActivity activity;

	SearchAuntBackListener(SearchAuntActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
