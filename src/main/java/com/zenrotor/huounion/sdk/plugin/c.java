package com.zenrotor.huounion.sdk.plugin;

import com.zenrotor.huounion.sdk.HuoUnionSDK;
import com.zenrotor.huounion.sdk.util.ReflectUtils;

/**
 * Plug-in manager: builds the channel's plug-ins named in the settings.
 */
public class c {

	private static final c instance = new c();

	public static c a() {
		return instance;
	}

	/**
	 * 1 is the user plug-in, 2 the pay plug-in. Each is built with the current activity.
	 */
	public Object a(int type) {
		String name = HuoUnionSDK.getInstance().getSDKParams()
				.getString(type == 1 ? "user_plugin" : "pay_plugin");
		return ReflectUtils.reflect(name).newInstance(HuoUnionSDK.getInstance().getContext()).get();
	}
}
