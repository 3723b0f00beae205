package com.zenrotor.huounion.sdk.domain.pojo;

/**
 * The channel's account, as the union server's login takes it.
 */
public class Mem {
	private String sdkMemId;
	private String sdkToken;
	private String hUsername;

	public void setSdkMemId(String sdkMemId) {
		this.sdkMemId = sdkMemId;
	}

	public void setSdkToken(String sdkToken) {
		this.sdkToken = sdkToken;
	}

	public void setHUsername(String hUsername) {
		this.hUsername = hUsername;
	}
}
