/*
 * Tests SwitchManager, a shared singleton that fetches switch values from a server into
 * SwitchStore and layers them with remote and local overrides into activeSwitches. The fetch tests
 * run a SwitchServer on a local port and point manager.host at it. They then check what the store
 * holds after a success, an early repeat call, a stopped server and a negative reply code. The
 * refresh test seeds the store and both override maps, then checks which keys end up enabled or
 * disabled.
 */
package com.tencent.turingfd.sdk.ams.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class SwitchManagerTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final SwitchManager manager = SwitchManager.instance;
    private final SwitchStore store = SwitchStore.instance;
    private HttpServer server;

    @Before
    public void setUp() {
        // The manager is a singleton shared by all tests, so override maps left by one test would
        // leak into the next.
        manager.remoteSwitches.clear();
        manager.localSwitches.clear();
    }

    @After
    public void tearDown() {
        if (server != null) {
            server.stop(0);
        }
    }

    /**
     * Any earlier server is stopped first. Port 0 lets the system pick a free port, and the actual
     * port is read back for the host URL.
     */
    private void serve(Map<Integer, Integer> switches) throws IOException {
        if (server != null) {
            server.stop(0);
        }
        server = SwitchServer.start(0, switches);
        manager.host = new RequestHostImpl("http://127.0.0.1:" + server.getAddress().getPort() + "/switch");
    }

    private boolean fetch(int mode) {
        // Passes 0 as the fourth argument; a test passes the current time there instead to hit the
        // interval refusal.
        return manager.fetchConfig(context, mode, "device-1", 0, "launch");
    }

    @Test
    public void fetchConfigStoresTheServersSwitchesInBothModes() throws IOException {
        String emptyVersion = store.getVersion(context);
        serve(Map.of(SwitchKey.FILES2.value, 1, SwitchKey.MAC.value, 0));
        assertTrue(fetch(0));
        assertEquals(Map.of(SwitchKey.FILES2.value, 1, SwitchKey.MAC.value, 0), store.loadSwitches(context));
        // A successful fetch also changes the stored version.
        assertNotEquals(emptyVersion, store.getVersion(context));

        serve(Map.of(SwitchKey.PKG_LIST.value, 1));
        assertTrue(fetch(1));
        // A mode 1 fetch replaces the whole stored map rather than merging it with the earlier
        // keys.
        assertEquals(Map.of(SwitchKey.PKG_LIST.value, 1), store.loadSwitches(context));
    }

    @Test
    public void refreshLayersDefaultsStoredRemoteAndLocal() {
        SwitchConfig stored = new SwitchConfig();
        stored.switches.put(SwitchKey.FILES2.value, 1);
        stored.switches.put(SwitchKey.PKG_LIST.value, 1);
        stored.switches.put(SwitchKey.PKG_LIST_2.value, 1);
        store.saveConfig(context, stored);
        manager.setRemoteSwitch(SwitchKey.MAC.value, 0);
        manager.setRemoteSwitch(10001, 1);
        manager.setLocalSwitch(SwitchKey.MAC.value, 1);
        manager.setLocalSwitch(SwitchKey.FILES2.value, 5);

        manager.refresh(context);

        // The local 5 replaces the stored 1 for FILES2.
        assertEquals(5, (int) manager.activeSwitches.get(SwitchKey.FILES2.value));
        // MAC ends disabled: the remote 0 wins over the local 1.
        assertFalse(manager.isEnabled(SwitchKey.MAC.value));
        // A remote 1 for key 10001 still leaves it disabled, while key 999, set nowhere, counts as
        // enabled.
        assertFalse(manager.isEnabled(10001));
        assertTrue(manager.isEnabled(SwitchKey.PKG_LIST.value));
        // A stored 1 enables PKG_LIST but not PKG_LIST_2, and PKG_LIST_HASH is disabled with
        // nothing set.
        assertFalse(manager.isEnabled(SwitchKey.PKG_LIST_2.value));
        assertFalse(manager.isEnabled(SwitchKey.PKG_LIST_HASH.value));
        assertTrue(manager.isEnabled(999));
        // Split into a set so the comparison does not depend on the join order.
        Set<String> disabled = new HashSet<>(Arrays.asList(manager.joinDisabledKeys().split(",")));
        assertEquals(Set.of(String.valueOf(SwitchKey.MAC.value), "10001", String.valueOf(SwitchKey.PKG_LIST_2.value),
                String.valueOf(SwitchKey.PKG_LIST_HASH.value)), disabled);
    }

    @Test
    public void fetchConfigClearsOnCodeOneAndKeepsOnIntervalFailureOrNegativeCode() throws IOException {
        serve(Map.of(SwitchKey.MAC.value, 0));
        assertTrue(fetch(0));
        serve(Map.of());
        // Passing the current time as the fourth argument makes the call return false and leaves
        // the stored switches unchanged.
        assertFalse(manager.fetchConfig(context, 0, "device-1", System.currentTimeMillis(), "launch"));
        assertEquals(Map.of(SwitchKey.MAC.value, 0), store.loadSwitches(context));

        server.stop(0);
        server = null;
        // With the server stopped the request fails, and the stored switches stay.
        assertFalse(fetch(0));
        assertEquals(Map.of(SwitchKey.MAC.value, 0), store.loadSwitches(context));

        manager.host = new RequestHostImpl("unused") {
            @Override
            public RequestResult sendRequest(Context context, byte[] request, int cmd, int respCmd) {
                // tag 0 int -5, tag 2 empty string
                return new RequestResult(0, new byte[]{0, StructReader.TYPE_INT, -1, -1, -1, -5,
                        2, StructReader.TYPE_STRING, 0, 0, 0, 0});
            }
        };
        // A reply with code -5 is refused and leaves the store untouched.
        assertFalse(fetch(0));
        assertEquals(Map.of(SwitchKey.MAC.value, 0), store.loadSwitches(context));

        serve(Map.of());
        // A mode 1 fetch of an empty map succeeds and clears the store.
        assertTrue(fetch(1));
        assertTrue(store.loadSwitches(context).isEmpty());
    }
}
