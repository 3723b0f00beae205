/*
 * Keeps one start time per event name in a map guarded by the instance lock. A second startEvent
 * with the same name overwrites the first. endEvent removes the entry, so an end with no start
 * logs "?" in place of a duration.
 */
package com.zenrotor.huounion.sdk.event;

import android.os.SystemClock;

import com.zenrotor.huounion.sdk.util.LogUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Logs an event's start and end with the time between.
 */
public class EventMannager {

	public static final String EVENT_PAY = "pay";

	private static final EventMannager instance = new EventMannager();

	private final Map<String, Long> startTimes = new HashMap<>();

	public static EventMannager getInstance() {
		return instance;
	}

	public synchronized void startEvent(String event, String data) {
		// elapsedRealtime is monotonic, so a change to the wall clock between start and end does
		// not skew the duration.
		startTimes.put(event, SystemClock.elapsedRealtime());
		LogUtils.i("event " + event + " start: " + data);
	}

	public synchronized void endEvent(String event, boolean success, String data) {
		Long start = startTimes.remove(event);
		LogUtils.i("event " + event + " end success=" + success + " after "
				+ (start == null ? "?" : (SystemClock.elapsedRealtime() - start) + " ms") + ": " + data);
	}
}
