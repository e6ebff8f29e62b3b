/*
 * Orders AppEntry objects alphabetically by label, ignoring case.
 */
package com.jalmetec.stereomatchvc;

import java.util.Comparator;

class AppNameComparator implements Comparator<AppEntry> {
  final UtilityChooseAppActivity activity;

  AppNameComparator(final UtilityChooseAppActivity _activity) {
    activity = _activity;
  }

  /**
   * Case-insensitive, so "maps" and "Maps" compare as 0 and keep their input order under a stable
   * sort such as Collections.sort.
   */
  public final int compareNames (final AppEntry aa, final AppEntry bb) {
    return aa.getLabel().compareToIgnoreCase(bb.getLabel());
  }
  
  @Override
  public int compare (final AppEntry aa, final AppEntry bb) {
    return compareNames(aa, bb);
  }
}
