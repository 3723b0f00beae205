package com.zenrotor.huounion.sdk.domain.pojo;

/**
 * A union server reply: code 200 with data, or another code with the reason in msg.
 */
public class Result<T> {
	public int code;
	public String msg;
	public T data;
}
