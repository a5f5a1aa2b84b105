/*
 * Keeps integer switches keyed by int; a missing key or any nonzero value counts as enabled.
 * refresh rebuilds activeSwitches in layers: built-in defaults, then values stored by SwitchStore,
 * then remote and local overrides, each applied only if its key is enabled at that point.
 * fetchConfig runs once the stored interval has passed. It encodes a request through
 * TuringDIDService.engine, sends it via host, parses the reply, and then saves or clears the
 * stored switches, so a later refresh uses them. host must be set before fetchConfig reaches the
 * send step.
 */
package com.tencent.turingfd.sdk.ams.ad;

import android.content.Context;
import android.util.SparseArray;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

public class SwitchManager {
    public static Map<Integer, Integer> defaultSwitches = new HashMap<>();

    /**
     * Created in the static block once defaultSwitches has been filled.
     */
    public static SwitchManager instance;
    /**
     * Only refresh, which clears and fills this map, is synchronized; the readers and setters
     * touch these maps without the lock.
     */
    public Map<Integer, Integer> activeSwitches = new HashMap<>();
    public RequestHost host;
    public Map<Integer, Integer> localSwitches = new HashMap<>();
    public Map<Integer, Integer> remoteSwitches = new HashMap<>();

    static {
        defaultSwitches.put(SwitchKey.FILES2.value, 0);
        defaultSwitches.put(SwitchKey.MAC.value, 1);
        defaultSwitches.put(10001, 0);
        defaultSwitches.put(SwitchKey.PKG_LIST.value, 0);
        defaultSwitches.put(SwitchKey.PKG_LIST_2.value, 0);
        instance = new SwitchManager();
    }

    public String getDeviceInfo(Context context) {
        return SwitchStore.instance.getDeviceInfo(context);
    }

    public synchronized void refresh(Context context) {
        this.activeSwitches.clear();
        this.activeSwitches.putAll(defaultSwitches);
        this.activeSwitches.putAll(SwitchStore.instance.loadSwitches(context));
        for (Integer key : this.remoteSwitches.keySet()) {
            // isEnabled reads the layers built so far. A remote value of 1 for a key defaulting to
            // 0 is therefore ignored, while a key not yet present counts as enabled and is
            // applied.
            if (isEnabled(key)) {
                this.activeSwitches.put(key, this.remoteSwitches.get(key));
            }
        }
        // Local overrides run after remote ones and win on keys both set, but a key that a remote
        // override set to 0 blocks the local value.
        for (Integer key : this.localSwitches.keySet()) {
            if (isEnabled(key)) {
                this.activeSwitches.put(key, this.localSwitches.get(key));
            }
        }
        // When PKG_LIST is enabled, PKG_LIST_HASH and PKG_LIST_2 are forced to 0, whatever the
        // earlier layers set.
        if (isEnabled(SwitchKey.PKG_LIST.value)) {
            this.activeSwitches.put(SwitchKey.PKG_LIST_HASH.value, 0);
            this.activeSwitches.put(SwitchKey.PKG_LIST_2.value, 0);
        }
    }

