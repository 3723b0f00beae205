/*
 * Keeps one lazily created instance that routes game payments to a pluggable IPay implementation
 * held in payPlugin. init, useInnerPlugin or useInnerPlugin2 must set that plugin first: isSupport
 * returns false until then, and channelPay uses it without a check. pay only schedules a PayTask,
 * built from this instance and the order, on the main thread. channelPay merges the game's Order
 * and the server's OrderInfo into a PayInfoWrapper and passes it, with the SDK token, to the
 * plugin.
 */
package com.zenrotor.huounion.sdk.pay;

import com.zenrotor.huounion.sdk.HuoUnionSDK;
import com.zenrotor.huounion.sdk.domain.NotProguard;
import com.zenrotor.huounion.sdk.domain.pojo.OrderInfo;
import com.zenrotor.huounion.sdk.util.LogUtils;
import com.zenrotor.huounion.sdk.util.ReflectUtils;

/**
 * 服务器下单
 */
@NotProguard
public class AojunshuoOrder {

	public static AojunshuoOrder getInstance() {
		return SingletonHolder.instance;
	}

	/**
	 * Holder idiom: the instance is built when getInstance first loads this class, and class
	 * initialization guarantees there is only one.
	 */
	public static class SingletonHolder {
		private static final AojunshuoOrder instance = new AojunshuoOrder();
	}

	private AojunshuoOrder() {
	}

	/**
	 * Null until one of the three setter methods assigns it; there is no reset back to null.
	 */
	private IPay payPlugin;

	/**
	 * 支付
	 */
	public void pay(Order order) {
		HuoUnionSDK.getInstance().runOnMainThread(new PayTask(this, order));
	}

	/**
	 * 是否支持
	 */
	public boolean isSupport(String method) {
		return payPlugin != null && payPlugin.isSupportMethod(method);
	}

	public void init() {
		LogUtils.i("call AojunshuoOrder init");
		// Only the first successful init fetches a plugin, so a later init keeps whatever plugin
		// is already set, including one from useInnerPlugin.
		if (payPlugin == null) {
			// 从插件管理器取支付插件（类型 2）
			payPlugin = (IPay) com.zenrotor.huounion.sdk.plugin.c.a().a(2);
		}
	}

	void channelPay(Order order, OrderInfo orderInfo) {

		PayInfoWrapper payInfoWrapper = new PayInfoWrapper();
		PayInfo payInfo = new PayInfo();
		// Product fields come from the game's Order, while the CP order id and game_price come
		// from the server OrderInfo.
		payInfo.setIs_standard(order.getIsStandard());
		payInfo.setCpOrderId(orderInfo.getOrderId());
		payInfo.setExt(order.getExt());
		payInfo.setCurrency(order.getCurrency());
		payInfo.setProductCnt(order.getProductCnt());
		payInfo.setProductId(order.getProductId());
		payInfo.setProductDesc(order.getProductDesc());
		payInfo.setProductPrice(order.getProductPrice());
		payInfo.setProductName(order.getProductName());
		payInfo.setGame_price(orderInfo.getGame_price());
		payInfoWrapper.payInfo = payInfo;
		payInfoWrapper.orderInfo = orderInfo;
		payPlugin.pay(payInfoWrapper, HuoUnionSDK.getInstance().getSdkToken());

	}

	/**
	 * 切换内购插件
	 */
	public void useInnerPlugin() {
		try {
			ReflectUtils reflectUtils = ReflectUtils
					.reflect("com.zenrotor.huounion.sdk.innersdk.RKInnerMaiImpl");
			// If loading, constructing or casting fails, the exception is only printed and
			// payPlugin keeps its previous value.
			payPlugin = (IPay) reflectUtils.newInstance().get();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void useInnerPlugin2() {
		try {
			// Unlike init, this overwrites a plugin that is already set.
			payPlugin = (IPay) com.zenrotor.huounion.sdk.plugin.c.a().a(2);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
