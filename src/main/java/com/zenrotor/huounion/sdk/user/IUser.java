/*
 * HuoUnionUser asks isSupportMethod with the call's own name, such as "login", before each call.
 */
package com.zenrotor.huounion.sdk.user;

/**
 * The channel's user plug-in.
 */
public interface IUser {

	boolean isSupportMethod(String method);

	void login();

	void logout();

	void switchLogin();

	void submitRoleEvent(HuoUnionUserInfo extendInfoBean);

	void showAccountCenter();

	void hideFloatButton();

	void showFloatButton();
}
