/*
 * onInitResult and the union-login answers are posted to the main thread. Logout, role-event and
 * login-failure results are called directly on the thread that reports them.
 */
package com.zenrotor.huounion.sdk.plugin;

import com.zenrotor.huounion.sdk.domain.pojo.UserToken;

/**
 * What the game hears from the SDK.
 */
public interface IHuoUnionSDKCallback {

	void onInitResult(int code, String msg);

	void onLoginSuccess(UserToken userToken);

	void onLoginFail(int code, String msg);

	void onLogoutFinished(int code);

	void submitRoleEventResult(int code, String msg);

	void onPaySuccess();

	void onPayFail(int code, String msg);

	void onExitGameResult(int action);
}
