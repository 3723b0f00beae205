package com.zenrotor.huounion.sdk.pay;

/**
 * An order's state at the union server: "2" is paid.
 */
public class QueryOrder {
	private String status;

	public String getStatus() {
		return status;
	}

	@Override
	public String toString() {
		return "status=" + status;
	}
}
