/*
 * Robolectric tests that drive MainActivity through its static game bridge, its panel buttons and
 * its lifecycle. They check results through log lines captured by ShadowLog and through the shared
 * HuoUnionSDK singleton. setUp prepares the device, builds and resumes the activity, and waits for
 * one game start, after which a union token is already stored. The two helpers at the end pull
 * payloads out of the bridge's log and the SDK's log.
 */
package com.zenrotor.huounion.gamesdk;

import static com.zenrotor.huounion.gamesdk.TestDevice.count;
import static com.zenrotor.huounion.gamesdk.TestDevice.run;
import static com.zenrotor.huounion.gamesdk.TestDevice.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Looper;
import android.os.Process;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenrotor.huounion.gamesdk.view.activity.MainActivity;
import com.zenrotor.huounion.sdk.HuoUnionSDK;
import com.zenrotor.huounion.sdk.plugin.IActivityListener;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/** The game's calls into the app, the panel, exit and the activity's calls, once the game runs. */
@RunWith(RobolectricTestRunner.class)
public class GameTest {

    /**
     * Game-side role JSON. The game's userId and level come back as roleId and roleLevel in each
     * submitted event.
     */
    private static final String ROLE =
            "{\"serverId\":\"7\",\"serverName\":\"七区\",\"name\":\"阿飞\",\"level\":12,\"userId\":\"r9\",\"vip\":3}";

    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private View panel;

    @Before
    public void setUp() throws Exception {
        // Runs before the activity is built, since setup() drives create, start and resume
        // straight away.
        TestDevice.prepare();
        // setup() moves the activity through create, start and resume.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // The panel is the page until the game's view replaces it; the overlay is an unbound copy.
        panel = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        // Advances the clock until the bridge logs exactly one game start. Later counts build on
        // this, so the switch test waits for 2.
        runUntil(() -> count("EgretNativeAndroid", "initialize game") == 1);
    }

    @Test
    public void gameLoginHidesTheOverlayOnceAndGetsTheToken() throws Exception {
        View overlay = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(1);
        TextView dots = overlay.findViewById(R.id.textView3);

        MainActivity.NativeAndroid.callFromGame("__login", "");
        assertEquals(View.INVISIBLE, overlay.getVisibility());
        CharSequence text = dots.getText();
        // Moves the clock forward 3 s. The text being unchanged shows the dots stop animating once
        // the overlay is hidden.
        run(3000);
        assertEquals(text, dots.getText());
        // The login answer has code 0 and a token object whose token and userId equal
        // cp_user_token and cp_mem_id.
        JSONObject sent = new JSONObject(lastToGame("__login"));
        assertEquals(0, sent.getInt("code"));
        assertEquals(HuoUnionSDK.getInstance().getSdkToken().cp_user_token, sent.getJSONObject("token").getString("token"));
        assertEquals(HuoUnionSDK.getInstance().getSdkToken().cp_mem_id, sent.getJSONObject("token").getString("userId"));

        // Showing the overlay again checks that only the first login hides it. Each __login still
        // answers, giving two answers in total.
        overlay.setVisibility(View.VISIBLE);
        MainActivity.NativeAndroid.callFromGame("__login", "");
        assertEquals(View.VISIBLE, overlay.getVisibility());
        assertEquals(2, count("EgretNativeAndroid", "to game __login"));
    }

    @Test
    public void roleEventsFromTheGameAreSubmittedAndAMissingKeyDropsThem() throws Exception {
        MainActivity.NativeAndroid.callFromGame("__onLogin", ROLE);
        MainActivity.NativeAndroid.callFromGame("__onRegister", ROLE);
        MainActivity.NativeAndroid.callFromGame("__onUpdate", ROLE);
        // This role lacks userId and level, so the event is dropped and only three are logged.
        MainActivity.NativeAndroid.callFromGame("__onLogin", "{\"serverId\":\"7\",\"name\":\"阿飞\"}");

        List<String> events = submitted();
        assertEquals(3, events.size());
        // __onLogin, __onRegister and __onUpdate become events "1", "2" and "3", in call order.
        for (int i = 0; i < 3; i++) {
            JSONObject event = new JSONObject(events.get(i));
            assertEquals(String.valueOf(i + 1), event.getString("event"));
            assertEquals("r9", event.getString("roleId"));
            assertEquals(12, event.getInt("roleLevel"));
        }
        // The channel confirms each of the three submitted events with code 1.
        assertEquals(3, count("MainActivity", "submitRoleEventResult code=1"));
    }

    @Test
    public void panelRoleButtonsSubmitLoginCreateAndLevelUps() throws Exception {
        panel.findViewById(R.id.port_user_role_login).performClick();
        panel.findViewById(R.id.port_user_role_level_up).performClick();
        panel.findViewById(R.id.port_user_role_level_up).performClick();
        // Pay stays hidden after login and level-ups, and only creating a role shows it.
        assertEquals(View.GONE, panel.findViewById(R.id.port_user_pay).getVisibility());
        panel.findViewById(R.id.port_user_create_role).performClick();

        List<String> events = submitted();
        assertEquals("1", new JSONObject(events.get(0)).getString("event"));
        // Each level-up raises the panel's level by one, so the two clicks send 2 and then 3, each
        // as event "3".
        assertEquals(2, new JSONObject(events.get(1)).getInt("roleLevel"));
        assertEquals(3, new JSONObject(events.get(2)).getInt("roleLevel"));
        assertEquals("3", new JSONObject(events.get(2)).getString("event"));
        assertEquals("2", new JSONObject(events.get(3)).getString("event"));
        assertEquals(View.VISIBLE, panel.findViewById(R.id.port_price).getVisibility());
        assertEquals(View.VISIBLE, panel.findViewById(R.id.port_user_pay).getVisibility());
        // That button's click handler throws Resources.NotFoundException, and performClick passes
        // it on to the test.
        assertThrows(Resources.NotFoundException.class, () -> panel.findViewById(R.id.port_exception).performClick());
    }

