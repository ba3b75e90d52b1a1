/*
 * Keeps one static promotion type, set by setAppType, which decides the link getLinkString returns
 * and the JSON feed loadData fetches. loadData downloads and parses that feed on a new thread into
 * AppBean objects, stores them in PromData.mAppBeans and then calls the listener. Clicked links
 * are kept in default shared preferences as one string joined by ';'. saveClickedLinks appends to
 * that string, checkIfclicked searches it, and getUnclickCount counts loaded entries whose link is
 * not in it. setAppType should run before loadData, because the worker thread reads the type when
 * it starts.
 */
package ashes.of.galaxy.promapps.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.widget.ImageView;

import ashes.of.galaxy.promapps.ImageLoader;
import ashes.of.galaxy.promapps.PromAppsActivity;
import ashes.of.galaxy.promapps.bean.AppBean;

import com.utils.commonn.UtilsCommon;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PromAppsUtils {
	
	public static final int TYPE_APP = 1;
	public static final int TYPE_GAME = 2;
	public static final int TYPE_MY = 3;
	
	/**
	 * Read by getLinkString and loadData; any value other than TYPE_GAME or TYPE_MY gets the app
	 * links.
	 */
	private static int mAppType = TYPE_APP;
	
	private static final String LINK_APP = "http://play.google.com";
	private static final String LINK_GAME = "http://play.google.com";
	private static final String LINK_MY = "http://play.google.com";
	
	private static final String JSON_LINK_APP = "http://play.google.com";
	private static final String JSON_LINK_GAME = "http://play.google.com";
	private static final String JSON_LINK_MY = "http://play.google.com";
	
	private static final String PROMAPP_KEY = "PromAppsClickedSring";
	
	public static void setAppType(Context context,int type){
		mAppType = type;
		
		// When UtilsCommon.isFirstInThisPage returns true for this tag, the host package name is
		// saved as clicked. An entry whose applink equals that name then never counts as
		// unclicked.
		if (UtilsCommon.isFirstInThisPage(context, "setAppTypegetPackageName")) {
			saveClickedLinks(context, context.getPackageName());
		}
		
	}
	
	public static String getLinkString(){
		String mylink = LINK_APP;
		
		if (mAppType == TYPE_GAME) {
			mylink = LINK_GAME;
		} else if (mAppType == TYPE_MY) {
			mylink = LINK_MY;
		}
		
		return mylink;
	}
	
	
	/**
	 * 初始化数据
	 */
	public static void loadData(final ParserListener listener){
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				
				String mylink = JSON_LINK_APP;
				
				if (mAppType == TYPE_GAME) {
					mylink = "http://" + JSON_LINK_GAME;
				} else if (mAppType == TYPE_MY) {
					mylink = "http://" + JSON_LINK_MY;
				}
				
				// Blocking network read, which is why it runs on this worker thread.
				String json = UtilsCommon.getStringFromNet(mylink);
				
				try {
					JSONArray arr = new JSONArray(json);
					
					// An empty array, and any exception caught below, leaves PromData.mAppBeans as
					// it was and skips the listener.
					if (arr != null && arr.length() > 0) {
						
						int len = arr.length();
						
						ArrayList<AppBean> appbeans = new ArrayList<AppBean>();
						
						for (int i = 0; i < len; i++) {
							
							// A non-object element throws here, and the outer catch then drops the
							// whole list.
							JSONObject entry = (JSONObject) arr.get(i);
							
							if (!TextUtils.isEmpty(entry.toString())) {
								try {
									// An entry missing any of the four fields is skipped on its
									// own, so the list can be shorter than the array.
									appbeans.add(new AppBean(entry.getString("name"),entry.getString("applink"),entry.getString("iconlink"),entry.getInt("applinktype")));
								} catch (Exception e) {
								}
							}
						
						}
						
						// Replaces the whole list. parserFinish is called on this worker thread,
						// so listeners must post any UI work themselves.
						PromData.mAppBeans = appbeans;
						listener.parserFinish();
					}
					
					
				} catch (JSONException e) {
					
				} catch (Exception e) {
				}
				
			}
		}).start();
		
	}
	
	public static void loadImage(Activity activity){
		if (PromData.mAppBeans!=null) {
			ImageLoader loader = new ImageLoader(activity);
			for (AppBean b : PromData.mAppBeans) {
				// Each ImageView is created here and never attached, so none of these calls shows
				// an image on screen.
				loader.DisplayImage(b.mIconLink, new ImageView(activity));
			}
		}
	}
	
	public static boolean checkIfclicked(Activity activity,String link){
		boolean result = true;
		
		// A null or empty link counts as clicked and so never adds to the unclicked count.
		if (TextUtils.isEmpty(link)) {
			return result;
		}
		
		String savedLinks = PreferenceManager.getDefaultSharedPreferences(activity).getString(PROMAPP_KEY, null);
		
		if (!TextUtils.isEmpty(savedLinks)) {
			String[] clicked = savedLinks.split(";");
			
			for (int i = 0; i < clicked.length; i++) {
				// Case is ignored, so "Com.A" matches a saved "com.a".
				if (link.equalsIgnoreCase(clicked[i])) {
					return true;
				}
			}
		}
		
		result = false;
		
		return result;
		
	}
	
	public static void saveClickedLinks(Context context,String link){
		
		if (TextUtils.isEmpty(link)) {
			
			return;
		}
		
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		
		String savedLinks = sp.getString(PROMAPP_KEY, null);
		
		if (savedLinks != null) {
			
			String[] clicked = savedLinks.split(";");
			
			for (int i = 0; i < clicked.length; i++) {
				if (link.equalsIgnoreCase(clicked[i])) {
					return;
				}
			}
			
			// For example, saved "a;b" plus link "c" becomes "a;b;c"; a link already present
			// returned above without writing.
			savedLinks += ";" + link;
		} else{
			savedLinks = link;
		}
		
		
		// commit writes synchronously, so a following checkIfclicked sees the new link.
		sp.edit().putString(PROMAPP_KEY, savedLinks).commit();
		
		
		
	}
	
	public static int getUnclickCount(Activity activity){
		int unclickCount = 0;
		
		// Until loadData has stored a list, the count is 0.
		if (PromData.mAppBeans !=null && PromData.mAppBeans.size() > 0 ) {
			
			for (AppBean b : PromData.mAppBeans) {
				if (!checkIfclicked(activity, b.mAppLink)) {
					unclickCount++;
				}
			}
			
		}
		
		return unclickCount;
		
	}
	
	public static void goPromAppsActivity(Activity activity){
		activity.startActivity(new Intent(activity, PromAppsActivity.class));
	}
	
	
	public interface ParserListener {

		public void parserFinish();
	}
}
