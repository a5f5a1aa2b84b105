/*
 * Stores a list of ActionRecord objects in a memory-mapped file in the app's private directory and
 * keeps an in-memory list in step with the mapped bytes. The file starts with a 4-byte start tag.
 * Each record after it is a big-endian int payload length, a short state and the payload bytes.
 * Opening an existing file replays its records into the list. append writes at the current
 * position, markDeleted changes a record's state in place and counts its bytes as wasted, and
 * ensureCapacity either compacts wasted space or remaps the file at a doubled size. The buffer
 * position marks the end of written data, so methods that read elsewhere put it back.
 */
package com.qq.gdt.action.storage;

import android.content.Context;

import com.qq.gdt.action.ActionEngine;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.BufferUnderflowException;
import java.nio.ByteOrder;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.util.LinkedList;
import java.util.List;

/**
 * No method is synchronized, so records, buffer and wastedBytes are shared with no locking.
 */
class MappedRecordFile {
    // Marker written at the start of every buffer file
    private static final int START_TAG = 666;
    // Record header: int payload length followed by a short state
    private static final int RECORD_HEAD_LENGTH = 6;
    // Buffer files are mapped in multiples of this size
    private static final int BUFFER_LENGTH = 1048576;

    private final Class<? extends ActionRecord> recordClass;
    private final FileChannel channel;
    /**
     * Holds the live records in file order. readRecord and append add to it, markDeleted removes
     * from it, and compact rebuilds it.
     */
    private List<ActionRecord> records = new LinkedList<>();
    private MappedByteBuffer buffer;
    /**
     * Counts the bytes, headers included, held by deleted records still in the buffer. compact
     * reclaims them when ensureCapacity finds they cover a shortfall.
     */
    private int wastedBytes;

    MappedRecordFile(String fileName, Class<? extends ActionRecord> cls) throws IOException {
        this.recordClass = cls;
        File file = new File(ActionEngine.getInstance().getContext().getDir(StorageConfig.DIR_NAME, Context.MODE_PRIVATE), fileName);
        // A file counts as usable only if it is non-empty and a whole multiple of BUFFER_LENGTH;
        // anything else is deleted and rebuilt as a fresh 1 MiB mapping.
        boolean formatted = file.exists() && file.length() > 0 && file.length() % BUFFER_LENGTH == 0;
        if (!formatted) {
            file.delete();
        }
        // Opening in "rw" mode creates the file again if it was just deleted.
        this.channel = new RandomAccessFile(file, "rw").getChannel();
        // Maps the whole existing file, or 1 MiB for a new one. Mapping past the end of a
        // read-write channel grows the file to the mapped size.
        this.buffer = this.channel.map(FileChannel.MapMode.READ_WRITE, 0, formatted ? file.length() : BUFFER_LENGTH);
        this.buffer.order(ByteOrder.BIG_ENDIAN);
        if (formatted) {
            // getInt moves the position to 4, so loadRecords starts reading just after the tag.
            if (START_TAG != this.buffer.getInt()) {
                this.channel.close();
                throw new MalformedBufferException("malformed buffer file :" + fileName);
            }
            loadRecords();
            return;
        }
        // For a new file, the tag is written and the position is left at 4, where the first record
        // goes.
        this.buffer.putInt(START_TAG);
    }

    /**
     * Reads until readRecord returns null. An OutOfMemoryError, such as from a huge stored length
     * used to size the payload array, stops the scan and keeps the records read so far.
     */
    private List<ActionRecord> loadRecords() {
        this.records.clear();
        while (true) {
            try {
                ActionRecord record = readRecord();
                if (record != null) {
                    this.records.add(record);
                } else {
                    return this.records;
                }
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
                return this.records;
            }
        }
    }

    private boolean hasRoom(int size) {
        return size <= this.buffer.remaining();
    }

