package com.zenrotor.huounion.sdk.plugin;

import android.content.Intent;

/**
 * The channel's part in the game activity's calls.
 */
public interface IActivityListener {

	/**
	 * True when the channel takes the exit.
	 */
	boolean onBackPressed();

	void onActivityResult(int requestCode, int resultCode, Intent data);

	void onNewIntent(Intent intent);

	void onRestart();

	void onStart();

	void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
