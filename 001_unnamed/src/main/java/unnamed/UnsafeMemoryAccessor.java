/*
 * Reads and writes booleans, floats and doubles at raw offsets through sun.misc.Unsafe, passing a
 * fixed byte 2 to UnsafeAccessorBase and keeping its own mode byte. Floats and doubles are stored
 * as their int and long bit patterns, so a value written with putFloat reads back bit-for-bit with
 * getFloat at the same object and offset. Boolean access goes through UnsafeUtils, picking the
 * big- or little-endian helper from IS_BIG_ENDIAN on each call. Every method takes the same path
 * for mode 0 and for any other mode.
 */
package unnamed;

import sun.misc.Unsafe;

public final class UnsafeMemoryAccessor extends UnsafeAccessorBase {

	public final byte mode;

	public UnsafeMemoryAccessor(Unsafe unsafe, byte mode) {
		super(unsafe, (byte) 2);
		this.mode = mode;
	}

	@Override
	public final boolean getBoolean(long j, Object obj) {
		// Argument order differs between methods: the getters and putBoolean take the offset
		// before the object, while putFloat and putDouble take the object first.
		switch (this.mode) {
			case 0:
				return UnsafeUtils.IS_BIG_ENDIAN ? UnsafeUtils.getBooleanBigEndian(j, obj) : UnsafeUtils.getBooleanLittleEndian(j, obj);
			default:
				return UnsafeUtils.IS_BIG_ENDIAN ? UnsafeUtils.getBooleanBigEndian(j, obj) : UnsafeUtils.getBooleanLittleEndian(j, obj);
		}
	}

	@Override
	public final void putBoolean(long j, Object obj, boolean z) {
		byte b = this.mode;
		if (b == 0) {
			if (UnsafeUtils.IS_BIG_ENDIAN) {
				UnsafeUtils.putBooleanBigEndian(j, obj, z);
			} else {
				UnsafeUtils.putBooleanLittleEndian(j, obj, z);
			}
		} else if (UnsafeUtils.IS_BIG_ENDIAN) {
			UnsafeUtils.putBooleanBigEndian(j, obj, z);
		} else {
			UnsafeUtils.putBooleanLittleEndian(j, obj, z);
		}
	}

	@Override
	public final float getFloat(long j, Object obj) {
		switch (this.mode) {
			case 0:
				// Reads the four bytes as an int and reinterprets them, so no numeric conversion
				// or rounding takes place.
				return Float.intBitsToFloat(this.unsafe.getInt(obj, j));
			default:
				return Float.intBitsToFloat(this.unsafe.getInt(obj, j));
		}
	}

	@Override
	public final void putFloat(Object obj, long j, float f) {
		Unsafe unsafe = this.unsafe;
		byte b = this.mode;
		if (b != 0) {
			unsafe.putInt(obj, j, Float.floatToIntBits(f));
		} else {
			// floatToIntBits collapses every NaN to one canonical pattern, so NaN payload bits are
			// not kept.
			unsafe.putInt(obj, j, Float.floatToIntBits(f));
		}
	}

	@Override
	public final double getDouble(long j, Object obj) {
		switch (this.mode) {
			case 0:
				return Double.longBitsToDouble(this.unsafe.getLong(obj, j));
			default:
				return Double.longBitsToDouble(this.unsafe.getLong(obj, j));
		}
	}

	@Override
	public final void putDouble(Object obj, long j, double d) {
		switch (this.mode) {
			case 0:
				// doubleToLongBits also writes every NaN as one canonical pattern.
				this.unsafe.putLong(obj, j, Double.doubleToLongBits(d));
				return;
			default:
				this.unsafe.putLong(obj, j, Double.doubleToLongBits(d));
				return;
		}
	}
}
