/*
 * Stand-in for the Umeng crash SDK's callback: its text is attached to the crash report.
 */
package com.umeng.umcrash;

public interface UMCrashCallback {
    String onCallback();
}
