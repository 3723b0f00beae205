/*
 * Retrofit turns each method into an HTTP call relative to server_url, and Gson converts request
 * bodies and Result replies. Holder builds the client on the first getInstance(), so
 * HuoUnionApplication must have loaded the settings by then. The URL read at that moment stays
 * fixed for the process.
 */
package com.zenrotor.huounion.sdk.domain;

import com.zenrotor.huounion.sdk.HuoUnionSDK;
import com.zenrotor.huounion.sdk.domain.pojo.Mem;
import com.zenrotor.huounion.sdk.domain.pojo.OrderInfo;
import com.zenrotor.huounion.sdk.domain.pojo.QueryOrderResultBean;
import com.zenrotor.huounion.sdk.domain.pojo.Result;
import com.zenrotor.huounion.sdk.domain.pojo.UserToken;
import com.zenrotor.huounion.sdk.pay.Order;
import com.zenrotor.huounion.sdk.pay.QueryOrder;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The union server's calls. Its address is the setting server_url.
 */
public interface NetworkApi {

	@POST("user/login")
	Call<Result<UserToken>> login(@Body Mem mem);

	@POST("pay/order")
	Call<Result<OrderInfo>> getOrderId(@Body Order order);

	@GET("pay/query")
	Call<Result<QueryOrder>> getQueryOrder(@Query("order_id") String orderId);

	@POST("pay/testpay")
	Call<Result<QueryOrderResultBean>> testPay(@Query("order_id") String orderId);

	static NetworkApi getInstance() {
		return Holder.instance;
	}

	class Holder {
		/**
		 * Retrofit's baseUrl throws IllegalArgumentException if server_url is empty, malformed or
		 * has a path not ending in "/". The error then surfaces while Holder is being initialised.
		 */
		static final NetworkApi instance = new Retrofit.Builder()
				.baseUrl(HuoUnionSDK.getInstance().getSDKParams().getString("server_url"))
				.addConverterFactory(GsonConverterFactory.create())
				.build()
				.create(NetworkApi.class);
	}
}
