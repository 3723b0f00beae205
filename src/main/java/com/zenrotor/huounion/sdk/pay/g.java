package com.zenrotor.huounion.sdk.pay;

import com.zenrotor.huounion.sdk.HuoUnionSDK;

/**
 * Hands a failed or cancelled channel pay to the game.
 */
class g implements Runnable {

	final int code;
	final String msg;

	g(int code, String msg) {
		this.code = code;
		this.msg = msg;
	}

	@Override
	public void run() {
		HuoUnionSDK.getInstance().getGameCallback().onPayFail(code, msg);
	}
}
