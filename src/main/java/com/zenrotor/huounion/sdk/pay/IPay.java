/*
 * Contract for the channel's pay plug-in, which takes the request-and-order pair and the union
 * login token.
 */
package com.zenrotor.huounion.sdk.pay;

import com.zenrotor.huounion.sdk.domain.pojo.UserToken;

/**
 * The channel's pay plug-in.
 */
public interface IPay {

	boolean isSupportMethod(String method);

	void pay(PayInfoWrapper payInfo, UserToken userToken);
}
