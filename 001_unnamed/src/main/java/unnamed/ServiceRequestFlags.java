/*
 * Holds one boolean feature flag, default false, created once from FlagFactory.instance when the
 * class loads.
 */
package unnamed;

/**
 * Contains the flag for the service request ordering fix.
 */
public final class ServiceRequestFlags {
  public static final FeatureFlag fixServiceRequestOrdering = FlagFactory.instance
          .booleanFlag("measurement.set_default_event_parameters.fix_service_request_ordering", false);
}
