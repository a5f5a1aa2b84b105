/*
 * Mutable public HashMap from switch number to value, with no defined order.
 */
package com.tencent.turingfd.sdk.ams.ad;

import java.util.HashMap;
import java.util.Map;

/**
 * 服务端下发的开关配置：开关编号到值，0 为关闭
 */
public class SwitchConfig {
    public Map<Integer, Integer> switches = new HashMap<>();
}
