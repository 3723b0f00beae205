/*
 * Runs before any activity, so this is where the settings that NetworkApi and the plug-in manager
 * read later are first loaded. onCreate, onConfigurationChanged and onTerminate each hand their
 * call to the plug-in built here, after the framework's own handling.
 */
package com.zenrotor.huounion.sdk;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.zenrotor.huounion.sdk.plugin.IApplicationPlusListener;
import com.zenrotor.huounion.sdk.util.ReflectUtils;
import com.zenrotor.huounion.sdk.util.SDKParams;

/**
 * Reads the settings and hands the application's calls on to the channel's application plug-in
 * named in them.
 */
public class HuoUnionApplication extends Application {

	private IApplicationPlusListener plugin;

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// Must come before the reflect call, which reads the plug-in's class name from these
		// settings.
		HuoUnionSDK.getInstance().sdkParams = new SDKParams(base);
		// Calling newInstance() with no arguments matches only a public no-argument constructor. A
		// missing setting yields "", and Class.forName fails as a RuntimeException.
		plugin = (IApplicationPlusListener) ReflectUtils.reflect(
				HuoUnionSDK.getInstance().getSDKParams().getString("application_plugin")).newInstance().get();
		plugin.onProxyAttachBaseContext(this, base);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		plugin.onProxyCreate(this);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		plugin.onProxyConfigurationChanged(newConfig);
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
		plugin.onProxyTerminate();
	}
}
