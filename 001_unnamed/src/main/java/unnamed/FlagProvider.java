/*
 * One class fills many interface roles. The type byte, fixed at construction, chooses which flag
 * getFlagValue returns: each static instance names one measurement flag, and its branch runs an
 * initializer and then reads the flag with a built-in default, narrowing long flags to int where
 * an int is returned. The other interface methods ignore type: they wrap a binder in a service
 * proxy, choose between local and remote module versions, refuse message creation and build a
 * dispatching provider.
 */
package unnamed;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;

import com.google.android.gms.measurement.AppMeasurementReceiver;

import java.util.List;

public final class FlagProvider implements BinderFactory, ModuleVersionResolver, FlagValueSource, ProviderFactory, PhenotypeConfig, ClassSupportCheck, DefaultProviderSource {
	public final byte type;
	public static final FlagProvider SERVICE_IDLE_TIMEOUT = new FlagProvider((byte) 0);
	public static final FlagProvider TEST_STRING_FLAG = new FlagProvider((byte) 1);
	public static final FlagProvider TEST_CACHED_LONG_FLAG = new FlagProvider((byte) 2);
	public static final FlagProvider MAX_IDS = new FlagProvider((byte) 3);
	public static final FlagProvider MAX_BUNDLES = new FlagProvider((byte) 4);
	public static final FlagProvider MAX_BATCH_SIZE = new FlagProvider((byte) 5);
	public static final FlagProvider ATTRIBUTION_URI_AUTHORITY = new FlagProvider((byte) 7);
	public static final FlagProvider ATTRIBUTION_APP_ALLOWLIST = new FlagProvider((byte) 8);
	public static final FlagProvider ATTRIBUTION_QUERY_PARAMS = new FlagProvider((byte) 9);
	public static final FlagProvider ATTRIBUTION_MAX_RETRY_DELAY = new FlagProvider((byte) 10);
	public static final FlagProvider BUNDLE_FOR_ALL_APPS_ON_BACKGROUNDED = new FlagProvider((byte) 11);
	public static final FlagProvider DEFAULT_FLAG_VALUES = new FlagProvider((byte) 12);
	public static final FlagProvider MAX_EVENTS_PER_BUNDLE = new FlagProvider((byte) 13);
	public static final FlagProvider BOOLEAN_FLAG_14 = new FlagProvider((byte) 14);
	public static final FlagProvider STRING_FLAG_15 = new FlagProvider((byte) 15);
	public static final FlagProvider INT_FLAG_16 = new FlagProvider((byte) 16);
	public static final FlagProvider BOOLEAN_FLAG_17 = new FlagProvider((byte) 17);
	public static final FlagProvider BOOLEAN_FLAG_18 = new FlagProvider((byte) 18);
	public static final FlagProvider BOOLEAN_FLAG_DEFAULT = new FlagProvider((byte) 19);

	/**
	 * An instance built from a receiver gets type 20, which getFlagValue serves through its
	 * default branch.
	 */
	public FlagProvider(AppMeasurementReceiver receiver) {
		this.type = 20;
	}

	public FlagProvider(byte type) {
		this.type = type;
	}

	@Override
	public final Object asInterface(IBinder binder) {
		int defaultFlags = AbstractFlagHolder.DEFAULT_FLAGS;
		if (binder == null) {
			return null;
		} else {
			// A binder from the same process yields its local interface directly; any other binder
			// is wrapped in a FlagServiceProxy that makes calls through it.
			IInterface local = binder.queryLocalInterface("com.google.android.play.core.hsdp.protocol.IHsdpService");
			if (local instanceof FlagSource) {
				return (FlagSource) local;
			}
			return new FlagServiceProxy(binder, "com.google.android.play.core.hsdp.protocol.IHsdpService", (byte) 2);
		}
	}

	@Override
	public final ModuleVersionResult resolveModuleVersion(Context context, String moduleId, VersionSource versions) {
		ModuleVersionResult result = new ModuleVersionResult();
		int localVersion = result.localVersion = versions.getLocalVersion(context, moduleId);
		int selection = 1;
		int comparedVersion = 0;
		int remoteVersion;
		// The boolean passed to getRemoteVersion is true only when no local version exists.
		if (localVersion != 0) {
			remoteVersion = versions.getRemoteVersion(context, moduleId, false);
			result.remoteVersion = remoteVersion;
		} else {
			remoteVersion = versions.getRemoteVersion(context, moduleId, true);
			result.remoteVersion = remoteVersion;
		}

		int storedLocal = result.localVersion;
		if (storedLocal == 0) {
			if (remoteVersion == 0) {
				selection = 0;
				result.selection = selection;
				return result;
			}
		} else {
			comparedVersion = storedLocal;
		}

		// Example: local 3 and remote 3 give -1, and local 2 and remote 4 keep 1. With no local
		// version, comparedVersion stays 0, so any positive remote version gives 1.
		if (comparedVersion >= remoteVersion) {
			selection = -1;
		}

		result.selection = selection;
		return result;
	}

	@Override
	public final MessageInfo create(Class type) {
		throw new IllegalStateException("This should never be called.");
	}

	@Override
	public final boolean isSupported(Class type) {
		return false;
	}

