/*
 * Defers a pay-result query: when run, it passes the stored order id and count to
 * AojunshuoOrderFetcher.queryPayResult.
 */
package com.zenrotor.huounion.sdk.pay;

class PayQueryTask implements Runnable {
	final String orderId;
	final long count;

	PayQueryTask(String orderId, long count) {
		this.orderId = orderId;
		this.count = count;
	}

	@Override
	public void run() {
		AojunshuoOrderFetcher.queryPayResult(orderId, count);
	}
}
