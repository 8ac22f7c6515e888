package com.quavevo.children.shapes;

import com.google.android.gms.ads.AdListener;

/**
 * When a() fires, it calls b() on the static ShowImage.interstitialAd shared by all activity
 * instances.
 */
final class InterstitialAdListener extends AdListener {
	final ShowImage activity; 
	
	private InterstitialAdListener(ShowImage activity) {
		this.activity = activity;
	}

	InterstitialAdListener(ShowImage activity, byte unused) {
		this(activity);
	}
	
	@Override
	public final void a() {
		ShowImage.interstitialAd.b();
	}
}
