/*
 * Tests MappedRecordFile, which keeps ActionRecord payloads in a tagged file under the
 * StorageConfig directory. Each test appends records and marks some deleted. It then opens the
 * same name again and compares payloads and positions, so what is checked is what reached the
 * file. The cases cover the header tag, record positions and deletion. They also cover compacting
 * deleted space when a 1 MiB file is full, growing when compaction is not enough, and rejecting or
 * rebuilding bad files.
 */
package com.qq.gdt.action.storage;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.qq.gdt.action.ActionEngine;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MappedRecordFileTest {
    private static final int MIB = 1048576;

    @Before
    public void setUp() {
        ActionEngine.getInstance().init(RuntimeEnvironment.getApplication());
    }

    private static File file(String name) {
        // Resolves to the same file the store opens under that name, so tests can read or prepare
        // the raw bytes.
        return new File(RuntimeEnvironment.getApplication().getDir(StorageConfig.DIR_NAME, 0), name);
    }

    /**
     * Builds a record whose payload is size bytes all equal to fill, so payloads are easy to tell
     * apart.
     */
    private static ActionRecord record(int size, int fill) {
        byte[] bytes = new byte[size];
        Arrays.fill(bytes, (byte) fill);
        ActionRecord record = new ActionRecord();
        record.setPayload(new RecordPayload(bytes));
        return record;
    }

    private static void assertPayloads(List<ActionRecord> records, ActionRecord... expected) {
        assertEquals(expected.length, records.size());
        for (int i = 0; i < expected.length; i++) {
            assertArrayEquals(expected[i].getPayload().getBytes(), records.get(i).getPayload().getBytes());
        }
    }

    @Test
    public void appendedRecordsReloadInOrder() throws IOException {
        MappedRecordFile store = new MappedRecordFile("round_trip", ActionRecord.class);
        try (DataInputStream in = new DataInputStream(new FileInputStream(file("round_trip")))) {
            // A new file starts with the int tag 666.
            assertEquals(666, in.readInt());
        }
        ActionRecord a = record(1, 'a');
        ActionRecord b = record(2, 'b');
        ActionRecord c = record(3, 'c');
        store.append(a);
        store.append(b);
        store.append(c);
        // Positions follow from the four-byte tag and six bytes of overhead per record: a starts
        // at 4 and takes 1+6 bytes, so b starts at 11; b takes 2+6, so c lands at 19, as the
        // reload shows.
        assertEquals(11, b.getPosition());

        List<ActionRecord> reloaded = new MappedRecordFile("round_trip", ActionRecord.class).getRecords();
        assertPayloads(reloaded, a, b, c);
        assertEquals(19, reloaded.get(2).getPosition());
    }

    @Test
    public void deletedRecordsAreSkippedAndBadPositionsRefused() throws IOException {
        MappedRecordFile store = new MappedRecordFile("deleted", ActionRecord.class);
        ActionRecord a = record(4, 'a');
        ActionRecord b = record(5, 'b');
        store.append(a);
        store.append(b);
        assertTrue(store.markDeleted(a));
        assertFalse(store.markDeleted(null));
        // Both null and a record that was never appended are refused.
        assertFalse(store.markDeleted(new ActionRecord()));
        ActionRecord pastEnd = record(1, 'x');
        // From MIB-5 the record's 1+6 bytes would end two bytes past the 1 MiB file, so
        // markDeleted returns false.
        pastEnd.setPosition(MIB - 5);
        assertFalse(store.markDeleted(pastEnd));

        // Deleted records are skipped on reload.
        assertPayloads(new MappedRecordFile("deleted", ActionRecord.class).getRecords(), b);
    }

    @Test
    public void fullFileCompactsWasteOrGrows() throws IOException {
        MappedRecordFile store = new MappedRecordFile("full", ActionRecord.class);
        ActionRecord first = record(600_000, 1);
        ActionRecord second = record(400_000, 2);
        store.append(first);
        store.append(second);
        store.markDeleted(first);

        // the reloaded file counts the deleted record as waste, which makes room for the third
        store = new MappedRecordFile("full", ActionRecord.class);
        // first takes 600,006 bytes at 4 and second takes 400,006 at 600,010, ending at 1,000,016.
        // third's 100,006 bytes would reach 1,100,022, past 1 MiB, so first's space is reclaimed
        // and second moves to 4.
        ActionRecord third = record(100_000, 3);
        store.append(third);
        assertEquals(4, store.getRecords().get(0).getPosition());
        assertEquals(MIB, file("full").length());
        assertPayloads(new MappedRecordFile("full", ActionRecord.class).getRecords(), second, third);

        ActionRecord fourth = record(2_000_000, 4);
        store.append(fourth);
        // second, third and fourth need 4+400,006+100,006+2,000,006 = 2,500,022 bytes, more than 2
        // MiB, and the file ends at 4 MiB.
        assertEquals(4 * MIB, file("full").length());
        assertPayloads(new MappedRecordFile("full", ActionRecord.class).getRecords(), second, third, fourth);

        // compaction keeps what was appended and drops what was deleted since the file was opened
        store = new MappedRecordFile("since_open", ActionRecord.class);
        store.append(first);
        store.append(second);
        store.markDeleted(first);
        // This is the same overflow as above, but first was deleted in this session, and
        // compaction still drops it.
        store.append(third);
        ActionRecord fifth = record(600_000, 5);
        store.append(fifth);
        assertPayloads(store.getRecords(), second, third, fifth);
        assertPayloads(new MappedRecordFile("since_open", ActionRecord.class).getRecords(), second, third, fifth);
    }

    @Test
    public void untaggedFileIsRejectedAndOddSizedFileRebuilt() throws IOException {
        try (RandomAccessFile raw = new RandomAccessFile(file("untagged"), "rw")) {
            raw.setLength(MIB);
        }
        // A 1 MiB file of zeros lacks the tag, so opening it throws.
        assertThrows(MalformedBufferException.class, () -> new MappedRecordFile("untagged", ActionRecord.class));

        try (RandomAccessFile raw = new RandomAccessFile(file("odd"), "rw")) {
            // A short nine-byte file is not rejected: opening it yields no records and resizes the
            // file to 1 MiB.
            raw.write(new byte[]{0, 0, 2, (byte) 154, 0, 5, 1, 2, 3});
        }
        assertTrue(new MappedRecordFile("odd", ActionRecord.class).getRecords().isEmpty());
        assertEquals(MIB, file("odd").length());
    }
}
