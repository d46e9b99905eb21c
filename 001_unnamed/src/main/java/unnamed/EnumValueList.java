/*
 * Exposes a sequence of wire numbers as a read-only list of enum entries, converting each number
 * when it is read.
 */
package unnamed;

import java.util.AbstractList;

public final class EnumValueList extends AbstractList {
    public final ValueConverter converter;

    public final IntSequence values;

    public EnumValueList(IntSequence source, ValueConverter converter) {
        this.values = source;
        this.converter = converter;
    }

    @Override
    public final Object get(int i) {
        // The sequence must really be a PackedIntList, or this cast throws.
        int protocol_enum_number = ((PackedIntList) this.values).getInt(i);
        WireEnumValue entry = WireEnumValue.fromValue(protocol_enum_number);
        // Numbers with no matching entry read as UNKNOWN instead of null.
        return entry == null ? WireEnumValue.UNKNOWN : entry;
    }

    @Override
    public final int size() {
        return this.values.size();
    }
}
