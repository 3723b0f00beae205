package com.zenrotor.huounion.gamesdk;

import com.zenrotor.huounion.gamesdk.view.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: Robolectric hosts the app as Android would (its Application, then MainActivity),
 * with the server stand-in on loopback, until the game runs in the engine stand-in; then the
 * app's log is printed. mvn test leaves it out: mvn -q test -Dtest=Launch
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void start() throws Exception {
        TestDevice.prepare();
        Robolectric.buildActivity(MainActivity.class).setup();
        try {
            TestDevice.runUntil(() -> TestDevice.count("EgretNativeAndroid", "initialize game") > 0);
        } finally {
            for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
                System.out.println(item.tag + ": " + item.msg);
            }
        }
    }
}
