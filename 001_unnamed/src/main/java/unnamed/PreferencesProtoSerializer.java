/*
 * Wraps a datastore protobuf message by passing it to ProtoMessageHolder.
 */
package unnamed;

public final class PreferencesProtoSerializer extends ProtoMessageHolder {
    public PreferencesProtoSerializer(androidx.datastore.preferences.protobuf.e message) {
        super(message);
    }
}
