/*
 * Pairs the game's pay request with the union server's order for IPay.pay.
 */
package com.zenrotor.huounion.sdk.pay;

import com.zenrotor.huounion.sdk.domain.pojo.OrderInfo;

public class PayInfoWrapper {
	public PayInfo payInfo;
	public OrderInfo orderInfo;
}
