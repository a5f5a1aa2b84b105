package com.lanrenia.game.channel;

import android.app.Activity;

import com.lanrenia.game.channel.ads.XiaoMiAdFactory;
import com.lanrenia.game.common.AdCallback;
import com.lanrenia.game.common.AdFactory;
import com.lanrenia.game.common.AdLoader;
import com.lanrenia.game.common.CommonAdParams;

/**
 * Lazily created singleton wrapping one reward and one banner loader from the same factory.
 */
public class XiaoMiAdApi {
    /**
     * volatile is required for double-checked locking so other threads never see a partly built
     * instance.
     */
    private static volatile XiaoMiAdApi instance;
    private final AdFactory adFactory = new XiaoMiAdFactory();
    /**
     * Both loaders are created when the singleton is constructed, so getInstance pays for factory
     * setup on first call.
     */
    private final AdLoader adLoader = adFactory.createAdLoader("rewardAd");
    private final AdLoader bannerAdLoader = adFactory.createAdLoader("bannerAd");

    private XiaoMiAdApi() {
    }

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

    public void onDestroy() {

    }

    public void showBannerAd(Activity activity, CommonAdParams commonAdParams, final AdCallback callback) {
        // Every callback is relabelled with the factory name and this loader's ad type, dropping
        // the first two values the loader passed. Only the trailing arguments are forwarded
        // unchanged.
        bannerAdLoader.showAd(activity, commonAdParams, new AdCallback() {
            @Override
            public void onError(String s, String s1, String s2, String s3) {
                callback.onError(adFactory.getAdFactoryName(), bannerAdLoader.getAdType(), s2, s3);
            }

            @Override
            public void onAdLoadSuccess(String s, String s1) {
                callback.onAdLoadSuccess(adFactory.getAdFactoryName(), bannerAdLoader.getAdType());
            }

            @Override
            public void onAdShow(String s, String s1, String s2) {
                callback.onAdShow(adFactory.getAdFactoryName(), bannerAdLoader.getAdType(), s2);
            }

            @Override
            public void onAdShowFailed(String s, String s1, String s2) {
                callback.onAdShowFailed(adFactory.getAdFactoryName(), bannerAdLoader.getAdType(), s2);
            }

            @Override
            public void onAdClose(String s, String s1, String s2) {
                callback.onAdClose(adFactory.getAdFactoryName(), bannerAdLoader.getAdType(), s2);
            }

            @Override
            public void onAdClicked(String s, String s1, String s2) {
                callback.onAdClicked(adFactory.getAdFactoryName(), bannerAdLoader.getAdType(), s2);
            }

            @Override
            public void onAdCompleted(String s, String s1, String s2) {
                callback.onAdCompleted(adFactory.getAdFactoryName(), bannerAdLoader.getAdType(), s2);
            }

            @Override
            public void onAdSkippedVideo(String s, String s1) {
                callback.onAdSkippedVideo(adFactory.getAdFactoryName(), bannerAdLoader.getAdType());
            }
        });
    }

    /**
     * Shares adLoader with loadRewardAd, so a show follows that loader's own handling of any ad
     * loaded earlier.
     */
    public void showRewardAd(Activity activity, CommonAdParams commonAdParams, final AdCallback callback) {
        adLoader.showAd(activity, commonAdParams, new AdCallback() {
            @Override
            public void onError(String s, String s1, String s2, String s3) {
                callback.onError(adFactory.getAdFactoryName(), adLoader.getAdType(), s2, s3);
            }

            @Override
            public void onAdLoadSuccess(String s, String s1) {
                callback.onAdLoadSuccess(adFactory.getAdFactoryName(), adLoader.getAdType());
            }

            @Override
            public void onAdShow(String s, String s1, String s2) {
                callback.onAdShow(adFactory.getAdFactoryName(), adLoader.getAdType(), s2);
            }

            @Override
            public void onAdShowFailed(String s, String s1, String s2) {
                callback.onAdShowFailed(adFactory.getAdFactoryName(), adLoader.getAdType(), s2);
            }

            @Override
            public void onAdClose(String s, String s1, String s2) {
                callback.onAdClose(adFactory.getAdFactoryName(), adLoader.getAdType(), s2);
            }

            @Override
            public void onAdClicked(String s, String s1, String s2) {
                callback.onAdClicked(adFactory.getAdFactoryName(), adLoader.getAdType(), s2);
            }

            @Override
            public void onAdCompleted(String s, String s1, String s2) {
                callback.onAdCompleted(adFactory.getAdFactoryName(), adLoader.getAdType(), s2);
            }

            @Override
            public void onAdSkippedVideo(String s, String s1) {
                callback.onAdSkippedVideo(adFactory.getAdFactoryName(), adLoader.getAdType());
            }
        });
    }

    public void loadRewardAd(Activity activity, CommonAdParams commonAdParams, final AdCallback callback) {
        // Unlike showRewardAd, commonAdParams is not passed to the loader here; with no callback
        // the loader is given none.
        adLoader.loadAd(activity, callback == null ? null : new AdCallback() {
            @Override
            public void onError(String s, String s1, String s2, String s3) {
                callback.onError(adFactory.getAdFactoryName(), adLoader.getAdType(), s2, s3);
            }

            @Override
            public void onAdLoadSuccess(String s, String s1) {
                callback.onAdLoadSuccess(adFactory.getAdFactoryName(), adLoader.getAdType());
            }

            @Override
            public void onAdShow(String s, String s1, String s2) {
                callback.onAdShow(adFactory.getAdFactoryName(), adLoader.getAdType(), s2);
            }

            @Override
            public void onAdShowFailed(String s, String s1, String s2) {
                callback.onAdShowFailed(adFactory.getAdFactoryName(), adLoader.getAdType(), s2);
            }

            @Override
            public void onAdClose(String s, String s1, String s2) {
                callback.onAdClose(adFactory.getAdFactoryName(), adLoader.getAdType(), s2);
            }

            @Override
            public void onAdClicked(String s, String s1, String s2) {
                callback.onAdClicked(adFactory.getAdFactoryName(), adLoader.getAdType(), s2);
            }

            @Override
            public void onAdCompleted(String s, String s1, String s2) {
                callback.onAdCompleted(adFactory.getAdFactoryName(), adLoader.getAdType(), s2);
            }

            @Override
            public void onAdSkippedVideo(String s, String s1) {
                callback.onAdSkippedVideo(adFactory.getAdFactoryName(), adLoader.getAdType());
            }
        });
    }
}
