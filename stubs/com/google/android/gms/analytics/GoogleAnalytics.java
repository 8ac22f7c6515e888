/*
 * Stand-in for Google Analytics, which can't be had here: one shared instance that hands out a
 * tracker for each tracking id.
 */
package com.google.android.gms.analytics;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public final class GoogleAnalytics
{
	private static GoogleAnalytics instance;
	private final Map<String, Tracker> trackers = new HashMap<String, Tracker>();

	private GoogleAnalytics()
	{
	}

	public static GoogleAnalytics a(Context context)
	{
		if (instance == null)
			instance = new GoogleAnalytics();
		return instance;
	}

	/** The tracker for the tracking id. */
	public Tracker a(String trackingId)
	{
		Tracker tracker = trackers.get(trackingId);
		if (tracker == null)
		{
			tracker = new Tracker(trackingId);
			trackers.put(trackingId, tracker);
		}
		return tracker;
	}
}
