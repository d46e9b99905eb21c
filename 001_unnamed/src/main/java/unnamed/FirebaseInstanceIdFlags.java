/*
 * Declares one boolean measurement flag whose default is false.
 */
package unnamed;

public final class FirebaseInstanceIdFlags {
    public static final MeasurementFlag disableInstanceIdFlag = FlagFactory.DEFAULT.booleanFlag("measurement.integration.disable_firebase_instance_id", false);
}
