package com.zenrotor.huounion.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.zenrotor.huounion.sdk.pay.AojunshuoOrder;
import com.zenrotor.huounion.sdk.plugin.IHuoUnionSDKCallback;
import com.zenrotor.huounion.sdk.user.HuoUnionUser;
import com.zenrotor.huounion.sdk.util.LogUtils;

/**
 * The game's entry to the SDK: init, exit, and the activity calls the channel listens to.
 */
public class HuoUnionHelper {

	private static final HuoUnionHelper instance = new HuoUnionHelper();

	public static HuoUnionHelper getInstance() {
		return instance;
	}

	/**
	 * The result arrives later in onInitResult. Every call builds the user plug-in anew, which
	 * starts channel init again.
	 */
	public void init(Activity activity, IHuoUnionSDKCallback callback, boolean debug) {
		LogUtils.i("call HuoUnionHelper init");
		HuoUnionSDK sdk = HuoUnionSDK.getInstance();
		sdk.context = activity;
		sdk.gameCallback = callback;
		HuoUnionUser.getInstance().init();
		AojunshuoOrder.getInstance().init();
	}

	/**
	 * The channel shows its own exit dialog where it takes the call. Otherwise the game gets -1
	 * and shows the default one.
	 */
	public void exitGame() {
		HuoUnionSDK sdk = HuoUnionSDK.getInstance();
		if (sdk.activityListener == null || !sdk.activityListener.onBackPressed()) {
			sdk.gameCallback.onExitGameResult(-1);
		}
	}

	public void showDefaultExitUI() {
		final IHuoUnionSDKCallback callback = HuoUnionSDK.getInstance().gameCallback;
		new AlertDialog.Builder(HuoUnionSDK.getInstance().getContext())
				.setMessage("确定退出游戏吗？")
				.setPositiveButton("退出", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						callback.onExitGameResult(1);
					}
				})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						callback.onExitGameResult(0);
					}
				})
				.show();
	}

	public void killGame(Activity activity) {
		activity.finish();
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (HuoUnionSDK.getInstance().activityListener != null) {
			HuoUnionSDK.getInstance().activityListener.onActivityResult(requestCode, resultCode, data);
		}
	}

	public void onNewIntent(Intent intent) {
		if (HuoUnionSDK.getInstance().activityListener != null) {
			HuoUnionSDK.getInstance().activityListener.onNewIntent(intent);
		}
	}

	public void onRestart() {
		if (HuoUnionSDK.getInstance().activityListener != null) {
			HuoUnionSDK.getInstance().activityListener.onRestart();
		}
	}

	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		if (HuoUnionSDK.getInstance().activityListener != null) {
			HuoUnionSDK.getInstance().activityListener.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}
}
