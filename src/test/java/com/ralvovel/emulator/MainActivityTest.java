/*
 * Robolectric tests of the main screen and the promotion screen. Each test runs against a local
 * HTTP server, set as the JVM's proxy, that answers every request: paths ending in .png get the
 * badge image file, and all other paths get mBody. mServed counts the responses so that a test can
 * wait for background fetches. The tests check the banner, play, search, the badge with the
 * promotion list, and the rate dialog.
 */
package com.ralvovel.emulator;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import ashes.of.galaxy.promapps.PromAppsActivity;

import com.sun.net.httpserver.HttpServer;
import com.utils.buy.UtilsBuy;

import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	
	/**
	 * Incremented by the server thread and read by the test thread, hence atomic.
	 */
	private final AtomicInteger mServed = new AtomicInteger();
	/**
	 * Volatile because a test writes it while the server thread reads it; the default is not a
	 * JSON array.
	 */
	private volatile String mBody = "not a JSON array";
	private HttpServer mServer;
	
	@Before
	public void setUp() throws Exception {
		// The full-version flag is static, so each test resets it to unpaid whatever an earlier
		// test set.
		UtilsBuy.setFullVersion(false);
		
		// The JVM's HTTP proxy: it serves the list, and the icons, whatever host a link names.
		mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// The root context matches every path, whichever host the proxied URL names.
		mServer.createContext("/", exchange -> {
			byte[] body = exchange.getRequestURI().getPath().endsWith(".png") ? Files.readAllBytes(Paths.get("src/main/res/drawable/promapps_badge.png")) : mBody.getBytes();
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
			// Counted after close, so a count of 3 means three responses were fully written.
			mServed.incrementAndGet();
		});
		mServer.start();
		System.setProperty("http.proxyHost", "127.0.0.1");
		// The port is read back after start, since port 0 asked for any free one.
		System.setProperty("http.proxyPort", "" + mServer.getAddress().getPort());
	}
	
	@After
	public void tearDown() {
		mServer.stop(0);
	}
	
	private MainActivity launch() {
		// setup takes the activity through create, start and resume, so it is showing when
		// returned.
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}
	
	private void waitFor(Callable<Boolean> done) throws Exception {
		// Up to 500 checks 10 ms apart, about five seconds; if done never holds, it returns
		// quietly and the following asserts fail instead.
		for (int i = 0; i < 500 && !done.call(); i++) {
			Thread.sleep(10);
			// Runs the tasks that background threads posted to the main looper, such as the
			// loader's image updates.
			shadowOf(Looper.getMainLooper()).idle();
		}
	}
	
	@Test
	public void startShowsTheBannerUnpaidAndHidesItForFullVersion() {
		MainActivity main = launch();
		assertEquals(View.VISIBLE, main.findViewById(R.id.adView).getVisibility());
		// A single launch leaves the app's own package in the PromAppsClickedSring preference.
		assertEquals("com.ralvovel.emulator", PreferenceManager.getDefaultSharedPreferences(main).getString("PromAppsClickedSring", null));
		
		UtilsBuy.setFullVersion(true);
		main = launch();
		assertEquals(View.GONE, main.findViewById(R.id.adView).getVisibility());
		main.findViewById(R.id.playButton).performClick();
		// Each shown interstitial logs once under this tag, so an empty log means none was shown.
		assertTrue(ShadowLog.getLogsForTag("InterstitialAds").isEmpty());
	}
	
	@Test
	public void playOpensTheGameScreenAndTheInterstitial() {
		MainActivity main = launch();
		main.findViewById(R.id.playButton).performClick();
		assertEquals(P4SPActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		assertEquals(1, ShadowLog.getLogsForTag("InterstitialAds").size());
	}
	
	@Test
	public void searchOpensGoogleOrInChinaBaidu() {
		MainActivity main = launch();
		main.findViewById(R.id.searchButton).performClick();
		// The started intent carries the search intent in EXTRA_INTENT, and the query URL is that
		// intent's data.
		assertEquals("http://www.google.com/#newwindow=1&q=PSP ISO ROM", ((Intent) shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT)).getDataString());
		
		// No relaunch is needed, as the country is read again on each click.
		Locale.setDefault(Locale.CHINA);
		main.findViewById(R.id.searchButton).performClick();
		assertEquals("http://www.baidu.com/baidu?wd=PSP ISO ROM", ((Intent) shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT)).getDataString());
	}
	
	@Test
	public void badgeCountsTheUnclickedEntriesAndPromotionScreenOpensThem() throws Exception {
		// The last entry lacks its icon link.
		mBody = "[{'name':'One','applink':'com.example.one','iconlink':'http://i/1.png','applinktype':1},"
				+ "{'name':'Two','applink':'http://x/2','iconlink':'http://i/2.png','applinktype':2},{'name':'Bad','applink':'b','applinktype':1}]";
		// The controller is kept so that the main screen can be paused and resumed later.
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = controller.get();
		TextView badge = (TextView) main.findViewById(R.id.promapps_badgebtn_txt);
		waitFor(() -> badge.getVisibility() == View.VISIBLE);
		// The count of 2 covers One and Two, neither clicked yet; Bad never reaches the list,
		// which holds two rows below.
		assertEquals("2", badge.getText().toString());
		// The icons are fetched ahead; with the server gone after, the promotion screen shows them
		// only from the loaders' cache.
		waitFor(() -> mServed.get() == 3);
		// The last count comes when a response is written, while the loader may still be decoding
		// and caching, so the threads get time to finish.
		Thread.sleep(200);
		mServer.stop(0);
		
		main.findViewById(R.id.promapps_badgebtn).performClick();
		assertEquals(PromAppsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		// Robolectric only records started intents, so the promotion screen is built here
		// directly.
		PromAppsActivity prom = Robolectric.buildActivity(PromAppsActivity.class).setup().get();
		ListView list = prom.getListView();
		assertEquals(2, list.getCount());
		View row = list.getChildAt(0);
		assertEquals("One", ((TextView) row.findViewById(R.id.promapps_item_name)).getText().toString());
		// The fetched icon is 48 wide, the placeholder 40.
		assertEquals(48, ((BitmapDrawable) ((ImageView) row.findViewById(R.id.promapps_item_icon)).getDrawable()).getBitmap().getWidth());
		
		// Tapping One records com.example.one as clicked and opens it in the store.
		shadowOf(list).performItemClick(0);
		assertEquals("market://details?id=com.example.one", shadowOf(prom).getNextStartedActivity().getDataString());
		controller.pause().resume();
		// After the pause and resume the badge counts only Two, which is still unclicked.
		assertEquals("1", badge.getText().toString());
		shadowOf(list).performItemClick(1);
		assertEquals("http://x/2", shadowOf(prom).getNextStartedActivity().getDataString());
	}
	
	@Test
	public void rateDialogShowsOnTheSecondLaunch() {
		launch();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		
		launch();
		// A dialog comes only on the second launch, since the first one asserted none.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertTrue(shadowOf(dialog).getMessage().toString().contains("Emulator"));
	}
}
