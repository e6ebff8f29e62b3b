package com.jalmetec.stereomatchvc;

import android.view.View;
import android.widget.AdapterView;

/**
 * A tap selects that soundboard: label and package are taken from the paired arrays, the tapped
 * row is highlighted, and the pair is stored as soundboard 0 at once (onPause stores it again).
 */
class SoundboardItemClickListener implements AdapterView.OnItemClickListener {
	private final UtilitySoundboardActivity activity;
	
	SoundboardItemClickListener(UtilitySoundboardActivity inActivity) {
		activity = inActivity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if ((position < 0) || (position >= UtilitySoundboardActivity.soundboardLabels.length)) {
			return;
		}
		activity.selectedLabel = UtilitySoundboardActivity.soundboardLabels[position];
		activity.selectedPackage = UtilitySoundboardActivity.soundboardPackages[position];
		
		// highlightPosition counts child views, so the adapter position is made relative to the
		// first visible row.
		UtilitySoundboardActivity.highlightPosition(parent, position - parent.getFirstVisiblePosition());
		
		AdjustSettings.setSoundboardAppName(activity, activity.selectedLabel, 0);
		AdjustSettings.setSoundboardAppPackageName(activity, activity.selectedPackage, 0);
	}
}
