/*
 * Converts JSON numbers to Byte and back, mapping JSON null to null in both directions.
 */
package unnamed;

import com.google.gson.JsonSyntaxException;

public class ByteTypeAdapter extends TypeAdapter {
    @Override
    public final Object read(JsonTokenReader reader) {
        // Token 9 marks a null value.
        if (reader.peek() == 9) {
            reader.nextNull();
            return null;
        }
        try {
            int value = reader.nextInt();
            // Accepts -128 to 255 so unsigned byte values fit: 200 is stored as (byte) -56, while
            // 256 or -129 is rejected with its path.
            if (value <= 255 && value >= -128) {
                return Byte.valueOf((byte) value);
            }
            throw new JsonSyntaxException("Lossy conversion from " + value + " to byte; at path " + reader.getPath());
        } catch (NumberFormatException e) {
            throw new JsonSyntaxException(e);
        }
    }

    @Override
    public final void write(JsonTokenWriter writer, Object obj) {
        Number number = (Number) obj;
        if (number == null) {
            writer.nullValue();
            return;
        }
        // Writing narrows to a byte, so 300 is written as 44.
        writer.value(number.byteValue());
    }
}
