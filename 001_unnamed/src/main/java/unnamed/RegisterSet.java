/*
 * Reads an Android native crash tombstone (the protobuf form, tombstone.proto, that
 * ApplicationExitInfo.getTraceInputStream gives for native crashes) into a TombstoneReport:
 * architecture, pid, crashed tid, signal number and code, fault address, and each thread's
 * registers and backtrace. At most MAX_THREADS threads and MAX_FRAMES frames a thread are kept;
 * dropping any sets truncated. Malformed input gives null.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class RegisterSet {
    public static final int MAX_THREADS = 64;
    public static final int MAX_FRAMES = 128;
    /** Registers whose values may be printed: program counter, stack, frame and link registers. */
    public static final Set<String> registerNames = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(
            "pc", "sp", "lr", "fp", "ip", "rip", "rsp", "rbp", "eip", "esp", "ebp", "ra", "x29", "x30", "pst", "cpsr")));
    static final String[] ARCHITECTURES = {"arm32", "arm64", "x86", "x86_64", "riscv64", "none"};

    /**
     * Readers made by sub share this array, each with its own window from pos up to end, so a
     * nested message is read without copying and cannot run past its length.
     */
    private final byte[] data;
    private int pos;
    private final int end;
    /**
     * Set by readThread when a thread has more than MAX_FRAMES frames; readTombstone reads it from
     * the sub-reader to mark the report truncated.
     */
    private boolean framesDropped;

    private RegisterSet(byte[] data, int start, int end) {
        this.data = data;
        this.pos = start;
        this.end = end;
    }

    /**
     * Malformed input throws IllegalArgumentException from the readers below and gives null here;
     * a null array fails on bytes.length and also gives null, while an empty array gives a report
     * of defaults: arch "none", zeros and no threads.
     */
    public static TombstoneReport parse(byte[] bytes) {
        try {
            return new RegisterSet(bytes, 0, bytes.length).readTombstone();
        } catch (RuntimeException malformed) {
            return null;
        }
    }

    // Tombstone: arch=1 (enum), pid=5, tid=6, signal_info=10, threads=16 (map<uint32, Thread>).
    private TombstoneReport readTombstone() {
        String arch = "none";
        int pid = 0;
        int tid = 0;
        int signal = 0;
        int code = 0;
        Long faultAddress = null;
        boolean truncated = false;
        ArrayList<ThreadInfo> threads = new ArrayList<>();
        while (pos < end) {
            // Each tag is the field number shifted left three bits plus the wire type: 0x08 is
            // field 1 as a varint, and the two bytes 0x82 0x01 decode to 130, field 16
            // length-delimited.
            long tag = varint();
            int field = (int) (tag >>> 3);
            int wire = (int) (tag & 7);
            if (field == 1 && wire == 0) {
                int value = (int) varint();
                // The enum index picks a name, so 1 gives "arm64"; an index past the table, or one
                // that turns negative in the int cast, gives "unknown".
                arch = value >= 0 && value < ARCHITECTURES.length ? ARCHITECTURES[value] : "unknown";
            } else if (field == 5 && wire == 0) {
                pid = (int) varint();
            } else if (field == 6 && wire == 0) {
                tid = (int) varint();
            } else if (field == 10 && wire == 2) {
                // Signal: number=1, code=3, has_fault_address=8, fault_address=9.
                RegisterSet sig = sub();
                boolean hasFault = false;
                long fault = 0;
                // sub has already moved this reader past the whole signal message, so its fields
                // are read from the sub-reader's window; a repeated signal_info replaces number
                // and code only when it carries them.
                while (sig.pos < sig.end) {
                    long t = sig.varint();
                    int f = (int) (t >>> 3);
                    int w = (int) (t & 7);
                    if (f == 1 && w == 0) signal = (int) sig.varint();
                    else if (f == 3 && w == 0) code = (int) sig.varint();
                    else if (f == 8 && w == 0) hasFault = sig.varint() != 0;
                    else if (f == 9 && w == 0) fault = sig.varint();
                    else sig.skip(w);
                }
                // The address counts only when its flag is nonzero; an address without the flag,
                // or a later signal message without one, leaves null.
                faultAddress = hasFault ? fault : null;
            } else if (field == 16 && wire == 2) {
                RegisterSet entry = sub();
                ThreadInfo thread = null;
                boolean dropped = false;
                // A map entry holds the key as field 1 and the Thread as field 2; the key is
                // skipped because the thread id comes from the Thread itself, and a repeated value
                // field keeps the last one.
                while (entry.pos < entry.end) {
                    long t = entry.varint();
                    if ((t >>> 3) == 2 && (t & 7) == 2) {
                        RegisterSet reader = entry.sub();
                        thread = reader.readThread();
                        dropped = reader.framesDropped;
                    } else entry.skip((int) (t & 7));
                }
                // An entry without a Thread value adds nothing; threads past MAX_THREADS are
                // dropped but mark the report truncated, as a thread that lost frames does.
                if (thread != null) {
                    if (threads.size() < MAX_THREADS) threads.add(thread);
                    else truncated = true;
                    if (dropped) truncated = true;
                }
            } else {
                // Unknown fields are skipped by wire type, so extra fields do not stop the parse.
                skip(wire);
            }
        }
        return new TombstoneReport(arch, pid, tid, signal, code, faultAddress, threads, truncated);
    }

    // Thread: id=1, registers=3 (Register: name=1, u64=2), current_backtrace=4
    // (BacktraceFrame: rel_pc=1, file_name=6, build_id=8).
    private ThreadInfo readThread() {
        int id = 0;
        // Insertion order keeps the registers as listed; a repeated name keeps its first position
        // with the last value, a register without a name is stored under the empty string, and
        // names are not checked against registerNames here.
        Map<String, Long> registers = new LinkedHashMap<>();
        List<MappedFrame> frames = new ArrayList<>();
        while (pos < end) {
            long tag = varint();
            int field = (int) (tag >>> 3);
            int wire = (int) (tag & 7);
            if (field == 1 && wire == 0) {
                id = (int) varint();
            } else if (field == 3 && wire == 2) {
                RegisterSet reg = sub();
                String name = "";
                long value = 0;
                while (reg.pos < reg.end) {
                    long t = reg.varint();
                    if ((t >>> 3) == 1 && (t & 7) == 2) name = reg.string();
                    else if ((t >>> 3) == 2 && (t & 7) == 0) value = reg.varint();
                    else reg.skip((int) (t & 7));
                }
                registers.put(name, value);
            } else if (field == 4 && wire == 2) {
                RegisterSet frame = sub();
                long relPc = 0;
                String file = "";
                String buildId = "";
                while (frame.pos < frame.end) {
                    long t = frame.varint();
                    int f = (int) (t >>> 3);
                    int w = (int) (t & 7);
                    if (f == 1 && w == 0) relPc = frame.varint();
                    else if (f == 6 && w == 2) file = frame.string();
                    else if (f == 8 && w == 2) buildId = frame.string();
                    else frame.skip(w);
                }
                // Frames past MAX_FRAMES are still read so the reader moves past them, but are
                // only flagged as dropped.
                if (frames.size() < MAX_FRAMES) frames.add(new MappedFrame(file, relPc, buildId));
                else framesDropped = true;
            } else {
                skip(wire);
            }
        }
        return new ThreadInfo(id, registers, frames);
    }

    private long varint() {
        // Seven bits per byte, lowest group first, until a byte without the high bit: 0x96 0x01
        // gives 0x16 plus 1 shifted left by 7, which is 150.
        long result = 0;
        for (int shift = 0; shift < 64; shift += 7) {
            if (pos >= end) throw new IllegalArgumentException("truncated varint");
            byte b = data[pos++];
            result |= (long) (b & 0x7f) << shift;
            if ((b & 0x80) == 0) return result;
        }
        // The loop allows ten bytes, shifts 0 through 63; an eleventh cannot belong to a 64-bit
        // varint.
        throw new IllegalArgumentException("varint too long");
    }

    private RegisterSet sub() {
        long length = varint();
        // The bound is checked on the long before the int cast, so a huge or negative length is
        // rejected instead of wrapping; a length of zero gives an empty reader.
        if (length < 0 || length > end - pos) throw new IllegalArgumentException("bad length");
        RegisterSet inner = new RegisterSet(data, pos, pos + (int) length);
        pos += (int) length;
        return inner;
    }

    private String string() {
        RegisterSet inner = sub();
        // The bytes of the window sub just skipped over are decoded as UTF-8.
        return new String(data, inner.pos, inner.end - inner.pos, java.nio.charset.StandardCharsets.UTF_8);
    }

    private void skip(int wire) {
        // Wire types 0 and 2 are bounded by varint and sub; the fixed 8- and 4-byte types only
        // move pos, so the check after the switch catches a field cut short, and group types 3 and
        // 4 are rejected.
        switch (wire) {
            case 0:
                varint();
                return;
            case 1:
                pos += 8;
                break;
            case 2:
                sub();
                return;
            case 5:
                pos += 4;
                break;
            default:
                throw new IllegalArgumentException("wire type " + wire);
        }
        if (pos > end) throw new IllegalArgumentException("truncated field");
    }
}
