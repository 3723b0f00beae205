package com.zenrotor.huounion.sdk.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * The SDK's settings: the application's meta-data.
 */
public class SDKParams {

	private Bundle params;

	public SDKParams(Context context) {
		try {
			params = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA).metaData;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		if (params == null) {
			params = new Bundle();
		}
	}

	/**
	 * A number in the manifest comes back as its text; a missing key as "".
	 */
	public String getString(String key) {
		Object value = params.get(key);
		return value == null ? "" : String.valueOf(value);
	}
}
