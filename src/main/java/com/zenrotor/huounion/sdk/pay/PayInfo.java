/*
 * Has setters only, so its values can leave only through reflection-based serialisation, and the
 * field names as written become the keys. The names mix snake_case (is_standard, game_price) and
 * camelCase, and renaming a field changes its key.
 */
package com.zenrotor.huounion.sdk.pay;

/**
 * What the channel is asked to charge.
 */
public class PayInfo {
	private int is_standard;
	private String cpOrderId;
	private String ext;
	private String currency;
	private int productCnt;
	private String productId;
	private String productDesc;
	private float productPrice;
	private String productName;
	/**
	 * Kept beside productPrice as a separate float.
	 */
	private float game_price;

	public void setIs_standard(int is_standard) {
		this.is_standard = is_standard;
	}

	public void setCpOrderId(String cpOrderId) {
		this.cpOrderId = cpOrderId;
	}

	public void setExt(String ext) {
		this.ext = ext;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public void setProductCnt(int productCnt) {
		this.productCnt = productCnt;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public void setProductDesc(String productDesc) {
		this.productDesc = productDesc;
	}

	public void setProductPrice(float productPrice) {
		this.productPrice = productPrice;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public void setGame_price(float game_price) {
		this.game_price = game_price;
	}
}
