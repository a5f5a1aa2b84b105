/*
 * Loads and shows XiaoMi rewarded videos, keeping one loaded ad ready between calls. loadAd
 * creates a fresh MMAdRewardVideo for the reward position ID in CacheHelper's params and fresh
 * LiveData holders, then loads. On success it stores the ad, reports to the load callback and
 * attaches an interaction listener; on a load error it calls itself again. showAd records the
 * game's callback and either shows the stored ad or reports a failure and starts a new load. The
 * interaction listener reads the callback field when each event fires, so events go to whichever
 * callback the latest showAd passed.
 */
package com.lanrenia.game.channel.ads;

import android.app.Activity;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdReward;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdRewardVideo;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;
import com.lanrenia.game.common.AdCallback;
import com.lanrenia.game.common.AdLoader;
import com.lanrenia.game.common.CommonAdParams;
import com.lanrenia.game.common.helper.CacheHelper;

/**
 *  小米激励视频广告
 */
public class XiaoMiRewardAd extends AdLoader{

    private static final String TAG = "XiaoMiRewardAd";
    /**
     * Holds the loaded ad; it is null before the first loadAd and after a video completes, and
     * empty until a load succeeds. Every loadAd replaces it with a new holder.
     */
    private MutableLiveData<MMRewardVideoAd> mAd;
    /**
     * Set when a load ends without an ad: with the last error once retries run out, or with a new
     * error object when the SDK hands back a null ad.
     */
    private MutableLiveData<MMAdError> mAdError;
    private MMAdRewardVideo xiaomiRewardAd;

    /**
     * Counts consecutive load failures; it is reset when an ad loads or is shown.
     */
    private int loadFailCount;
    /**
     * Set by showAd, so show events raised before the first show are not forwarded to the game;
     * load results go to the callback given to loadAd.
     */
    private AdCallback callback;

