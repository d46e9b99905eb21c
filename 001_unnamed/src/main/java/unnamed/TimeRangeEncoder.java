/*
 * Encodes a TimeRange as two long fields, startMs and endMs, through the shared INSTANCE.
 */
package unnamed;

import java.io.IOException;
import java.util.HashMap;

public final class TimeRangeEncoder implements bq2 {

    public static final TimeRangeEncoder INSTANCE;

    public static final b51 startMsKey;
    public static final b51 endMsKey;

    static {
        INSTANCE = new TimeRangeEncoder();
        // Each key carries a TimedEvent annotation, with EncodingStrategy 1 for start and 2 for
        // end, so the two keys differ in more than name.
        HashMap annotations = mr4.n(TimedEvent.class, new EncodingStrategy(1));
        startMsKey = new b51("startMs", LongMessages.withAnnotations(annotations));
        annotations = mr4.n(TimedEvent.class, new EncodingStrategy(2));
        endMsKey = new b51("endMs", LongMessages.withAnnotations(annotations));

    }

    @Override
    public final void a(Object o1, Object o2) throws IOException {
        TimeRange timeRange = (TimeRange) o1;
        FieldEncoder fieldEncoder = (FieldEncoder) o2;

        fieldEncoder.addLong(startMsKey, timeRange.start);
        fieldEncoder.addLong(endMsKey, timeRange.end);
    }

}
