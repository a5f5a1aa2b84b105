/*
 * Parses tagged binary fields. Each read call wraps the whole array afresh and scans from the
 * start through find, so reads can come in any order and do not affect each other.
 */
package com.tencent.turingfd.sdk.ams.ad;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

/**
 * 读取开关服务的二进制应答。每个字段为 1 字节 tag、1 字节类型和值（大端）：
 * int 为 4 字节；字符串为 4 字节长度加 UTF-8 字节；开关表为 4 字节个数加若干对 int（编号、值）。
 * 缺少必需的 tag 时抛出异常，缺少可选的 tag 时返回传入的默认值（开关表返回 null）。
 */
public class StructReader {
    public static final byte TYPE_INT = 0;
    public static final byte TYPE_STRING = 1;
    public static final byte TYPE_SWITCHES = 2;

    private final byte[] data;

    public StructReader(byte[] data) {
        this.data = data;
    }

    public int read(int defaultValue, int tag, boolean required) {
        ByteBuffer field = find(tag, TYPE_INT, required);
        return field == null ? defaultValue : field.getInt();
    }

    public String read(String defaultValue, int tag, boolean required) {
        ByteBuffer field = find(tag, TYPE_STRING, required);
        if (field == null) {
            return defaultValue;
        }
        byte[] bytes = new byte[field.getInt()];
        field.get(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }

    /**
     * The template argument only selects this overload. The map is built from count pairs, and a
     * repeated key keeps its last value.
     */
    public SwitchConfig read(SwitchConfig template, int tag, boolean required) {
        ByteBuffer field = find(tag, TYPE_SWITCHES, required);
        if (field == null) {
            return null;
        }
        SwitchConfig config = new SwitchConfig();
        int count = field.getInt();
        for (int i = 0; i < count; i++) {
            config.switches.put(field.getInt(), field.getInt());
        }
        return config;
    }

    /**
     * 返回停在该 tag 值上的缓冲区，没有该 tag 时返回 null
     */
    private ByteBuffer find(int tag, byte type, boolean required) {
        ByteBuffer buffer = ByteBuffer.wrap(data);
        while (buffer.remaining() >= 2) {
            // Masking with 0xff reads the tag as unsigned, 0 to 255, so tags above 127 still match
            // the int argument.
            int fieldTag = buffer.get() & 0xff;
            byte fieldType = buffer.get();
            if (fieldTag == tag) {
                // A matching tag with the wrong type throws even when the field is optional.
                if (fieldType != type) {
                    throw new IllegalStateException("tag " + tag + " has type " + fieldType);
                }
                return buffer;
            }
            int length;
            switch (fieldType) {
                case TYPE_INT:
                    length = 4;
                    break;
                case TYPE_STRING:
                    length = buffer.getInt();
                    break;
                case TYPE_SWITCHES:
                    length = buffer.getInt() * 8;
                    break;
                // An unknown type on any field before the wanted tag also throws, because that
                // field's length cannot be known.
                default:
                    throw new IllegalStateException("unknown type " + fieldType);
            }
            // Example: a field 00 00 with four int bytes, then 02 01 00 00 00 03 with three bytes.
            // find(2, TYPE_STRING) skips 4 bytes past the first field and returns positioned on
            // the length 3. A length running past the end makes position throw
            // IllegalArgumentException.
            buffer.position(buffer.position() + length);
        }
        if (required) {
            throw new IllegalStateException("missing required tag " + tag);
        }
        return null;
    }
}
