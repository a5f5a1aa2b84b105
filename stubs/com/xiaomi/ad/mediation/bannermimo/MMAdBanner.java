/*
 * Stand-in for the Xiaomi ad mediation SDK's banner loader: an empty position id fails to load,
 * any other loads one placeholder banner at once.
 */
package com.xiaomi.ad.mediation.bannermimo;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

import java.util.Collections;
import java.util.List;

public class MMAdBanner {
    private final String positionId;

    public MMAdBanner(Context context, String positionId) {
        this.positionId = positionId;
    }

    public void onCreate() {
    }

    public void load(MMAdConfig config, BannerAdListener listener) {
        if (TextUtils.isEmpty(positionId)) {
            listener.onBannerAdLoadError(new MMAdError(MMAdError.LOAD_NO_POSITION_ID, "position id is empty"));
            return;
        }
        listener.onBannerAdLoaded(Collections.singletonList(new MMBannerAd(config)));
    }

    public interface BannerAdListener {
        void onBannerAdLoadError(MMAdError error);

        void onBannerAdLoaded(List<MMBannerAd> list);
    }
}
