/*
 * Posted to the UI thread by ShowImage.hideAds, it disables and hides the banner AdView handed to
 * it, and does nothing when that view is null.
 */
package com.quavevo.children.shapes;

import android.view.View;

import com.google.android.gms.ads.AdView;

final class BannerAdRunnable implements Runnable
{
	final AdView adView;
	final ShowImage activity;
	
	BannerAdRunnable(ShowImage activity, AdView adView) 
	{
		this.activity = activity;
		this.adView = adView;
	}
	
	@Override
	public final void run() 	
	{
		if (this.adView == null)
		{
			return;
		}
		
		adView.setEnabled(false);
		adView.setVisibility(View.GONE);
	}
}
