/*
 * Runnable that runs one order-status query on the main thread; its delay field actually holds the
 * attempt count, which queryPayResult receives unchanged.
 */
package com.zenrotor.huounion.sdk.pay;

class PayQueryTask implements Runnable {
	final String orderId;
	final long delay;

	PayQueryTask(String orderId, long count) {
		this.orderId = orderId;
		this.delay = count;
	}

	@Override
	public void run() {
		AojunshuoOrderFetcher.queryPayResult(orderId, delay);
	}
}