    private ActionRecord readRecord() {
        // Loops only to skip deleted records; a live record, a bad header or any failure returns.
        while (hasRoom(RECORD_HEAD_LENGTH)) {
            ActionRecord actionRecord;
            int position = this.buffer.position();
            int length = this.buffer.getInt();
            short state = this.buffer.getShort();
            // state 1 marks a live record, state 2 a deleted one that is skipped
            if (length >= 0 && state >= 1) {
                if (state <= 2) {
                    if (state != 1) {
                        // For example, a deleted 10-byte payload whose header is at 4 adds 16 to
                        // wastedBytes and moves the position to 20.
                        length += RECORD_HEAD_LENGTH;
                        this.wastedBytes += length;
                        // If a skip would run past the limit, this header is treated as the end of
                        // data and the position is moved back to it.
                        if (position + length <= this.buffer.limit()) {
                            this.buffer.position(length + position);
                            continue;
                        } else {
                            this.buffer.position(position);
                            return null;
                        }
                    }
                    try {
                        // Uses reflection, so recordClass needs an accessible no-argument
                        // constructor; if it has none, the exceptions below end the scan at this
                        // header.
                        actionRecord = this.recordClass.newInstance();
                        // Stores the header's start, which markDeleted later uses to find the
                        // length and state fields.
                        actionRecord.setPosition(position);
                        byte[] data = new byte[length];
                        this.buffer.get(data);
                        actionRecord.setPayload(new RecordPayload(data));
                        return actionRecord;
                    } catch (IllegalAccessException e) {
                        this.buffer.position(position);
                        return null;
                    } catch (InstantiationException e) {
                        this.buffer.position(position);
                        return null;
                    } catch (BufferUnderflowException e) {
                        this.buffer.position(position);
                        return null;
                    }
                }
            }
            // A negative length, or a state of 0 (as in zero-filled space) or above 2, ends the
            // scan here.
            this.buffer.position(position);
            return null;
        }
        return null;
    }

    /**
     * Rebuilds the file from live records only. It zero-fills the whole mapping, writes the tag
     * again and re-appends each record, which gives each record its new position.
     */
    private void compact() {
        if (this.wastedBytes > 0) {
            // The copy is taken first because this.records is cleared next and append adds each
            // record back to it.
            List<ActionRecord> live = new LinkedList<>(this.records);
            this.records.clear();
            this.buffer.clear();
            // Zero-filling makes any old bytes past the new end read as state 0, which stops the
            // next load there.
            this.buffer.put(new byte[this.buffer.limit()]);
            this.buffer.clear();
            this.buffer.putInt(START_TAG);
            for (ActionRecord record : live) {
                append(record);
            }
            this.wastedBytes = 0;
        }
    }

    public List<ActionRecord> getRecords() {
        return this.records;
    }

    /**
     * With 100 bytes remaining, 300 wasted and a need of 250, compacting is enough. With a need of
     * 500 the file is remapped instead: at capacity 1,048,576 and position 1,000,000, the 48,576
     * free bytes are too few, so capacity doubles to 2,097,152.
     */
    public void ensureCapacity(int size) {
        int remaining = this.buffer.remaining();
        if (size > remaining) {
            if (size <= remaining + this.wastedBytes) {
                compact();
                return;
            }
            int capacity = this.buffer.capacity();
            int position = this.buffer.position();
            while (capacity - position < size) {
                capacity *= 2;
            }
            // Flushes the old mapping before replacing it. The new buffer starts at position 0
            // with the default byte order, so both are set again.
            this.buffer.force();
            try {
                this.buffer = this.channel.map(FileChannel.MapMode.READ_WRITE, 0, capacity);
                this.buffer.order(ByteOrder.BIG_ENDIAN);
                this.buffer.position(position);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public void append(ActionRecord actionRecord) {
        if (actionRecord != null) {
            byte[] bytes = actionRecord.getPayload().getBytes();
            int length = bytes.length;
            ensureCapacity(length + RECORD_HEAD_LENGTH);
            // The position is recorded before the header is written, so it points at the length
            // field.
            actionRecord.setPosition(this.buffer.position());
            // Uses the same layout that readRecord parses: length, state 1, then the payload.
            this.buffer.putInt(length).putShort((short) 1).put(bytes);
            this.records.add(actionRecord);
        }
    }

    public boolean markDeleted(ActionRecord actionRecord) {
        boolean result = true;
        // Position 0 holds the start tag, so no record can sit at or below it. A header that would
        // run past the limit is refused as well.
        if (actionRecord == null || actionRecord.getPosition() <= 0 || actionRecord.getPosition() + RECORD_HEAD_LENGTH > this.buffer.limit()) {
            result = false;
        } else {
            int position = this.buffer.position();
            this.buffer.position(actionRecord.getPosition());
            int length = this.buffer.getInt();
            // getInt has moved past the length, so this overwrites the 2-byte state in place.
            this.buffer.putShort((short) 2);
            this.buffer.position(position);
            this.wastedBytes += length + RECORD_HEAD_LENGTH;
            // The record's bytes stay in the file until compact removes them.
            this.records.remove(actionRecord);
        }
        return result;
    }
}
