package com.utils.adss;

// Stand-in for the ad library, as the ad service is not rebuilt: the banner's place keeps the
// placeholder that the layout draws.

import android.view.View;

public class UtilsAds {
	
	public static void showXmlBannerAds(View adViewParent){
	}
}
