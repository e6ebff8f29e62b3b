/*
 * Serves an advertising ID and a limit-ad-tracking flag from a cached AdvertisingIdClient.Info.
 * The static a(Context) creates one shared instance under the lock j and starts thread h. e() is
 * the polling loop: at background priority, until c is true, it stores i.a() in d and sleeps a ms
 * (900000 by default); an interrupt is logged and the loop fetches again. a() and b() first call
 * f(), which interrupts h once g.a() has advanced by at least b (30000) since the last interrupt.
 */
package com.google.android.gms.c;

import android.content.Context;
import android.os.Process;

import com.google.android.gms.b.oa;
import com.google.android.gms.b.ob;

class u
{
  private static volatile u k;
  private static Object j = new Object();
  private volatile com.google.android.gms.ads.identifier.AdvertisingIdClient.Info d;
  private volatile long e;
  private volatile long a = 900000L;
  private volatile long b = 30000L;
  private volatile boolean c = false;
  private x i = new v(this);
  private final oa g;
  final Context f;
  private final Thread h;

  private u(Context context)
  {
    this(context, null, ob.c());
  }

  u(Context context, x infoProvider, oa clock)
  {
    this.g = clock;
    if (context != null)
      context = context.getApplicationContext();
    this.f = context;
    if (infoProvider != null)
      this.i = infoProvider;
    this.h = new Thread(new w(this));
  }

  static u a(Context context)
  {
    if (k == null)
      synchronized (j)
      {
        if (k == null)
        {
          k = new u(context);
          k.d();
        }
      }
    return k;
  }

  final void e()
  {
    Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
    while (!this.c)
      try
      {
        this.d = this.i.a();
        Thread.sleep(this.a);
      }
      catch (InterruptedException ex)
      {
        bg.c("sleep interrupted in AdvertiserDataPoller thread; continuing");
      }
  }

  // Wakes the poller thread at most once per refresh interval
  private void f()
  {
    if (this.g.a() - this.e >= this.b)
    {
      c();
      this.e = this.g.a();
    }
  }

  public String a()
  {
    f();
    return this.d == null ? null : this.d.getId();
  }

  public boolean b()
  {
    f();
    // Until the first fetch has stored an Info, tracking is reported as limited.
    return this.d == null ? true : this.d.isLimitAdTrackingEnabled();
  }

  void c()
  {
    this.h.interrupt();
  }

  void d()
  {
    this.h.start();
  }
}
