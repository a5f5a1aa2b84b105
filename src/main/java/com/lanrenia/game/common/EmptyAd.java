/*
 * An AdLoader that only logs its arguments, so callers always get a usable loader object.
 */
package com.lanrenia.game.common;

import android.app.Activity;
import android.util.Log;

/**
 * 空广告：没有广告名时使用，只打日志
 */
public class EmptyAd extends AdLoader {
    private static final String TAG = "EmptyAd";

    /**
     * The callback is never invoked, so code that waits for a show or load result gets none.
     */
    @Override
    public void showAd(Activity activity, CommonAdParams adParams, AdCallback callback) {
        Log.d(TAG, "showAd() called with: activity = [" + activity + "], adParams = [" + adParams + "], callback = [" + callback + "]");
    }

    @Override
    public void loadAd(Activity activity, AdCallback callback) {
        Log.d(TAG, "loadAd() called with: activity = [" + activity + "], callback = [" + callback + "]");
    }

    @Override
    public String getAdType() {
        return "";
    }
}
