/*
 * Adapts a list of AppEntry objects to rows that show each entry's label, reusing recycled row
 * views together with the AppRowHolder stored in their tags.
 */
package com.jalmetec.stereomatchvc;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

public class AppListAdapter extends BaseAdapter {

    private List apps;
    private LayoutInflater inflater;

    public AppListAdapter(Context context) {
      this.inflater = LayoutInflater.from(context);
    }

    /**
     * Must be called before the list first asks for a count, since getCount reads this list
     * directly.
     */
    public void setApps(List apps) {
      this.apps = apps;
    }

    @Override
    public int getCount() {
      return apps.size();
    }

    @Override
    public Object getItem(int position) {
      return apps.get(position);
    }

    @Override
    public long getItemId(int position) {
      // The position doubles as the id, so an id follows the row's place and not the entry after
      // setApps swaps the list.
      return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
      AppRowHolder holder = null;
      // A row is inflated only when no recycled view is offered; its holder is kept as the tag so
      // later reuse skips findViewById.
      if (convertView == null) {
        convertView = this.inflater.inflate(LayoutRes.choose_app_row, null);
        
        holder = new AppRowHolder(this);
        holder.titleView = (TextView) convertView.findViewById(IdRes.apptitle);

        convertView.setTag(holder);
      } else {
        holder = (AppRowHolder) convertView.getTag();
      }
      // Each element is cast to AppEntry, so the list may hold only AppEntry objects.
      AppEntry appEntry = (AppEntry)apps.get(position);
      holder.setTitle(appEntry.getLabel());

      return convertView;
    }

  }
