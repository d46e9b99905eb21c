/*
 * Holds a lookup table from z11$d ordinals to switch case numbers, filled once when the class
 * loads.
 */
package unnamed;

import ads_mobile_sdk.z11$d;

// Maps enum ordinals to the case labels of a switch statement.
public abstract class EnumSwitchMap {
	/**
	 * Sized to the enum's constant count; any slot not assigned below keeps the array default 0,
	 * which matches no case number set here.
	 */
	public static final int[] $SwitchMap$ads_mobile_sdk$z11$d = new int[z11$d.values().length];

	static {
		try {
			$SwitchMap$ads_mobile_sdk$z11$d[3] = 1;
		} catch (final NoSuchFieldError e) {
		}

		try {
			$SwitchMap$ads_mobile_sdk$z11$d[4] = 2;
		} catch (final NoSuchFieldError e) {
		}

		try {
			$SwitchMap$ads_mobile_sdk$z11$d[2] = 3;
		} catch (final NoSuchFieldError e) {
		}

		try {
			$SwitchMap$ads_mobile_sdk$z11$d[5] = 4;
		} catch (final NoSuchFieldError e) {
		}

		try {
			$SwitchMap$ads_mobile_sdk$z11$d[6] = 5;
		} catch (final NoSuchFieldError e) {
		}
	}
}
