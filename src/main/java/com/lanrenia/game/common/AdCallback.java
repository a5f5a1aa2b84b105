/*
 * AdLoader implementations report loading, showing, closing, clicking, completion and errors
 * through this callback. Every call carries the factory name and ad type, so one callback can
 * serve several loaders.
 */
package com.lanrenia.game.common;

/**
 * 广告回调，每个方法先给出广告工厂名和广告类型
 */
public interface AdCallback {

    void onError(String adFactoryName, String adType, String code, String msg);

    void onAdLoadSuccess(String adFactoryName, String adType);

    void onAdShow(String adFactoryName, String adType, String extra);

    void onAdShowFailed(String adFactoryName, String adType, String msg);

    void onAdClose(String adFactoryName, String adType, String extra);

    void onAdClicked(String adFactoryName, String adType, String extra);

    void onAdCompleted(String adFactoryName, String adType, String extra);

    void onAdSkippedVideo(String adFactoryName, String adType);
}
