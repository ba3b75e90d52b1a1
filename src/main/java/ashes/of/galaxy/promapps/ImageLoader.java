/*
 * Shows remote images in image views. A URL already in the static cache is set at once on the
 * calling thread. Otherwise a new thread downloads and decodes it, stores it in the cache and
 * posts it to the activity's UI thread.
 */
package ashes.of.galaxy.promapps;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ImageLoader {
	
	// Shared by all loaders, so the icons that PromAppsUtils.loadImage fetches ahead show at once.
	private static final Map<String, Bitmap> mCache = new ConcurrentHashMap<String, Bitmap>();
	
	private Activity mActivity;
	
	public ImageLoader(Activity activity){
		mActivity = activity;
	}
	
	public void DisplayImage(final String url,final ImageView imageView){
		if (mCache.containsKey(url)) {
			imageView.setImageBitmap(mCache.get(url));
			return;
		}
		
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				try (InputStream in = new URL(url).openStream()) {
					final Bitmap bitmap = BitmapFactory.decodeStream(in);
					// Cached before the post, so later calls for this URL skip the download even
					// if this view is gone.
					mCache.put(url, bitmap);
					
					// Views may only be touched on the UI thread, so the bitmap is handed over
					// through the activity.
					mActivity.runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							imageView.setImageBitmap(bitmap);
						}
					});
				} catch (Exception e) {
				}
			}
		}).start();
	}
}
