/*
 * Stand-in for the Xiaomi game-centre SDK (sign-in and billing, not rebuilt here). It shows no
 * dialog and answers at once: login with a guest account, pay unpaid (-18003), exit "exit"
 * (10001). A test may set other answer codes or make init fail; only a test sets pay to paid (0).
 */
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.util.Log;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import java.util.UUID;

public class MiCommplatform {

    private static final String TAG = "MiCommplatform";
    private static final MiCommplatform instance = new MiCommplatform();

    public int loginCode = 0;
    public int payCode = -18003;
    public int exitCode = 10001;
    public RuntimeException agreeError;
    private final String guestUid = String.valueOf(Math.abs(UUID.randomUUID().getLeastSignificantBits()));

    public static MiCommplatform getInstance() {
        return instance;
    }

    public void onUserAgreed(Activity activity) {
        if (agreeError != null) {
            throw agreeError;
        }
        Log.i(TAG, "user agreed");
    }

    public void miLogin(Activity activity, OnLoginProcessListener listener) {
        Log.i(TAG, "login answers " + loginCode);
        listener.finishLoginProcess(loginCode,
                new MiAccountInfo(guestUid, UUID.randomUUID().toString(), "游客" + guestUid.substring(0, 4)));
    }

    public void miUniPay(Activity activity, MiBuyInfo buyInfo, OnPayProcessListener listener) {
        Log.i(TAG, "pay " + buyInfo.getCpOrderId() + " amount " + buyInfo.getAmount() + " answers " + payCode);
        listener.finishPayProcess(payCode);
    }

    public void miAppExit(Activity activity, OnExitListner listener) {
        Log.i(TAG, "exit answers " + exitCode);
        listener.onExit(exitCode);
    }
}
