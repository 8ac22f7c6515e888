/*
 * Stand-in for Google Analytics' screen-view hit builder, which can't be had here.
 */
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class f
{
	/** The hit's parameters. */
	public Map<String, String> b()
	{
		Map<String, String> hit = new HashMap<String, String>();
		hit.put("&t", "screenview");
		return hit;
	}
}
