/*
 * Drives YXSDK under Robolectric through initialisation, the sdkinit.json override, login dialogs,
 * reward, banner and splash ads, the showMoreBrilliantView view, the exit dialog and crash
 * reporting. Assertions read what the shadows recorded: ShadowLog messages under the UMConfigure
 * and MobclickAgent tags, the latest ShadowAlertDialog and ShadowProcess kills. sdk comes from
 * YXSDK.getInstance(), so a test that needs a particular state sets it itself, either by calling
 * initApplication again with one field blanked or by resetting isSplashFinish through reflection.
 */
package com.lanrenia.game.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.ApkAssets;
import android.content.res.AssetManager;
import android.os.Looper;
import android.os.Process;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.chuanqu.gamejwlcj.mi.MainActivity;
import com.lanrenia.game.channel.ads.XiaoMiAdFactory;
import com.lanrenia.game.common.AdLoader;
import com.lanrenia.game.common.CommonAdParams;
import com.lanrenia.game.common.InitParams;
import com.lanrenia.game.common.helper.CacheHelper;
import com.lanrenia.test.RecordingAdCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class YXSDKTest {
    private final YXSDK sdk = YXSDK.getInstance();

    /**
     * Collects only the message text of every ShadowLog entry for one tag, so tests can check
     * lines with contains.
     */
    private static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    /**
     * Gives every field a distinct non-empty value, so an assertion can tell which key was used;
     * tests blank single fields to reach failure paths.
     */
    private static InitParams gameParams() {
        InitParams params = new InitParams();
        params.umengAppKey = "game-key";
        params.xiaomiAppId = "app-id";
        params.xiaomiAppKey = "app-key";
        params.xiaomiBannerPosId = "banner-id";
        params.xiaomiRewardPosId = "reward-id";
        return params;
    }

    /**
     * Posted main-thread work runs only when the looper is idled, so callbacks that the SDK posts
     * appear after this call.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Presses a button on the most recently shown dialog, then drains the looper so that whatever
     * the click posts has run.
     */
    private static void click(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        idle();
    }

    @Test
    public void initRunsAnalyticsWithTheGameKeyAndDefaultChannel() {
        InitParams params = gameParams();
        // With no sdkinit.json asset, the game's key survives and the default channel is filled
        // in.
        sdk.initApplication(RuntimeEnvironment.getApplication(), params);
        assertEquals("小米", params.cpsDefaultChannel);
        assertEquals("game-key", params.umengAppKey);

        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(logs("UMConfigure").contains("preInit appKey game-key, channel 小米"));
        assertTrue(logs("UMConfigure").contains("init appKey game-key, channel 小米, deviceType 1"));
        // Pausing and destroying the activity produce the page-end and onPause analytics lines
        // checked below.
        controller.pause().destroy();
        List<String> analytics = logs("MobclickAgent");
        assertTrue(analytics.contains("onPageStart MainActivity"));
        assertTrue(analytics.contains("onPageEnd MainActivity"));
        assertTrue(analytics.stream().anyMatch(m -> m.startsWith("onResume ")));
        assertTrue(analytics.stream().anyMatch(m -> m.startsWith("onPause ")));
    }

    /**
     * Writes a temporary zip holding only assets/sdkinit.json, loads it as an AssetManager, and
     * returns an Application whose getApplicationContext exposes those assets. initApplication
     * therefore reads the given JSON, while every other call reaches the Robolectric application.
     */
    private static Application withSdkinit(String json) throws Exception {
        File apk = File.createTempFile("sdkinit", ".apk");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(apk))) {
            out.putNextEntry(new ZipEntry("assets/sdkinit.json"));
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        AssetManager assets = new AssetManager.Builder().addApkAssets(ApkAssets.loadFromPath(apk.getPath())).build();
        Context withAssets = new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public AssetManager getAssets() {
                return assets;
            }
        };
        return new Application() {
            {
                // attachBaseContext is protected, so the anonymous subclass calls it from an
                // instance initializer to route other calls to the real application.
                attachBaseContext(RuntimeEnvironment.getApplication());
            }

            @Override
            public Context getApplicationContext() {
                return withAssets;
            }
        };
    }

    @Test
    public void umengKeyInTheAssetFileWinsOverTheGamesAndAMalformedFileKeepsIt() throws Exception {
        InitParams params = gameParams();
        // The asset key is written back into the caller's params and used for preInit.
        sdk.initApplication(withSdkinit("{\"commonAppInitParams\":{\"umengAppKey\":\"asset-key\"}}"), params);
        assertEquals("asset-key", params.umengAppKey);
        assertTrue(logs("UMConfigure").contains("preInit appKey asset-key, channel 小米"));

        InitParams kept = gameParams();
        // Unparseable JSON keeps the game key, and CacheHelper holds the very params object passed
        // in.
        sdk.initApplication(withSdkinit("{not json"), kept);
        assertSame(kept, CacheHelper.getInstance().getParams());
        assertTrue(logs("UMConfigure").contains("preInit appKey game-key, channel 小米"));
    }

    @Test
    public void initWithoutApplicationSkipsAnalytics() {
        // A null application must still be accepted; the test allows exactly one UMConfigure log
        // line in this run.
        sdk.initApplication(null, gameParams());
        assertEquals(1, logs("UMConfigure").size());
    }

    @Test
    public void loginDialogReportsLoginAndCancel() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        List<String> results = new ArrayList<>();
        LoginCallback callback = new LoginCallback() {
            @Override
            public void onSuccess(String result) {
                results.add("success " + result);
            }

            @Override
            public void onFailure(String code, String msg) {
                results.add("failure " + code + " " + msg);
            }
        };

        // The positive button gives success with a result text; the negative button gives failure
        // -12 with the cancel message.
        sdk.login(activity, callback);
        click(AlertDialog.BUTTON_POSITIVE);
        sdk.login(activity, callback);
        click(AlertDialog.BUTTON_NEGATIVE);
        // A null activity or a null callback records nothing, which the final size check of 3
        // confirms.
        sdk.login(null, callback);
        sdk.login(activity, null);
        InitParams params = gameParams();
        params.xiaomiAppId = "";
        // Re-initialising with an empty xiaomiAppId makes the next login fail with -102.
        sdk.initApplication(RuntimeEnvironment.getApplication(), params);
        sdk.login(activity, callback);

        // The success result must be a positive integer without leading zeros.
        assertTrue(results.get(0), results.get(0).matches("success [1-9][0-9]*"));
        assertEquals(List.of("failure -12 取消登录", "failure -102 登录失败"), results.subList(1, 3));
        assertEquals(3, results.size());
    }

    @Test
    public void rewardAdPreloadedAtCreateIsShown() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecordingAdCallback callback = new RecordingAdCallback();
        // The reward ad preloaded when MainActivity was created plays at once, reporting show,
        // completion and close in that order.
        sdk.showRewardAd(activity, new CommonAdParams(), callback);
        assertEquals(List.of("onAdShow XiaoMi rewardAd ", "onAdCompleted XiaoMi rewardAd ", "onAdClose XiaoMi rewardAd "),
                callback.events);

        // the completed ad reloads a new one, so a second show plays too
        RecordingAdCallback again = new RecordingAdCallback();
        sdk.showRewardAd(activity, new CommonAdParams(), again);
        assertEquals(3, again.events.size());

        RecordingAdCallback loaded = new RecordingAdCallback();
        // An explicit preload reports only load success.
        sdk.preloadRewardAd(activity, null, loaded);
        assertEquals(List.of("onAdLoadSuccess XiaoMi rewardAd"), loaded.events);

        // a loader shown before any load reports that and loads one
        AdLoader fresh = new XiaoMiAdFactory().createAdLoader("rewardAd");
        RecordingAdCallback early = new RecordingAdCallback();
        // Two shows on a fresh loader give the loading failure followed by the three play events,
        // 4 in all.
        fresh.showAd(activity, new CommonAdParams(), early);
        fresh.showAd(activity, new CommonAdParams(), early);
        assertEquals(4, early.events.size());
        assertEquals("onAdShowFailed XiaoMi rewardAd 广告正在加载中。。。", early.events.get(0));
    }

    @Test
    public void rewardAdWithoutPositionFailsToShowAndItsLoadErrs() {
        // With no reward position, nothing was preloaded, so showing fails with the loading
        // message and a preload reports error -300.
        InitParams params = gameParams();
        params.xiaomiRewardPosId = "";
        sdk.initApplication(RuntimeEnvironment.getApplication(), params);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        RecordingAdCallback callback = new RecordingAdCallback();
        sdk.showRewardAd(activity, new CommonAdParams(), callback);
        assertEquals(List.of("onAdShowFailed XiaoMi rewardAd 广告正在加载中。。。"), callback.events);

        RecordingAdCallback load = new RecordingAdCallback();
        sdk.preloadRewardAd(activity, null, load);
        assertEquals(List.of("onError XiaoMi rewardAd -300 position id is empty"), load.events);
    }

    @Test
    public void bannerLandsInTheContainer() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        CommonAdParams adParams = new CommonAdParams();
        // showBannerAd adds exactly one view to the supplied container and reports show before
        // load success.
        adParams.bannerContainer = new FrameLayout(activity);
        RecordingAdCallback callback = new RecordingAdCallback();
        sdk.showBannerAd(activity, adParams, callback);
        assertEquals(1, adParams.bannerContainer.getChildCount());
        assertEquals(List.of("onAdShow XiaoMi bannerAd ", "onAdLoadSuccess XiaoMi bannerAd"), callback.events);

        InitParams params = gameParams();
        params.xiaomiBannerPosId = "";
        // With the banner position blanked, the SDK reports only error -300 and adds nothing.
        sdk.initApplication(RuntimeEnvironment.getApplication(), params);
        RecordingAdCallback failed = new RecordingAdCallback();
        sdk.showBannerAd(activity, adParams, failed);
        assertEquals(List.of("onError XiaoMi bannerAd -300 position id is empty"), failed.events);
    }

    @Test
    public void splashWaitsForTheMiSplashThenCompletesAtOnce() throws Exception {
        // Reflection sets the private isSplashFinish flag back to false, so the test starts from
        // the waiting state.
        Field finished = YXSDK.class.getDeclaredField("isSplashFinish");
        finished.setAccessible(true);
        finished.setBoolean(sdk, false);

        RecordingAdCallback waiting = new RecordingAdCallback();
        // Nothing is reported before the looper idles; after idling, the waiting callback receives
        // completion.
        sdk.showSplashAd(null, null, waiting);
        assertTrue(waiting.events.isEmpty());
        idle();
        assertEquals(List.of("onAdCompleted XiaoMi splashAd "), waiting.events);

        RecordingAdCallback late = new RecordingAdCallback();
        // Once the splash has finished, a later request completes synchronously.
        sdk.showSplashAd(null, null, late);
        assertEquals(List.of("onAdCompleted XiaoMi splashAd "), late.events);
    }

    @Test
    public void moreViewShowsOnceAndHides() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);

        // Two shows before idling still leave one child, so repeated shows do not duplicate the
        // view.
        sdk.showMoreBrilliantView(activity, container);
        sdk.showMoreBrilliantView(activity, container);
        idle();
        assertEquals(1, container.getChildCount());
        // The container's child is a ViewGroup whose first child is the ImageView; the test
        // expects its drawable to be 120 pixels wide.
        ImageView more = (ImageView) ((ViewGroup) container.getChildAt(0)).getChildAt(0);
        assertNotNull(more.getDrawable());
        assertEquals(120, more.getDrawable().getIntrinsicWidth());

        // Calls with a null activity or a null container change nothing.
        sdk.showMoreBrilliantView(null, container);
        sdk.showMoreBrilliantView(activity, null);
        sdk.hideMoreBrilliantView(null, container);
        sdk.hideMoreBrilliantView(activity, null);
        idle();
        assertEquals(1, container.getChildCount());

        sdk.hideMoreBrilliantView(activity, container);
        idle();
        assertEquals(0, container.getChildCount());

        // shown again in another activity's container, it moves there
        sdk.showMoreBrilliantView(activity, container);
        FrameLayout other = new FrameLayout(Robolectric.buildActivity(MainActivity.class).setup().get());
        sdk.showMoreBrilliantView(other.getContext(), other);
        idle();
        assertEquals(0, container.getChildCount());
        assertEquals(1, other.getChildCount());
    }

    @Test
    public void backKeyShowsTheExitDialogAndOnlyExitKills() {
        // isExit refuses a back event with repeat count 1 and any menu key event.
        assertFalse(sdk.isExit(KeyEvent.KEYCODE_BACK, new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 1)));
        assertFalse(sdk.isExit(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU)));

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // onKeyDown consumes the back press and opens the exit dialog. The negative button leaves
        // the process running; the positive one kills it.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        click(AlertDialog.BUTTON_NEGATIVE);
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));

        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        click(AlertDialog.BUTTON_POSITIVE);
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void eventsAndCrashesReachAnalytics() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        // onUmengEvent logs an onEvent line carrying the event id.
        sdk.onUmengEvent(RuntimeEnvironment.getApplication(), "level_up");
        assertTrue(logs("MobclickAgent").contains("onEvent level_up"));

        Thread crashing = new Thread(() -> {
            throw new IllegalStateException("boom");
        });
        crashing.start();
        // join waits for the thread to die, so the uncaught-exception handling has run before the
        // log is checked; the test expects it as event 131102 with its text.
        crashing.join();
        assertTrue(logs("MobclickAgent").contains("onEvent 131102 程序崩溃"));
    }
}
