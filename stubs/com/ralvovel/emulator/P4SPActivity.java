package com.ralvovel.emulator;

// Stand-in for the game screen, as its emulator engine is not rebuilt: it says what it is.

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class P4SPActivity extends Activity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView tv = new TextView(this);
		tv.setText("Game screen stand-in: the emulator engine is not in this build.");
		setContentView(tv);
	}
}
