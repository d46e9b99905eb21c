/*
 * Reads the JSON pool size once, at class load, from the kotlinx.serialization.json.pool.size
 * system property.
 */
package unnamed;

public abstract class JsonPoolConfig {
    public static final int POOL_SIZE;

    static {
        Object parsed;
        String property;
        Object result;
        try {
            property = System.getProperty("kotlinx.serialization.json.pool.size");
            if(property != null) {
                parsed = StringFunctionsKt.toIntOrNull(property);
            }
            else {
                parsed = null;
            }

            result = parsed;
        }
        catch(Throwable e) {
            result = new FailureResult(e);
        }

        // A missing property, a non-integer value or any exception thrown while reading it leads
        // to the default 2097152. Example: "abc" parses to null, so the default applies.
        if(result instanceof FailureResult) {
            result = null;
        }

        Integer size = (Integer)result;
        int poolSize = size != null ? size.intValue() : 2097152;
        POOL_SIZE = poolSize;
    }
}
