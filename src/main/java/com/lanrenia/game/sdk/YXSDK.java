/*
 * Adapts the shared strategy base to the Xiaomi game-center and ad SDKs as a lazily created
 * singleton. The Application-stage call initialises the game-center SDK and stores the ad app id,
 * which the Activity-stage call later hands to the mediation ad SDK before preloading a reward ad,
 * so initApplication must run before onActivityCreate. Login, exit and splash handling go through
 * MiCommplatform callbacks, while reward and banner ads are forwarded to XiaoMiAdApi. A splash
 * request made before the SDK's splash has ended is parked and answered when it ends. A "more"
 * image button can be shown in and removed from a caller's ViewGroup, with the view work posted to
 * the main thread.
 */
package com.lanrenia.game.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.xiaomi.ad.common.util.MLog;
import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;
import com.xiaomi.ad.mediation.mimonew.MIMOAdSdkConfig;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnExitListner;
import com.xiaomi.gamecenter.sdk.OnInitProcessListener;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.lanrenia.game.channel.XiaoMiAdApi;
import com.lanrenia.game.common.AdCallback;
import com.lanrenia.game.common.CommonAdParams;
import com.lanrenia.game.common.InitParams;
import com.lanrenia.game.sdk.utils.AppUtils;
import com.lanrenia.game.sdk.utils.AssetsUtil;

import java.util.List;

/**
 * 小米，单例
 */
public class YXSDK extends BaseStrategy {
    private static final String TAG = "YXSDK";

    /**
     * Volatile so that the double-checked lock in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile YXSDK INSTANCE;

    public static YXSDK getInstance() {
        if (INSTANCE == null) {
            synchronized (YXSDK.class) {
                // The second null check inside the lock stops two threads that both saw null from
                // each creating an instance.
                if (INSTANCE == null) {
                    INSTANCE = new YXSDK();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Set only in initSdk, so it stays null until initApplication has run, and onActivityCreate
     * passes it to the ad SDK as it is.
     */
    private String xiaomiAppId;  //小米含有混合广告,必要的参数

    /**
     * Holds a splash request that arrived before the SDK's splash ended, and onMiSplashEnd replays
     * it; isSplashFinish turns true once that end fires and is never reset.
     */
    private AdCallback splashCallback = null;
    private boolean isSplashFinish = false;

    /**
     * 显示看点更多
     */
    private FrameLayout moreBrilliantContainer;

    @Override
    public void onActivityCreate(Activity activity) {
        super.onActivityCreate(activity);

        Log.i(TAG, "YXSDK.onActivityCreate");
        // Uses the app id saved by initSdk, so calling this before initApplication hands the ad
        // SDK null.
        MiMoNewSdk.init(activity, xiaomiAppId, AppUtils.getAppName(activity),
                new MIMOAdSdkConfig.Builder().setDebug(false).setStaging(false).build(), new IMediationConfigInitListener() {
                    @Override
                    public void onSuccess() {
                        MLog.d(TAG, "mediation config init success");
                    }

                    @Override
                    public void onFailed(int errCode) {
                        MLog.d(TAG, "mediation config init failed");
                    }
                });

        // Starts loading a reward ad right away with no params and no callback, so no load result
        // reaches any caller.
        preloadRewardAd(activity, null, null);
    }

    @Override
    public void initApplication(Application application, InitParams params) {
        Log.i(TAG, "YXSDK.initApplication");
        // The default channel is written into params before the base class sees them.
        params.cpsDefaultChannel = "小米";
        super.initApplication(application, params);

        initSdk(application, params.xiaomiAppId, params.xiaomiAppKey);
    }

