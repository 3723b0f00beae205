/*
 * Shows a short toast on the activity that HuoUnionHelper.init stored, so init must run first.
 */
package com.zenrotor.huounion.sdk.app;

import android.widget.Toast;

import com.zenrotor.huounion.sdk.HuoUnionSDK;

public class ToastUtils {

	public static void show(String msg) {
		Toast.makeText(HuoUnionSDK.getInstance().getContext(), msg, Toast.LENGTH_SHORT).show();
	}
}
