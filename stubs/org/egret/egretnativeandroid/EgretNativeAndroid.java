/*
 * Stand-in for the Egret native runtime (engine and renderer, not rebuilt here). It keeps the
 * config, the game URL and the interfaces the app registers; a message to the game is logged, and
 * callFromGame plays the game script's part by calling a registered interface.
 */
package org.egret.egretnativeandroid;

import android.app.ActivityManager;
import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

import org.egret.runtime.launcherInterface.INativePlayer;

import java.util.HashMap;
import java.util.Map;

public class EgretNativeAndroid {

    private static final String TAG = "EgretNativeAndroid";

    public static class Config {
        public boolean showFPS;
        public int fpsLogTime;
        public boolean disableNativeRender;
        public boolean clearCache;
        public long loadingTimeout;
        public boolean immersiveMode;
        public boolean useCutout;
    }

    public final Config config = new Config();
    private final Context context;
    private final FrameLayout rootFrameLayout;
    private final Map<String, INativePlayer.INativeInterface> interfaces = new HashMap<>();
    private String gameUrl;

    public EgretNativeAndroid(Context context) {
        this.context = context;
        rootFrameLayout = new FrameLayout(context);
    }

    /**
     * The engine renders with OpenGL ES 2.0, so the device must report at least that version.
     */
    public boolean checkGlEsVersion() {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        return manager.getDeviceConfigurationInfo().reqGlEsVersion >= 0x20000;
    }

    public boolean initialize(String gameUrl) {
        this.gameUrl = gameUrl;
        Log.i(TAG, "initialize game " + gameUrl);
        return true;
    }

    public FrameLayout getRootFrameLayout() {
        return rootFrameLayout;
    }

    public void setExternalInterface(String name, INativePlayer.INativeInterface nativeInterface) {
        interfaces.put(name, nativeInterface);
    }

    public void callExternalInterface(String name, String message) {
        Log.i(TAG, "to game " + name + ": " + message);
    }

    /**
     * The game script calls the app's interface name with message.
     */
    public void callFromGame(String name, String message) {
        Log.i(TAG, "from game " + gameUrl + " " + name + ": " + message);
        interfaces.get(name).callback(message);
    }
}
