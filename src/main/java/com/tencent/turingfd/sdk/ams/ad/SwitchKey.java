/*
 * Enum whose constants each carry a fixed int in value, from 1 to 5.
 */
package com.tencent.turingfd.sdk.ams.ad;

/**
 * 功能开关的编号
 */
public enum SwitchKey {
    FILES2(1),
    MAC(2),
    PKG_LIST(3),
    PKG_LIST_2(4),
    PKG_LIST_HASH(5);

    public final int value;

    SwitchKey(int value) {
        this.value = value;
    }
}
