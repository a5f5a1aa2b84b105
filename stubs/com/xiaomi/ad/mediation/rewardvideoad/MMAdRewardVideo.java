/*
 * Stand-in for the Xiaomi ad mediation SDK's reward video loader: an empty position id fails to
 * load, any other loads one placeholder video at once.
 */
package com.xiaomi.ad.mediation.rewardvideoad;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

public class MMAdRewardVideo {
    private final String positionId;

    public MMAdRewardVideo(Context context, String positionId) {
        this.positionId = positionId;
    }

    public void onCreate() {
    }

    public void load(MMAdConfig config, RewardVideoAdListener listener) {
        if (TextUtils.isEmpty(positionId)) {
            listener.onRewardVideoAdLoadError(new MMAdError(MMAdError.LOAD_NO_POSITION_ID, "position id is empty"));
            return;
        }
        listener.onRewardVideoAdLoaded(new MMRewardVideoAd(config));
    }

    public interface RewardVideoAdListener {
        void onRewardVideoAdLoaded(MMRewardVideoAd ad);

        void onRewardVideoAdLoadError(MMAdError error);
    }
}
