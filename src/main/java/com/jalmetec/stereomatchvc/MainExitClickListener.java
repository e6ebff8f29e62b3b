/*
 * On click, shows the disagree text in the main text view, if it is found, and then finishes the
 * activity; finishing happens even when the view is missing.
 */
package com.jalmetec.stereomatchvc;

import android.view.View;
import android.widget.TextView;

class MainExitClickListener implements View.OnClickListener{

	final MainActivity activity;

	MainExitClickListener(MainActivity activity) {
		this.activity=activity;
	}

	@Override
	public void onClick(View v) {
		TextView tv=(TextView)activity.findViewById(IdRes.main_text);
		if (tv!=null){
			tv.setText(StringResources.disagree_response_string);
		}
		activity.finish();

	}

}
