/*
 * Declares what a schema supplies for message objects: writing, merging, equality and hashing,
 * initialization checks, making a message immutable, creating new instances and measuring
 * serialized size.
 */
package unnamed;

import java.io.IOException;

public interface MessageSchema {
    void writeTo(Object message, ProtoWriter writer) throws IOException;

    void mergeFrom(Object message, Object other);

    boolean equalsMessages(ProtoMessageBase message, ProtoMessageBase other);

    int hashCodeOf(ProtoMessageBase message);

    boolean isInitialized(Object message);

    void makeImmutable(Object message);

    ProtoMessageBase newMessage();

    int getSerializedSize(ProtoMessageBase message);
}
