/*
 * Adapts the Xiaomi game SDK (MiCommplatform) to the HuoUnion callbacks. Each entry point gets the
 * current Activity from HuoUnionSDK, calls the matching Mi method and turns its integer result
 * codes into HuoUnionAppFetcher, HuoUnionUserFetcher or AojunshuoOrderFetcher calls.
 * sdkInitWrapper registers this object as the activity listener, so lifecycle calls and back
 * presses arrive here. Pay parameters arrive as a JSON string from PayImpl and are mapped onto a
 * MiBuyInfo. A -102 pay result starts a new login through sdkLogin.
 */
package com.zenrotor.huounion.xiaomi;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.text.TextUtils;

import com.zenrotor.huounion.sdk.HuoUnionSDK;
import com.zenrotor.huounion.sdk.app.HuoUnionAppFetcher;
import com.zenrotor.huounion.sdk.app.ToastUtils;
import com.zenrotor.huounion.sdk.domain.pojo.Mem;
import com.zenrotor.huounion.sdk.domain.pojo.UserToken;
import com.zenrotor.huounion.sdk.pay.AojunshuoOrderFetcher;
import com.zenrotor.huounion.sdk.pay.PayInfoWrapper;
import com.zenrotor.huounion.sdk.plugin.IActivityListener;
import com.zenrotor.huounion.sdk.user.HuoUnionUserFetcher;
import com.zenrotor.huounion.sdk.user.HuoUnionUserInfo;
import com.zenrotor.huounion.sdk.util.LogUtils;
import com.zenrotor.huounion.sdk.util.PhoneUtil;
import com.zenrotor.huounion.sdk.util.SDKParams;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnExitListner;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.OnPayProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import org.json.JSONObject;

public class ChannelSDK implements IActivityListener {

    /**
     * Changed only through setSwitchAccount and passed unchanged as the third argument of every
     * accountResult call here.
     */
    private boolean isSwitchAccount = false;
    private boolean isAppInit = false;
    /**
     * appInit resets this on each call, and it stays empty when there are no SDK params.
     */
    private String appId = "";

    public static ChannelSDK getInstance() {
        return ChannelSDK.SingletonHolder.instance;
    }

    public static class SingletonHolder {
        private static ChannelSDK instance = new ChannelSDK();
    }

    public void sdkInitWrapper() {
        // The listener is registered before sdkInit, so lifecycle calls and onBackPressed reach
        // this object even if init then fails.
        HuoUnionSDK.getInstance().setActivityListener(this);
        sdkInit();
    }

    private void sdkInit() {
        Activity context = HuoUnionSDK.getInstance().getContext();
        // Without an Activity there is nothing to hand to the Mi SDK, so init reports -1.
        if (context == null) {
            HuoUnionAppFetcher.onResult(-1, "初始化失败");
            return;
        }

        //初始化方法
        try {
            // Success (1) is reported as soon as onUserAgreed returns; any exception it throws
            // turns the result into -1.
            MiCommplatform.getInstance().onUserAgreed(context);
            //SDK init成功的话调用
            HuoUnionAppFetcher.onResult(1, "初始化成功");
        } catch (Exception e) {
            LogUtils.e("sdk_xiaomi sdkInit Exception:" + e.getMessage());
            e.printStackTrace();
            HuoUnionAppFetcher.onResult(-1, "初始化失败");
        }


    }

    public void appInit(Application application) {
        SDKParams sdkParams = HuoUnionSDK.getInstance().getSDKParams();
        // Cleared first so that missing SDKParams leave an empty id rather than the value from an
        // earlier call.
        appId = "";
        if (sdkParams != null) {
            appId = sdkParams.getString("app_id");
            LogUtils.i("sdk_xiaomi xiaomi param\n" + "appId:" + appId);
        }
    }

    /**
     * 退出游戏
     */
    public void exitGame() {

        Activity context = HuoUnionSDK.getInstance().getContext();
        // With no Activity there is no exit dialog and no exit result at all.
        if (context == null) {
            return;
        }

        //弹出退出框
        MiCommplatform.getInstance().miAppExit(context, new OnExitListner() {
            @Override
            public void onExit(int code) {
                // Only code 10001 confirms the exit and sends onExistResult(1); any other code is
                // logged as a cancel and nothing is reported.
                if (10001 == code) {
                    LogUtils.i("sdk_xiaomi exitGame ExitSuccess code:" + code);
                    HuoUnionAppFetcher.onExistResult(1);
                } else {
                    LogUtils.e("sdk_xiaomi exitGame 取消退出 code:" + code);
                }
            }
        });
    }

    public void setSwitchAccount(boolean isSwitchAccount) {
        this.isSwitchAccount = isSwitchAccount;
    }

