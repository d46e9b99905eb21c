/*
 * Generated-style message with no-argument construction, registered under its class as a single
 * default instance. dispatch maps mode numbers to the objects the base class asks for.
 */
package unnamed;

public final class ProtoMessage4 extends ProtoMessageBase {
	private static final ProtoMessage4 DEFAULT_INSTANCE = new ProtoMessage4();

	private int bitField;
	private ProtoMessage3 config;

	static {
		// Static initializers run in textual order, so DEFAULT_INSTANCE is already set when it is
		// registered.
		registerDefaultInstance(ProtoMessage4.class, DEFAULT_INSTANCE);
	}

	@Override
	public final Object dispatch(int mode) {
        // Modes 1, 3, 4, 5 and 6 are handled; every other mode, including 2, reaches the default
        // branch.
        switch (mode - 1) {
			case 0:
				return (byte) 1;
			case 2:
				return new MessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", ""});
			case 3:
				return new ProtoMessage4();
			case 4:
				return new ProtoMessageHolder(DEFAULT_INSTANCE);
			case 5:
				return DEFAULT_INSTANCE;
			default:
				throw null;
		}
	}
}
