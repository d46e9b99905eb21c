/*
 * Builds protobuf-lite style messages by editing a working instance taken from an immutable
 * default instance. build freezes the working instance and returns it only if it passes the
 * initialization check. ensureMutable must be called before further edits; it copies the frozen
 * instance into a fresh one. clone shares the frozen instance between two builders, so edits made
 * through one do not reach the other.
 */
package unnamed;

import com.google.android.gms.internal.consent_sdk.zzso;

public abstract class GeneratedMessageBuilder implements Cloneable {
    public final ProtoMessageBase defaultInstance;
    public ProtoMessageBase instance;

    public GeneratedMessageBuilder(ProtoMessageBase defaultInstance) {
        this.defaultInstance = defaultInstance;
        // The default acts as the shared template, so a mutable one is rejected; throw null raises
        // NullPointerException if failInvalidState returns.
        if (defaultInstance.isMutable()) {
            Logger3.failInvalidState("Default instance must be immutable.");
            throw null;
        }
        this.instance = (ProtoMessageBase) defaultInstance.dynamicMethod(4);
    }

    public final ProtoMessageBase build() {
        boolean e = this.instance.isMutable();
        ProtoMessageBase protoMessageBase = this.instance;
        if (!e) {
            ProtoMessageBase protoMessageBase2 = protoMessageBase;
            protoMessageBase2.getClass();
            // The byte from dynamicMethod(1) decides the result: 1 means initialized, 0 means not,
            // and any other value defers to the schema's isInitialized check.
            byte byteValue = ((Byte) protoMessageBase2.dynamicMethod(1)).byteValue();
            boolean z = true;
            if (byteValue != 1) {
                if (byteValue == 0) {
                    z = false;
                } else {
                    z = SchemaRegistry.INSTANCE.schemaFor(protoMessageBase2.getClass()).isInitialized(protoMessageBase2);
                    protoMessageBase2.dynamicMethod(2);
                }
            }
            if (z) {
                return protoMessageBase;
            }
            throw new zzso("Message was missing required fields.  (Lite runtime could not determine which fields were missing).");
        }
        // Freezing forces later edits through ensureMutable, so edits made after that call do not
        // alter the message returned here.
        protoMessageBase.makeImmutable();
        ProtoMessageBase protoMessageBase3 = this.instance;
        protoMessageBase3.getClass();
        byte byteValue2 = ((Byte) protoMessageBase3.dynamicMethod(1)).byteValue();
        boolean z2 = true;
        if (byteValue2 != 1) {
            if (byteValue2 == 0) {
                z2 = false;
            } else {
                z2 = SchemaRegistry.INSTANCE.schemaFor(protoMessageBase3.getClass()).isInitialized(protoMessageBase3);
                protoMessageBase3.dynamicMethod(2);
            }
        }
        if (z2) {
            return protoMessageBase3;
        }
        throw new zzso("Message was missing required fields.  (Lite runtime could not determine which fields were missing).");
    }

    public final void ensureMutable() {
        if (!this.instance.isMutable()) {
            ProtoMessageBase protoMessageBase = (ProtoMessageBase) this.defaultInstance.dynamicMethod(4);
            ProtoMessageBase protoMessageBase2 = this.instance;
            // Fills the fresh instance from the current one through the schema and then swaps it
            // in; the frozen instance is left as it was.
            SchemaRegistry.INSTANCE.schemaFor(protoMessageBase.getClass()).mergeFrom(protoMessageBase, protoMessageBase2);
            this.instance = protoMessageBase;
        }
    }

    public final Object clone() {
        // The new builder comes from dynamicMethod(5) on the default, and its own working instance
        // is overwritten below.
        GeneratedMessageBuilder generatedMessageBuilder = (GeneratedMessageBuilder) this.defaultInstance.dynamicMethod(5);
        // A mutable instance is frozen before it is shared, so either builder has to call
        // ensureMutable before editing.
        if (this.instance.isMutable()) {
            ProtoMessageBase protoMessageBase = this.instance;
            protoMessageBase.makeImmutable();
            generatedMessageBuilder.instance = this.instance;
            return generatedMessageBuilder;
        }
        generatedMessageBuilder.instance = this.instance;
        return generatedMessageBuilder;
    }
}
