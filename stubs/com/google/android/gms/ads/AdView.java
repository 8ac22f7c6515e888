/*
 * Stand-in for Google's banner ad view, which can't be had here: an empty view that keeps the
 * request it was asked to load.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public final class AdView extends View
{
	/** The last request loaded, or null. */
	public AdRequest request;

	public AdView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	/** Loads a banner for the request. */
	public void a(AdRequest request)
	{
		this.request = request;
	}
}
