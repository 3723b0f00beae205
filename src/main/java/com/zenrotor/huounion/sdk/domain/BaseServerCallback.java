/*
 * For each request, subclasses get exactly one call, either onSuccess or onError. onError gets a
 * null result for a transport failure or an empty body, so implementations must check it before
 * reading code or data.
 */
package com.zenrotor.huounion.sdk.domain;

import com.zenrotor.huounion.sdk.HuoUnionSDK;
import com.zenrotor.huounion.sdk.domain.pojo.Result;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A server reply with code 200 is a success. Either way the answer comes on the main thread.
 */
public abstract class BaseServerCallback<T> implements Callback<Result<T>> {

	public abstract void onSuccess(T data, String msg);

	public abstract void onError(Result<T> result, String msg);

	@Override
	public void onResponse(Call<Result<T>> call, Response<Result<T>> response) {
		final Result<T> result = response.body();
		HuoUnionSDK.getInstance().runOnMainThread(new Runnable() {
			@Override
			public void run() {
				if (result != null && result.code == 200) {
					onSuccess(result.data, result.msg);
				} else {
					// A non-200 reply passes on the server's msg, and a missing body passes the
					// fixed network-error text.
					onError(result, result == null ? "网络错误" : result.msg);
				}
			}
		});
	}

	@Override
	public void onFailure(Call<Result<T>> call, final Throwable t) {
		HuoUnionSDK.getInstance().runOnMainThread(new Runnable() {
			@Override
			public void run() {
				// t.getMessage() can be null, and it reaches onError as msg unchanged.
				onError(null, t.getMessage());
			}
		});
	}
}
