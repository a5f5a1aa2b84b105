/*
 * Stand-in for the Umeng crash SDK: an uncaught exception runs the registered callback, logs its
 * text, then goes on to the handler that was there before.
 */
package com.umeng.umcrash;

import android.util.Log;

public class UMCrash {
    private static final String TAG = "UMCrash";

    private static volatile UMCrashCallback callback;
    private static volatile Thread.UncaughtExceptionHandler previous;
    private static final Thread.UncaughtExceptionHandler HANDLER = (thread, throwable) -> {
        Log.e(TAG, "crash: " + throwable + ", extra: " + callback.onCallback());
        if (previous != null) {
            previous.uncaughtException(thread, throwable);
        }
    };

    public static synchronized void registerUMCrashCallback(UMCrashCallback crashCallback) {
        callback = crashCallback;
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        if (current != HANDLER) {
            previous = current;
            Thread.setDefaultUncaughtExceptionHandler(HANDLER);
        }
    }
}