    private void initSdk(Application application, String appid, String appkey) {
        // Kept for the ad SDK, which is initialised later in onActivityCreate rather than here.
        xiaomiAppId = appid;
        MiAppInfo appInfo = new MiAppInfo();
        appInfo.setAppId(appid);
        appInfo.setAppKey(appkey);

        MiCommplatform.Init(application, appInfo, new OnInitProcessListener() {
            @Override
            public void finishInitProcess(List<String> list, int code) {
                Log.i(TAG, "application init success");
            }

            //开屏广告结束回调
            @Override
            public void onMiSplashEnd() {
                Log.d(TAG, "onMiSplashEnd() called");
                // The flag is set before the replay, so showSplashAd takes its completed branch
                // instead of parking the callback again; activity and params go in as null because
                // that branch does not read them.
                isSplashFinish = true;
                if (splashCallback != null) {
                    showSplashAd(null, null, splashCallback);
                }
            }
        });
    }

    @Override
    public void login(Activity activity, LoginCallback loginCallback) {
        Log.i(TAG, "YXSDK.login");
        if (null == activity) {
            Log.e(TAG, "activity 不能为空");
            return;
        }
        if (null == loginCallback) {
            Log.e(TAG, "没有登录回调，忽略此次登录行为");
            return;
        }
        //显示登录界面
        MiCommplatform.getInstance().onUserAgreed(activity);
        // Each code sends at most one result: 0 reports the uid, -18006 reports nothing, and every
        // other code reports a failure with the code as text.
        MiCommplatform.getInstance().miLogin(activity, new OnLoginProcessListener() {
            @Override
            public void finishLoginProcess(int code, MiAccountInfo accountInfo) {
                switch (code) {
                    case 0:
                        // Concatenating with an empty string turns whatever getUid returns into a
                        // String for the callback.
                        String uid = "" + accountInfo.getUid();// 获取用户的登陆后的 UID
                        String session = accountInfo.getSessionId();// 获取用户的登陆的 session
                        loginCallback.onSuccess(uid);
                        break;
                    case -102:
                        loginCallback.onFailure(code + "", "登录失败");
                        break;
                    case -12:
                        loginCallback.onFailure(code + "", "取消登录");
                        break;
                    case -18006:
                        //操作正在进行中
                        break;
                    default:
                        loginCallback.onFailure(code + "", "登录失败");
                        break;
                }
            }
        });
    }

    /**
     * Reward and banner ads are handed straight to the XiaoMiAdApi singleton; nothing is checked
     * here.
     */
    @Override
    public void showRewardAd(Activity activity, CommonAdParams params, AdCallback adCallback) {
        Log.i(TAG, "YXSDK.showRewardAd");
        XiaoMiAdApi.getInstance().showRewardAd(activity, params, adCallback);
    }

    @Override
    public void showBannerAd(Activity activity, CommonAdParams params, AdCallback adCallback) {
        Log.i(TAG, "YXSDK.showBannerAd");
        XiaoMiAdApi.getInstance().showBannerAd(activity, params, adCallback);
    }

