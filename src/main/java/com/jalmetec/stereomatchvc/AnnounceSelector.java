/*
 * Picks one announcement to show. Each enabled announcement fills the next array slot in a fixed
 * order: the two sale flags passed in, then the upgrade flag and the apps-reminder flag read from
 * FlagStore. The launch count less one, taken modulo the number of filled slots, rotates through
 * them on successive launches. With none enabled the result is SHOW_NONE.
 */
package com.jalmetec.stereomatchvc;

import android.app.Activity;
import android.widget.Toast;

public class AnnounceSelector
{
	private static int slotCount = 5;
	
	public static AnnounceState selectAnnounceState(Activity a, boolean bShowSale25Pct, boolean bShowSale50Pct)
	{
		AnnounceState combo[] = new AnnounceState[slotCount];
		int idx = 0;
		
		if ( (bShowSale25Pct == true) && (idx < slotCount) )
		{
			combo[idx] = AnnounceState.SHOW_SALE_25PCT;
			idx++;
		}
		if ( (bShowSale50Pct == true) && (idx >= 0) && (idx < slotCount) )
		{
			combo[idx] = AnnounceState.SHOW_SALE_50PCT;
			idx++;
		}
		if ( (FlagStore.shouldShowUpgrade(a) == true) && (idx >= 0) && (idx < slotCount) )
		{
			combo[idx] = AnnounceState.SHOW_UPGRADE;
			idx++;
		}
		if ( (FlagStore.getAppsReminderFlag(a, false) == true) && (idx >= 0) && (idx < slotCount) )
		{
			combo[idx] = AnnounceState.SHOW_APPS_REMINDER;
			idx++;
		}
		
		AnnounceState state;
		if ( idx <= 0 )
			state = AnnounceState.SHOW_NONE;
		else
		{
			long launches = AppRater.getLaunchCount(a);
			if ( launches <= 0 )
				launches = 0;
			else
				launches--;
			
			// Example: three filled slots and a launch count of 5 give 4 % 3 = 1, the second
			// filled entry.
			int n = (int)(launches % (long)(idx));
			if ( (n >= 0) && (n < slotCount) )
				state = combo[n];
			else
			{
				Toast.makeText(a, "getRoundRobinAnnounceState() - should not happen - so choosing SHOW_NONE", Toast.LENGTH_LONG).show();
				state = AnnounceState.SHOW_NONE;
			}
		}
		
		return state;
	}
}
