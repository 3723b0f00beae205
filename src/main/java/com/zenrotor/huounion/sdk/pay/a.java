package com.zenrotor.huounion.sdk.pay;

import com.zenrotor.huounion.sdk.domain.BaseServerCallback;
import com.zenrotor.huounion.sdk.domain.pojo.OrderInfo;
import com.zenrotor.huounion.sdk.domain.pojo.Result;

/**
 * The server's order for a PayTask: handed to the channel, or a -1 pay result.
 */
class a extends BaseServerCallback<OrderInfo> {

	final PayTask task;

	a(PayTask task) {
		this.task = task;
	}

	@Override
	public void onSuccess(OrderInfo orderInfo, String msg) {
		if (task.owner.isSupport("pay")) {
			task.owner.channelPay(task.order, orderInfo);
		} else {
			AojunshuoOrderFetcher.onChannelPayResult(-1, "不支持支付");
		}
	}

	@Override
	public void onError(Result<OrderInfo> result, String msg) {
		AojunshuoOrderFetcher.onChannelPayResult(-1, msg);
	}
}
