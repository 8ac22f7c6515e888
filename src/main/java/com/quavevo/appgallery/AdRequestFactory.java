package com.quavevo.appgallery;

import com.google.android.gms.ads.AdRequest;

/**
 * Makes the ad requests of the banner and the interstitial.
 */
public final class AdRequestFactory
{
	private AdRequestFactory()
	{
	}

	public static AdRequest create()
	{
		return new AdRequest();
	}
}
