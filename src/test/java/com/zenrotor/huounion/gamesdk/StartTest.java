/*
 * Covers MainActivity's start-up: the OpenGL ES check, SDK init, channel sign-in, server login and
 * handing the game URL to the engine. Each test first shapes the device or MiCommplatform's
 * answers, then builds the activity with Robolectric. It runs the main looper until a log line,
 * toast or view state appears, and checks what followed. Network loss is made through the
 * ConnectivityManager shadow. The saved network info is put back before a retry so the retry can
 * succeed.
 */
package com.zenrotor.huounion.gamesdk;

import static com.zenrotor.huounion.gamesdk.TestDevice.count;
import static com.zenrotor.huounion.gamesdk.TestDevice.run;
import static com.zenrotor.huounion.gamesdk.TestDevice.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ConfigurationInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.zenrotor.huounion.gamesdk.view.activity.MainActivity;
import com.zenrotor.huounion.sdk.domain.pojo.Mem;
import com.zenrotor.huounion.sdk.user.HuoUnionUserFetcher;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() throws Exception {
        // prepare reports OpenGL ES 2.0 and resets the channel answers; a test that needs other
        // conditions overrides them after this call and before building the activity.
        TestDevice.prepare();
    }

    @Test
    public void startSignsInAndHandsTheGameUrlToTheEngineUnderTheLoadingOverlay() throws Exception {
        // Returns once the engine has logged the game URL, so every check below sees a finished
        // start.
        MainActivity activity = TestDevice.startGame().get();

        assertEquals(1, count("HuoUnionSDK", "appId:517001"));
        assertEquals(1, count("MainActivity", "onInitResult code is 1"));
        // The URL is UnionServer's /config answer, its base address plus game/index.html.
        assertEquals(1, count("EgretNativeAndroid", "initialize game http://127.0.0.1:18931/game/index.html"));
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The engine's root layout is the first child of the content view, and the second, the
        // loading overlay, is still shown above it.
        assertSame(MainActivity.NativeAndroid.getRootFrameLayout(), content.getChildAt(0));
        assertEquals(View.VISIBLE, content.getChildAt(1).getVisibility());
        assertEquals(1, count("MiCommplatform", "login answers"));
    }

    @Test
    public void deviceWithoutOpenGlEs2GetsAToastAndNoGame() throws Exception {
        // A new ConfigurationInfo has reqGlEsVersion 0, replacing prepare's 0x20000, so the device
        // reports no OpenGL ES 2.0.
        ConfigurationInfo info = new ConfigurationInfo();
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(info);
        Robolectric.buildActivity(MainActivity.class).setup();

        runUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        // A further second of looper time gives any start that did go ahead time to log before the
        // zero checks.
        run(1000);
        assertEquals("This device does not support OpenGL ES 2.0.", ShadowToast.getTextOfLatestToast());
        assertEquals(0, count("MainActivity", "==>> get:"));
        assertEquals(0, count("EgretNativeAndroid", "initialize game"));
    }

    @Test
    public void loginRefusedByTheServerShowsToastNotLoggedInAndLoginButton() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView userInfo = activity.findViewById(R.id.port_user_info);
        View login = activity.findViewById(R.id.port_user_login);

        // The toast text is the server's /user/login answer when no sdkToken arrives, which is
        // what this empty Mem leads to.
        HuoUnionUserFetcher.accountSuccess(new Mem());
        runUntil(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals("登录失败：没有会话", ShadowToast.getTextOfLatestToast());
        // After the refusal the header shows the not-logged-in text and offers login, not logout.
        assertEquals(activity.getString(R.string.user_not_login_info), userInfo.getText().toString());
        assertEquals(View.VISIBLE, login.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.port_user_logout).getVisibility());
    }

    @Test
    public void cancelledChannelLoginIsNoToastAndTheLoginButtonSignsInAgain() throws Exception {
        // Set before setup, since sign-in starts during start-up.
        MiCommplatform.getInstance().loginCode = -12;
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View login = activity.findViewById(R.id.port_user_login);
        runUntil(() -> login.getVisibility() == View.VISIBLE);
        // A cancelled sign-in is reported as code 0 and, unlike a server refusal, shows no toast.
        assertEquals(1, count("MainActivity", "onLoginResult code is 0"));
        assertNull(ShadowToast.getLatestToast());

        MiCommplatform.getInstance().loginCode = 0;
        // With the channel now answering 0, the login button signs in again and the game starts.
        login.performClick();
        runUntil(() -> count("EgretNativeAndroid", "initialize game") == 1);
    }

    @Test
    public void offlineInitShowsTheNetworkDialogAndItsRetryInitsAgain() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the retry below can come back online.
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Robolectric.buildActivity(MainActivity.class).setup();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("网络未连接,请设置网络", shadowOf(dialog).getMessage().toString());
        assertEquals("网络不给力", ShadowToast.getTextOfLatestToast());

        shadowOf(connectivity).setActiveNetworkInfo(online);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        run(100);
        // One code 1 is from start-up, which still inits while offline, and one is from the retry.
        assertEquals(2, count("MainActivity", "onInitResult code is 1"));
        // The retry showed no new dialog, and the one clicked has been dismissed.
        assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void failedFirstInitThenRetryThatInitsSignsInAndStartsTheGame() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // agreeError makes onUserAgreed throw, so init reports -1 and sign-in never starts.
        MiCommplatform.getInstance().agreeError = new IllegalStateException("offline");
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(1, count("MainActivity", "onInitResult code is -1"));
        assertEquals(0, count("MiCommplatform", "login answers"));

        MiCommplatform.getInstance().agreeError = null;
        shadowOf(connectivity).setActiveNetworkInfo(online);
        // The offline dialog's retry runs init again, now without the error, and this time
        // start-up goes on to the game.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        runUntil(() -> count("EgretNativeAndroid", "initialize game") == 1);
    }
}
