/*
 * Default channel strategy covering startup, activity lifecycle, login and ad requests; subclasses
 * supply the channel tag and override what their channel supports. initApplication runs first: it
 * stores the application, merges the assets config into the init params, resolves the channel and
 * pre-initialises Umeng with that channel, saving the app key. onActivityCreate then completes the
 * Umeng init with the saved key and starts page tracking, and the resume, pause and destroy hooks
 * forward to Umeng's session calls. Login succeeds at once, while the ad and result methods only
 * log.
 */
package com.lanrenia.game.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;

import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.umcrash.UMCrash;
import com.umeng.umcrash.UMCrashCallback;
import com.lanrenia.game.common.AdCallback;
import com.lanrenia.game.common.CommonAdParams;
import com.lanrenia.game.common.InitParams;
import com.lanrenia.game.common.helper.CacheHelper;
import com.lanrenia.game.sdk.params.CommonAppInitParams;
import com.lanrenia.game.sdk.params.SMGParams;
import com.lanrenia.game.sdk.utils.AssetsUtil;
import com.lanrenia.game.sdk.utils.ChannelUtil;

import java.util.Arrays;

/**
 * 策略默认实现
 */
public abstract class BaseStrategy {

    private static final String TAG = "YXSDK";

    /**
     * Stays "default" until initChannel resolves it; preInitUmeng and initUmeng report whatever
     * value it holds at that moment.
     */
    protected String channel = "default";
    /**
     * Set by preInitUmeng; if onActivityCreate runs before initApplication, Umeng is initialised
     * with this empty key.
     */
    private String umengAppKey = "";

    public void initApplication(Application application, InitParams params) {
        // Each null check logs and returns, leaving CacheHelper, the channel and Umeng untouched.
        if (params == null) {
            Log.e(TAG, "初始化失败，params不能为空");
            return;
        }

        if (application == null) {
            Log.e(TAG, "初始化失败，application不能为空");
            return;
        }
        CacheHelper.getInstance().setApplicationContext(application);

        // The config is saved before the Umeng pre-init because the asset file may replace
        // params.umengAppKey, and the channel is resolved first because preInitUmeng passes it on.
        saveConfig(application.getApplicationContext(), params);

        initChannel(application, params);

        preInitUmeng(application, params.umengAppKey);

    }

    private void saveConfig(Context context, InitParams params) {
        Gson gson = new Gson();

        // config item is string
        try {
            // Reads sdkinit.json from the assets; a missing or malformed file is logged below.
            String appConfig = AssetsUtil.getAssetsJson("sdkinit.json", context);
            // If Gson returns null, as it does for empty input, the next line throws; that
            // exception and any read or parse error land in the catch and keep the caller's key.
            SMGParams smgParams = gson.fromJson(appConfig, SMGParams.class);

            CommonAppInitParams commonAppInitParams = smgParams.getCommonAppInitParams();

            params.umengAppKey = getConfig(commonAppInitParams.umengAppKey, params.umengAppKey);
        } catch (Exception e) {
            Log.e(TAG, "参数配置异常：" + e.getMessage());
        }

        // The params are cached even when the asset read failed, so later code finds them either
        // way.
        CacheHelper.getInstance().setParams(params);

    }



    /**
     * A non-empty asset value wins: asset "abc" with default "xyz" gives "abc", while an asset
     * value of null or "" gives "xyz".
     */
    private String getConfig(String assetValue, String defaultValue) {
        if (TextUtils.isEmpty(assetValue)) {
            return defaultValue;
        } else {
            return assetValue;
        }
    }

    private void preInitUmeng(Application application, String appKey) {
        Log.i(TAG, "preInitUmeng channel " + channel);
        // This is only a pre-init; the full init waits for onActivityCreate, which reads the key
        // saved here.
        UMConfigure.preInit(application, appKey, channel);
        this.umengAppKey = appKey;
    }

    private void initUmeng(Application application, String appKey) {
        Log.i(TAG, "initUmeng channel " + channel);

        UMConfigure.init(application, appKey, channel, UMConfigure.DEVICE_TYPE_PHONE, null);
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        // Sessions continue across pauses shorter than 60 * 1000 = 60,000 ms, one minute.
        MobclickAgent.setSessionContinueMillis(60 * 1000);

        UMCrash.registerUMCrashCallback(new UMCrashCallback() {
            @Override
            public String onCallback() {
                // On a crash, an event with ID "131102" is sent, and the returned text is handed
                // back to the crash SDK.
                MobclickAgent.onEvent(application, "131102", "程序崩溃");
                return "_程序崩溃";
            }
        });
    }

