/*
 * Stand-in for a loaded Xiaomi banner: show puts a plain placeholder view into the container.
 */
package com.xiaomi.ad.mediation.bannermimo;

import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.xiaomi.ad.mediation.MMAdConfig;

public class MMBannerAd {
    private final MMAdConfig config;

    MMBannerAd(MMAdConfig config) {
        this.config = config;
    }

    /**
     * onAdDismissed and onAdRenderFail never fire here; the SDK reports a closed or failed banner
     * through them.
     */
    public void show(AdBannerActionListener listener) {
        ViewGroup container = config.getBannerContainer();
        TextView banner = new TextView(config.getBannerActivity());
        banner.setText("广告");
        banner.setGravity(Gravity.CENTER);
        banner.setTextColor(Color.WHITE);
        banner.setBackgroundColor(Color.DKGRAY);
        banner.setOnClickListener(v -> listener.onAdClicked());
        container.addView(banner, new ViewGroup.LayoutParams(config.viewWidth, config.viewHeight));
        listener.onAdShow();
    }

    public interface AdBannerActionListener {
        void onAdShow();

        void onAdClicked();

        void onAdDismissed();

        void onAdRenderFail(int errorCode, String errorMsg);
    }
}
