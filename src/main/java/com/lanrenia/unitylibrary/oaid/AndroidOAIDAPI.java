/*
 * Requests the device OAID through MiitHelper and stores what its callback delivers with SPUtil
 * under "SM_OAID", where getOAID reads it back. init must run first; until the callback has saved
 * ids, getOAID returns the "" default.
 */
package com.lanrenia.unitylibrary.oaid;

import android.content.Context;

import com.lanrenia.game.sdk.utils.SPUtil;

public class AndroidOAIDAPI {

    private static volatile AndroidOAIDAPI INSTANCE;

    public static AndroidOAIDAPI getInstance() {
        // Double-checked locking: the volatile field ensures other threads see only a fully built
        // instance.
        if (INSTANCE == null) {
            synchronized (AndroidOAIDAPI.class) {
                if (INSTANCE == null) {
                    INSTANCE = new AndroidOAIDAPI();
                }
            }
        }
        return INSTANCE;
    }

    public AndroidOAIDAPI() {

    }

    public void init(final Context context) {
        MiitHelper miitHelper = new MiitHelper(new MiitHelper.AppIdsUpdater() {

            @Override
            public void OnIdsAvalid(String ids) {
                SPUtil.save(context, "SM_OAID", ids);
            }
        });
        miitHelper.getDeviceIds(context);

    }


    public String getOAID(Context context) {
        return SPUtil.get(context.getApplicationContext(), "SM_OAID", "");
    }

}
