/*
 * Callback for a test payment query that feeds its outcome into the normal channel result path. A
 * successful response starts the order-status polling, and an error is reported as code -1 with
 * the error text.
 */
package com.zenrotor.huounion.sdk.pay;

import com.zenrotor.huounion.sdk.domain.BaseServerCallback;
import com.zenrotor.huounion.sdk.domain.pojo.QueryOrderResultBean;
import com.zenrotor.huounion.sdk.domain.pojo.Result;

class TestPayCallback extends BaseServerCallback<QueryOrderResultBean> {

	final f task;

	TestPayCallback(f task) {
		this.task = task;
	}

	@Override
	public void onSuccess(QueryOrderResultBean result, String msg) {
		AojunshuoOrderFetcher.onChannelPaySuccess(task.a);
	}

	@Override
	public void onError(Result<QueryOrderResultBean> result, String error) {
		AojunshuoOrderFetcher.onChannelPayResult(-1, error);
	}
}
