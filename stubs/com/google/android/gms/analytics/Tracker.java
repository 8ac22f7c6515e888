/*
 * Stand-in for Google Analytics' tracker, which can't be had here: it keeps the hits it is sent,
 * each with the tracking id and the screen name set at the time, instead of sending them.
 */
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Tracker
{
	private final String trackingId;
	private String screenName;
	/** The hits sent, oldest first. */
	public final List<Map<String, String>> hits = new ArrayList<Map<String, String>>();

	Tracker(String trackingId)
	{
		this.trackingId = trackingId;
	}

	/** Turns on automatic activity reports; the stand-in sends none. */
	public void a()
	{
	}

	/** Sets the screen name of the hits that follow. */
	public void a(String screenName)
	{
		this.screenName = screenName;
	}

	/** Sends a hit. */
	public void a(Map<String, String> hit)
	{
		Map<String, String> sent = new HashMap<String, String>(hit);
		sent.put("&tid", trackingId);
		sent.put("&cd", screenName);
		hits.add(sent);
	}
}
