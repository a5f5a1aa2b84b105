/*
 * Gives the app one shared entry point for showing banner ads, showing reward ads and preloading
 * reward ads, using loaders built by a single XiaoMiAdFactory. Each public method passes the
 * Activity, and for shows the params, to the matching loader. It also wraps the caller's
 * AdCallback in an adapter that relays every event. The adapter replaces the factory name and ad
 * type the loader reports with this factory's name and that loader's own type. Loading and showing
 * reward ads go through the same loader instance, while the banner loader is used only for
 * showing.
 */
package com.lanrenia.game.channel;

import android.app.Activity;

import com.lanrenia.game.channel.ads.XiaoMiAdFactory;
import com.lanrenia.game.common.AdCallback;
import com.lanrenia.game.common.AdFactory;
import com.lanrenia.game.common.AdLoader;
import com.lanrenia.game.common.CommonAdParams;

/**
 * Built lazily once per process. The fields below are set up in declaration order, so adFactory
 * already exists when each loader is requested from it.
 */
public class XiaoMiAdApi {
    /**
     * Declared volatile so that the double-checked lock in getInstance hands other threads a fully
     * built instance.
     */
    private static volatile XiaoMiAdApi instance;
    private final AdFactory adFactory = new XiaoMiAdFactory();
    /**
     * Both loaders come from adFactory while the instance is built, so these fields must stay
     * declared after adFactory, or they would read it as null.
     */
    private final AdLoader rewardAdLoader = adFactory.createAdLoader("rewardAd");
    private final AdLoader bannerAdLoader = adFactory.createAdLoader("bannerAd");

    private XiaoMiAdApi() {
    }

    /**
     * The first, unlocked check skips the lock once the instance exists. The second check, inside
     * the lock, stops two threads that both saw null from each building an instance.
     */
    public static XiaoMiAdApi getInstance() {
        if (instance == null) {
            synchronized (XiaoMiAdApi.class) {
                if (instance == null) {
                    instance = new XiaoMiAdApi();
                }
            }
        }
        return instance;
    }

    /**
     * The body is empty, so the singleton and its loaders are kept and keep serving calls
     * afterwards.
     */
    public void onDestroy() {

    }

    /**
     * The adapter calls callback directly with no null check, so callers must pass a non-null
     * callback here, unlike loadRewardAd.
     */
    public void showBannerAd(Activity activity, CommonAdParams commonAdParams, final AdCallback callback) {
        bannerAdLoader.showAd(activity, commonAdParams, new AdCallback() {
            @Override
            public void onError(String adFactoryName, String adType, String code, String msg) {
                // The adFactoryName and adType handed in by the loader are ignored and rebuilt
                // from adFactory and bannerAdLoader, while code and msg pass through unchanged.
                // Every handler below does the same.
                callback.onError(adFactory.getAdFactoryName(), bannerAdLoader.getAdType(), code, msg);
            }

            @Override
            public void onAdLoadSuccess(String adFactoryName, String adType) {
                callback.onAdLoadSuccess(adFactory.getAdFactoryName(), bannerAdLoader.getAdType());
            }

            @Override
            public void onAdShow(String adFactoryName, String adType, String extra) {
                callback.onAdShow(adFactory.getAdFactoryName(), bannerAdLoader.getAdType(), extra);
            }

            @Override
            public void onAdShowFailed(String adFactoryName, String adType, String msg) {
                callback.onAdShowFailed(adFactory.getAdFactoryName(), bannerAdLoader.getAdType(), msg);
            }

            @Override
            public void onAdClose(String adFactoryName, String adType, String extra) {
                callback.onAdClose(adFactory.getAdFactoryName(), bannerAdLoader.getAdType(), extra);
            }

            @Override
            public void onAdClicked(String adFactoryName, String adType, String extra) {
                callback.onAdClicked(adFactory.getAdFactoryName(), bannerAdLoader.getAdType(), extra);
            }

            @Override
            public void onAdCompleted(String adFactoryName, String adType, String extra) {
                // This event is relayed for banners as well; whether the banner loader ever fires
                // it is up to that loader.
                callback.onAdCompleted(adFactory.getAdFactoryName(), bannerAdLoader.getAdType(), extra);
            }

            @Override
            public void onAdSkippedVideo(String adFactoryName, String adType) {
                callback.onAdSkippedVideo(adFactory.getAdFactoryName(), bannerAdLoader.getAdType());
            }
        });
    }

