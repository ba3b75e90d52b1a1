/*
 * Lists the promoted apps held in PromData.mAppBeans, one row per bean showing its name and its
 * icon. Every row loads its icon through one shared ImageLoader. A tap first records the bean's
 * link with PromAppsUtils.saveClickedLinks and then opens it with an ACTION_VIEW intent.
 */
package ashes.of.galaxy.promapps;

import android.app.ListActivity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import ashes.of.galaxy.promapps.bean.AppBean;
import ashes.of.galaxy.promapps.utils.PromAppsUtils;
import ashes.of.galaxy.promapps.utils.PromData;

import com.ralvovel.emulator.R;

public class PromAppsActivity extends ListActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// One loader serves all rows, and its UI posts go to this activity.
		final ImageLoader loader = new ImageLoader(this);
		
		// The adapter is built on the shared static list, so it shows whatever PromData holds when
		// the screen is created.
		setListAdapter(new ArrayAdapter<AppBean>(this, R.layout.promapps_item, PromData.mAppBeans) {
			
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// Rows are not reused, so a late icon never lands in another row.
				View row = getLayoutInflater().inflate(R.layout.promapps_item, parent, false);
				AppBean b = getItem(position);
				((TextView) row.findViewById(R.id.promapps_item_name)).setText(b.mName);
				loader.DisplayImage(b.mIconLink, row.findViewById(R.id.promapps_item_icon));
				return row;
			}
		});
	}
	
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		String link = ((AppBean) l.getItemAtPosition(position)).mAppLink;
		// Recorded before startActivity is reached, so the tap is saved whether or not anything
		// then opens.
		PromAppsUtils.saveClickedLinks(this, link);
		
		// A bare package name opens in the store; a link with a scheme opens as it is.
		if (Uri.parse(link).getScheme() == null) {
			link = "market://details?id=" + link;
		}
		
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
	}
}
