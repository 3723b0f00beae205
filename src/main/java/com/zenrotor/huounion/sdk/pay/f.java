package com.zenrotor.huounion.sdk.pay;

import com.zenrotor.huounion.sdk.domain.NetworkApi;

/**
 * Asks the server to pay the order a for test.
 */
class f implements Runnable {

	final String a;

	f(String orderId) {
		this.a = orderId;
	}

	@Override
	public void run() {
		NetworkApi.getInstance().testPay(a).enqueue(new TestPayCallback(this));
	}
}
