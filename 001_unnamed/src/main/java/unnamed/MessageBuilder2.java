/*
 * Builder for generated messages that passes its default instance straight to the superclass.
 */
package unnamed;

public final class MessageBuilder2 extends GeneratedMessageBuilder {
	public MessageBuilder2(ProtoMessageBase defaultInstance) {
		super(defaultInstance);
	}
}
