/*
 * Static entry points for channel payment outcomes. Each reported result closes the pay event.
 * Failures then post a task to the main thread, and a success starts a server order query that
 * PayQueryTask and PayQueryCallback retry with growing delays.
 */
package com.zenrotor.huounion.sdk.pay;

import com.zenrotor.huounion.sdk.HuoUnionSDK;
import com.zenrotor.huounion.sdk.domain.NetworkApi;
import com.zenrotor.huounion.sdk.domain.NotProguard;
import com.zenrotor.huounion.sdk.event.EventMannager;
import com.zenrotor.huounion.sdk.plugin.IHuoUnionSDKCallback;

@NotProguard
public class AojunshuoOrderFetcher {

	/**
	 * 测试支付
	 */
	public static void testPay(String orderId) {
		HuoUnionSDK.getInstance().runOnMainThread(new f(orderId));
	}

	public static void onChannelPayResult(final int statusCode,
			final String msg) {
		// The status code and message are folded into the event text as code=<n>_msg=<text> before
		// the main-thread task runs.
		EventMannager.getInstance().endEvent(EventMannager.EVENT_PAY, false,
				"code="+statusCode+"_msg=" + msg);
		HuoUnionSDK.getInstance().runOnMainThread(new g(statusCode,msg));
	}

	public static void onChannelPaySuccess(final String orderId) {
		EventMannager.getInstance().endEvent(EventMannager.EVENT_PAY, true,
				orderId);
		onChannelPaySuccess(orderId, 0);
	}

	/**
	 * Schedules the query after 5 × count seconds: count 0 runs at once, count 1 after 5000 ms and
	 * count 2 after 10000 ms.
	 */
	static void onChannelPaySuccess(final String orderId, final long count) {
		HuoUnionSDK.getInstance().runOnMainThread(
				new PayQueryTask(orderId, count), 5 * count
						* 1000L);
	}

	static void queryPayResult(final String orderId, final long count) {
		IHuoUnionSDKCallback gameCallback = HuoUnionSDK.getInstance()
				.getGameCallback();
		// Without a game callback nobody would be told the result, so no query is sent and the
		// retry chain stops here.
		if (gameCallback != null) {
			NetworkApi.getInstance().getQueryOrder(orderId)
					.enqueue(new PayQueryCallback(orderId, gameCallback, count));
		}
	}
}
