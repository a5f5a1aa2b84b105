/*
 * Subclass of IOException, so code that catches IOException also catches it.
 */
package com.qq.gdt.action.storage;

import java.io.IOException;

/**
 * 记录文件的格式不对
 */
public class MalformedBufferException extends IOException {

    public MalformedBufferException(String message) {
        super(message);
    }
}
