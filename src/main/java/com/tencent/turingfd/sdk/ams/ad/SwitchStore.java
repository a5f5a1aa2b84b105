/*
 * Eager singleton that persists a SwitchConfig as text. saveConfig writes sorted number:value
 * pairs, loadSwitches parses them back, clearSwitches removes them, and getVersion derives a
 * version from the stored text.
 */
package com.tencent.turingfd.sdk.ams.ad;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * 在 SharedPreferences 中保存服务端下发的开关，格式为 "编号:值,编号:值"
 */
public class SwitchStore {
    public static final SwitchStore instance = new SwitchStore();

    private static final String SP_NAME = "turing_switch";
    private static final String KEY_SWITCHES = "switches";
    // 两次拉取配置的最短间隔，单位秒
    private static final long FETCH_INTERVAL = 60 * 60;

    private SharedPreferences getSp(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public Map<Integer, Integer> loadSwitches(Context context) {
        Map<Integer, Integer> switches = new HashMap<>();
        for (String pair : getSp(context).getString(KEY_SWITCHES, "").split(",")) {
            if (!pair.isEmpty()) {
                String[] keyValue = pair.split(":");
                // Each non-empty pair must be two integers joined by a colon, as saveConfig writes
                // them; otherwise Integer.valueOf or the array index throws. For example, 1:0,3:1
                // gives {1=0, 3=1}.
                switches.put(Integer.valueOf(keyValue[0]), Integer.valueOf(keyValue[1]));
            }
        }
        return switches;
    }

    public void saveConfig(Context context, SwitchConfig config) {
        StringBuilder stored = new StringBuilder();
        // Sorting through a TreeMap makes the same switches always produce the same text, which
        // keeps getVersion stable; {3=1, 1=0} is stored as 1:0,3:1.
        for (Map.Entry<Integer, Integer> entry : new TreeMap<>(config.switches).entrySet()) {
            if (stored.length() > 0) {
                stored.append(",");
            }
            stored.append(entry.getKey()).append(":").append(entry.getValue());
        }
        getSp(context).edit().putString(KEY_SWITCHES, stored.toString()).apply();
    }

    public void clearSwitches(Context context) {
        getSp(context).edit().remove(KEY_SWITCHES).apply();
    }

    public long getFetchInterval(Context context) {
        return FETCH_INTERVAL;
    }

    /**
     * 已保存配置的版本，由其内容得出；没有配置时为 "0"
     */
    public String getVersion(Context context) {
        // The version is the String.hashCode of the stored text, so equal text gives an equal
        // version; different text is not guaranteed a different one.
        return String.valueOf(getSp(context).getString(KEY_SWITCHES, "").hashCode());
    }

    public String getDeviceInfo(Context context) {
        return Build.MANUFACTURER + ";" + Build.MODEL + ";" + Build.VERSION.SDK_INT;
    }
}
