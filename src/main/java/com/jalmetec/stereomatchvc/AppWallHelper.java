/*
 * Prepares and launches a web app wall through UtilityShowUrlActivity. showAppWall preloads the
 * page. tryShowAppWall launches it when a preload is ready and otherwise starts one, so the first
 * try usually returns false and a later one shows. The public methods are synchronized on the
 * class.
 */
package com.jalmetec.stereomatchvc;

import android.app.Activity;
import android.text.format.DateUtils;

public class AppWallHelper {

    private static String cachedUrl = null;

    public synchronized static void showAppWall(final Activity activity) {
        UtilityShowUrlActivity.preload(activity, appWallUrl(activity), 0.66f);
    }

    public synchronized static boolean tryShowAppWall(final Activity activity) {
    	boolean ret = false;
        if (UtilityShowUrlActivity.isPreloaded()) {
            UtilityShowUrlActivity.launch(activity);
            ret = true;
        } else {
            showAppWall(activity); // sets preload
        }
    	return ret;
    }

    /**
     * The URL is built once and kept in a static field, so later calls reuse the first result even
     * as more days pass.
     */
    private static String appWallUrl(final Activity activity) {
        String sectionId;
        if (cachedUrl != null) {
            return cachedUrl;
        }
        final long installedDate = AppRater.getFirstLaunchDate(activity);
        final long now = System.currentTimeMillis();
        long differenceInMiliseconds;
        // A first-launch date later than now counts as zero elapsed time instead of a negative
        // difference.
        if (now > installedDate) {
            differenceInMiliseconds = now - installedDate;
        } else {
            differenceInMiliseconds = 0;
        }
        // Integer division keeps whole days: 36 hours gives days = 1 and the second section id.
        // Five or more days all map to the last id.
        final long days = differenceInMiliseconds / DateUtils.DAY_IN_MILLIS;
        if (days < 1) {
            sectionId = "YOUR_SECTION_ID_1";
        } else if (days < 2) {
            sectionId = "YOUR_SECTION_ID_2";
        } else if (days < 3) {
            sectionId = "YOUR_SECTION_ID_3";
        } else if (days < 4) {
            sectionId = "YOUR_SECTION_ID_4";
        } else if (days < 5) {
            sectionId = "YOUR_SECTION_ID_5";
        } else {
            sectionId = "YOUR_SECTION_ID_6";
        }
        cachedUrl = "http://ad.leadboltads.net/show_app_wall?section_id=" + sectionId;

        return cachedUrl;
    }
}
