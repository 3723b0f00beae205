/*
 * Stand-in for the Egret native runtime's player interface (not rebuilt here): only the
 * interface through which the game script calls the app.
 */
package org.egret.runtime.launcherInterface;

public interface INativePlayer {

    interface INativeInterface {
        void callback(String message);
    }
}
