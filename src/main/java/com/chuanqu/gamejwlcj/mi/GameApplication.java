/*
 * Builds InitParams from fixed strings and passes them, together with the application, to YXSDK
 * inside Application.onCreate, which runs before any activity is created.
 */
package com.chuanqu.gamejwlcj.mi;

import android.app.Application;

import com.lanrenia.game.common.InitParams;
import com.lanrenia.game.sdk.YXSDK;

/**
 * 游戏的 Application：启动时初始化 SDK
 */
public class GameApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        InitParams params = new InitParams();
        params.umengAppKey = "YOUR_UMENG_APP_KEY";
        params.xiaomiAppId = "YOUR_XIAOMI_APP_ID";
        params.xiaomiAppKey = "YOUR_XIAOMI_APP_KEY";
        params.xiaomiBannerPosId = "YOUR_XIAOMI_BANNER_POS_ID";
        params.xiaomiRewardPosId = "YOUR_XIAOMI_REWARD_POS_ID";
        // MainActivityTest expects CacheHelper to return these params once the app has started.
        YXSDK.getInstance().initApplication(this, params);
    }
}
