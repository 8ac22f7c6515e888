/*
 * Stand-in for Google's interstitial ad, which can't be had here. A load makes an ad ready and
 * tells the listener on the main thread, as the ad network does; showing counts the ad and uses it up.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;

public final class InterstitialAd
{
	private final Handler mainThread;
	private AdListener listener;
	private boolean loading;
	private boolean ready;
	/** How many ads were shown. */
	public int shown;

	public InterstitialAd(Context context)
	{
		mainThread = new Handler(context.getMainLooper());
	}

	/** Sets the ad unit id; the stand-in serves every unit alike. */
	public void a(String adUnitId)
	{
	}

	public void a(AdListener listener)
	{
		this.listener = listener;
	}

	/** Loads an ad; a request made while one is loading is dropped. */
	public void a(AdRequest request)
	{
		if (loading)
			return;
		loading = true;
		mainThread.post(new Runnable()
		{
			@Override
			public void run()
			{
				loading = false;
				ready = true;
				if (listener != null)
					listener.a();
			}
		});
	}

	/** Whether an ad is ready to show. */
	public boolean a()
	{
		return ready;
	}

	/** Shows the ready ad, if there is one. */
	public void b()
	{
		if (!ready)
			return;
		ready = false;
		shown++;
	}
}
