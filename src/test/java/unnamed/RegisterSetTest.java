/* Checks the tombstone reader and report: a hand-built protobuf tombstone is read back, and malformed input gives null. */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

public class RegisterSetTest {
    /**
     * Writes protobuf base-128 varints, seven bits per byte with the low group first and the high
     * bit set on every byte but the last. For example, 300 gives 0xAC and then 0x02.
     */
    private static void varint(ByteArrayOutputStream out, long value) {
        while ((value & ~0x7FL) != 0) {
            out.write((int) ((value & 0x7f) | 0x80));
            // The unsigned shift makes a negative value end after at most ten bytes; a signed
            // shift would keep the high bits set and never end.
            value >>>= 7;
        }
        out.write((int) value);
    }

    private static void number(ByteArrayOutputStream out, int field, long value) {
        // The key is the field number shifted left by three, with wire type 0 (varint) in the low
        // bits.
        varint(out, (long) field << 3);
        varint(out, value);
    }

    private static void bytes(ByteArrayOutputStream out, int field, byte[] value) {
        // Wire type 2, length-delimited: the key, then the byte count, then the raw bytes. Nested
        // messages are written this way too.
        varint(out, ((long) field << 3) | 2);
        varint(out, value.length);
        out.write(value, 0, value.length);
    }

    private static void text(ByteArrayOutputStream out, int field, String value) {
        bytes(out, field, value.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Builds the messages from the inside out. Each inner message is serialised first and then
     * embedded as a bytes field of its parent. The numbers 4242, 11, 1 and 0xdeadbeef are the
     * values the test expects to read back.
     */
    private static byte[] tombstone() {
        ByteArrayOutputStream signal = new ByteArrayOutputStream();
        number(signal, 1, 11);
        text(signal, 2, "SIGSEGV");
        number(signal, 3, 1);
        number(signal, 8, 1);
        number(signal, 9, 0xdeadbeefL);
        ByteArrayOutputStream thread = new ByteArrayOutputStream();
        number(thread, 1, 4242);
        ByteArrayOutputStream pc = new ByteArrayOutputStream();
        text(pc, 1, "pc");
        number(pc, 2, 0x7000);
        bytes(thread, 3, pc.toByteArray());
        ByteArrayOutputStream x0 = new ByteArrayOutputStream();
        text(x0, 1, "x0");
        number(x0, 2, 0xdeadbeefL);
        bytes(thread, 3, x0.toByteArray());
        ByteArrayOutputStream frame = new ByteArrayOutputStream();
        number(frame, 1, 0x1234);
        text(frame, 6, "/data/app/lib/libv2ray.so");
        text(frame, 8, "abcd");
        bytes(thread, 4, frame.toByteArray());
        ByteArrayOutputStream other = new ByteArrayOutputStream();
        number(other, 1, 7);
        ByteArrayOutputStream root = new ByteArrayOutputStream();
        number(root, 1, 1);
        text(root, 2, "fingerprint");
        number(root, 5, 4242);
        number(root, 6, 4242);
        bytes(root, 10, signal.toByteArray());
        // The other thread (tid 7) is written before the crashed one, so the crashed-first order
        // in the report must come from the reader and not from the input.
        for (ByteArrayOutputStream t : new ByteArrayOutputStream[]{other, thread}) {
            ByteArrayOutputStream entry = new ByteArrayOutputStream();
            // Each entry is a protobuf map entry: field 1 is the key (the thread id) and field 2
            // is the value (the thread message).
            number(entry, 1, t == thread ? 4242 : 7);
            bytes(entry, 2, t.toByteArray());
            bytes(root, 16, entry.toByteArray());
        }
        return root.toByteArray();
    }

    @Test
    public void readsTheCrashFromATombstone() {
        TombstoneReport report = RegisterSet.parse(tombstone());
        assertEquals("arm64", report.architecture);
        assertEquals(4242, report.pid);
        assertEquals(4242, report.crashedTid);
        assertEquals(11, report.signal);
        assertEquals(1, report.signalCode);
        assertEquals(Long.valueOf(0xdeadbeefL), report.faultAddress);
        assertEquals(2, report.threads.size());
        // The input is whole, so the report is not marked as truncated.
        assertFalse(report.truncated);

        String text = report.toReportString();
        // The first two lines of the report are the summary line and the fault address in hex.
        assertTrue(text, text.startsWith("arch=arm64 pid=4242 tid=4242 signal=11 code=1\nfault_address=0xdeadbeef\n"));
        // The crashed thread comes first; of its registers only pc is printed, x0 only as the fault address.
        assertTrue(text, text.contains("thread 4242 (crashed)\npc=0x7000 x0=fault_address \n/data/app/lib/libv2ray.so pc=0x1234 build_id=abcd\n"));
        assertTrue(text, text.indexOf("thread 4242") < text.indexOf("thread 7"));
    }

    @Test
    public void malformedInputGivesNull() {
        // 0xff has its continuation bit set and no byte follows it, so the first varint cannot be
        // finished.
        assertNull(RegisterSet.parse(new byte[]{(byte) 0xff}));
        byte[] whole = tombstone();
        // Dropping the last three bytes cuts into the final thread entry, so its length prefix
        // points past the end of the data, and the whole parse gives null.
        byte[] cut = new byte[whole.length - 3];
        System.arraycopy(whole, 0, cut, 0, cut.length);
        assertNull(RegisterSet.parse(cut));
    }
}
