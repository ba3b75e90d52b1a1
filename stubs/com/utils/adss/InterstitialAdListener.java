package com.utils.adss;

// Stand-in for the ad library's interstitial listener, as the ad service is not rebuilt.

public interface InterstitialAdListener {
	
	public void onAdClosed();
}
