package com.quavevo.children.shapes;

import com.google.android.gms.ads.AdListener;

/**
 * When a() fires, it calls b() on the interstitialAd of the activity that created this listener.
 */
final class InterstitialAdListener extends AdListener {
	final ShowImage activity; 
	
	InterstitialAdListener(ShowImage activity) {
		this.activity = activity;
	}
	
	@Override
	public final void a() {
		activity.interstitialAd.b();
	}
}
