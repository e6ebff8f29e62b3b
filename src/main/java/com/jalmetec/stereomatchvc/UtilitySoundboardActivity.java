/*
 * Lets the user pick one soundboard app from a list and remembers the choice. The rows come from
 * soundboardLabels; onCreate loads the saved label and package through AdjustSettings, and onPause
 * writes them back. The chosen row is marked by background colour: on an instance's first resume
 * highlightResetTask is posted 1000 ms later, on later resumes the row is recoloured at once. Both
 * highlight helpers give the selected row one colour and every other attached row another.
 */
package com.jalmetec.stereomatchvc;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

public class UtilitySoundboardActivity extends Activity
{
  private static final String[] baneLabels = { "Bane Soundboard - Sample Dev A", "Bane Soundboard - Sample Dev B" };
  private static final String[] banePackages = { "com.sampledeva.banesoundboard", "com.sampledevb.BaneSoundboard" };
  private static final String[] vaderLabels = { "(Star Wars) Darth Vader Says - Sample Dev C", "(Best) Darth Vader Soundboard - Sample Dev D" };
  private static final String[] vaderPackages = { "com.sampledevc.darthvadersays", "com.sampledevd.darth.vader.soundboard" };
  private static final String[] vaderLabelsAlt = { "(Star Wars) Darth Vader Says - Sample Dev C", "(Best) Darth Vader Soundboard - Sample Dev D" };
  private static final String[] vaderPackagesAlt = { "com.sampledevc.darthvadersays", "com.sampledevd.darth.vader.soundboard" };
  /**
   * Each holds two entries; the list shows soundboardLabels in order.
   */
  static final String[] soundboardLabels = baneLabels;
  static final String[] soundboardPackages = banePackages;
  private static boolean reserved = false;
  private boolean resumed = false;
  private Handler handler = null;
  private final Runnable highlightResetTask = new SoundboardRefreshTask(this);
  String selectedLabel = null;
  String selectedPackage = null;

  private void refreshHighlight(boolean firstResume)
  {
    applyHighlight(firstResume);
  }

  static void highlightSelected(Context context, ListView listView, String label)
  {
    // Walks only the rows currently attached to the ListView and matches text exactly with
    // compareTo; a null label leaves every row in the unselected colour. Each child must be a
    // TextView whose text is a String, or the casts throw ClassCastException.
    for (int i = 0; i < listView.getChildCount(); i++)
    {
      TextView item = (TextView)listView.getChildAt(i);
      if ((label != null) && (((String)item.getText()).compareTo(label) == 0))
        item.setBackgroundColor(-9595652);
      else
        item.setBackgroundColor(-13998851);
    }
  }

  static void highlightPosition(AdapterView adapterView, int position)
  {
    // position is compared with the child index, so position 1 colours the second attached child.
    for (int i = 0; i < adapterView.getChildCount(); i++)
      if (i == position)
        adapterView.getChildAt(i).setBackgroundColor(-9595652);
      else
        adapterView.getChildAt(i).setBackgroundColor(-13998851);
  }

  private void applyHighlight(boolean delayed)
  {
    // The immediate path recolours only when a label was loaded or chosen.
    if (!delayed)
    {
      if (this.selectedLabel != null)
        highlightSelected(this, (ListView)findViewById(IdRes.listView1), this.selectedLabel);
    }
    else
    {
      // List rows may not be laid out yet, so highlight later
      cancelHighlightReset();
      // Cancelling first keeps a single pending post; the handler exists from onCreate on.
      if (this.handler != null)
        this.handler.postDelayed(this.highlightResetTask, 1000L);
    }
  }

  private void setupList()
  {
    // The saved selection is loaded before the adapter is set, so it is ready for the first
    // highlight.
    loadSelection();
    ListView listView = (ListView)findViewById(IdRes.listView1);
    ArrayList labels = new ArrayList();
    for (int i = 0; i < soundboardLabels.length; i++)
      labels.add(soundboardLabels[i]);
    listView.setAdapter(new ArrayAdapter(this, LayoutRes.soundboard_listview1, labels));
    listView.setOnItemClickListener(new SoundboardItemClickListener(this));
  }

  private void cancelHighlightReset()
  {
    if (this.handler != null)
      this.handler.removeCallbacks(this.highlightResetTask);
  }

  private void loadSelection()
  {
    this.selectedLabel = AdjustSettings.getSoundboardAppName(this, null, 0);
    this.selectedPackage = AdjustSettings.getSoundboardAppPackageName(this, null, 0);
  }

  private void saveSelection()
  {
    AdjustSettings.setSoundboardAppName(this, this.selectedLabel, 0);
    AdjustSettings.setSoundboardAppPackageName(this, this.selectedPackage, 0);
  }

  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(LayoutRes.activity_utility_soundboard);
    this.handler = new Handler();
    setupList();
    ActivityTracker.onActivityResume(this);
  }

  public void onDestroy()
  {
    super.onDestroy();
  }

  protected void onPause()
  {
    super.onPause();
    // The pending task is cancelled so it cannot run while paused, then the current label and
    // package are saved.
    cancelHighlightReset();
    saveSelection();
  }

  protected void onResume()
  {
    super.onResume();
    // resumed belongs to the instance, so a recreated activity takes the delayed path again.
    if (!this.resumed)
    {
      this.resumed = true;
      refreshHighlight(true);
    }
    else
    {
      refreshHighlight(false);
    }
  }

  public void onStart()
  {
    super.onStart();
    ActivityTracker.onActivityStart(this);
  }

  public void onStop()
  {
    super.onStop();
    ActivityTracker.onActivityStop(this);
  }
}
