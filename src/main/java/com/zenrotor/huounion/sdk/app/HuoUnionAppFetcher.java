package com.zenrotor.huounion.sdk.app;

import com.zenrotor.huounion.sdk.HuoUnionSDK;
import com.zenrotor.huounion.sdk.util.LogUtils;

/**
 * Hands the channel's init and exit results to the game.
 */
public class HuoUnionAppFetcher {

	private static boolean sdkInitialized;

	/**
	 * Only code 1 marks the SDK initialised. The game hears of it later, on the main thread.
	 */
	public static void onResult(final int code, final String msg) {
		LogUtils.i("init result code=" + code + " msg=" + msg);
		if (code == 1) {
			sdkInitialized = true;
		}
		HuoUnionSDK.getInstance().runOnMainThread(new Runnable() {
			@Override
			public void run() {
				HuoUnionSDK.getInstance().getGameCallback().onInitResult(code, msg);
			}
		});
	}

	public static boolean isSDKInitialized() {
		return sdkInitialized;
	}

	public static void onExistResult(int action) {
		HuoUnionSDK.getInstance().getGameCallback().onExitGameResult(action);
	}
}
