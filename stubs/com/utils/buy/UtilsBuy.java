package com.utils.buy;

// Stand-in for the licence and billing library: both licence checks refuse and the app stays
// unpaid; only a test's own call to setFullVersion sets the full version.

import android.app.Activity;

public class UtilsBuy {
	
	private static boolean mFullVersion = false;
	
	public static void checkLicenseBB(Activity activity){
	}
	
	public static void checkLicenseAA(Activity activity){
	}
	
	public static boolean isFullVersion(){
		return mFullVersion;
	}
	
	public static void setFullVersion(boolean fullVersion){
		mFullVersion = fullVersion;
	}
}
