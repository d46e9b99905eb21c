/*
 * Holds a ServiceHandle that is looked up once, at class initialization, for
 * OutputPrefixType2.DEFAULT.
 */
package unnamed;

public abstract class ServiceHolder {
    public static final ServiceHandle service = ServiceRegistry.lookup(OutputPrefixType2.DEFAULT).handle;
}
