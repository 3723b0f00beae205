/*
 * Handles one server order-status response for a given attempt number. It reports success to the
 * game, schedules the next attempt, or reports failure with code 2 after the last attempt.
 */
package com.zenrotor.huounion.sdk.pay;

import com.zenrotor.huounion.sdk.domain.BaseServerCallback;
import com.zenrotor.huounion.sdk.domain.pojo.Result;
import com.zenrotor.huounion.sdk.plugin.IHuoUnionSDKCallback;
import com.zenrotor.huounion.sdk.util.LogUtils;

class PayQueryCallback extends BaseServerCallback<QueryOrder> {

	final String orderId;
	final IHuoUnionSDKCallback callback;
	final long retryCount;

	PayQueryCallback(String orderId, IHuoUnionSDKCallback callback, long count) {
		this.orderId = orderId;
		this.callback = callback;
		this.retryCount = count;
	}

	@Override
	public void onSuccess(QueryOrder result, String msg) {
		LogUtils.i("pay queryOrder orderId=" + orderId + " result=" + result);
		// Only status "2" leads to onPaySuccess; every other status goes down the retry path.
		if ("2".equals(result.getStatus())) {
			callback.onPaySuccess();
		} else {
			// retryCount runs 0, 1, 2, so at most three queries are made: one at once, then 5 s
			// and 10 s after the previous response, before onPayFail(2, msg).
			if (retryCount < 2) {
				AojunshuoOrderFetcher.onChannelPaySuccess(orderId,
						retryCount + 1);
			} else {
				callback.onPayFail(2, msg);
			}
		}
	}

	@Override
	public void onError(Result<QueryOrder> result, String msg) {
		LogUtils.i("pay queryOrder error orderId=" + orderId + " msg=" + msg);
		// Network and server errors use the same retry budget as an unpaid status.
		if (retryCount < 2) {
			AojunshuoOrderFetcher.onChannelPaySuccess(orderId, retryCount + 1);
		} else {
			callback.onPayFail(2, msg);
		}
	}
}
