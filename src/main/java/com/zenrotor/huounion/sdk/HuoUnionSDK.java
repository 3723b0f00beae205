/*
 * A process-wide singleton that the other SDK classes read and write. HuoUnionHelper.init fills
 * the package-private activity and game callback, and HuoUnionApplication loads the settings.
 * setActivityListener and setSdkToken replace the listener and the union token. Nothing is
 * synchronised, and each field stays null until its setter runs.
 */
package com.zenrotor.huounion.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.zenrotor.huounion.sdk.domain.pojo.UserToken;
import com.zenrotor.huounion.sdk.plugin.IActivityListener;
import com.zenrotor.huounion.sdk.plugin.IHuoUnionSDKCallback;
import com.zenrotor.huounion.sdk.util.SDKParams;

/**
 * Holds the SDK's state: the game's activity and callback, the channel's activity listener, the
 * union login token and the settings.
 */
public class HuoUnionSDK {

	private static final HuoUnionSDK instance = new HuoUnionSDK();

	Activity context;
	IHuoUnionSDKCallback gameCallback;
	IActivityListener activityListener;
	SDKParams sdkParams;
	private UserToken sdkToken;

	public static HuoUnionSDK getInstance() {
		return instance;
	}

	public Activity getContext() {
		return context;
	}

	public IHuoUnionSDKCallback getGameCallback() {
		return gameCallback;
	}

	public void setActivityListener(IActivityListener activityListener) {
		this.activityListener = activityListener;
	}

	public UserToken getSdkToken() {
		return sdkToken;
	}

	public void setSdkToken(UserToken sdkToken) {
		this.sdkToken = sdkToken;
	}

	public SDKParams getSDKParams() {
		return sdkParams;
	}

	public void runOnMainThread(Runnable runnable) {
		runOnMainThread(runnable, 0);
	}

	/**
	 * Each call makes a new Handler on the main looper. Even with delay 0 the runnable runs after
	 * the current main-thread message, never inside this call.
	 */
	public void runOnMainThread(Runnable runnable, long delayMs) {
		new Handler(Looper.getMainLooper()).postDelayed(runnable, delayMs);
	}
}
