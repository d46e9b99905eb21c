/*
 * Builds protobuf messages with copy-on-write. The instance starts as a new message from
 * defaultInstance.dynamicMethod(4), and build and clone freeze it and hand it out shared.
 * ensureMutable must run before any change: when the instance is frozen, it replaces it with a
 * fresh copy merged from the old one, so shared messages are never modified.
 */
package unnamed;

import org.chromium.net.internal.com.google.protobuf.zzcm;

public abstract class MessageBuilder3 implements Cloneable {
    public final ProtoMessage defaultInstance;
    public ProtoMessage instance;

    public MessageBuilder3(ProtoMessage defaultInstance) {
        this.defaultInstance = defaultInstance;
        // A mutable default instance is reported and then rejected with a NullPointerException
        // from throw null.
        if (defaultInstance.isMutable()) {
            Logger3.reportError("Default instance must be immutable.");
            throw null;
        }
        instance = (ProtoMessage) defaultInstance.dynamicMethod(4);
    }

    public final ProtoMessage build() {
        boolean mutable = this.instance.isMutable();
        ProtoMessage message = this.instance;
        if (mutable) {
            SchemaRegistry.INSTANCE.schemaFor(message.getClass()).makeImmutable(message);
            message.markImmutable();
            message = this.instance;
        }
        // Even after freezing, the message is checked for initialization, and zzcm is thrown when
        // it fails.
        if (!ProtoMessage.isInitialized(message, true)) {
            throw new zzcm();
        }
        return message;
    }

    public final void ensureMutable() {
        if (!this.instance.isMutable()) {
            ProtoMessage copy = (ProtoMessage) defaultInstance.dynamicMethod(4);
            ProtoMessage current = this.instance;
            SchemaRegistry.INSTANCE.schemaFor(copy.getClass()).mergeFrom(copy, current);
            this.instance = copy;
        }
    }

    @Override
    public final Object clone() {
        MessageBuilder3 builder = (MessageBuilder3) defaultInstance.dynamicMethod(5);
        boolean mutable = this.instance.isMutable();
        ProtoMessage message = this.instance;
        if (mutable) {
            SchemaRegistry.INSTANCE.schemaFor(message.getClass()).makeImmutable(message);
            message.markImmutable();
            message = this.instance;
        }
        // The clone shares the frozen message, so the next change on either builder first needs
        // ensureMutable to copy it.
        builder.instance = message;
        return builder;
    }
}
