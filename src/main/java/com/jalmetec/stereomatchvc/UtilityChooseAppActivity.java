package com.jalmetec.stereomatchvc;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Lists the launchable installed apps by name; a pick becomes the app of one soundboard slot
 * (0 or 1), stored as label and package in AdjustSettings, and the screen closes.
 */
public class UtilityChooseAppActivity extends Activity implements AdapterView.OnItemClickListener
{
	private static final String EXTRA_SLOT = "soundboardslot";
	private static final String EXTRA_LAUNCH_ON_PICK = "launchonpick";
	
	private int slot = 0;
	private boolean launchOnPick = false;
	private final List<AppEntry> apps = new ArrayList<AppEntry>();
	
	/**
	 * Opens the chooser for slot. With launchOnPick, the picked app is also started.
	 */
	public static void launch(Context context, int slot, boolean launchOnPick)
	{
		Intent intent = new Intent(context, UtilityChooseAppActivity.class);
		intent.putExtra(EXTRA_SLOT, slot);
		intent.putExtra(EXTRA_LAUNCH_ON_PICK, launchOnPick);
		context.startActivity(intent);
	}
	
	/**
	 * Starts the app stored for slot and returns true; a non-null message is then shown as a toast.
	 * Returns false when no app is stored or it is no longer installed.
	 */
	public static boolean tryLaunchApp(Context context, int slot, String message)
	{
		final String packageName = AdjustSettings.getSoundboardAppPackageName(context, null, slot);
		if (packageName == null)
			return false;
		
		// getLaunchIntentForPackage gives null for an app that was removed since it was picked.
		final Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
		if (intent == null)
			return false;
		
		context.startActivity(intent);
		if (message != null)
			Toast.makeText(context, message, Toast.LENGTH_LONG).show();
		return true;
	}
	
	/**
	 * Every activity that answers MAIN + LAUNCHER, one entry each, sorted by label.
	 */
	private void loadApps()
	{
		apps.clear();
		final PackageManager pm = getPackageManager();
		final Intent mainIntent = new Intent(Intent.ACTION_MAIN);
		mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		final List<ResolveInfo> infos = pm.queryIntentActivities(mainIntent, 0);
		for (ResolveInfo info : infos)
		{
			AppEntry entry = new AppEntry();
			entry.setPackageName(info.activityInfo.packageName);
			entry.setClassName(info.activityInfo.name);
			// A missing label falls back to the package name, since the comparator needs one.
			final CharSequence label = info.loadLabel(pm);
			entry.setLabel(label != null ? label.toString() : info.activityInfo.packageName);
			apps.add(entry);
		}
		Collections.sort(apps, new AppNameComparator(this));
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		final AppEntry entry = apps.get(position);
		AdjustSettings.setSoundboardAppName(this, entry.getLabel(), slot);
		AdjustSettings.setSoundboardAppPackageName(this, entry.getPackageName(), slot);
		if (launchOnPick)
			tryLaunchApp(this, slot, null);
		finish();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(LayoutRes.activity_utility_choose_app);
		
		final Intent intent = getIntent();
		slot = intent.getIntExtra(EXTRA_SLOT, 0);
		launchOnPick = intent.getBooleanExtra(EXTRA_LAUNCH_ON_PICK, false);
		
		loadApps();
		AppListAdapter adapter = new AppListAdapter(this);
		adapter.setApps(apps);
		ListView listView = (ListView)findViewById(IdRes.appslist);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		
		ActivityTracker.onActivityResume(this);
	}
	
	@Override
	public void onStart()
	{
		super.onStart();
		ActivityTracker.onActivityStart(this);
	}
	
	@Override
	public void onStop()
	{
		super.onStop();
		ActivityTracker.onActivityStop(this);
	}
}
