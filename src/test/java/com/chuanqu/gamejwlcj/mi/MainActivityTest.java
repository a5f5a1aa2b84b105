/*
 * Starts the real app under Robolectric and checks that GameApplication and MainActivity together
 * leave YXSDK initialised. The channel resolves, CacheHelper holds the application's params, and a
 * splash request then completes at once.
 */
package com.chuanqu.gamejwlcj.mi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lanrenia.game.common.helper.CacheHelper;
import com.lanrenia.game.sdk.YXSDK;
import com.lanrenia.game.sdk.utils.ChannelUtil;
import com.lanrenia.test.RecordingAdCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startInitialisesTheSdkThroughTheApplicationAndActivity() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof GameApplication);
        Robolectric.buildActivity(MainActivity.class).setup();

        assertEquals("小米", ChannelUtil.getChannel(RuntimeEnvironment.getApplication()));
        assertEquals("YOUR_UMENG_APP_KEY", CacheHelper.getInstance().getParams().umengAppKey);

        // Draining the main looper first lets posted SDK work finish, so the splash request with a
        // null activity and null params completes synchronously.
        shadowOf(Looper.getMainLooper()).idle();
        RecordingAdCallback splash = new RecordingAdCallback();
        YXSDK.getInstance().showSplashAd(null, null, splash);
        assertEquals("[onAdCompleted XiaoMi splashAd ]", splash.events.toString());
    }
}