    private void initChannel(Application application, InitParams params) {
        // ChannelUtil's default is set first, and getChannel's result then becomes the channel
        // reported to Umeng.
        ChannelUtil.defaultChannel = params.cpsDefaultChannel;
        channel = ChannelUtil.getChannel(application);
    }


    public void login(Activity activity, LoginCallback loginCallback) {
        // 默认直接进入游戏
        if (loginCallback != null) {
            // The default login succeeds at once with an empty string, so the game starts without
            // an account.
            loginCallback.onSuccess("");
        }
        Log.e(TAG, "login: 暂不支持登录");
    }

    public void onUmengEvent(Context context, String tagName) {
        MobclickAgent.onEvent(context, tagName);
    }

    public void onActivityCreate(final Activity activity) {

        // Completes the Umeng init with the key from preInitUmeng, so it must follow
        // initApplication; calling it for each new activity repeats the init.
        initUmeng(activity.getApplication(), umengAppKey);

        CacheHelper.getInstance().setActivity(activity);

        // Pages are named by the activity's local class name, and onActivityDestroy(Activity) ends
        // the same page.
        MobclickAgent.onPageStart(activity.getLocalClassName());
    }

    public void onActivityResume(final Activity activity) {
        Log.d(TAG, "onActivityResume() called with: activity = [" + activity + "]");
        MobclickAgent.onResume(activity);
    }

    public void onActivityPause(final Activity activity) {
        Log.d(TAG, "onActivityPause() called with: activity = [" + activity + "]");
        MobclickAgent.onPause(activity);
    }

    public void onActivityDestroy(final Activity activity) {
        Log.d(TAG, "onActivityDestroy() called with: activity = [" + activity + "]");
        MobclickAgent.onPageEnd(activity.getLocalClassName());
    }

    public void onRequestPermissionsResult(final Activity activity, int requestCode,
                                           String[] permissions, int[] grantResults) {

        Log.d(TAG, "onRequestPermissionsResult() called with: activity = [" + activity + "], requestCode = [" + requestCode + "], permissions = [" + Arrays.toString(permissions) + "], grantResults = [" + Arrays.toString(grantResults) + "]");
    }

    public abstract String getChannelTag();

    public boolean isExit(final int keyCode, KeyEvent event) {
        boolean exit = false;
        // Only the first back press counts: a held key with a repeat count of 1 or more returns
        // false, as does any other key.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            exit = true;
        }
        return exit;
    }

    public void doExitTip(Activity activity, final ExitCallback exitCallback) {
        Log.d(TAG, "doExitTip() called with: exitCallback = [" + exitCallback + "]");
    }

    public void showInterstitialAd(final Activity activity, CommonAdParams adParams, final AdCallback adCallback) {

        Log.d(TAG, "showInterstitialAd() called with: activity = [" + activity + "], adParams = [" + adParams + "], callback = [" + adCallback + "]");
    }

    public void showRewardAd(final Activity activity, CommonAdParams adParams, final AdCallback adCallback) {
        Log.d(TAG, "showRewardAd() called with: activity = [" + activity + "], adParams = [" + adParams + "], callback = [" + adCallback + "]");
    }

    public void preloadRewardAd(Activity activity, CommonAdParams adParams, AdCallback adCallback) {
        Log.d(TAG, "preloadRewardAd() called with: activity = [" + activity + "], adParams = [" + adParams + "], callback = [" + adCallback + "]");
    }

    public void showBannerAd(final Activity activity, CommonAdParams adParams, final AdCallback adCallback) {

        Log.d(TAG, "showBannerAd() called with: activity = [" + activity + "], adParams = [" + adParams + "], callback = [" + adCallback + "]");
    }

    /**
     * 展示热启动开屏广告
     */
    public void showHotSplashAd(Activity activity, CommonAdParams adParams, AdCallback adCallback) {
        Log.d(TAG, "showHotSplashAd() called with: activity = [" + activity + "], adParams = [" + adParams + "], callback = [" + adCallback + "]");
    }

    /**
     * This no-argument overload only logs, unlike onActivityDestroy(Activity), which ends the
     * Umeng page.
     */
    public void onActivityDestroy() {
        Log.d(TAG, "onActivityDestroy() called");
    }

    public void showSplashAd(Activity activity, CommonAdParams adParams, AdCallback adCallback) {
        Log.d(TAG, "showSplashAd() called with: activity = [" + activity + "], adParams = [" + adParams + "], callback = [" + adCallback + "]");
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult() called with: requestCode = [" + requestCode + "], resultCode = [" + resultCode + "], data = [" + data + "]");
    }

    public void jumpLeisureSubject() {
        Log.d(TAG, "jumpLeisureSubject() called");
    }
}
