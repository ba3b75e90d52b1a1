/*
 * Main screen: it sets the promotion type, checks the license through UtilsBuy, and shows a banner
 * or hides the ad view depending on full-version status. It wires the play and search buttons and
 * a badge showing how many promoted links are still unclicked. The badge is refreshed on the UI
 * thread when the background load finishes, and again on every onResume.
 */
package com.ralvovel.emulator;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import ashes.of.galaxy.promapps.utils.PromAppsUtils;

import com.utils.adss.InterstitialAdListener;
import com.utils.adss.InterstitialAds;
import com.utils.adss.UtilsAds;
import com.utils.buy.UtilsBuy;
import com.utils.commonn.UtilsCommon;
import com.utils.rates.UtilsRate;

public class MainActivity extends Activity {

	TextView mBadgeTv;
	ImageButton mBadgeBtn;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		// Runs before initBadgeBtn calls loadData, so the game feed is the one fetched.
		PromAppsUtils.setAppType(getApplicationContext(), PromAppsUtils.TYPE_GAME);
		
		UtilsBuy.checkLicenseBB(this);
		// The second check runs only when the first did not establish full version.
		if(!UtilsBuy.isFullVersion())UtilsBuy.checkLicenseAA(this);
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_activity);
		
		if(!UtilsBuy.isFullVersion())UtilsAds.showXmlBannerAds(findViewById(R.id.adViewParent));
		else findViewById(R.id.adView).setVisibility(View.GONE);
		
		initBadgeBtn();
		
		findViewById(R.id.playButton).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				goPlay();
			}
		});
		
		findViewById(R.id.searchButton).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				search();
			}
		});
		
		UtilsRate.showRateByTimes(this, getString(R.string.app_name), 2);
		
	}
	
	

	private void goPlay(){
		// The interstitial is requested after the next activity starts, only for non-full
		// versions; closing it does nothing.
		startActivity(new Intent(MainActivity.this, P4SPActivity.class));
		
		if (!UtilsBuy.isFullVersion()) {
			new InterstitialAds(MainActivity.this, "ca-app-pub-0000000000000000/0000000000",  "00000", "YOUR_APP_ID", new InterstitialAdListener() {
				@Override
				public void onAdClosed() {
					
				}
			}).showInterstitialAds();
		}
		
	}
	
	/**
	 * 搜索ROM文件
	 */
	private void search(){
		Intent intent=new Intent(Intent.ACTION_VIEW);
		// UtilsCommon.isCN picks the search page; the query text comes from a string resource.
		if (UtilsCommon.isCN()) {
			intent.setData(Uri.parse("http://www.baidu.com/baidu?wd=" + getString(R.string.search_rom_string)));
		} else {
			intent.setData(Uri.parse("http://www.google.com/#newwindow=1&q=" + getString(R.string.search_rom_string)));
		}
		startActivity(Intent.createChooser(intent, "Search PSP Rom"));
	}
	
	
	private void initBadgeBtn(){
		
		mBadgeBtn = findViewById(R.id.promapps_badgebtn);
		mBadgeTv = findViewById(R.id.promapps_badgebtn_txt);
		
		PromAppsUtils.loadData(new PromAppsUtils.ParserListener() {
			@Override
			public void parserFinish() {
				
				// parserFinish arrives on the loader's worker thread, so view updates are posted
				// here.
				runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						refreshBadgeBtn();
						PromAppsUtils.loadImage(MainActivity.this);						
					}
				});
				
				
			}
		});
		
		mBadgeBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				PromAppsUtils.goPromAppsActivity(MainActivity.this);
			}
		});
		
		
	}
	
	
	@Override
	protected void onResume() {
		
		// Runs after onCreate as well, usually before the list exists, which gives 0 and a hidden
		// badge. Later calls pick up links saved since the last refresh.
		refreshBadgeBtn();
		
		super.onResume();
	}
	
	
	private void refreshBadgeBtn(){
		
		int unclickCount = PromAppsUtils.getUnclickCount(this);
		
		// For example, a count of 3 shows "3", and 0 hides the badge.
		if (unclickCount > 0) {
			mBadgeTv.setVisibility(View.VISIBLE);
			mBadgeTv.setText(unclickCount+"");
		} else {
			mBadgeTv.setVisibility(View.GONE);
		}
	}
	

}
