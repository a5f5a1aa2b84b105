/*
 * Exercises URLUtil's request helpers under Robolectric. These are map2Form, which adds shared
 * device and app fields and a sign to the caller's parameters, and the smaller URL, query, JSON
 * and encoding helpers. map2Form output is read back through url2Map and decode, so each test
 * checks plain values rather than the encoded form string.
 */
package com.lanrenia.unitylibrary.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import android.content.Context;
import android.os.Build;

import com.lanrenia.game.sdk.utils.SPUtil;
import com.lanrenia.unitylibrary.utils.DeviceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class URLUtilTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Builds an insertion-ordered map from key, value pairs; an odd count throws
     * ArrayIndexOutOfBoundsException at the last key.
     */
    private static Map<String, Object> map(String... pairs) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put(pairs[i], pairs[i + 1]);
        }
        return map;
    }

    private static Map<String, String> form(Context context, Map<String, Object> params) {
        // url2Map leaves values percent-encoded, so each one is decoded here; "a&b=c d" only comes
        // back whole because map2Form encoded it.
        Map<String, String> form = URLUtil.url2Map(URLUtil.map2Form(context, params));
        form.replaceAll((key, value) -> URLUtil.decode(value));
        return form;
    }

    private static String md5(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        // BigInteger with signum 1 reads the digest as positive, and %032x restores leading zeros,
        // giving 32 lowercase hex digits.
        return String.format("%032x", new BigInteger(1, digest));
    }

    @Test
    public void map2FormAddsCommonParamsOpenIdAndSign() throws Exception {
        Map<String, String> form = form(context, map("level", "3", "note", "a&b=c d"));

        assertEquals("3", form.get("level"));
        assertEquals("a&b=c d", form.get("note"));
        assertEquals(Build.VERSION.RELEASE, form.get("os_version"));
        assertEquals("1.0.3", form.get("version"));
        assertEquals("小米", form.get("channel"));
        assertEquals(DeviceUtil.getAndroidUniqueID(context), form.get("uuid"));
        assertEquals(String.valueOf(DeviceUtil.getOldAndroidUniqueID(context)), form.get("old_device_id"));
        assertEquals(ModuleUtil.getUMid(context), form.get("openid"));
        assertEquals("16", form.get("gid"));
        assertEquals("android", form.get("os"));
        // Only gid, openid, os and ts are signed, in that key order, with the salt appended; level
        // and note are left out of the signed text.
        String signed = "gid=16&openid=" + form.get("openid") + "&os=android&ts=" + form.get("ts");
        assertEquals(md5(signed + "YOUR_SIGN_SALT"), form.get("sign"));
    }

    @Test
    public void map2FormOpenIdAndSignSources() {
        assertEquals("mine", form(context, map("openid", "mine")).get("openid"));

        // With no openid passed, the value saved under "openid" is used; a null params map still
        // gets the common fields.
        SPUtil.save(context, "openid", "saved");
        Map<String, String> fromNull = form(context, null);
        assertEquals("saved", fromNull.get("openid"));
        assertEquals("16", fromNull.get("gid"));

        Map<String, String> signed = form(context, map("sign", "given"));
        assertEquals("given", signed.get("sign"));
        // A caller-supplied sign is kept as is, and gid and ts are then not added.
        assertFalse(signed.containsKey("gid"));
        assertFalse(signed.containsKey("ts"));

        // A null context still passes the caller's parameters through but adds no channel or
        // openid.
        assertEquals("3", form(null, map("level", "3")).get("level"));
        Map<String, String> keptWithoutContext = form(null, map("sign", "given"));
        assertEquals("given", keptWithoutContext.get("sign"));
        assertFalse(keptWithoutContext.containsKey("channel"));
        assertFalse(keptWithoutContext.containsKey("openid"));
    }

    @Test
    public void urlHelpersBuildAndSplitUrls() {
        assertEquals("login", URLUtil.getPath("https://host/api/v1/login?x=1"));
        assertEquals("url=a&k=b", URLUtil.string2Get("url", "a", "k", "b"));
        // An odd number of arguments fails with ClassCastException rather than dropping the last
        // key.
        assertThrows(ClassCastException.class, () -> URLUtil.string2Get("url", "a", "k"));

        Map<String, String> query = URLUtil.url2Map("https://host/p?a=1&b=2");
        assertEquals(2, query.size());
        assertEquals("2", query.get("b"));
        // Only the part after "?" is read, and a piece with no "=" maps to an empty value.
        assertEquals(Map.of("a", "1", "broken", "", "c", "3"), URLUtil.url2Map("a=1&broken&c=3"));

        // An empty map gives null, not "?"; otherwise the query starts with "?".
        assertNull(URLUtil.map2get(new HashMap<>()));
        assertEquals("?a=1&b=2", URLUtil.map2get(map("a", "1", "b", "2")));
        assertEquals("{\"a\":\"1\"}", URLUtil.map2JSON(map("a", "1")));

        String encoded = URLUtil.encode("a b&更多=1");
        // A space becomes "+", "&" and "=" are escaped, and each Chinese character becomes three
        // percent-escaped UTF-8 bytes.
        assertEquals("a+b%26%E6%9B%B4%E5%A4%9A%3D1", encoded);
        assertEquals("a b&更多=1", URLUtil.decode(encoded));
    }
}
