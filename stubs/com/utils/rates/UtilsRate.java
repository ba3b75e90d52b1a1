package com.utils.rates;

// Small replacement for the maker's rating library, which can't be had: counts the launches and
// asks for a rating once.

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;

public class UtilsRate {
	
	public static void showRateByTimes(final Activity activity,String appName,int times){
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(activity);
		int launches = sp.getInt("UtilsRateTimes", 0) + 1;
		
		// Past the asking launch there is nothing left to count.
		if (launches > times) {
			return;
		}
		
		sp.edit().putInt("UtilsRateTimes", launches).commit();
		
		if (launches == times) {
			new AlertDialog.Builder(activity).setMessage("Rate " + appName + "?").setNegativeButton("Later", null)
					.setPositiveButton("Rate", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
						}
					}).show();
		}
	}
}
