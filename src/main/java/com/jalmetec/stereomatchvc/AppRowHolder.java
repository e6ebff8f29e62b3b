/*
 * Holds a row's title view so the adapter can set its text without looking the view up again.
 */
package com.jalmetec.stereomatchvc;

import android.widget.TextView;

public class AppRowHolder {

    final AppListAdapter adapter;
    TextView titleView;
 
    public AppRowHolder(AppListAdapter adapter) {
      this.adapter = adapter;
    }
 
    public void setTitle(String title) {
      titleView.setText(title);
    }
 
  }