    /**
     * Returns, in log order, the JSON after the "submitRoleEvent " prefix that HuoUnionUser logs
     * under the SDK tag. The lines are written before the support check, so they show what the
     * game sent, not what the channel accepted.
     */
    private static List<String> submitted() {
        List<String> events = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("HuoUnionSDK")) {
            if (item.msg.startsWith("submitRoleEvent ")) {
                events.add(item.msg.substring("submitRoleEvent ".length()));
            }
        }
        return events;
    }

    @Test
    public void gameClipboardPutsTheTextOnTheSystemClipboard() {
        MainActivity.NativeAndroid.callFromGame("__clipboard", "礼包码 HX-2024");
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("礼包码 HX-2024", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void backGoesThroughTheChannelExitAndEndsTheGame() {
        // With the listener from setup in place, back goes through the channel's exit. The game
        // then gets an exit result, the activity finishes and the process is marked killed.
        activity.onBackPressed();
        assertEquals("onExitGameResult", lastToGame("__onExit"));
        assertTrue(activity.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void exitPanelButtonWithoutChannelListenerShowsTheDefaultDialog() {
        // With no listener, exitGame gives the game -1, and the activity answers by showing the
        // default dialog.
        HuoUnionSDK.getInstance().setActivityListener(null);
        panel.findViewById(R.id.port_exit).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Cancel reports 0, so the activity must keep running. idle() first runs the work posted
        // to the main thread.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        // Back leads to the same default dialog, where confirming reports 1 and finishes the
        // activity.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("onExitGameResult", lastToGame("__onExit"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void gameExitEndsTheApp() {
        // A game-side exit finishes the activity and kills the process without any dialog.
        MainActivity.NativeAndroid.callFromGame("__onExit", "");
        assertTrue(activity.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void logoutResetsThePanelAndTellsTheGame() {
        // Logout brings back the login button, hides logout, restores the not-logged-in text and
        // tells the game.
        panel.findViewById(R.id.port_user_logout).performClick();
        assertEquals(View.VISIBLE, panel.findViewById(R.id.port_user_login).getVisibility());
        assertEquals(View.GONE, panel.findViewById(R.id.port_user_logout).getVisibility());
        assertEquals(activity.getString(R.string.user_not_login_info),
                ((TextView) panel.findViewById(R.id.port_user_info)).getText().toString());
        assertEquals("onLogoutFinished", lastToGame("__logout"));
    }

    @Test
    public void switchAccountTellsTheGameAndSignsInAgain() throws Exception {
        // The token from the setUp login, used as the reference for the new one.
        String firstToken = HuoUnionSDK.getInstance().getSdkToken().cp_user_token;
        panel.findViewById(R.id.port_user_switch).performClick();
        assertEquals("switchLogin", lastToGame("__logout"));
        // Switching restarts the game, which gives a second start log and a second channel login
        // answer, and stores a new token.
        runUntil(() -> count("EgretNativeAndroid", "initialize game") == 2);
        assertEquals(2, count("MiCommplatform", "login answers 0"));
        assertFalse(firstToken.equals(HuoUnionSDK.getInstance().getSdkToken().cp_user_token));
    }

    @Test
    public void activityCallsReachTheChannel() {
        // Still on the listener from setup, which logs the permission result under the SDK tag
        // exactly once.
        activity.onRequestPermissionsResult(7, new String[]{"android.permission.CAMERA"}, new int[]{0});
        assertEquals(1, count("HuoUnionSDK", "onRequestPermissionsResult requestCode=7"));

        List<String> calls = new ArrayList<>();
        // A dynamic proxy records each listener method called and returns null. The boolean
        // onBackPressed must not be reached here, because unboxing null would throw.
        HuoUnionSDK.getInstance().setActivityListener((IActivityListener) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{IActivityListener.class}, (proxy, method, args) -> {
                    calls.add(method.getName());
                    return null;
                }));
        controller.newIntent(new Intent(activity, MainActivity.class));
        shadowOf(activity).callOnActivityResult(3, 0, null);
        // The list must match exactly, so no other listener method, such as onStart, may be called
        // during these steps.
        controller.pause().stop().restart();
        assertEquals(List.of("onNewIntent", "onActivityResult", "onRestart"), calls);
    }

    /**
     * Returns the payload of the latest "to game <name>: " line, or null when there is none. Later
     * lines overwrite earlier ones.
     */
    private static String lastToGame(String name) {
        String last = null;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("EgretNativeAndroid")) {
            if (item.msg.startsWith("to game " + name + ": ")) {
                last = item.msg.substring(("to game " + name + ": ").length());
            }
        }
        return last;
    }
}
