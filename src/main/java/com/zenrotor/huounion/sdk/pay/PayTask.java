/*
 * Main-thread step of a payment: fills default values into the order, opens the pay event with the
 * order serialized as JSON, then sends the order-creation request.
 */
package com.zenrotor.huounion.sdk.pay;

import android.text.TextUtils;

import com.zenrotor.huounion.sdk.domain.NetworkApi;
import com.zenrotor.huounion.sdk.event.EventMannager;
import com.google.gson.Gson;

class PayTask implements Runnable {
	final AojunshuoOrder owner;
	final Order order;

	PayTask(AojunshuoOrder owner, Order order) {
		this.owner = owner;
		this.order = order;
	}

	@Override
	public void run() {

		// Counts 0 and 1 both become 1, so an unset count is sent as a single item, and larger
		// counts pass through.
		if (order.getProductCnt() == 0
				|| order.getProductCnt() == 1) {
			order.setProductCnt(1);
		}
		// A null or empty currency defaults to CNY.
		if (order.getCurrency() == null
				|| TextUtils.isEmpty(order.getCurrency())) {
			order.setCurrency("CNY");
		}

		// The order is changed before it is serialized, so the event records the filled-in values.
		EventMannager.getInstance().startEvent(EventMannager.EVENT_PAY,
				new Gson().toJson(order));

		NetworkApi.getInstance().getOrderId(order)
				.enqueue(new a(this));
	}
}
