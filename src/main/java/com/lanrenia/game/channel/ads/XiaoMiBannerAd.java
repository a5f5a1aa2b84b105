/*
 * Shows a XiaoMi banner in the container passed in the ad params, loading and showing it in one
 * call. showAd builds the ad config, sets the container's bottom offset from the screen size,
 * creates an MMAdBanner for the banner position ID held in CacheHelper's params, and loads it. The
 * load listener shows the first returned banner and forwards its show, click, dismiss and
 * render-failure events to the game's callback under the "XiaoMi"/"bannerAd" labels. loadAd does
 * nothing, so callers use showAd alone.
 */
package com.lanrenia.game.channel.ads;

import android.app.Activity;
import android.util.Log;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.bannermimo.MMAdBanner;
import com.xiaomi.ad.mediation.bannermimo.MMBannerAd;
import com.lanrenia.game.common.AdCallback;
import com.lanrenia.game.common.AdLoader;
import com.lanrenia.game.common.CommonAdParams;
import com.lanrenia.game.common.helper.CacheHelper;

import java.util.List;

public class XiaoMiBannerAd extends AdLoader {

    private static final String TAG = "XiaoMiBannerAd";

    /**
     * Replaced on every showAd call, because a new banner object is created and loaded each time.
     */
    private MMAdBanner mAdBanner;
    private MMBannerAd mmBannerAd;


    @Override
    public void showAd(Activity activity, CommonAdParams adParams, final AdCallback callback) {
        MMAdConfig adConfig = new MMAdConfig();
        adConfig.supportDeeplink = true;
        //*设置期望的banner广告尺寸 单位：像素
        adConfig.imageWidth = 640;
        adConfig.imageHeight = 320;
        adConfig.viewWidth = 600;
        adConfig.viewHeight = 90;

        Log.d("ScreenHeight",activity.getResources().getDisplayMetrics().heightPixels+"");
        adParams.bannerContainer.setBottom(50);
        // The bottom is first set to 50 and reset to 0 only when both height and width are under
        // 3000 pixels: a 1080x2340 screen gets 0, while a 1440x3200 screen keeps 50.
        if (activity.getResources().getDisplayMetrics().heightPixels < 3000 && activity.getResources().getDisplayMetrics().widthPixels < 3000) {
            adParams.bannerContainer.setBottom(0);
        }

        //*container是开发者提供的广告容器
        adConfig.setBannerContainer(adParams.bannerContainer);
        adConfig.setBannerActivity(activity);

        mAdBanner = new MMAdBanner(activity, CacheHelper.getInstance().getParams().xiaomiBannerPosId);
        //step1 Oncreate
        mAdBanner.onCreate();
        //step2 load
        mAdBanner.load(adConfig, new MMAdBanner.BannerAdListener() {
            @Override
            public void onBannerAdLoadError(MMAdError error) {
                // Load errors reach onError with the numeric error code turned into a string.
                callback.onError("XiaoMi","bannerAd",error.errorCode+"",error.errorMessage);
            }

            @Override
            public void onBannerAdLoaded(List<MMBannerAd> list) {
                // Only the first banner in the list is shown and reported as loaded; an empty or
                // null list shows nothing and is reported as a show failure.
                if (list != null && list.size() > 0) {
                    mmBannerAd = list.get(0);
                    // step3 show 调用show
                    mmBannerAd.show(new MMBannerAd.AdBannerActionListener() {

                        @Override
                        public void onAdShow() {
                            callback.onAdShow("XiaoMi","bannerAd","");
                        }

                        @Override
                        public void onAdClicked() {
                            callback.onAdClicked("XiaoMi","bannerAd","");

                        }

                        @Override
                        public void onAdDismissed() {
                            // A dismissed banner is reported as completed, and a render failure
                            // below is reported as a close whose message is "code,message".
                            callback.onAdCompleted("XiaoMi","bannerAd","");

                        }

                        @Override
                        public void onAdRenderFail(int errorCode, String errorMsg) {
                            callback.onAdClose("XiaoMi","bannerAd", errorCode + "," + errorMsg);

                        }

                    });
                    // Load success is reported only after show has been requested on the banner.
                    callback.onAdLoadSuccess("XiaoMi","bannerAd");
                } else {
                    callback.onAdShowFailed("XiaoMi","bannerAd","加载不到广告");
                }
                Log.d(TAG, "onBannerAdLoaded() called with: list = [" + (list == null ? 0 : list.size()) + "]");
            }
        });
    }

    @Override
    public void loadAd(Activity activity, final AdCallback callback) {

    }

    @Override
    public String getAdType() {
        return "bannerAd";
    }
}
