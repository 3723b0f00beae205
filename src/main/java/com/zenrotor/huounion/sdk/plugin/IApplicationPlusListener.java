/*
 * HuoUnionApplication calls these in lifecycle order, attach before create, and each one right
 * after its own super call.
 */
package com.zenrotor.huounion.sdk.plugin;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

/**
 * The channel's part in the application's calls.
 */
public interface IApplicationPlusListener {

	void onProxyAttachBaseContext(Application app, Context base);

	void onProxyConfigurationChanged(Configuration newConfig);

	void onProxyCreate(Application app);

	void onProxyTerminate();
}