    // Requests the switch config from the server unless the last fetch is still within the stored interval
    public synchronized boolean fetchConfig(Context context, int mode, String id, long lastFetchTime, String scene) {
        SwitchStore store = SwitchStore.instance;
        long interval = store.getFetchInterval(context);
        // Because of abs, a lastFetchTime in the future also counts as elapsed time. The interval
        // is multiplied by 1000 against milliseconds, so it is compared as seconds: with 3600 and
        // a fetch 30 minutes ago, 1,800,000 <= 3,600,000 and the method returns false.
        long elapsed = Math.abs(System.currentTimeMillis() - lastFetchTime);
        boolean updated = false;
        if (elapsed <= interval * 1000) {
            return false;
        }
        // Stays empty if encoding throws or reports a nonzero error code; an empty request skips
        // sending and returns false.
        byte[] request = new byte[0];
        HashMap<String, String> params = new HashMap<>();
        ParamHelper.put(ParamHelper.of(""), ParamKeys.FLAG, params, "1");
        params.put("101", id);
        params.put("2002", store.getVersion(context));
        params.put("207", scene);
        encode:
        {
            SparseArray<Object> encoded;
            try {
                encoded = TuringDIDService.engine.encodeRequest(ResultUtils.getSession(), context, params, mode);
            } catch (Throwable unused) {
                break encode;
            }
            if (ResultUtils.getErrorCode(encoded) == 0) {
                request = ResultUtils.getBytes(encoded);
            }
        }
        if (request.length != 0) {
            RequestResult result = this.host.sendRequest(context, request, 8119, 18119);
            // A nonzero errorCode replaces the data with an empty array, which is then decoded or
            // parsed like any reply.
            byte[] payload = result.errorCode != 0 ? new byte[0] : result.data;
            byte[] response = new byte[0];
            SwitchConfig config = null;
            decode:
            {
                // mode 1 carries an encoded response, mode 0 a plain one
                if (mode == 1) {
                    SparseArray<Object> decoded;
                    try {
                        decoded = TuringDIDService.engine.decodeResponse(ResultUtils.getSession(), payload, mode);
                    } catch (Throwable unused) {
                        // A failed decode skips parsing, so config stays null and nothing is
                        // stored.
                        break decode;
                    }
                    response = ResultUtils.getBytes(decoded);
                } else if (mode == 0) {
                    response = payload;
                }
                try {
                    SwitchResponse switchResponse = new SwitchResponse();
                    StructReader reader = new StructReader(response);
                    // Fields are read by tags 0, 1 and 2. A negative code leaves config null. Code
                    // 1 gives an empty config, and any other non-negative code uses the parsed
                    // config, or an empty one if none was present.
                    switchResponse.code = reader.read(switchResponse.code, 0, true);
                    switchResponse.config = reader.read(SwitchResponse.configTemplate, 1, false);
                    switchResponse.extra = reader.read(switchResponse.extra, 2, true);
                    if (switchResponse.code >= 0) {
                        if (switchResponse.code == 1) {
                            config = new SwitchConfig();
                        } else {
                            config = switchResponse.config;
                            if (config == null) {
                                config = new SwitchConfig();
                            }
                        }
                    }
                } catch (Throwable unused) {
                    config = null;
                }
            }
            if (config != null) {
                Map<Integer, Integer> switches = config.switches;
                // An empty or missing switch map clears the stored switches, which is what code 1
                // leads to; in both branches the method reports true.
                if (switches == null || switches.size() == 0) {
                    store.clearSwitches(context);
                } else {
                    store.saveConfig(context, config);
                }
                updated = true;
            }
        }
        return updated;
    }

    public void setRemoteSwitch(int key, int value) {
        this.remoteSwitches.put(key, value);
    }

    public void setLocalSwitch(int key, int value) {
        this.localSwitches.put(key, value);
    }

    /**
     * Only an explicit 0 disables a key.
     */
    public boolean isEnabled(int key) {
        if (!this.activeSwitches.containsKey(key)) {
            return true;
        }
        if (this.activeSwitches.get(key) != 0) {
            return true;
        }
        return false;
    }

    /**
     * HashSet iteration order is not fixed, so with keys 3 and 7 at 0 the result may be "3,7" or
     * "7,3". It is an empty string when no key is 0.
     */
    public String joinDisabledKeys() {
        HashSet<Integer> disabledKeys = new HashSet<>();
        for (Integer num : this.activeSwitches.keySet()) {
            if (this.activeSwitches.get(num) == 0) {
                disabledKeys.add(num);
            }
        }
        StringBuilder sb = new StringBuilder();
        Iterator<Integer> it = disabledKeys.iterator();
        while (it.hasNext()) {
            sb.append(it.next());
            if (it.hasNext()) {
                sb.append(",");
            }
        }
        return sb.toString();
    }
}
