/*
 * Stand-in for the Xiaomi ad mediation SDK's ad request settings: holds what the project sets.
 */
package com.xiaomi.ad.mediation;

import android.app.Activity;
import android.view.ViewGroup;

public class MMAdConfig {
    public boolean supportDeeplink;
    public int imageWidth;
    public int imageHeight;
    public int viewWidth;
    public int viewHeight;
    public int rewardCount;
    public String rewardName;
    public String userId;

    private ViewGroup bannerContainer;
    private Activity bannerActivity;
    private Activity rewardVideoActivity;

    public void setBannerContainer(ViewGroup bannerContainer) {
        this.bannerContainer = bannerContainer;
    }

    public ViewGroup getBannerContainer() {
        return bannerContainer;
    }

    public void setBannerActivity(Activity bannerActivity) {
        this.bannerActivity = bannerActivity;
    }

    public Activity getBannerActivity() {
        return bannerActivity;
    }

    public void setRewardVideoActivity(Activity rewardVideoActivity) {
        this.rewardVideoActivity = rewardVideoActivity;
    }
}
