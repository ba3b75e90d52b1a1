package com.utils.adss;

// Stand-in for the ad library's interstitial, as the ad service is not rebuilt: it shows nothing
// and reports the ad closed.

import android.app.Activity;
import android.util.Log;

public class InterstitialAds {
	
	private InterstitialAdListener mListener;
	
	public InterstitialAds(Activity activity,String adUnitId,String adId,String appId,InterstitialAdListener listener){
		mListener = listener;
	}
	
	public void showInterstitialAds(){
		Log.i("InterstitialAds", "stand-in: no ad shown");
		mListener.onAdClosed();
	}
}
