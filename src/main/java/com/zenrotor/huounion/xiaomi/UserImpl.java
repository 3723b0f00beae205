/*
 * User plugin for the channel that forwards login, logout, switch, role and float-button calls to
 * the shared ChannelSDK instance. Creating it starts channel init, and login first checks that the
 * union SDK reports itself initialized. Login and logout clear the switch flag and switchLogin
 * sets it, so ChannelSDK tags the account results that follow.
 */
package com.zenrotor.huounion.xiaomi;

import android.app.Activity;

import com.zenrotor.huounion.sdk.HuoUnionSDK;
import com.zenrotor.huounion.sdk.app.HuoUnionAppFetcher;
import com.zenrotor.huounion.sdk.user.HuoUnionUserFetcher;
import com.zenrotor.huounion.sdk.user.HuoUnionUserInfo;
import com.zenrotor.huounion.sdk.user.IUser;

public class UserImpl implements IUser {

    public UserImpl(Activity activity) {
        // Construction triggers channel init, whose result arrives through
        // HuoUnionAppFetcher.onResult.
        ChannelSDK.getInstance().sdkInitWrapper();
    }

    @Override
    public boolean isSupportMethod(String method) {
        return true;
    }

    @Override
    public void login() {
        // If init has not finished, this login attempt fails at once (-1) and init is retried
        // instead; the game must call login again once init succeeds.
        if (!HuoUnionAppFetcher.isSDKInitialized()) {
            HuoUnionUserFetcher.accountResult(
                    -1, "登录失败", false);
            // Without an Activity init cannot be retried, so a load failure is reported instead.
            if (HuoUnionSDK.getInstance().getContext() == null) {
                HuoUnionAppFetcher.onResult(-1, "游戏资源加载失败");
                return;
            }
            ChannelSDK.getInstance().sdkInitWrapper();
            return;
        }
        ChannelSDK.getInstance().setSwitchAccount(false);
        ChannelSDK.getInstance().sdkLogin();
    }

    @Override
    public void logout() {
        ChannelSDK.getInstance().setSwitchAccount(false);
        ChannelSDK.getInstance().logout();
    }

    @Override
    public void switchLogin() {
        // The flag is set before switchAccount so every accountResult from this attempt carries
        // true.
        ChannelSDK.getInstance().setSwitchAccount(true);
        ChannelSDK.getInstance().switchAccount();
    }

    @Override
    public void submitRoleEvent(HuoUnionUserInfo extendInfoBean) {
        ChannelSDK.getInstance().submitRoleEvent(extendInfoBean);

    }

    @Override
    public void showAccountCenter() {
        ChannelSDK.getInstance().showAccountCenter();
    }

    @Override
    public void hideFloatButton() {
        ChannelSDK.getInstance().hideFloatButton();
    }

    @Override
    public void showFloatButton() {
        ChannelSDK.getInstance().showFloatButton();
    }


}
