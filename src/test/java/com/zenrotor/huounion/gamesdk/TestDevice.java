package com.zenrotor.huounion.gamesdk;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.os.Looper;

import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.zenrotor.huounion.gamesdk.view.activity.MainActivity;
import com.zenrotor.huounion.server.UnionServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * The device's part in a run: OpenGL ES 2.0, the server stand-in on loopback, the stand-ins'
 * default answers; and the main looper run, bounded, until something has happened.
 */
public final class TestDevice {

    public static UnionServer prepare() throws Exception {
        ConfigurationInfo info = new ConfigurationInfo();
        info.reqGlEsVersion = 0x20000;
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(info);
        MiCommplatform.getInstance().loginCode = 0;
        MiCommplatform.getInstance().payCode = -18003;
        MiCommplatform.getInstance().exitCode = 10001;
        MiCommplatform.getInstance().agreeError = null;
        UnionServer server = UnionServer.start();
        server.paid = false;
        return server;
    }

    /** Starts MainActivity and runs until the engine stand-in has the game URL. */
    public static ActivityController<MainActivity> startGame() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        runUntil(() -> count("EgretNativeAndroid", "initialize game") == 1);
        return controller;
    }

    public static void runUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            run(50);
        }
        assertTrue("not reached in time", done.getAsBoolean());
    }

    /** Runs the main looper for ms of its time, giving the network threads real time too. */
    public static void run(long ms) throws InterruptedException {
        for (long t = 0; t < ms; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(5);
        }
    }

    public static long count(String tag, String text) {
        return ShadowLog.getLogsForTag(tag).stream().filter(item -> item.msg.contains(text)).count();
    }
}
