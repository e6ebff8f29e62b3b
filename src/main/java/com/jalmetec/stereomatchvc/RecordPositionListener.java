/*
 * Position listener that Recorder attaches to every AudioRecord it builds, with the period set
 * from notificationPeriod; it keeps the recorder it was created with.
 */
package com.jalmetec.stereomatchvc;

import android.media.AudioRecord;

/* Record position listener that ignores all notifications. */
class RecordPositionListener implements AudioRecord.OnRecordPositionUpdateListener   {

    final Recorder recorder;

    RecordPositionListener(Recorder recorder)  {
        this.recorder = recorder;
    }

    @Override
    public void	onMarkerReached(AudioRecord audioRecord)  {}

    @Override
    public void	onPeriodicNotification(AudioRecord audioRecord) {}
}
