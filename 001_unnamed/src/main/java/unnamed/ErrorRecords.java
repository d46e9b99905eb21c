/* Keeps the messages of failures per exception class, so repeated parse errors can be reported together. */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class ErrorRecords {
    private static final Map<Class<?>, ErrorRecords> records = new HashMap<>();
    public final ArrayList messages = new ArrayList();

    public static synchronized ErrorRecords of(Throwable error) {
        ErrorRecords record = records.get(error.getClass());
        if (record == null) {
            record = new ErrorRecords();
            records.put(error.getClass(), record);
        }
        return record;
    }
}
