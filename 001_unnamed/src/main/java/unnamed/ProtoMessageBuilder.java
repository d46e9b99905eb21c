/*
 * Concrete GeneratedMessageBuilder that passes its ProtoMessageBase straight to the superclass
 * constructor.
 */
package unnamed;

public final class ProtoMessageBuilder extends GeneratedMessageBuilder {
   public ProtoMessageBuilder(ProtoMessageBase message) {
      super(message);
   }
}
