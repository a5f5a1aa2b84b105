/*
 * Plain mutable holder that pairs a position with a RecordPayload; position is 0 and payload is
 * null until the setters run.
 */
package com.qq.gdt.action.storage;

/**
 * 一条行为记录：在文件中的位置和内容
 */
public class ActionRecord {
    private int position;
    private RecordPayload payload;

    public ActionRecord() {
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public RecordPayload getPayload() {
        return payload;
    }

    public void setPayload(RecordPayload payload) {
        this.payload = payload;
    }
}
