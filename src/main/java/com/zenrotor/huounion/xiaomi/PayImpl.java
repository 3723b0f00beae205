/*
 * Implements IPay for the Xiaomi channel by handing the order's ext string, which holds the JSON
 * pay parameters, to ChannelSDK.pay.
 */
package com.zenrotor.huounion.xiaomi;

import android.app.Activity;

import com.zenrotor.huounion.sdk.HuoUnionSDK;
import com.zenrotor.huounion.sdk.domain.pojo.UserToken;
import com.zenrotor.huounion.sdk.pay.AojunshuoOrderFetcher;
import com.zenrotor.huounion.sdk.pay.IPay;
import com.zenrotor.huounion.sdk.pay.PayInfoWrapper;

public class PayImpl implements IPay {

    public PayImpl(Activity activity) {

    }

    @Override
    public boolean isSupportMethod(String method) {
        // Every method name, including null, is accepted.
        return true;
    }

    @Override
    public void pay(PayInfoWrapper payInfo, UserToken userToken) {
        // This check reports a missing context through onChannelPayResult, whereas ChannelSDK.pay
        // would report it through the app result.
        if (HuoUnionSDK.getInstance().getContext() == null) {
            AojunshuoOrderFetcher.onChannelPayResult(-1, "支付失败，关闭游戏重启试试");
            return;
        }
        //xiaomi string to json
        String ext = payInfo.orderInfo .getExt();
        ChannelSDK.getInstance().pay(payInfo, ext, userToken);
    }
}