	@Override
	public final Object createDefaultProvider() {
		// Wraps the shared dispatcher from DispatcherHolder after passing it through
		// checkReturnNonNullNullable.
		DispatcherHandle dispatcher = DispatcherHolder.dispatcher;
		CommonUtils.checkReturnNonNullNullable(dispatcher);
		return new DispatchingProvider(dispatcher);
	}

	@Override
	public final Object getFlagValue() {
		// Each branch calls its initializer's get before reading, so the flag store is set up
		// before the first flag lookup.
		switch (this.type) {
		case 0:
			List flags = FlagDefaults.flags;
			MainFlagInit.initializer.get();
			// Returned as a Long. Cases 3, 4, 5, 10, 13 and 16 instead cast the long to int, which
			// keeps only the low 32 bits of larger values.
			return (Long) MainFlags.flags.getLong(35, "measurement.service_client.idle_disconnect_millis", 5000L).get();

		case 1:
			flags = FlagDefaults.flags;
			ServiceFlagInit.initializer.get();
			return (String) ServiceFlags.flags.getString("measurement.test.string_flag", 5, "---").get();

		case 2:
			flags = FlagDefaults.flags;
			ServiceFlagInit.initializer.get();
			return (Long) ServiceFlags.flags.getLong(1, "measurement.test.cached_long_flag", -1L).get();

		case 3:
			flags = FlagDefaults.flags;
			MainFlagInit.initializer.get();
			return (int) ((Long) MainFlags.flags.getLong(21, "measurement.experiment.max_ids", 50L).get()).longValue();

		case 4:
			flags = FlagDefaults.flags;
			MainFlagInit.initializer.get();
			return (int) ((Long) MainFlags.flags.getLong(3, "measurement.max_bundles_per_iteration", 100L).get()).longValue();

		case 5:
			flags = FlagDefaults.flags;
			MainFlagInit.initializer.get();
			return (int) ((Long) MainFlags.flags.getLong(80, "measurement.upload.max_batch_size", 65536L).get()).longValue();

		case 7:
			flags = FlagDefaults.flags;
			MainFlagInit.initializer.get();
			return (String) MainFlags.flags.getString("measurement.rb.attribution.uri_authority", 61, "google-analytics.com").get();

		case 8:
			flags = FlagDefaults.flags;
			MainFlagInit.initializer.get();
			return (String) MainFlags.flags.getString("measurement.rb.attribution.app_allowlist", 31, "").get();

		case 9:
			flags = FlagDefaults.flags;
			MainFlagInit.initializer.get();
			return (String) MainFlags.flags.getString("measurement.rb.attribution.query_parameters_to_remove", 64, "").get();

		case 10:
			flags = FlagDefaults.flags;
			MainFlagInit.initializer.get();
			return (int) ((Long) MainFlags.flags.getLong(59, "measurement.rb.attribution.max_retry_delay_seconds", 16L).get()).longValue();

		case 11:
			flags = FlagDefaults.flags;
			MainFlagInit.initializer.get();
			return (Boolean) MainFlags.flags.getBoolean("measurement.config.bundle_for_all_apps_on_backgrounded", true, 2).get();

		case 12:
			flags = FlagDefaults.flags;
			MainFlagInit.initializer.get();
			return (Boolean) MainFlags.flags.getBoolean("measurement.config.default_flag_values", true, 10).get();

		case 13:
			flags = FlagDefaults.flags;
			MainFlagInit.initializer.get();
			return (int) ((Long) MainFlags.flags.getLong(75, "measurement.upload.max_events_per_bundle", 1000L).get()).longValue();

		case 14:
			flags = FlagDefaults.flags;
			// Cases 14 to 17 fetch the provider value of the holder's INSTANCE and then read the
			// flag from a static field of the holder class.
			BooleanFlagHolder booleanHolder = (BooleanFlagHolder) BooleanFlagInit.INSTANCE.provider.value;
			return (Boolean) BooleanFlagHolder.flag.get();

		case 15:
			flags = FlagDefaults.flags;
			StringFlagHolder stringHolder = (StringFlagHolder) StringFlagInit.INSTANCE.provider.value;
			return (String) StringFlagHolder.flag.get();

		case 16:
			flags = FlagDefaults.flags;
			ProtectionState intHolder = (ProtectionState) IntFlagInit.INSTANCE.provider.value;
			return (int) ((Long) ProtectionState.flag.get()).longValue();

		case 17:
			flags = FlagDefaults.flags;
			BooleanFlagHolderB holderB = (BooleanFlagHolderB) BooleanFlagInitB.INSTANCE.provider.value;
			return (Boolean) BooleanFlagHolderB.flag.get();

		case 18:
			// Type 18 and the default branch unbox the flag to a primitive boolean, which is boxed
			// again on return.
			BooleanFlagHolderC holderC = (BooleanFlagHolderC) BooleanFlagInitC.INSTANCE.provider.value;
			return ((Boolean) BooleanFlagHolderC.flag.get()).booleanValue();

		// Serves type 19 and the receiver-built type 20; type 6 has no static instance and would
		// also land here.
		default:
			FeatureFlags featureFlags = (FeatureFlags) FeatureFlagInit.INSTANCE.provider.value;
			return ((Boolean) FeatureFlags.flag.get()).booleanValue();
		}
	}
}
