/*
 * Singleton front for the channel's user plug-in. init builds the plug-in by reflection through
 * the plug-in manager. Each call is forwarded only when the plug-in exists and its isSupportMethod
 * accepts that method's exact name; otherwise the call is dropped with no answer to the game.
 */
package com.zenrotor.huounion.sdk.user;

import com.google.gson.Gson;
import com.zenrotor.huounion.sdk.plugin.c;
import com.zenrotor.huounion.sdk.util.LogUtils;

/**
 * Hands the game's user calls to the channel's user plug-in where it supports them.
 */
public class HuoUnionUser {

	private static final HuoUnionUser instance = new HuoUnionUser();

	private IUser userPlugin;

	public static HuoUnionUser getInstance() {
		return instance;
	}

	/**
	 * Building the plug-in starts the channel's init.
	 */
	public void init() {
		// Replaces any earlier plug-in. The manager builds it with the stored activity, so
		// HuoUnionHelper.init must set that first, and a missing user_plugin setting throws a
		// RuntimeException.
		userPlugin = (IUser) c.a().a(1);
	}

	/**
	 * Before init the field is null, so every public call does nothing.
	 */
	private boolean isSupport(String method) {
		return userPlugin != null && userPlugin.isSupportMethod(method);
	}

	public void login() {
		if (isSupport("login")) {
			userPlugin.login();
		}
	}

	public void logout() {
		if (isSupport("logout")) {
			userPlugin.logout();
		}
	}

	public void switchLogin() {
		if (isSupport("switchLogin")) {
			userPlugin.switchLogin();
		}
	}

	public void submitRoleEvent(HuoUnionUserInfo userInfo) {
		// The role is logged as JSON before the support check, so events the channel does not
		// support are logged as well. GameTest collects these lines.
		LogUtils.i("submitRoleEvent " + new Gson().toJson(userInfo));
		if (isSupport("submitRoleEvent")) {
			userPlugin.submitRoleEvent(userInfo);
		}
	}

	public void showAccountCenter() {
		if (isSupport("showAccountCenter")) {
			userPlugin.showAccountCenter();
		}
	}

	public void showFloatButton() {
		if (isSupport("showFloatButton")) {
			userPlugin.showFloatButton();
		}
	}

	public void hideFloatButton() {
		if (isSupport("hideFloatButton")) {
			userPlugin.hideFloatButton();
		}
	}
}
