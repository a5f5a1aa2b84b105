/*
 * Forwards each lifecycle callback, back-key press, activity result and permission result to the
 * YXSDK singleton, passing itself wherever the SDK needs an activity. Each override calls super
 * first, so the framework finishes its own handling before the SDK sees the event.
 */
package com.chuanqu.gamejwlcj.mi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.lanrenia.game.sdk.YXSDK;

/**
 * 游戏的启动页面：把生命周期、返回键和各种结果交给 SDK
 */
public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        YXSDK.getInstance().onActivityCreate(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        YXSDK.getInstance().onActivityResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        YXSDK.getInstance().onActivityPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        YXSDK.getInstance().onActivityDestroy(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When isExit accepts the key, the exit tip is shown and true is returned, which consumes
        // the event so the default back handling does not finish the activity. YXSDKTest expects a
        // repeated back event to be refused here.
        if (YXSDK.getInstance().isExit(keyCode, event)) {
            YXSDK.getInstance().doExitTip(this, null);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        YXSDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        YXSDK.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }
}
