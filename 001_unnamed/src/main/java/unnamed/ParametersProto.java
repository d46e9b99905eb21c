/*
 * A key template message: field 1 type_url (string), field 2 value (bytes), field 3
 * output_prefix_type (varint). Unknown fields are skipped.
 */
package unnamed;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * Holds the three fields that parseFrom decodes by walking the protobuf bytes by hand; absent
 * fields keep their defaults of empty string, empty array and 0.
 */
public final class ParametersProto {
    private String typeUrl = "";
    private byte[] value = new byte[0];
    private int outputPrefix;

    public String typeUrl() {
        return this.typeUrl;
    }

    public byte[] value() {
        return this.value;
    }

    public int outputPrefix() {
        return this.outputPrefix;
    }

    public static ParametersProto parseFrom(byte[] bytes, ProtoExtensions extensions) throws IOException {
        ParametersProto proto = new ParametersProto();
        // One-element array so readVarint can advance the position the loop also reads.
        int[] pos = {0};
        while (pos[0] < bytes.length) {
            long tag = readVarint(bytes, pos);
            // A tag packs the field number above three wire-type bits, e.g. byte 0x12 gives field
            // 2, wire type 2.
            int field = (int) (tag >>> 3);
            int wireType = (int) (tag & 7);
            switch (wireType) {
                case 0: {
                    long v = readVarint(bytes, pos);
                    if (field == 3) {
                        // A repeated field overwrites its earlier value, so the last occurrence
                        // wins.
                        proto.outputPrefix = (int) v;
                    }
                    break;
                }
                case 2: {
                    int length = (int) readVarint(bytes, pos);
                    // A length too large for int may cast to a negative or wrong number; both
                    // checks keep copyOfRange inside the buffer.
                    if (length < 0 || length > bytes.length - pos[0]) {
                        throw new IOException("Truncated message");
                    }
                    byte[] data = Arrays.copyOfRange(bytes, pos[0], pos[0] + length);
                    pos[0] += length;
                    if (field == 1) {
                        proto.typeUrl = new String(data, StandardCharsets.UTF_8);
                    } else if (field == 2) {
                        proto.value = data;
                    }
                    break;
                }
                case 1:
                    // Fixed-width fields are skipped without checking here; the check after the
                    // switch catches a skip past the end.
                    pos[0] += 8;
                    break;
                case 5:
                    pos[0] += 4;
                    break;
                default:
                    throw new IOException("Unsupported wire type " + wireType);
            }
            if (pos[0] > bytes.length) {
                throw new IOException("Truncated message");
            }
        }
        return proto;
    }

    private static long readVarint(byte[] bytes, int[] pos) throws IOException {
        long result = 0;
        // Each byte adds its low seven bits, lowest group first, e.g. 0xAC 0x02 gives 44 + (2 <<
        // 7) = 300; more than ten bytes is malformed.
        for (int shift = 0; shift < 64; shift += 7) {
            if (pos[0] >= bytes.length) {
                throw new IOException("Truncated varint");
            }
            byte b = bytes[pos[0]++];
            result |= (long) (b & 0x7f) << shift;
            if ((b & 0x80) == 0) {
                return result;
            }
        }
        throw new IOException("Malformed varint");
    }
}
