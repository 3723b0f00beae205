/*
 * Gson sends this bean as the JSON body of getOrderId, so the field names are the wire names. The
 * class carries the NotProguard mark. The game sets cpOrderId, but no getter reads it back, and
 * every other field has both accessors.
 */
package com.zenrotor.huounion.sdk.pay;

import com.zenrotor.huounion.sdk.domain.NotProguard;

/**
 * The game's order, as the union server's order call takes it.
 */
@NotProguard
public class Order {
	/**
	 * Only written by the game and sent with the order.
	 */
	private String cpOrderId;
	private String currency;
	/**
	 * A float, so Gson writes the value the float holds, which may differ slightly from the
	 * decimal the game meant.
	 */
	private float productPrice;
	private String productName;
	private String productDesc;
	private String productId;
	/**
	 * Sent as a plain int with no range check here.
	 */
	private int productCnt;
	/**
	 * An int flag, passed to the server exactly as the game sets it.
	 */
	private int isStandard;
	/**
	 * Free text that goes out as a JSON string inside the body.
	 */
	private String ext;

	public void setCpOrderId(String cpOrderId) {
		this.cpOrderId = cpOrderId;
	}

	public String getCurrency() {
		return currency;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public float getProductPrice() {
		return productPrice;
	}

	public void setProductPrice(float productPrice) {
		this.productPrice = productPrice;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getProductDesc() {
		return productDesc;
	}

	public void setProductDesc(String productDesc) {
		this.productDesc = productDesc;
	}

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public int getProductCnt() {
		return productCnt;
	}

	public void setProductCnt(int productCnt) {
		this.productCnt = productCnt;
	}

	public int getIsStandard() {
		return isStandard;
	}

	public void setIsStandard(int isStandard) {
		this.isStandard = isStandard;
	}

	public String getExt() {
		return ext;
	}

	public void setExt(String ext) {
		this.ext = ext;
	}
}