    //小游戏游戏看点更多
    public void showMoreBrilliantView(final Context context, final ViewGroup container) {
        // Returns early on a null context or container; otherwise the wrapper is created once with
        // the first context and reused, while the image inside it is rebuilt on each call.
        Log.d(TAG, "showMoreBrilliantView() called with: context = [" + context + "], container = [" + container + "]");
        if (context == null) {
            Log.e(TAG, "showMoreBrilliantView: context 不能为空");
            return;
        }
        if (container == null) {
            Log.e(TAG, "showMoreBrilliantView: container 不能为空");
            return;
        }

        if (null == moreBrilliantContainer) {
            moreBrilliantContainer = new FrameLayout(context);
        }

        // The wrapper wraps its content and is centred vertically within the container.
        final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;

        // View changes are posted to the main looper so this can be called from any thread; the
        // work runs later, not before this method returns.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Removing it from its parent first, which may be another container, keeps a
                // repeated show from adding a view that already has a parent, which would throw.
                if (moreBrilliantContainer.getParent() instanceof ViewGroup) {
                    ((ViewGroup) moreBrilliantContainer.getParent()).removeView(moreBrilliantContainer);
                }
                // Clearing old children before adding a fresh image keeps one button in the
                // wrapper however often this is called.
                moreBrilliantContainer.removeAllViews();
                moreBrilliantContainer.addView(getReadMoreView(context));
                container.addView(moreBrilliantContainer, layoutParams);
            }
        });
    }

    //隐藏看点更多
    public void hideMoreBrilliantView(final Activity activity, final ViewGroup container) {
        Log.d(TAG, "hideMoreBrilliantView() called with: activity = [" + activity + "], container = [" + container + "]");
        if (activity == null) {
            Log.e(TAG, "showMoreBrilliantView: activity 不能为空");
            return;
        }
        if (container == null) {
            Log.e(TAG, "showMoreBrilliantView: container 不能为空");
            return;
        }
        // Nothing to remove if the view was never shown.
        if (moreBrilliantContainer == null) {
            return;
        }

        // Posted to the main looper like the show path, so show and hide requests run in the order
        // they were queued.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The wrapper itself is kept for the next show; removeView does nothing if the
                // wrapper is not a child of this container.
                moreBrilliantContainer.removeAllViews();
                container.removeView(moreBrilliantContainer);
            }
        });
    }

    /**
     * 看点更多按钮，点击后跳转
     */
    public View getReadMoreView(Context context) {
        Log.d(TAG, "getReadMoreView() called with: context = [" + context + "]");
        // The image comes from the asset more.png, and tapping it calls jumpLeisureSubject.
        ImageView more = new ImageView(context);
        more.setImageBitmap(AssetsUtil.getAssetsBitmap(context, "more.png"));

        more.setOnClickListener(v -> {
            Log.d(TAG, "jumpLeisureSubject() called with: context = [" + context + "]");
            jumpLeisureSubject();
        });

        return more;
    }

    @Override
    public void onUmengEvent(Context context, String id) {
        super.onUmengEvent(context, id);
    }

    @Override
    public boolean isExit(int keyCode, KeyEvent event) {
        return super.isExit(keyCode, event);
    }

    @Override
    public void doExitTip(Activity activity, ExitCallback exitCallback) {
        Log.i(TAG, "YXSDK.doExitTip");
        // Only exit code 10001 kills the process; any other code is just logged and the app keeps
        // running, and exitCallback is not used here.
        MiCommplatform.getInstance().miAppExit(activity, new OnExitListner() {
            @Override
            public void onExit(int code) {
                Log.d(TAG, "onExit() called with: code = [" + code + "]");
                if (code == 10001) {
                    android.os.Process.killProcess(android.os.Process.myPid());
                }
            }
        });
    }

    @Override
    public void showSplashAd(Activity activity, CommonAdParams params, AdCallback adCallback) {
        Log.i(TAG, "YXSDK.showSplashAd");
        // If the SDK splash has already ended, completion is reported at once; otherwise the
        // callback is stored, replacing any earlier one, and answered from onMiSplashEnd.
        if (isSplashFinish) {
            adCallback.onAdCompleted("XiaoMi", "splashAd", "");
        } else {
            splashCallback = adCallback;
        }
    }

    @Override
    public void preloadRewardAd(Activity activity, CommonAdParams params, AdCallback adCallback) {
        Log.i(TAG, "YXSDK.preloadRewardAd");
        // Activity, params and callback go straight to XiaoMiAdApi, which receives nulls when
        // called from onActivityCreate.
        XiaoMiAdApi.getInstance().loadRewardAd(activity, params, adCallback);
    }

    /**
     * Channel tag for this strategy, separate from the display name set in initApplication.
     */
    @Override
    public String getChannelTag() {
        return "xiaomi";
    }

    public void getVerifiedInfo(Activity activity, VerifyCallback verifyCallback) {

    }

    @Override
    public void jumpLeisureSubject() {

    }
}
