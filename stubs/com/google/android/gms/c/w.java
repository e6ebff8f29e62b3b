// Stand-in for the Google Play services poller thread body: runs u.e().
package com.google.android.gms.c;

class w implements Runnable {
	private final u poller;

	w(u poller) {
		this.poller = poller;
	}

	@Override
	public void run() {
		poller.e();
	}
}
