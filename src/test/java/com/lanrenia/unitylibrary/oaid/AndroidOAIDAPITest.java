/*
 * Checks that the AndroidOAIDAPI singleton returns an empty OAID before init. After init it
 * returns a 36-character ID, which is also saved in SPUtil under "SM_OAID".
 */
package com.lanrenia.unitylibrary.oaid;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.lanrenia.game.sdk.utils.SPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AndroidOAIDAPITest {

    @Test
    public void oaidIsEmptyUntilInitStoresTheDevicesId() {
        Context context = RuntimeEnvironment.getApplication();
        // Before init the result is the empty string, not null.
        assertEquals("", AndroidOAIDAPI.getInstance().getOAID(context));

        AndroidOAIDAPI.getInstance().init(context);
        String oaid = AndroidOAIDAPI.getInstance().getOAID(context);
        assertEquals(36, oaid.length());
        assertEquals(oaid, SPUtil.get(context, "SM_OAID"));
    }
}
