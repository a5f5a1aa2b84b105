/*
 * Stores the array reference as given and returns that same array, so changes to it are shared.
 */
package com.qq.gdt.action.storage;

/**
 * 记录的内容字节
 */
public class RecordPayload {
    private final byte[] bytes;

    public RecordPayload(byte[] bytes) {
        this.bytes = bytes;
    }

    public byte[] getBytes() {
        return bytes;
    }
}
