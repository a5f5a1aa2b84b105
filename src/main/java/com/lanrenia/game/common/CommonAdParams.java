/*
 * Carries the per-call ad settings handed to the ad loaders: view containers for banner, splash
 * and feed ads, plus placement IDs and app text for several channels.
 */
package com.lanrenia.game.common;

import android.view.ViewGroup;

// include ALL the Params
public class CommonAdParams {
    /**
     * Being transient keeps these views out of Java and Gson serialization.
     */
    public transient ViewGroup bannerContainer;
    public transient ViewGroup splashAdContainer;
    public transient ViewGroup flowAdContainer;

    // Placement ID or other params
    public String toponBannerCodeId = "";
    public String toponRewardAdCodeId = "";
    public String toponInterstitialAdCodeId = "";
    public String toponInterstitialVideoAdCodeId = "";
    public boolean isInterstitialVideo = false;

    public String toponSplashAdCodeId = "";
    public String toponFlowAdCodeId = "";

    public String oppoAppTitle = "";
    public String oppoAppDesc = "";

    public String vivoAppTitle = "";
    public String vivoAppDesc = "";
}