    @Override
    public void loadAd(final Activity activity, AdCallback adCallback) {

        // Each load requests a 1080x1920 portrait size for both the image and the view.
        MMAdConfig adConfig = new MMAdConfig();
        adConfig.supportDeeplink = true;
        adConfig.imageHeight = 1920;
        adConfig.imageWidth = 1080;
        adConfig.viewWidth = 1080;
        adConfig.viewHeight = 1920;
        adConfig.rewardCount = 5;  //可选
        adConfig.rewardName = "金币"; //可选
        adConfig.userId = "test1234";    //可选
        adConfig.setRewardVideoActivity(activity);

        Log.d(TAG, "loadAd: "+CacheHelper.getInstance().getParams().xiaomiRewardPosId);
        // Fresh holders on every load drop any previously stored ad, so showAd finds nothing ready
        // until this load succeeds.
        mAd = new MutableLiveData<>();
        mAdError = new MutableLiveData<>();
        xiaomiRewardAd = new MMAdRewardVideo(activity,CacheHelper.getInstance().getParams().xiaomiRewardPosId);
        //step1 Oncreate
        xiaomiRewardAd.onCreate();
        //step2 load广告
        xiaomiRewardAd.load(adConfig, new MMAdRewardVideo.RewardVideoAdListener() {
            @Override
            public void onRewardVideoAdLoaded(MMRewardVideoAd mmRewardVideoAd) {
                if (mmRewardVideoAd !=null)
                {
                    // MutableLiveData.setValue throws unless called on the main thread, so this
                    // listener must be invoked there.
                    mAd.setValue(mmRewardVideoAd);
                    loadFailCount = 0;
                    if (adCallback != null)
                        adCallback.onAdLoadSuccess("XiaoMi", "rewardAd");
                    //step3 监听回调（可选）
                    mAd.getValue().setInteractionListener(new MMRewardVideoAd.RewardVideoAdInteractionListener() {
                        @Override
                        public void onAdShown(MMRewardVideoAd mmRewardVideoAd) {
                            Log.d(TAG, "onAdShown() called with: mmRewardVideoAd = [" + mmRewardVideoAd + "]");
                            if (callback!= null)
                                callback.onAdShow("XiaoMi","rewardAd","");
                        }

                        @Override
                        public void onAdClicked(MMRewardVideoAd mmRewardVideoAd) {
                            Log.d(TAG, "onAdClicked() called with: mmRewardVideoAd = [" + mmRewardVideoAd + "]");
                            if (callback!= null)
                                callback.onAdClicked("XiaoMi","rewardAd","");

                        }

                        @Override
                        public void onAdError(MMRewardVideoAd mmRewardVideoAd, MMAdError mmAdError) {
                            Log.d(TAG, "onAdError() called with: mmRewardVideoAd = [" + mmRewardVideoAd + "], error = [" + mmAdError + "]");
                            if (callback!= null)
                                callback.onError("XiaoMi","rewardAd",mmAdError.errorCode +"",mmAdError.errorMessage);

                        }

                        @Override
                        public void onAdVideoComplete(MMRewardVideoAd mmRewardVideoAd) {

                            Log.d(TAG, "onAdVideoComplete() called with: mmRewardVideoAd = [" + mmRewardVideoAd + "]");
                            if (callback!= null)
                                callback.onAdCompleted("XiaoMi","rewardAd","");
                            // After completion the holder is dropped and a new ad is preloaded;
                            // its load result goes to no caller.
                            mAd = null;
                            loadAd(activity,null);


                        }

                        @Override
                        public void onAdClosed(MMRewardVideoAd mmRewardVideoAd) {
                            Log.d(TAG, "onAdClosed() called with: mmRewardVideoAd = [" + mmRewardVideoAd + "]");
                            if (callback!= null)
                                callback.onAdClose("XiaoMi","rewardAd","");

                        }

                        // The reward event is only logged; the game learns of completion through
                        // onAdCompleted.
                        @Override
                        public void onAdReward(MMRewardVideoAd mmRewardVideoAd, MMAdReward mmAdReward) {
                            Log.d(TAG, "onAdReward() called with: mmRewardVideoAd = [" + mmRewardVideoAd + "], mmAdReward = [" + mmAdReward + "]");
                        }

                        @Override
                        public void onAdVideoSkipped(MMRewardVideoAd mmRewardVideoAd) {
                            Log.d(TAG, "onAdVideoSkipped() called with: mmRewardVideoAd = [" + mmRewardVideoAd + "]");
                            if (callback!= null)
                                callback.onAdSkippedVideo("XiaoMi","rewardAd");
                        }
                    });
                    Log.d(TAG, "onRewardVideoAdLoaded() called with: mmRewardVideoAd = [" + mmRewardVideoAd + "]");
                }
                else
                {
                    Log.d(TAG, "onRewardVideoAdLoaded() called with: mmRewardVideoAd = [" + mmRewardVideoAd + "]");
                    if (adCallback!= null)
                        adCallback.onAdShowFailed("XiaoMi", "rewardAd","加载不到广告");
                    // A null ad is not retried: it is reported as a show failure to the load
                    // callback and recorded as an error with its own code.
                    mAdError.setValue(new MMAdError(-100));
                }
            }

            @Override
            public void onRewardVideoAdLoadError(MMAdError mmAdError) {
                Log.d(TAG, "onRewardVideoAdLoadError() called with: mmAdError = [" + mmAdError.errorCode+","+mmAdError.errorMessage + "]");
                // Retries up to five more times, giving six load attempts in all; the counter is
                // reset once an ad loads, so each run of failures gets its retries.
                if (loadFailCount < 5) {
                    loadFailCount++;
                    // Example: the first failure sees a count of 0 and retries with 1; the sixth
                    // failure sees 5 and reports the error. The same load callback is passed on,
                    // so it hears only the final outcome.
                    loadAd(activity, adCallback);
                } else {
                    // Once retries run out, the failure goes to onError with null source and type
                    // instead of the "XiaoMi"/"rewardAd" labels used elsewhere.
                    if (adCallback!= null)
                        adCallback.onError(null, null, mmAdError.errorCode +"", mmAdError.errorMessage);
                    mAdError.setValue(mmAdError);
                }
            }
        });
    }

    @Override
    public void showAd(Activity activity, CommonAdParams adParams, AdCallback callback) {
        // Stored even when no ad is ready, and it replaces the callback of any earlier show.
        this.callback = callback;
        //step5 展示广告
        if (mAd != null && mAd.getValue() != null) {
            loadFailCount = 0;
            mAd.getValue().showAd(activity);
        } else {
            // Not ready covers both a load still running and one that failed. Either way the game
            // gets a show failure and a new load starts with no load callback. The callback must
            // be non-null here, since it is called without a check.
            callback.onAdShowFailed("XiaoMi", "rewardAd", "广告正在加载中。。。");
            loadAd(activity, null);
        }
    }

    @Override
    public String getAdType() {
        return "rewardAd";
    }
}
