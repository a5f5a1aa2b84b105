/*
 * Maps an ad type name to a XiaoMi ad loader: an empty or null name gives an EmptyAd, "rewardAd"
 * and "bannerAd" give the matching loader, and any other name returns null.
 */
package com.lanrenia.game.channel.ads;

import android.text.TextUtils;

import com.lanrenia.game.common.AdFactory;
import com.lanrenia.game.common.AdLoader;
import com.lanrenia.game.common.EmptyAd;

/**
 * 小米渠道广告工厂类
 */
public class XiaoMiAdFactory extends AdFactory {

    @Override
    public AdLoader createAdLoader(String className) {

        if (TextUtils.isEmpty(className)) {
            return new EmptyAd();
        }

        AdLoader adLoader = null;

        if (className.equals("rewardAd")) {
            adLoader = new XiaoMiRewardAd();
        }

        if (className.equals("bannerAd")) {
            adLoader = new XiaoMiBannerAd();
        }

        return adLoader;
    }

    @Override
    public String getAdFactoryName() {
        return "XiaoMi";
    }
}
