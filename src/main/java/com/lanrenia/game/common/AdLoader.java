/*
 * Abstract contract for one ad kind, with separate load and show steps; implementations report
 * results through the AdCallback passed to each call.
 */
package com.lanrenia.game.common;

import android.app.Activity;

/**
 * 一种广告的加载与展示
 */
public abstract class AdLoader {

    public abstract void showAd(Activity activity, CommonAdParams adParams, AdCallback callback);

    public abstract void loadAd(Activity activity, AdCallback callback);

    public abstract String getAdType();
}