    public void sdkLogin() {
        LogUtils.i("sdk_xiaomi on sdkLogin");
        Activity context = HuoUnionSDK.getInstance().getContext();


        // A missing Activity is reported through the app result, not the account result, so a
        // login listener gets no callback in this case.
        if (context == null) {
            HuoUnionAppFetcher.onResult(-1, "初始化失败");
            return;
        }

        // A failed network check ends the login with -1 before the Mi SDK is ever called.
        if (!PhoneUtil.isNetworkAvailable()) {
            HuoUnionUserFetcher.accountResult(-1,
                    "网络不给力", isSwitchAccount);
            return;
        }

        // 实现登录功能回调
        MiCommplatform.getInstance().miLogin(context, new OnLoginProcessListener() {
            //返回码为0表示登录成功
            @Override
            public void finishLoginProcess(int code, MiAccountInfo miAccountInfo) {
                LogUtils.e("finishLoginProcess_code:" + code);
                // Code mapping: 0 is a login, -12 a cancel (0), -18006 only shows a toast, the
                // three logout codes go to onLogoutFinished, and every other code is a failed
                // login (-1).
                switch (code) {
                    case 0: //登录成功
                        Mem mem = new Mem();
                        // The Mi uid becomes the SDK member id and the session id becomes the SDK
                        // token; the nickname is read through the Mi getter getNikename.
                        mem.setSdkMemId(miAccountInfo.getUid());
                        mem.setSdkToken(miAccountInfo.getSessionId());
                        mem.setHUsername(miAccountInfo.getNikename());
                        HuoUnionUserFetcher.accountSuccess(mem);
                        break;
                    case -12: // 登录取消
                        // The branches that log call miAccountInfo.toString(), so they need a
                        // non-null account object even on failure.
                        LogUtils.e("sdk_xiaomi LOGIN_ERROR_CANCEL 登录取消 errorMsg"
                                + miAccountInfo.toString() + ",code" + code);
                        HuoUnionUserFetcher.accountResult(0, "登录取消", isSwitchAccount);
                        break;
                    case -18006: // 已经启动登录了……

                        // The toast is posted through runOnMainThread, and no account result is
                        // sent, so the login already in progress is left to report its own
                        // outcome.
                        HuoUnionSDK.getInstance().runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.show("正在启动登录中……");
                            }
                        });
                        break;
                    // Logout codes go to onLogoutFinished instead of accountResult: -104 maps to
                    // 0, -50 (account switch) maps to 1 and -103 maps to -1.
                    case -104: // 账号已经登出，请重新登陆。
                        LogUtils.e("sdk_xiaomi LOGIN_LOGOUT 登出 errorMsg"
                                + miAccountInfo.toString() + ",code" + code);
                        HuoUnionUserFetcher.onLogoutFinished(0);
                        break;
                    case -50:// 切换账号
                        LogUtils.e("sdk_xiaomi LOGIN_LOGOUT 切换账号 errorMsg"
                                + miAccountInfo.toString() + ",code" + code);
                        HuoUnionUserFetcher.onLogoutFinished(1);
                        break;
                    case -103:  // 账号登出失败
                        LogUtils.e("sdk_xiaomi LOGIN_LOGOUT 登出失败 errorMsg"
                                + miAccountInfo.toString() + ",code" + code);
                        HuoUnionUserFetcher.onLogoutFinished(-1);
                        break;
                    default:  // 登录失败
                        LogUtils.e("finishLoginProcess error: " + code);
                        LogUtils.e("sdk_xiaomi LOGIN_ERROR 登录失败 errorMsg"
                                + miAccountInfo.toString() + ",code" + code);
                        // Every code not handled above, positive or negative, ends here as a
                        // failed login (-1).
                        HuoUnionUserFetcher.accountResult(-1, "登录失败",  isSwitchAccount);
                        break;
                }
            }
        });
    }

    public void pay(PayInfoWrapper payInfo, String payParams, UserToken userToken) {
        LogUtils.i("sdk_xiaomi pay");
        Activity context = HuoUnionSDK.getInstance().getContext();

        // A missing Activity is reported through the app result rather than onChannelPayResult.
        if (context == null) {
            HuoUnionAppFetcher.onResult(-1, "初始化失败");
            return;
        }

        try {
            // An empty parameter string fails the payment before any JSON parsing.
            if (TextUtils.isEmpty(payParams)) {
                AojunshuoOrderFetcher.onChannelPayResult(-1, "获取支付参数失败");
                return;
            }

            // The HuoUnion order id, not the cpOrderId from the JSON, is captured for the success
            // callback.
            final String orderId = payInfo.orderInfo.getOrderId();

            JSONObject jsonObject = new JSONObject(payParams);

            final MiBuyInfo miBuyInfo = new MiBuyInfo();
            // cpOrderId and cpUserInfo become empty strings when absent, but count and amount use
            // getInt, so a missing or non-numeric value throws and the catch reports a failed
            // payment; for example {"cpOrderId":"A1","count":1,"amount":6} sets count 1 and amount
            // 6.
            miBuyInfo.setCpOrderId(jsonObject.optString("cpOrderId"));
            miBuyInfo.setCpUserInfo(jsonObject.optString("cpUserInfo"));
            miBuyInfo.setCount(jsonObject.getInt("count"));
            miBuyInfo.setAmount(jsonObject.getInt("amount"));


            LogUtils.i("sdk_xiaomi pay param\n" + "cpOrderId:"
                    + miBuyInfo.getCpOrderId() + "," + "cpUserInfo:"
                    + miBuyInfo.getCpUserInfo() + "," + "count:"
                    + miBuyInfo.getCount() + "," + "amount:"
                    + miBuyInfo.getAmount());

            // Results come back through finishPayProcess, which maps Mi codes onto the channel pay
            // callbacks.
            MiCommplatform.getInstance().miUniPay(context, miBuyInfo, new OnPayProcessListener() {
                @Override
                public void finishPayProcess(int code) {

                    switch (code) {
                        case 0:      // 支付成功
                            LogUtils.i("sdk_xiaomi pay onSuccess:" + orderId);
                            AojunshuoOrderFetcher.onChannelPaySuccess(orderId);
                            break;
                        // 支付已在进行中
                        case -18006:
                            ToastUtils.show("已经启动支付了……");
                            break;
                        // Both cancel codes share one branch and report 0, which is distinct from
                        // the -1 used for failures.
                        case -12:         // 取消购买
                        case -18004:        // 支付取消
                            LogUtils.i("sdk_xiaomi pay PAY_CANCEL code" + code);
                            AojunshuoOrderFetcher.onChannelPayResult(0, "取消支付");
                            break;
                        // The failure is reported first and then login restarts through sdkLogin;
                        // the payment itself is not retried after the new login.
                        case -102: // 需要重新登录
                            AojunshuoOrderFetcher.onChannelPayResult(-1, "需要重新登录");
                            sdkLogin();
                            break;

                        default:
                            LogUtils.i("sdk_xiaomi pay PAY_ERROR code" + code);
                            AojunshuoOrderFetcher.onChannelPayResult(-1, "支付失败");
                            break;
                    }
                }
            });

        } catch (Exception e) {
            // Covers JSON errors and anything thrown while calling miUniPay; each of these reports
            // -1.
            LogUtils.i("sdk_xiaomi pay Exception errorMsg:" + e.getMessage());
            e.printStackTrace();
            AojunshuoOrderFetcher.onChannelPayResult(-1, "支付失败");
        }
    }

    public void submitRoleEvent(HuoUnionUserInfo extendInfoBean) {
        LogUtils.i("sdk_xiaomi submitRoleEvent");
        Activity context = HuoUnionSDK.getInstance().getContext();
        if (context == null) {
            HuoUnionAppFetcher.onResult(-1, "初始化失败");
            return;
        }
        //角色上传
        try {
            // Success is reported without passing any role data to the Mi SDK, whenever an
            // Activity exists.
            HuoUnionUserFetcher.onSubmitRoleEventResult(1, "提交成功");
        } catch (Exception e) {
            LogUtils.i("sdk_xiaomi submitRoleEvent Exception errorMsg:" + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Checks the context and network, then opens the channel login, whose failures are reported as
     * a switch.
     */
    public void switchAccount() {
        LogUtils.i("sdk_xiaomi on switchAccount");

        Activity context = HuoUnionSDK.getInstance().getContext();
        if (context == null) {
            HuoUnionAppFetcher.onResult(-1, "初始化失败");
            return;
        }
        // The switch is just a new Mi login after the same checks sdkLogin makes, and
        // isSwitchAccount keeps whatever setSwitchAccount last stored.
        if (!PhoneUtil.isNetworkAvailable()) {
            HuoUnionUserFetcher.accountResult(-1,
                    "网络不给力", isSwitchAccount);
            return;
        }
        sdkLogin();
    }

    public void showAccountCenter() {
        // The account center only calls showFloatButton, whose body is empty.
        showFloatButton();
    }

    public void hideFloatButton() {
    }

    public void showFloatButton() {
    }

    public void logout() {
        Activity context = HuoUnionSDK.getInstance().getContext();

        // Logout never calls the Mi SDK: it reports -1 without an Activity and 0 otherwise,
        // straight away.
        if (context == null) {
            HuoUnionUserFetcher.onLogoutFinished(-1);
            return;
        }
        HuoUnionUserFetcher.onLogoutFinished(0);
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {

        Activity context = HuoUnionSDK.getInstance().getContext();

        if (context == null) {
            return;
        }

    }

    public boolean onBackPressed() {
        if (HuoUnionSDK.getInstance().getContext() == null) {
            return false;
        }
        // With an Activity, the back press opens the Mi exit dialog and returns true; without one,
        // it returns false and shows nothing.
        exitGame();
        return true;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onNewIntent(Intent intent) {

    }

    @Override
    public void onRestart() {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        LogUtils.i("onRequestPermissionsResult requestCode=" + requestCode);
    }
}
