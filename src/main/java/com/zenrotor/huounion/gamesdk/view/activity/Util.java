/*
 * Two static helpers: one runs an HTTP GET on a new thread for each call and passes the whole
 * response text to a one-method callback, and the other reads a string from the calling activity's
 * own manifest meta-data.
 */
package com.zenrotor.huounion.gamesdk.view.activity;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

public class Util {

    private static final String TAG = "Util";

    public interface CallBack {
        void funciton(String arg);
    }

    /**
     * Fetches the URL on a background thread and hands the body to the callback there. A failed
     * request is only logged.
     */
    public static void httpGet(final String url, final CallBack callBack) {
        new Thread() {
            @Override
            public void run() {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    try (InputStream in = connection.getInputStream()) {
                        // The \A delimiter matches only at the start of input, so next() returns
                        // the whole body as one token. An empty body makes next() throw, the catch
                        // logs it, and the callback is not called.
                        callBack.funciton(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
                    }
                } catch (Exception e) {
                    Log.e(TAG, "==>> httpGet " + url + " failed: " + e);
                }
            }
        }.start();
    }

    /**
     * The activity's meta-data value for key, or "" when there is none.
     */
    public static String getMetaDataFromActivity(Activity activity, String key) {
        try {
            Bundle metaData = activity.getPackageManager()
                    .getActivityInfo(activity.getComponentName(), PackageManager.GET_META_DATA).metaData;
            // Bundle.getString gives null for a value that is not a String, such as a numeric
            // entry, so that case also returns "".
            if (metaData != null && metaData.getString(key) != null) {
                return metaData.getString(key);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }
}
