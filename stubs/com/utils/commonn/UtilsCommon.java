package com.utils.commonn;

// Small replacement for the maker's common utilities library, which can't be had: the members
// that the app calls, doing their work for real.

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.net.URL;
import java.util.Locale;
import java.util.Scanner;

public class UtilsCommon {
	
	public static boolean isCN(){
		return "CN".equals(Locale.getDefault().getCountry());
	}
	
	/**
	 * True the first time it is asked for key, false ever after.
	 */
	public static boolean isFirstInThisPage(Context context,String key){
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		
		if (sp.getBoolean(key, false)) {
			return false;
		}
		
		sp.edit().putBoolean(key, true).commit();
		return true;
	}
	
	/**
	 * The body of an HTTP GET of url, or null on any failure.
	 */
	public static String getStringFromNet(String url){
		try (Scanner in = new Scanner(new URL(url).openStream(), "UTF-8")) {
			return in.useDelimiter("\\A").next();
		} catch (Exception e) {
			return null;
		}
	}
}
