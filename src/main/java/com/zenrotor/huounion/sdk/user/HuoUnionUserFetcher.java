/*
 * The channel reports its user results here. A successful channel login is traded with the union
 * server for a UserToken, which is stored in HuoUnionSDK before the game hears onLoginSuccess, so
 * getSdkToken already holds it while the game handles that call. All other results go straight to
 * the game on the caller's thread.
 */
package com.zenrotor.huounion.sdk.user;

import com.zenrotor.huounion.sdk.HuoUnionSDK;
import com.zenrotor.huounion.sdk.domain.BaseServerCallback;
import com.zenrotor.huounion.sdk.domain.NetworkApi;
import com.zenrotor.huounion.sdk.domain.pojo.Mem;
import com.zenrotor.huounion.sdk.domain.pojo.Result;
import com.zenrotor.huounion.sdk.domain.pojo.UserToken;
import com.zenrotor.huounion.sdk.util.LogUtils;

/**
 * Hands the channel's user results to the game. A channel login becomes a union login first.
 */
public class HuoUnionUserFetcher {

	public static void accountSuccess(Mem mem) {
		NetworkApi.getInstance().login(mem).enqueue(new BaseServerCallback<UserToken>() {
			@Override
			public void onSuccess(UserToken userToken, String msg) {
				// Stored first, so code that the game runs from onLoginSuccess can read the token.
				HuoUnionSDK.getInstance().setSdkToken(userToken);
				HuoUnionSDK.getInstance().getGameCallback().onLoginSuccess(userToken);
			}

			@Override
			public void onError(Result<UserToken> result, String msg) {
				// Any union failure, whether transport or non-200, reaches the game as code -1
				// with the server's or transport's message.
				HuoUnionSDK.getInstance().getGameCallback().onLoginFail(-1, msg);
			}
		});
	}

	public static void accountResult(int code, String msg, boolean isSwitchAccount) {
		LogUtils.e("account result code=" + code + " msg=" + msg + " isSwitchAccount=" + isSwitchAccount);
		// A channel-side failure keeps the channel's own code, and isSwitchAccount is only logged.
		HuoUnionSDK.getInstance().getGameCallback().onLoginFail(code, msg);
	}

	public static void onLogoutFinished(int code) {
		HuoUnionSDK.getInstance().getGameCallback().onLogoutFinished(code);
	}

	public static void onSubmitRoleEventResult(int code, String msg) {
		HuoUnionSDK.getInstance().getGameCallback().submitRoleEventResult(code, msg);
	}
}
