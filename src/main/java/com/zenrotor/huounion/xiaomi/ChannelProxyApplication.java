/*
 * Application lifecycle hook for the channel. Only the create callback does any work, asking
 * ChannelSDK to read its channel parameters; the attach, configuration and terminate callbacks
 * have empty bodies.
 */
package com.zenrotor.huounion.xiaomi;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.zenrotor.huounion.sdk.plugin.IApplicationPlusListener;

public class ChannelProxyApplication implements IApplicationPlusListener {

    @Override
    public void onProxyAttachBaseContext(Application app, Context base) {
    }

    @Override
    public void onProxyConfigurationChanged(Configuration newConfig) {
    }

    @Override
    public void onProxyCreate(Application app) {
        ChannelSDK.getInstance().appInit(app);
    }

    @Override
    public void onProxyTerminate() {
    }
}
