package com.zenrotor.huounion.sdk.domain.pojo;

/**
 * The union server's order. ext carries the channel's pay fields as JSON.
 */
public class OrderInfo {
	private String orderId;
	private float game_price;
	private String ext;

	public String getOrderId() {
		return orderId;
	}

	public float getGame_price() {
		return game_price;
	}

	public String getExt() {
		return ext;
	}
}