    /**
     * Shares rewardAdLoader with loadRewardAd, so a show follows that loader's own handling of any
     * ad loaded earlier.
     */
    public void showRewardAd(Activity activity, CommonAdParams commonAdParams, final AdCallback callback) {
        rewardAdLoader.showAd(activity, commonAdParams, new AdCallback() {
            @Override
            public void onError(String adFactoryName, String adType, String code, String msg) {
                // This uses the same relabelling as the banner adapter but with rewardAdLoader's
                // type, so a reward error always reports the reward type, whatever the loader
                // passed in.
                callback.onError(adFactory.getAdFactoryName(), rewardAdLoader.getAdType(), code, msg);
            }

            @Override
            public void onAdLoadSuccess(String adFactoryName, String adType) {
                callback.onAdLoadSuccess(adFactory.getAdFactoryName(), rewardAdLoader.getAdType());
            }

            @Override
            public void onAdShow(String adFactoryName, String adType, String extra) {
                callback.onAdShow(adFactory.getAdFactoryName(), rewardAdLoader.getAdType(), extra);
            }

            @Override
            public void onAdShowFailed(String adFactoryName, String adType, String msg) {
                callback.onAdShowFailed(adFactory.getAdFactoryName(), rewardAdLoader.getAdType(), msg);
            }

            @Override
            public void onAdClose(String adFactoryName, String adType, String extra) {
                callback.onAdClose(adFactory.getAdFactoryName(), rewardAdLoader.getAdType(), extra);
            }

            @Override
            public void onAdClicked(String adFactoryName, String adType, String extra) {
                callback.onAdClicked(adFactory.getAdFactoryName(), rewardAdLoader.getAdType(), extra);
            }

            @Override
            public void onAdCompleted(String adFactoryName, String adType, String extra) {
                callback.onAdCompleted(adFactory.getAdFactoryName(), rewardAdLoader.getAdType(), extra);
            }

            @Override
            public void onAdSkippedVideo(String adFactoryName, String adType) {
                callback.onAdSkippedVideo(adFactory.getAdFactoryName(), rewardAdLoader.getAdType());
            }
        });
    }

    /**
     * Preloads into rewardAdLoader, the same loader a later showRewardAd call uses.
     */
    public void loadRewardAd(Activity activity, CommonAdParams commonAdParams, final AdCallback callback) {
        // Unlike showRewardAd, commonAdParams is not passed to the loader here; with no callback
        // the loader is given none.
        rewardAdLoader.loadAd(activity, callback == null ? null : new AdCallback() {
            @Override
            public void onError(String adFactoryName, String adType, String code, String msg) {
                // callback is captured from the enclosing method and is known to be non-null here,
                // because this adapter is only built when callback is not null.
                callback.onError(adFactory.getAdFactoryName(), rewardAdLoader.getAdType(), code, msg);
            }

            @Override
            public void onAdLoadSuccess(String adFactoryName, String adType) {
                callback.onAdLoadSuccess(adFactory.getAdFactoryName(), rewardAdLoader.getAdType());
            }

            @Override
            public void onAdShow(String adFactoryName, String adType, String extra) {
                callback.onAdShow(adFactory.getAdFactoryName(), rewardAdLoader.getAdType(), extra);
            }

            @Override
            public void onAdShowFailed(String adFactoryName, String adType, String msg) {
                callback.onAdShowFailed(adFactory.getAdFactoryName(), rewardAdLoader.getAdType(), msg);
            }

            @Override
            public void onAdClose(String adFactoryName, String adType, String extra) {
                callback.onAdClose(adFactory.getAdFactoryName(), rewardAdLoader.getAdType(), extra);
            }

            @Override
            public void onAdClicked(String adFactoryName, String adType, String extra) {
                callback.onAdClicked(adFactory.getAdFactoryName(), rewardAdLoader.getAdType(), extra);
            }

            @Override
            public void onAdCompleted(String adFactoryName, String adType, String extra) {
                callback.onAdCompleted(adFactory.getAdFactoryName(), rewardAdLoader.getAdType(), extra);
            }

            @Override
            public void onAdSkippedVideo(String adFactoryName, String adType) {
                callback.onAdSkippedVideo(adFactory.getAdFactoryName(), rewardAdLoader.getAdType());
            }
        });
    }
}
