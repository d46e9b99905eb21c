/*
 * MessageBuilder that exposes the protobuf message it holds through MessageProvider.getProto, with
 * clone delegating to the inherited duplicate.
 */
package unnamed;

public final class ProtoKeysetHolder extends MessageBuilder implements MessageProvider {
   @Override
   public final com.google.crypto.tink.shaded.protobuf.d getProto() {
      return this.message;
   }

   @Override
   public final Object clone() {
      return this.duplicate();
   }

   public ProtoKeysetHolder(com.google.crypto.tink.shaded.protobuf.d message) {
      super(message);
   }
}
